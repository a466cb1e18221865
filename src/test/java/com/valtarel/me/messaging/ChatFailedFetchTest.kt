package com.valtarel.me.messaging

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.Exchange
import stubserver.Handler
import java.time.Instant

/** A failed fetch of the cable chat's messages loses neither the messages loaded before it nor the page it asked for. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatFailedFetchTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Volatile private var failures = 0

    /** The server answers 503 to the conversation's pages, ahead of its own handlers. */
    private val down = object : Handler(Host.server.state) {
        override fun handle(x: Exchange): MockResponse? =
            if (x.method == "GET" && x.path.matches(Regex("/cable/v1/conversations/\\d+/messages"))) {
                failures++
                Exchange.json(503, Exchange.map("error", "Unavailable"))
            } else null
    }

    /** Scrolling up for older messages fails: the message sent next joins the ones already shown. */
    @Test
    fun messageSentAfterAFailedOlderPageJoinsTheLoadedOnes() {
        val main = openChat("older@example.com")
        Host.waitFor { "How are you feeling today?" in texts(main) }
        val list = main.findViewById<RecyclerView>(R.id.messages_list)
        Host.answeringFirst(down) {
            list.scrollToPosition(0)
            Host.waitFor { failures > 0 && !list.isShown }
        }

        main.findViewById<EditText>(R.id.new_message_input).setText("Better, thanks")
        main.findViewById<View>(R.id.send_message_button).performClick()
        Host.waitFor { list.isShown && list.adapter!!.itemCount > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Host.waitFor { "Better, thanks" in texts(main) }
        assertTrue(texts(main).toString(), "How are you feeling today?" in texts(main))
    }

    /** The first page fails: the retry asks for it again, not for the page after it. */
    @Test
    fun retryAfterAFailedFirstPageShowsTheNewestMessages() {
        val retry = { main: MainActivity -> main.findViewById<View>(R.id.messages_list)?.let { (it.parent as View).findViewById<View>(R.id.loading_view) } }
        val main = Host.answeringFirst(down) {
            openChat("first@example.com").also { main -> Host.waitFor { failures > 0 && retry(main)?.hasOnClickListeners() == true } }
        }

        retry(main)!!.performClick()
        val list = main.findViewById<RecyclerView>(R.id.messages_list)
        Host.waitFor { list.isShown && list.adapter!!.itemCount > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(main.mainLooper).idle()
        assertTrue(texts(main).toString(), "How are you feeling today?" in texts(main))
    }

    /** The chat tab of a member whose care team wrote 20 notes and then a question: one page and one more. */
    private fun openChat(email: String): MainActivity {
        val state = Host.server.state
        state.hospital.attachmentsEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn(email)).setup().get()
        val user = state.userByEmail(email)
        for (i in 1..20) state.addMessage(user, "Note $i", "Dana", "Reed", "RN").apply {
            createdAt = Instant.now().minusSeconds(100L - i)
            updatedAt = createdAt
        }
        state.addMessage(user, "How are you feeling today?", "Dana", "Reed", "RN")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_chat
        return main
    }
}
