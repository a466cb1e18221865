/*
 * Checks that a consent stored on the server appears on the data-use screen and can be withdrawn.
 * A consent module and a user who has consented to it are set up first. The privacy screen is then
 * reached from the settings hub, and its description and switch must reflect the server. Clicking
 * the switch must store the withdrawal on the user's signature.
 */
package com.valtarel.me.settings

import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.google.android.material.switchmaterial.SwitchMaterial
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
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
import stubserver.State

/** The member's data-use consents are read from the server and changed there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PrivacySettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun consentIsShownAndWithdrawn() {
        val module = Host.server.state.addConsentModule("email_contact", "Emails", "We may email you about your program.")
        // The signature below is stored on this user, and the test expects Host.openMain to sign
        // in as this account.
        val user = Host.server.state.addUser("ana@example.com", "secret-pass", "CODE1")
        // The consent is stored as already answered and given, so the switch must start checked.
        user.signatures[module.id] = State.Signature(module.id).apply { consented = true; answeredDate = 1L }
        val main = Host.openMain()
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        // The row may be below the fold, so the list is scrolled to it before the click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Data usage preferences"))
        compose.onNodeWithText("Data usage preferences").performClick()
        val screen = Robolectric.buildActivity(PrivacySettingsActivity::class.java, Host.nextStarted(hub)).setup().get()

        // The switch is only added once the consents have loaded from the server.
        Host.waitFor { screen.findViewById<SwitchMaterial>(R.id.privacy_switch) != null }
        assertEquals("We may email you about your program.", screen.findViewById<TextView>(R.id.privacy_settings_description).text.toString())
        val switch = screen.findViewById<SwitchMaterial>(R.id.privacy_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        // The switch must store the withdrawal on the server's signature for the same module.
        Host.waitFor { user.signatures[module.id]!!.consented == false }
    }
}
