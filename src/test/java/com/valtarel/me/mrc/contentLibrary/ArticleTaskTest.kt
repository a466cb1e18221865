/*
 * Seeds an article and a content task for today whose payload carries the article's URL under
 * file_android. The test taps the task on the home screen and builds ArticleTaskActivity from the
 * started intent. It checks that the screen's title is the task title and that the WebView was
 * given the payload's URL. It then waits for the server to mark the task completed, with no
 * further input.
 */
package com.valtarel.me.mrc.contentLibrary

import android.webkit.WebView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.mrc.contentLibrary.ui.ArticleTaskActivity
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
import java.time.LocalDate

/** An article task from the checklist opens its article and is completed on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleTaskTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun articleTaskOpensItsPageAndCompletes() {
        val article = Host.server.state.addArticle("Walking after surgery", "Move", "Walk a little every day.", "care_program")
        val start = Host.signIn("reader@example.com")
        // The same URL is put in the task payload and compared with what the WebView loads.
        val url = Host.server.baseUrl() + "/content/" + article.id
        // The task is dated today, which is what lets the home screen list it.
        val task = Host.server.state.addTask(Host.server.state.userByEmail("reader@example.com"), LocalDate.now(), "content", "Read: walking", """{"file_android":"$url"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Read: walking" in Host.shownTexts(main) }
        Host.tapRow(main, "Read: walking")

        val screen = Robolectric.buildActivity(ArticleTaskActivity::class.java, Host.nextStarted(main, ArticleTaskActivity::class.java)).setup().get()
        assertEquals("Read: walking", screen.supportActionBar!!.title)
        // The WebView loads the payload's URL exactly.
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // Opening the screen is enough to complete the task; the test performs no other action.
        Host.waitFor { task.completed }
        Host.screenshot(screen, File("target/article-task.png"))
    }
}
