package com.valtarel.me.login

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.valtarel.me.R
import com.valtarel.me.appLaunch.DeepLinkRouterActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** A member the server marks for central sign-in follows its link from the main screen through the migration log-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MigrationTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun markedMemberMovesToCentralSignIn() {
        Host.signIn("move@example.com", "secret-pass")
        val user = Host.server.state.userByEmail("move@example.com")
        user.migrationRequested = true
        // The member opens the link the server sends to marked accounts; the main screen starts the migration log-in.
        val router = Robolectric.buildActivity(DeepLinkRouterActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://go.careapp.example/centralauth")).addCategory(Intent.CATEGORY_BROWSABLE)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(router)).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Host.nextStarted(main, LoginActivity::class.java)).setup().get()
        assertEquals(login.getString(R.string.login_migration_title), login.supportActionBar?.title)
        // The account's email is fixed; the member enters the password.
        val email = login.findViewById<EditText>(R.id.emailEditText)
        Host.waitFor { email.text.toString() == "move@example.com" }
        assertFalse(email.isEnabled)
        login.findViewById<EditText>(R.id.passwordEditText).setText("secret-pass")
        Host.tap(login, R.id.loginSubmitButton)
        // The app tells the member the sign-in was updated.
        var updated: AlertDialog? = null
        Host.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing &&
            shadowOf(it).title.toString() == login.getString(R.string.central_auth_success_alert_title) }?.also { updated = it } != null }
        Host.screenshot(login, File("target/migration-done.png"))
        updated!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { login.isFinishing }
        assertTrue(user.migrated && !user.migrationRequested)
        assertTrue(Host.server.state.sessions.count { it.user == user && !it.revoked } >= 2)
        // Back on the main screen, which does not ask again.
        shadowOf(main).clearNextStartedActivities()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(generateSequence { shadowOf(again).nextStartedActivity }.none { it.component?.className == LoginActivity::class.java.name })
    }
}
