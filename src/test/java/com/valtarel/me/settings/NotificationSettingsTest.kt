/*
 * Checks the checklist reminder cadence both ways between the server and the notification settings
 * screen. The user's cadence is set on the server before the screens are opened through the
 * settings hub. The screen must show it as weekly with the expected dropdown position. Turning it
 * off must change the server's value.
 */
package com.valtarel.me.settings

import android.widget.RadioButton
import android.widget.Spinner
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The checklist reminder cadence is read from the server and changed there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun serverCadenceIsShownAndTurnedOff() {
        val main = Host.openMain()
        val user = Host.server.state.users.first()
        // This is set after sign-in but before the notification screen exists, so the screen's
        // load reads "friday".
        user.morningPushCadence = "friday"
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        compose.onNodeWithText("App notifications").performClick()
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java, Host.nextStarted(hub)).setup().get()

        Host.waitFor { screen.findViewById<RadioButton>(R.id.radiobutton_weekly).isChecked }
        // Position 4 is the dropdown entry that the cadence "friday" is expected to select.
        assertEquals(4, screen.findViewById<Spinner>(R.id.checklistWeeklyDropdown).selectedItemPosition)
        screen.findViewById<RadioButton>(R.id.radiobutton_off).performClick()
        // Choosing off must be sent to the server as the cadence "none".
        Host.waitFor { user.morningPushCadence == "none" }
    }
}
