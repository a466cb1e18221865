/*
 * Connects Health Connect from the daily walking task and checks the steps it reports on the task
 * and on the Me tab. The Phone application registers a Health Connect binder service before the
 * app attaches. openMain turns Health Connect on through remote config and fills a
 * FakeHealthConnectClient with 4321 steps. During sign-in it installs that client in the
 * Koin-provided HealthConnectManager. The test taps the card, continues, grants the requested
 * permissions both to the app and in the permission controller, and confirms the connected sheet.
 * It then expects passive tracking on the server, 4321 steps with 679 to go on the task, and the
 * weekly figures on the Me tab.
 */
package com.valtarel.me.stepCount

import android.content.pm.PackageManager
import android.content.Context
import android.os.IInterface
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.testing.AggregationResult
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.stubs.MutableStub
import androidx.health.connect.client.time.TimeRangeFilter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.valtarel.me.featureFlags.remoteconfig.healthConnectMappingJson
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.testing.HostApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowServiceManager
import java.io.File
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** Health Connect connected from the daily step task; its steps on the task and the Me step widget. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HealthConnectTest.Phone::class)
class HealthConnectTest {
    /** A phone whose platform has Health Connect: its service is there before the app starts. */
    class Phone : HostApplication() {
        /**
         * Registering before super.attachBaseContext puts the service in place before any app
         * start-up code can look it up.
         */
        override fun attachBaseContext(base: Context) {
            // Looks up the platform's Health Connect service interface and registers, under the
            // name healthconnect, a dynamic proxy whose every method returns null.
            val service = Class.forName("android.health.connect.aidl.IHealthConnectService")
            @Suppress("UNCHECKED_CAST")
            ShadowServiceManager.addBinderService("healthconnect", service as Class<IInterface>,
                Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, _, _ -> null } as IInterface)
            super.attachBaseContext(base)
        }
    }

    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    /**
     * Signs in with Health Connect on: the served testing client stands in for its data (4321 steps of today),
     * [permissions] for what it has granted.
     */
    internal fun openMain(permissions: FakePermissionController, prepare: (stubserver.State.User) -> Unit): ActivityController<MainActivity> {
        // The version text 8.5.0 in the mapping becomes 1.0.0, the opposite change from the Google
        // Fit test.
        FirebaseRemoteConfig.publish(mapOf("Android_Health_Connect" to healthConnectMappingJson.replace("8.5.0", "1.0.0")))
        val healthConnect = FakeHealthConnectClient(permissionController = permissions)
        // One manually entered record of 4321 steps over the last minute; both offsets are UTC.
        runBlocking { healthConnect.insertRecords(listOf(StepsRecord(Instant.now().minusSeconds(60), ZoneOffset.UTC, Instant.now(), ZoneOffset.UTC, 4321, Metadata.manualEntry()))) }
        // Aggregation is answered from the inserted records. The request's time range is read
        // through the internal getter, whose compiled name carries the module suffix. The step
        // records in that range are read and their counts summed, so the single record gives a
        // COUNT_TOTAL of 4321.
        healthConnect.overrides.aggregate = MutableStub { request: AggregateRequest ->
            val range = request.javaClass.getMethod("getTimeRangeFilter\$connect_client_release").invoke(request) as TimeRangeFilter
            val steps = runBlocking { healthConnect.readRecords(ReadRecordsRequest(StepsRecord::class, range)) }.records.sumOf { it.count }
            @Suppress("UNCHECKED_CAST")
            AggregationResult(metrics = mapOf(StepsRecord.COUNT_TOTAL as AggregateMetric<Any> to steps))
        }
        // The sign-in callback runs prepare, adds the walking task with a 5000-step passive goal
        // and swaps the client, all before MainActivity is built from the returned intent.
        return Robolectric.buildActivity(MainActivity::class.java, Host.signIn { u ->
            prepare(u)
            Host.server.state.addTask(u, LocalDate.now(), "physical_act", "Walk today", """{"passive_goal_steps": 5000}""")
            val manager = KoinJavaComponent.get<HealthConnectManager>(HealthConnectManager::class.java)
            // The manager's client is a lazy property; replacing its delegate field with lazyOf
            // makes every later read return healthConnect.
            HealthConnectManager::class.java.getDeclaredField("healthConnectClient\$delegate").apply { isAccessible = true }.set(manager, lazyOf(healthConnect))
        }).setup()
    }

    @Test
    fun connectingHealthConnectTurnsOnPassiveTracking() {
        val permissions = FakePermissionController(false)
        lateinit var user: stubserver.State.User
        val main = openMain(permissions) { user = it }.get()
        Host.waitFor { find(main.window.decorView, "Walk today") != null }
        var card = find(main.window.decorView, "Walk today")!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        Host.waitFor { runCatching { compose.onNodeWithText("Continue").assertExists() }.isSuccess }
        compose.onNodeWithText("Continue").performClick()
        // Health Connect asks the member, who allows reading steps.
        var asked: ShadowActivity.PermissionsRequest? = null
        // Each poll stores the latest permission request in asked and ends once one exists.
        Host.waitFor { shadowOf(main).lastRequestedPermission?.also { asked = it } != null }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked!!.requestedPermissions)
        // The app-level grant and the controller's grant are separate; the controller answers
        // Health Connect's own permission checks.
        permissions.grantPermissions(HealthConnectManager.requiredPermissions)
        main.onRequestPermissionsResult(asked!!.requestCode, asked!!.requestedPermissions,
            IntArray(asked!!.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Host.waitFor { runCatching { compose.onNodeWithText("Connected to Health Connect").assertExists() }.isSuccess }
        compose.onNodeWithText("OK").performClick()

        Host.waitFor { user.passiveTrackingEnabled == true }
        // The daily step task opens on the steps Health Connect holds.
        val task = Robolectric.buildActivity(PhysicalActivityTaskActivity::class.java, Host.nextStarted(main)).setup().get()
        Host.screenshot(task, File("target/health-connect.png"))
        // 679 is the 5000-step goal minus 4321.
        assertTrue(Host.shownTexts(task).containsAll(listOf("4321", "679 steps to goal")))

        // The Me step widget counts today's Health Connect steps in its week (4321 / 7 a day, 4321 / 2250 miles).
        task.finish()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        // 4321 / 7 is about 617.3, shown as 617; 4321 / 2250 is about 1.9204, shown as 1.92 mi.
        Host.waitFor { Host.shownTexts(main).contains("617") }
        Host.screenshot(main, File("target/me-steps.png"))
        assertTrue(Host.shownTexts(main).contains("1.92 mi"))
    }

    /**
     * Internal so the recreate test can reuse it; a depth-first search for the first TextView with
     * exactly this text, or null.
     */
    internal fun find(view: View, text: String): View? = when {
        view is android.widget.TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
