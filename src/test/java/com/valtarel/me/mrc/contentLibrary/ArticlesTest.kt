/*
 * Two tests. The first opens the library from the resources tab, waits for a seeded article in its
 * Compose list, opens search from the menu, and checks one result for a lowercase query and the
 * empty state for a query that matches nothing. The second opens an article screen and a search
 * screen, recreates each as a rotation does, and checks that each has one fragment in its
 * container. Screens are built by hand from the intents their predecessors started.
 */
package com.valtarel.me.mrc.contentLibrary

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.mrc.contentLibrary.ui.ArticleSearchActivity
import com.valtarel.me.mrc.contentLibrary.ui.LibraryActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Library and search: the library lists the articles, and search finds them or shows its empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticlesTest {

    /**
     * Reaches the library's Compose list, which the view lookups cannot see.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun libraryListsArticlesAndSearchFindsOrShowsEmpty() {
        Host.server.state.addArticle("Quinoa guide", "Grains", "Cook quinoa slowly.", "care_program")
        val intent = Host.signIn("articles@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources
        val viewAll = main.findViewById<View>(R.id.library_view_all)
        Host.waitFor { viewAll.isShown }
        viewAll.performClick()

        val library = Robolectric.buildActivity(LibraryActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.waitFor { compose.onAllNodesWithText("Quinoa guide").fetchSemanticsNodes().isNotEmpty() }
        shadowOf(library).clickMenuItem(R.id.action_search)

        val search = Robolectric.buildActivity(ArticleSearchActivity::class.java, Host.nextStarted(library, ArticleSearchActivity::class.java)).setup().get()
        val bar = search.findViewById<EditText>(R.id.search_bar)
        // The lowercase query still has to find "Quinoa guide".
        bar.setText("quinoa")
        // The count view must be shown and read exactly "Results: 1", so the query must match no
        // other article on the shared server.
        Host.waitFor { search.findViewById<TextView>(R.id.results_count_view).let { it.isShown && it.text == "Results: 1" } }
        bar.setText("nothing-like-this")
        // A query matching nothing must switch to the empty-query view.
        Host.waitFor { search.findViewById<View>(R.id.v_empty_query).isShown }
    }

    /** A rotated article or search screen keeps its restored page and adds no second one on top. */
    @Test
    fun rotatedArticleAndSearchScreensKeepOnePage() {
        val seeded = Host.server.state.addArticle("Tea facts", "Drinks", "Green tea.", "care_program")
        val main = Host.openMain("rotate@example.com")
        // The article is described by title and content URL only, the way ArticleActivity.start
        // expects.
        ArticleActivity.start(main, Article().apply { title = seeded.title; url = Host.server.baseUrl() + "/content/" + seeded.id })
        // recreate() tears the screen down and builds it again with its saved state, as rotation
        // does. A restored fragment plus a newly added one would make the count 2.
        val article = Robolectric.buildActivity(ArticleActivity::class.java, Host.nextStarted(main, ArticleActivity::class.java)).setup().recreate().get()
        assertEquals(1, article.supportFragmentManager.fragments.count { it.id == R.id.container })
        // The search screen is built without an intent; the same single-fragment count must hold
        // after recreate.
        val search = Robolectric.buildActivity(ArticleSearchActivity::class.java).setup().recreate().get()
        assertEquals(1, search.supportFragmentManager.fragments.count { it.id == R.id.container })
    }
}
