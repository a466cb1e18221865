/*
 * Checks how the signed-in app handles the server's session answers. Each test builds the main
 * screen from the intent Host.signIn returns and then changes server state, such as expiring
 * tokens, revoking sessions or marking the member ineligible. It then pauses and resumes the
 * screen, or relaunches the app, so that the app makes fresh requests. It then follows the started
 * intents to the screen that results. The last test calls isUnapprovedUserError directly with a
 * Retrofit HttpException.
 */
package com.valtarel.me.login

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.isUnapprovedUserError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/**
 * Back on the main screen, an expired access token is refreshed and the
 * request retried; a session the server ended (401) opens the session-timeout screen, and a member
 * the server finds ineligible (403) gets the ineligible screen when the app opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SessionTest {

    /**
     * Only the ineligible screen's Call button is found through Compose. The rule launches no
     * activity itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun expiredAccessTokenIsRefreshedAndTheRequestRetried() {
        // The controller is kept, not the activity, so the test can drive pause and resume later.
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("refresh@example.com")).setup()
        val session = Host.server.state.sessions.last()
        // The old token is saved before the server expires it, so it can be compared with the
        // token after the refresh.
        val expired = session.accessToken
        Host.server.state.expireAccessTokens(session.user)
        // One new message gives the retried request a visible result: the badge must read "1".
        Host.server.state.addMessage(session.user, "How are you today?", "Nora", "Hale", "RN")

        // Resuming makes the main screen request again with the expired token, which should lead
        // to a refresh and a retry.
        main.pause().resume()
        val badge = main.get().findViewById<TextView>(R.id.messageCounter)
        Host.waitFor { badge.isShown && badge.text.toString() == "1" }
        // The session's token changed on the server, and the app now holds that same new token.
        assertNotEquals(expired, session.accessToken)
        assertEquals(session.accessToken, AuthDataSource.centralAuthAccessToken)
    }

    @Test
    fun aMemberWithNoCaregiverHasNoApprovedCaregiver() {
        Host.signIn()
        // Host.signIn() with no arguments adds no caregiver, so the repository must report none
        // approved.
        assertFalse(KoinJavaComponent.get<ProgramUserRepository>(ProgramUserRepository::class.java).hasApprovedCaregiver)
    }

    @Test
    fun endedSessionShowsSessionExpired() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("ended@example.com")).setup()
        // Revokes every session of the signed-in user. The requests made on resume then meet the
        // 401 answer.
        Host.server.state.revokeSessions(Host.server.state.sessions.last().user)
        main.pause().resume()
        val denied = Robolectric.buildActivity(AccessDeniedActivity::class.java,
            Host.nextStarted(main.get(), AccessDeniedActivity::class.java)).setup().get()
        Host.waitFor { denied.findViewById<View>(R.id.login_button)?.isShown == true }
        // The session-timeout screen is the fragment shown in AccessDeniedActivity's container.
        assertTrue(denied.supportFragmentManager.findFragmentById(R.id.container) is SessionTimeoutFragment)
        // The local token may be cleared after the screen appears, so the test waits for it rather
        // than asserting at once.
        Host.waitFor { !AuthDataSource.hasToken() }
    }

    @Test
    fun ineligibleMemberGetsTheIneligibleScreen() {
        Robolectric.buildActivity(MainActivity::class.java, Host.signIn("ended.program@example.com")).setup()
        // The member is marked ineligible only after signing in. The relaunch that follows has to
        // detect the change and route to DoneIneligibleActivity.
        Host.server.state.sessions.last().user.ineligible = true
        val splash = Host.relaunch()
        val done = Robolectric.buildActivity(DoneIneligibleActivity::class.java,
            Host.nextStarted(splash, DoneIneligibleActivity::class.java)).setup().get()
        // The hospital's contact (a phone number) is offered.
        compose.onNodeWithText("Call").performClick()
        var chooser: Intent
        // Skips any other intents the screen started until the first ACTION_CHOOSER intent, which
        // wraps the dial intent.
        do chooser = Host.nextStarted(done) while (chooser.action != Intent.ACTION_CHOOSER)
        val dial = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        // The dial intent's data is "tel:" followed by the hospital's contact link.
        assertEquals("tel:" + Host.server.state.hospital.contactLink, dial?.dataString)
    }

    /** A 403 whose body is a proxy's HTML page is no unapproved-member error (reading it threw). */
    @Test
    fun forbiddenHtmlPageIsNoUnapprovedMemberError() {
        val page = "<html><body>403 Forbidden</body></html>".toResponseBody("text/html".toMediaType())
        // A 403 response whose body is HTML must give false and must not throw.
        assertFalse(isUnapprovedUserError(HttpException(Response.error<Any>(403, page))))
    }
}
