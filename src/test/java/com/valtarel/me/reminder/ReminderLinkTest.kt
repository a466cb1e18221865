package com.valtarel.me.reminder

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.util.PatientReminderUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A page's createreminder link offers its reminder; the form opens filled from the link and saves it on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReminderLinkTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun createReminderLinkInAnArticleSavesItsReminder() {
        Host.server.state.addArticle("Walking", "Move", "Walk every evening.", "care_program")
        val main = Host.openMain("walker@example.com")
        val reminders = Host.server.state.userByEmail("walker@example.com").reminders
        val cm = main.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources
        Host.waitFor { "Walking" in Host.shownTexts(main) }
        Host.tapRow(main, "Walking")
        val article = Robolectric.buildActivity(ArticleActivity::class.java, Host.nextStarted(main, ArticleActivity::class.java)).setup().get()

        // The member taps the page's link: the web engine asks the app's client whether to load it.
        val web = article.findViewById<WebView>(R.id.web_view)
        val link = "sampleapp://createreminder?name=Evening%20walk&repeat=1&time=18:30"
        fun tap(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // The app handles the link itself, so the web view doesn't also load the custom scheme.
        assertTrue(tap(link))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val form = Robolectric.buildActivity(ReminderSchedulingActivity::class.java,
            Host.nextStarted(article, ReminderSchedulingActivity::class.java)).setup().get()
        Host.waitFor { form.findViewById<EditText>(R.id.reminderTitleEditText)?.text.toString() == "Evening walk" }
        Host.screenshot(form, File("target/reminder-from-link.png"))
        shadowOf(form).clickMenuItem(R.id.action_create)
        Host.waitFor { reminders.isNotEmpty() }
        val saved = reminders.single()
        assertEquals("Evening walk", saved["name"].asString)
        assertEquals("daily", saved["repeat_type"].asString)
        assertEquals("[{\"hour\":18,\"minute\":30}]", saved["times"].toString())

        // An ordinary link that only names mailto in its query is no email link, and the page goes on.
        tap("https://example.com/contact?via=mailto")
    }

    /** A link whose time has no colon, or whose starting day or time is no number, still gives its reminder (it threw). */
    @Test
    fun linkWithAnUnreadableTimeOrDayGivesItsReminder() {
        for (query in listOf("repeat=1&time=1830", "repeat=2&startingDay=Mon&time=6:pm")) {
            val reminder = PatientReminderUtil.getBasicReminder(Uri.parse("sampleapp://createreminder?name=Evening%20walk&$query"))
            assertEquals(listOf("Evening walk", null), listOf(reminder.name, reminder.times))
        }
    }
}
