/*
 * Drives the day-1 activation flow through its Compose screens and checks that the chosen health
 * goal reaches the server's member state. The flow is released through Remote Config and a server
 * feature flag, and a care program tagged with the stress goal is added so that the program step
 * has something to list. Robolectric does not launch started activities, so each hop (main to
 * flow, flow to reminders, flow back to main) is read with Host.nextStarted and, where needed,
 * built by hand. A timestamp taken once the first intro page is shown is checked against the
 * logged tap events at the end.
 */
package com.valtarel.me.activation

import android.Manifest
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valtarel.me.R
import com.valtarel.me.logger.LoggerConvenience
import com.valtarel.me.main.MainActivity
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate
import java.util.Calendar

/** The day-1 activation flow from its checklist card, the chosen goal saved on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ActivationFlowTest {

    // Effects run on the test's (main) thread, as the app's run on the main thread of a device.
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun goalChosenInTheFlowIsSavedAndTheFlowEndsOnTheChecklist() {
        // The flow is released to this version by Remote Config and to this member by the server.
        val release = """{"version":"1.0.0","app_sku_overrides":{}}"""
        // The same release object is published under both platform keys, and its version matches
        // the app's own 1.0.0.
        FirebaseRemoteConfig.publish(mapOf("Day_1_Activation_Flow" to """{"android":{"v1":$release},"iOS":{"v1":$release}}"""))
        // The program's goal matches the one picked below, which is why "Calm Minds" is expected
        // among the offered programs.
        val program = Host.server.state.addCareProgram("Calm Minds", "Breathe and rest", "EDUCATIONAL")
        program.healthGoals.add("STRESS_MANAGEMENT")
        program.healthTopics.add("MENTAL_HEALTH")
        // The lambda edits the member before the sign-in completes: it turns on the health-goal
        // flag and signs the usage-logging consent module.
        val start = Host.signIn("day1@example.com") {
            it.featureFlags["MOBILE_ENABLE_ONBOARDING_HEALTH_GOAL"] = true
            Host.server.state.sign(it, Host.server.state.addConsentModule("logging", "Usage data", "We log how you use the app."), true)
        }
        val user = Host.server.state.userByEmail("day1@example.com")
        // Gives the member a task for today, dated with the test machine's current date.
        Host.server.state.addTask(user, LocalDate.now(), "encouragement", "Drink water", """{"message":"Stay hydrated"}""")
        // The member allows notifications when the flow asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The activity is started with the intent returned by signIn, so it opens as it would
        // after a real sign-in.
        val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        Host.tap(compose, main.getString(R.string.activation_flow_checklist_header_cta))

        // The flow activity is built from the intent the checklist tap started, because
        // Robolectric records that intent without launching the activity.
        val flow = Robolectric.buildActivity(ActivationFlowActivity::class.java, Host.nextStarted(main, ActivationFlowActivity::class.java)).setup().get()
        Host.tap(compose, main.getString(R.string.activation_flow_welcome_cta))
        Host.waitFor { compose.onAllNodesWithContentDescription("Next Icon").fetchSemanticsNodes().isNotEmpty() }
        // Taken after the first page's next arrow is visible but before any tap, so a tap event
        // logged when the page is shown would fall before this value.
        val firstPageShown = Calendar.getInstance().timeInMillis
        // Each page swap is waited for, because the arrow of the next page only appears after the
        // previous tap is handled.
        repeat(2) {
            Host.waitFor { compose.onAllNodesWithContentDescription("Next Icon").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithContentDescription("Next Icon").onFirst().performClick()
        }
        Host.tap(compose, main.getString(R.string.goal_intro_screens))
        Host.tap(compose, main.getString(R.string.health_goal_stress))
        Host.tap(compose, main.getString(R.string.see_care_programs))
        Host.waitFor { compose.onAllNodesWithText("Calm Minds").fetchSemanticsNodes().isNotEmpty() }
        Host.tap(compose, main.getString(R.string.no_thanks))
        Host.tap(compose, main.getString(R.string.submit))
        // The goal is saved asynchronously, so the test polls the server's member record and does
        // not read it straight after the submit tap.
        Host.waitFor { user.memberHealthGoal != null }
        assertEquals("STRESS_MANAGEMENT", user.memberHealthGoal)
        // The reminders step opens the reminder form; the member comes back without one and skips.
        Host.tap(compose, main.getString(R.string.basic_reminder_list_add))
        // Only checks that the reminder form was started; it is never built, so the flow activity
        // stays in front for the next taps.
        Host.nextStarted(flow, ReminderSchedulingActivity::class.java)
        Host.tap(compose, main.getString(R.string.reminder_cta))
        Host.tap(compose, main.getString(R.string.label_skip_for_now))
        Host.waitFor { compose.onAllNodesWithText(main.getString(R.string.finish_activation_flow_explore_checklist_button)).fetchSemanticsNodes().isNotEmpty() }
        Host.screenshot(flow, File("target/activation-finish.png"))
        Host.tap(compose, main.getString(R.string.finish_activation_flow_explore_checklist_button))
        // Finishing the flow must start MainActivity, which confirms that the flow ends on the
        // checklist.
        Host.nextStarted(flow, MainActivity::class.java)
        // The first intro page's forward event comes from the next-arrow tap, not from showing the page.
        LoggerConvenience.synchronize()
        Host.waitFor { user.mobileEvents.any { "PROGRAM_USER-TAPPED_1_SCREEN" in it.toString() } }
        // Uses the earliest tapped-screen event, so even one event logged before the first page
        // was shown fails the check.
        assertTrue(user.mobileEvents.filter { "PROGRAM_USER-TAPPED_1_SCREEN" in it.toString() }.minOf { it.asJsonObject["timestamp"].asLong } >= firstPageShown)
    }
}
