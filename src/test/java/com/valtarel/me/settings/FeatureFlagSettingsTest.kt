/*
 * Checks that a local override of the Settings_Reorg flag changes where the settings menu leads.
 * The flag screen is built over the main screen, its toggle is switched off and the screen is
 * finished. The main screen's settings item must then start the classic hub, whose fragment shows
 * the signed-in account's email.
 */
package com.valtarel.me.settings

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.Preference
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeFeatureFlagSettingsActivity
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

/**
 * A developer's local override of a Remote Config flag turns the
 * reorganised settings off, and Settings opens the classic hub with its fragment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeatureFlagSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun localOverrideSwitchesToTheClassicHub() {
        val main = Host.openMain()
        // The screen is built without an intent, after Host.openMain, so the main screen is
        // already running behind it.
        val flags = Robolectric.buildActivity(WFComposeFeatureFlagSettingsActivity::class.java).setup().get()
        compose.onNodeWithText("Settings_Reorg").performScrollTo()
        // The switch is matched as a toggleable node next to the label, in the unmerged tree where
        // it is a node of its own.
        val reorg = compose.onNode(isToggleable() and hasAnySibling(hasText("Settings_Reorg")), useUnmergedTree = true)
        // The flag must start on, so that the click below turns it off.
        reorg.assertIsOn()
        reorg.performClick()
        reorg.assertIsOff()
        // The flags screen is finished before the menu click, so the override must outlast the
        // screen.
        flags.finish()

        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WellframeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        // single() fails unless exactly one settings fragment is attached to the hub.
        val fragment = hub.supportFragmentManager.fragments.filterIsInstance<WellframeSettingsFragment>().single()
        // The email preference's summary must show the signed-in account.
        assertEquals("ana@example.com", fragment.findPreference<Preference>(hub.getString(R.string.pref_key_user_email))!!.summary)
    }
}
