package com.valtarel.me.stepCount

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.view.View
import android.widget.TextView
import com.google.android.gms.fitness.FitnessStore
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valtarel.me.featureFlags.remoteconfig.healthConnectMappingJson
import com.valtarel.me.main.MainActivity
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.util.JobSyncPassiveTracking
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.LocalDate

/**
 * A member who tracks steps with Google Fit walks past the daily goal; the app's recurring
 * passive-tracking job completes the step task on the server and posts the goal-reached notification.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StepGoalReachedTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() { FitnessStore.clear(); Host.reset() }

    private val source = DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).setAppPackageName("com.google.android.gms").build()
    private fun walk(steps: Int) = System.currentTimeMillis().let { FitnessStore.insert(DataPoint(source, it - 60_000, it).setValue(Field.FIELD_STEPS, steps)) }

    @Test
    fun walkingPastTheGoalCompletesTheTaskInTheBackground() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseRemoteConfig.publish(mapOf("Android_Health_Connect" to healthConnectMappingJson.replace("8.5.0", "1000.0.0")))
        // The phone: signed in to Google with Fit's step access, activity recognition and notifications allowed.
        Host.signInToGoogle(TrackingStateRepository.getFitnessOptions())
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        walk(3000)
        lateinit var task: stubserver.State.Task
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn { u ->
            u.passiveTrackingEnabled = true
            task = Host.server.state.addTask(u, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
        }).setup()
        val main = controller.get()
        // The launch's check sends today's 3000 steps; the goal is not reached yet.
        Host.waitFor { task.sentBackData?.toString()?.contains("3000") == true }
        assertEquals(false, task.completed)

        // The member leaves the app and walks on.
        controller.pause().stop()
        // The checklist's own refreshes, still in flight from the launch, finish first; one that read the new steps
        // would complete the task itself, and the job would then have no goal left to notify.
        val settled = System.currentTimeMillis() + 2000
        Host.waitFor { System.currentTimeMillis() > settled }
        walk(2500)
        // The system runs the passive-tracking job the app scheduled.
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val job = scheduler.allPendingJobs.single { it.service.className == JobSyncPassiveTracking.JobServiceImpl::class.java.name }
        assertEquals(15 * 60 * 1000L, job.intervalMillis)
        Robolectric.buildService(JobSyncPassiveTracking.JobServiceImpl::class.java).create().get()
            .onStartJob(ReflectionHelpers.callConstructor(JobParameters::class.java))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Host.waitFor { task.completed && notifications.getNotification(3000) != null }
        assertTrue(task.sentBackData.toString(), task.sentBackData.toString().contains("5500"))
        assertEquals("Step goal reached!", notifications.getNotification(3000).extras.getString(Notification.EXTRA_TITLE))

        // The member comes back and opens the step task: the day's steps, the goal reached.
        controller.start().resume()
        Host.waitFor { find(main.window.decorView, "Walk today") != null }
        var card: View = find(main.window.decorView, "Walk today")!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        val screen = Robolectric.buildActivity(PhysicalActivityTaskActivity::class.java, Host.nextStarted(main, PhysicalActivityTaskActivity::class.java)).setup().get()
        Host.waitFor { Host.shownTexts(screen).contains("5500") }
        Host.screenshot(screen, File("target/step-goal-reached.png"))
        assertTrue(Host.shownTexts(screen).containsAll(listOf("Goal reached!", "You reached your step goal today!")))
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
