/*
 * Runs MainActivity's chat tab against the Host test server twice: once with the hospital's
 * attachmentsEnabled flag off (the legacy API) and once with it on (the cable API). Each run seeds
 * 21 messages and waits for the newest one to be shown and marked read. The cable run also scrolls
 * up to load an older page. Both runs then check that blank input disables sending, send a reply
 * and check that the server stored it as the member's own. The waits poll texts(), which gathers
 * the shown texts of the message list.
 */
package com.valtarel.me.messaging

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Instant

/** The chat tab loads the conversation, sends a message and marks messages read. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun legacyChatLoadsSendsAndMarksRead() = chat(cable = false)

    @Test
    fun cableChatLoadsSendsAndMarksRead() = chat(cable = true)

    private fun chat(cable: Boolean) {
        val state = Host.server.state
        // The hospital's attachmentsEnabled setting is the only difference between the two runs.
        state.hospital.attachmentsEnabled = cable
        // Each variant gets its own address, so its own user and conversation on the shared
        // server.
        val email = "chat-$cable@example.com"
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn(email)).setup().get()
        val user = state.userByEmail(email)
        // Note i is created 100 - i seconds ago: Note 1 is 99 seconds old and Note 20 is 80
        // seconds old, so Note 1 is the oldest.
        for (i in 1..20) state.addMessage(user, "Note $i", "Dana", "Reed", "RN").apply {
            createdAt = Instant.now().minusSeconds(100L - i)
            updatedAt = createdAt
        }
        // No time is set here, so the question counts as the newest of the 21 messages.
        val question = state.addMessage(user, "How are you feeling today?", "Dana", "Reed", "RN")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_chat
        Host.waitFor { "How are you feeling today?" in texts(main) }
        // The server sets read only once the app reports the question as seen, so this waits on
        // the round trip.
        Host.waitFor { question.read }
        // The cable API pages 20 at a time: the oldest note comes with the next page, on scrolling up.
        val list = main.findViewById<RecyclerView>(R.id.messages_list)
        // The item count before sending. Any growth after the click is measured from it.
        var firstPage = list.adapter!!.itemCount
        if (cable) {
            list.scrollToPosition(0)
            Host.waitFor { "Note 1" in texts(main) }
            assertTrue(list.adapter!!.itemCount > firstPage)
            // The baseline is reset after the older page arrives, so the send check below is not
            // satisfied by the page growth alone.
            firstPage = list.adapter!!.itemCount
        } else {
            assertTrue(firstPage >= 21) // the legacy API sends the whole conversation
        }

        val input = main.findViewById<EditText>(R.id.new_message_input)
        val send = main.findViewById<View>(R.id.send_message_button)
        input.setText("   ")
        // Whitespace alone must keep the send button disabled.
        assertFalse(send.isEnabled)
        input.setText("Better, thanks")
        send.performClick()
        Host.waitFor { list.adapter!!.itemCount > firstPage }
        // texts() skips views that are not shown, so the list is scrolled to the new last row
        // before its text is looked for.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Host.waitFor { "Better, thanks" in texts(main) }
        Host.screenshot(main, File("target/chat-$cable.png"))
        // The server's side: the conversation's last message is the sent text and is marked
        // fromSelf.
        assertEquals("Better, thanks", user.messages.last().text)
        assertTrue(user.messages.last().fromSelf)
    }
}

/** The shown message texts of the chat list, the input field left out. */
internal fun texts(main: MainActivity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        // EditText is a TextView, so it is excluded by name. isShown also requires every ancestor
        // to be visible.
        if (v is TextView && v !is EditText && v.isShown) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    // Only the message list is walked, so text in the toolbar or the input never counts.
    walk(main.findViewById(R.id.messages_list))
    return out
}
