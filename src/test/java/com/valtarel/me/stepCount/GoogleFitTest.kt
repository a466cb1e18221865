/*
 * Connects Google Fit from the daily walking task and checks both the server and the task screen.
 * Health Connect is turned off by raising the version in the published remote config mapping. The
 * Fitness store receives one raw step delta of 3150 steps over the last minute. Main opens with a
 * physical activity task whose passive goal is 5000 steps. The test clicks the task's card, taps
 * Connect now in the dialog, grants activity recognition and answers Google Fit's consent activity
 * with RESULT_OK. The server user must then have passive tracking on, and the task screen must
 * show 3150 steps and the 1850 left.
 */
package com.valtarel.me.stepCount

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.google.android.gms.fitness.FitnessStore
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.valtarel.me.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valtarel.me.featureFlags.remoteconfig.healthConnectMappingJson
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** Google Fit connected from the daily step task; passive tracking saved on the server, its steps shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoogleFitTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun connectingGoogleFitTurnsOnPassiveTracking() {
        // Health Connect is off for this build (its flag asks a later version), so steps come from Google Fit.
        FirebaseRemoteConfig.publish(mapOf("Android_Health_Connect" to healthConnectMappingJson.replace("8.5.0", "1000.0.0")))
        // Google Fit's history (the stand-in's store) holds 3150 steps of today.
        val source = DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).setAppPackageName("com.google.android.gms").build()
        val now = System.currentTimeMillis()
        FitnessStore.insert(DataPoint(source, now - 60_000, now).setValue(Field.FIELD_STEPS, 3150))
        // Set inside openMain's callback, so it refers to the server's record for the signed-in
        // user.
        lateinit var user: stubserver.State.User
        val main = Host.openMain { u ->
            user = u
            Host.server.state.addTask(u, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
        }
        Host.waitFor { find(main.window.decorView, "Walk today") != null }
        var card = find(main.window.decorView, "Walk today")!!
        // Climbs from the text view to the nearest ancestor with a click listener, which is the
        // card that receives the click.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.connectNowButton) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.connectNowButton).performClick()
        // The member allows activity recognition, then Google Fit's access.
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // A single grant result is passed, matching the one permission granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val consent = shadowOf(main).nextStartedActivityForResult
        // Answers the consent activity started for result with RESULT_OK and no data.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null)

        Host.waitFor { user.passiveTrackingEnabled == true }
        val task = Robolectric.buildActivity(PhysicalActivityTaskActivity::class.java, Host.nextStarted(main, PhysicalActivityTaskActivity::class.java)).setup().get()
        Host.waitFor { Host.shownTexts(task).contains("3150") }
        Host.screenshot(task, File("target/google-fit.png"))
        // 1850 is the 5000-step goal minus the 3150 steps in the store.
        assertTrue(Host.shownTexts(task).contains("1850 steps to goal"))
    }

    /**
     * Depth-first: returns the first TextView whose text equals the given text exactly, searching
     * children in order, or null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
