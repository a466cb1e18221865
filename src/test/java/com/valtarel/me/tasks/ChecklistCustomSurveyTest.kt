/*
 * Seeds a custom-type survey before an encouragement task for the same day. It opens the main
 * screen and checks that the checklist still lists the encouragement first. Because the seeding
 * order is the reverse of the expected order, the ordering must come from the app and not from the
 * server's list.
 */
package com.valtarel.me.tasks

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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** On the Checklist tab a custom survey comes after the tasks ordered by priority, whatever its own priority. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChecklistCustomSurveyTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun customSurveyFollowsThePriorityTasks() {
        val start = Host.signIn("order@example.com")
        val user = Host.server.state.userByEmail("order@example.com")
        // The survey is added first, so server order alone would put "Sleep check" ahead of "Drink
        // water".
        Host.server.state.addTask(user, LocalDate.now(), "survey", "Sleep check", """{"length":1,
            "question_1":"Fatigue","type_1":"custom","option_1":"cat-9"}""")
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        // Both rows are waited for, so the order check below never runs on a half-loaded list.
        Host.waitFor { shownTexts(main).containsAll(listOf("Drink water", "Sleep check")) }
        // Keeping only the two titles lets headers and other texts on screen leave the order
        // comparison untouched.
        assertEquals(listOf("Drink water", "Sleep check"), shownTexts(main).filter { it == "Drink water" || it == "Sleep check" })
    }
}
