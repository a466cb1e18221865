/*
 * Checks that the Health Connect connect sheet, opened from the walking task's card with no
 * permissions granted, is shown again after the main activity is recreated. It runs under
 * HealthConnectTest's Phone application and uses that class's openMain and find helpers through an
 * instance.
 */
package com.valtarel.me.stepCount

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.health.connect.client.testing.FakePermissionController
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Health Connect sheet comes back when its screen is recreated (rotation, process restore). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HealthConnectTest.Phone::class)
class HealthConnectRecreateTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun theConnectSheetComesBackWhenTheScreenIsRecreated() {
        val phone = HealthConnectTest()
        val controller = phone.openMain(FakePermissionController(false)) {}
        Host.waitFor { phone.find(controller.get().window.decorView, "Walk today") != null }
        var card = phone.find(controller.get().window.decorView, "Walk today")!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // runCatching turns the failed assertion into false, so waitFor keeps polling until
        // Continue appears.
        Host.waitFor { runCatching { compose.onNodeWithText("Continue").assertExists() }.isSuccess }
        // recreate replaces the activity; the sheet must come back on the new instance.
        controller.recreate()
        Host.waitFor { runCatching { compose.onNodeWithText("Continue").assertExists() }.isSuccess }
    }
}
