/*
 * Seeds two tasks for today and one for yesterday, then opens the main screen. It checks that only
 * today's tasks appear under the "Today" header, in seeded order, and that the badge reads 2. It
 * then taps the add card and reads the entries of the popup menu it opens. That menu's entries
 * depend on the member having no health topics, as the comment inside the test notes.
 */
package com.valtarel.me.tasks

import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.testing.Host.shownTexts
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

/** The Checklist tab lists today's tasks from the server in their order, with the badge count, and its add menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChecklistTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun todaysTasksShowOnTheChecklistWithTheBadge() {
        val start = Host.signIn("check@example.com")
        val user = Host.server.state.userByEmail("check@example.com")
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Take a walk", """{"message":"Ten minutes"}""")
        // The task is dated yesterday, so it must not appear. Its data is null because it is never
        // opened.
        Host.server.state.addTask(user, LocalDate.now().minusDays(1), "encouragement", "Yesterday's task", null)
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.waitFor { "Take a walk" in shownTexts(main) }
        Host.screenshot(main, File("target/checklist.png"))
        val titles = setOf("Drink water", "Take a walk", "Yesterday's task")
        // Filtering to the known titles and the header keeps other texts out of the comparison.
        // "Yesterday's task" is in the set, so if it showed, the lists would differ.
        assertEquals(listOf("Today", "Drink water", "Take a walk"), shownTexts(main).filter { it in titles || it == "Today" })
        // The badge counts only today's two tasks.
        assertEquals("2", main.findViewById<TextView>(R.id.checklistCounter).text.toString())

        // With no health topics, the add card's menu hides its care-program entry, and only that one.
        main.findViewById<View>(R.id.addCardView).performClick()
        // Idling the main looper lets the popup finish showing before it is read.
        shadowOf(main.mainLooper).idle()
        // The add card's menu is the latest popup window. Its content is a ListView whose adapter
        // items are MenuItems, read here in display order.
        val menu = (shadowOf(main.application).latestPopupWindow.contentView as ListView).adapter
        assertEquals(listOf("Medication", "Health reminder"), (0 until menu.count).map { (menu.getItem(it) as MenuItem).title.toString() })
    }
}
