/*
 * Checks the main screen's bottom navigation and unread badge for a signed-in member. Two server
 * messages are seeded before the screen is built, so the chat badge must read "2". Selecting the
 * resources tab must switch the title and move the ViewPager to its page.
 */
package com.valtarel.me.main

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The main screen's tabs, with the unread-message count on the chat tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainTabsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun tabsSwitchPagesAndChatShowsUnreadCount() {
        val intent = Host.signIn("tabs@example.com")
        val user = Host.server.state.userByEmail("tabs@example.com")
        // Two unread messages, so the badge is expected to read "2".
        Host.server.state.addMessage(user, "How are you?", "Bea", "Nurse", "RN")
        Host.server.state.addMessage(user, "Call us today", "Bea", "Nurse", "RN")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // A lambda, so each call looks the counter up again. It may be missing until the screen is
        // laid out.
        val counter = { main.findViewById<TextView>(R.id.messageCounter) }
        Host.waitFor { counter()?.visibility == View.VISIBLE }
        assertEquals("2", counter().text.toString())

        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The bottom bar has five items.
        assertEquals(5, nav.menu.size())
        nav.selectedItemId = R.id.action_resources
        Host.waitFor { main.supportActionBar?.title == main.getString(R.string.resource) }
        // Choosing resources shows the fourth page, at index 3 of the ViewPager.
        assertEquals(3, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mainContent).currentItem)
        Host.screenshot(main, File("target/main-tabs.png"))
    }
}
