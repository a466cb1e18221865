/*
 * Robolectric tests that build MainActivity with the intent from Host.signIn, select the profile
 * item of the bottom navigation, wait for Compose text and open the care-programs info sheet by
 * its content description. Each test runs between Host.pointAppAtServer and Host.reset and seeds
 * Host.server.state before signing in. The first test checks the sheet's title. The second
 * recreates the activity and checks that no InfoBottomSheetFragment is left among the child
 * fragments of its fragments.
 */
package com.valtarel.me.ui.profile

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.InfoBottomSheetFragment
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The profile tab shows the member, the enrolled care programs and reminders, and the info sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTabTest {

    /**
     * An empty compose rule launches no activity: the tests build MainActivity with Robolectric
     * themselves, and the rule only finds that activity's Compose nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun profileShowsMemberProgramsRemindersAndInfoSheet() {
        // Seeded before sign-in: the app fetches programs and reminders in its launch tasks.
        val state = Host.server.state
        val program = state.addCareProgram("Heart Steps", "Walk with us", "EDUCATIONAL")
        program.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val intent = Host.signIn("profile@example.com") {
            it.enrolledPrograms.add(program.id)
            state.addReminder(it, "Drink water", 9, 0)
        }
        val user = state.userByEmail("profile@example.com")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Setting selectedItemId runs the same selection as tapping the profile item.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile

        for (text in listOf("${user.firstName} ${user.lastName}", "Heart Steps", "Drink water")) {
            // Each text is waited for rather than asserted at once, because the server's answers
            // can arrive after setup() returns.
            Host.waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        }
        compose.onNodeWithContentDescription(main.getString(R.string.enrolled_care_programs)).performClick()
        // A lambda, evaluated again on each call, so it finds the title in whichever shown dialog
        // holds one after the sheet appears.
        val title = { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.titleTextView) } }
        Host.waitFor { title() != null }
        assertEquals(main.getString(R.string.about_care_programs), title()!!.text.toString())
    }

    /** The info sheet, whose caller's callbacks can't come back, closes when its screen is recreated. */
    @Test
    fun theInfoSheetClosesWhenTheScreenIsRecreated() {
        val program = Host.server.state.addCareProgram("Heart Steps", "Walk with us", "EDUCATIONAL")
        program.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("sheet@example.com") { it.enrolledPrograms.add(program.id) }).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_profile
        Host.waitFor { compose.onAllNodesWithText("Heart Steps").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(controller.get().getString(R.string.enrolled_care_programs)).performClick()
        Host.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.titleTextView) != null } }
        // recreate() destroys the activity and builds a new one that restores the saved fragments;
        // main is that new activity.
        val main = controller.recreate().get()
        // Runs the main looper's pending work so that a dismissal posted during recreation has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is InfoBottomSheetFragment })
    }
}
