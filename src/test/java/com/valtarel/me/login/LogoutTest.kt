/*
 * Walks logout from the main screen, through Settings, a confirmation dialog and LogoutActivity,
 * to the landing screen. Each step builds the next activity from the intent Host.nextStarted
 * returns for the expected class. At the end it checks three things: the server session taken
 * before logout is revoked, the local token is gone, and the logout screen is finishing.
 */
package com.valtarel.me.login

import android.content.DialogInterface
import android.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.user.auth.AuthDataSource
import org.junit.After
import org.junit.Assert.assertFalse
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

/** Settings › Log out ends the session on the server and locally and shows the landing screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LogoutTest {

    /**
     * The settings screen is built in Compose. The empty rule launches nothing itself and only
     * gives the test finders over the Compose content of activities that Robolectric builds.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun logoutEndsTheSessionAndShowsTheLandingScreen() {
        val main = Host.openMain()
        assertTrue(AuthDataSource.hasToken())
        // The newest server session, captured before logout so that its revoked flag can be
        // checked at the end.
        val session = Host.server.state.sessions.last()
        shadowOf(main).clickMenuItem(R.id.setting)
        val settings = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main, WFComposeSettingsActivity::class.java)).setup().get()
        // Log out may sit below the visible part of the list, so the scrollable node is first
        // scrolled until that text is laid out.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Log out"))
        compose.onNodeWithText("Log out").performClick()
        Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog makes the settings screen start LogoutActivity, which in turn must
        // start the landing screen.
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, Host.nextStarted(settings, LogoutActivity::class.java)).setup().get()
        // The intent itself is not used. The call only checks that LandingActivity was started.
        Host.nextStarted(logout, LandingActivity::class.java)

        assertTrue(logout.isFinishing)
        assertTrue(session.revoked)
        assertFalse(AuthDataSource.hasToken())
    }

}
