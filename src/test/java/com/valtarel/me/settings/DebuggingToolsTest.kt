package com.valtarel.me.settings

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valtarel.me.featureFlags.FeatureFlagRepository
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import com.valtarel.me.testing.Host
import com.valtarel.me.ui.settings.WFComposeDebuggingToolsActivity
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Debugging tools: a local feature flag switched on there is stored and read
 * back by the app. The screen is opened directly: this release build's settings
 * show no developer rows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DebuggingToolsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun localFlagSwitchedOnStaysOn() {
        Host.openMain()
        val tools = Robolectric.buildActivity(WFComposeDebuggingToolsActivity::class.java).setup()
        flagSwitch().assertIsOff()
        flagSwitch().performClick()
        tools.pause().stop().destroy()

        // Opened again, the screen reads the stored local flag; the app's flag checks read the same.
        val again = Robolectric.buildActivity(WFComposeDebuggingToolsActivity::class.java).setup().get()
        flagSwitch().assertIsOn()
        assertTrue(GlobalContext.get().get<FeatureFlagRepository>().isFeatureFlagEnabled(FLAG))
        Host.screenshot(again, java.io.File("target/debugging-tools.png"))
    }

    private fun flagSwitch(): SemanticsNodeInteraction {
        compose.onNodeWithText(FLAG).performScrollTo()
        return compose.onNode(isToggleable() and hasAnySibling(hasText(FLAG)), useUnmergedTree = true)
    }

    private companion object {
        const val FLAG = "User is Maintenance"
    }
}
