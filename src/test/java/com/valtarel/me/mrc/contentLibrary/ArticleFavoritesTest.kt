/*
 * Opens a seeded article from the resources tab, stars it and checks the favourite the server
 * stores. The test then finds the favourite on the library's second page, reopens the article from
 * there and unstars it. pageLoads fires the WebView client's start and finish callbacks itself,
 * because Robolectric's WebView only records the URL. It then waits for the star and the share
 * button to be ready. Both article visits go through pageLoads, and the server's list of
 * favourites is the state each step waits on.
 */
package com.valtarel.me.mrc.contentLibrary

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ToggleButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.mrc.contentLibrary.ui.LibraryActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** An article opened from the resources tab is favourited on the server, listed in the favourites and unfavourited. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleFavoritesTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    /** The web engine loads the page: the host's WebView reports it started and finished. */
    private fun pageLoads(article: Activity): ToggleButton {
        // Both callbacks get the URL the screen last asked the WebView to load, in the order a
        // real page load delivers them.
        val web = article.findViewById<WebView>(R.id.web_view)
        val url = shadowOf(web).lastLoadedUrl
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        val star = article.findViewById<ToggleButton>(R.id.favorite)
        // The star must be shown and share enabled before the star is returned, so a click always
        // reaches a ready screen.
        Host.waitFor { star.isShown && article.findViewById<View>(R.id.share).isEnabled }
        return star
    }

    @Test
    fun articleIsFavouritedListedAndUnfavourited() {
        val seeded = Host.server.state.addArticle("Sleep basics", "Rest", "Sleep eight hours.", "care_program")
        val main = Host.openMain("favourites@example.com")
        val user = Host.server.state.userByEmail("favourites@example.com")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources
        Host.waitFor { "Sleep basics" in Host.shownTexts(main) }
        Host.tapRow(main, "Sleep basics")

        val article = Robolectric.buildActivity(ArticleActivity::class.java, Host.nextStarted(main, ArticleActivity::class.java)).setup().get()
        assertEquals("Sleep basics", article.supportActionBar!!.title)
        pageLoads(article).performClick()
        Host.waitFor { user.favorites.isNotEmpty() }
        // The stored URL is the server's base URL, then /content/, then the article's id.
        assertEquals(Host.server.baseUrl() + "/content/" + seeded.id, user.favorites[0].url)
        Host.screenshot(article, File("target/article-favourited.png"))

        main.findViewById<View>(R.id.library_view_all).performClick()
        val library = Robolectric.buildActivity(LibraryActivity::class.java, Host.nextStarted(main, LibraryActivity::class.java)).setup().get()
        // Index 1 is the pager's second page, where the favourites are listed.
        library.findViewById<ViewPager2>(R.id.mainContent).currentItem = 1
        // The favourite is named by the page's title as the web engine reports it.
        val title = user.favorites[0].title
        Host.waitFor { title in Host.shownTexts(library) }
        Host.screenshot(library, File("target/article-favourites-list.png"))
        // The row is tapped by the stored title, which can differ from the seeded article's title.
        Host.tapRow(library, title)

        val again = Robolectric.buildActivity(ArticleActivity::class.java, Host.nextStarted(library, ArticleActivity::class.java)).setup().get()
        val star = pageLoads(again)
        // On the reopened article the star must come up already checked, from the favourite saved
        // earlier.
        Host.waitFor { star.isChecked }
        star.performClick()
        // Unstarring must empty the server's favourites again.
        Host.waitFor { user.favorites.isEmpty() }
    }
}
