/*
 * Checks the sign-up shortcut screen with CARE1 seeded on the stub server. The test starts the
 * activity by an explicit component intent and fills the access code, base email and password
 * fields. It then waits for the screen to show the full email built from the base. Tapping create
 * must start main, and the server must then hold a user with that email, access code CARE1 and
 * first name Test.
 */
package com.valtarel.me.signup

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.signup.debug.SignupShortcutActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The exported one-click sign-up screen creates a test user and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignupShortcutTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun oneClickSignUpCreatesTheTestUser() {
        Host.server.state.addAccessCode("CARE1", false)
        // As `adb shell am start -n <package>/.signup.debug.SignupShortcutActivity` starts it.
        val start = Intent().setClassName(ApplicationProvider.getApplicationContext(), SignupShortcutActivity::class.java.name)
        val shortcut = Robolectric.buildActivity(SignupShortcutActivity::class.java, start).setup().get()
        shortcut.findViewById<EditText>(R.id.testUserAccessCodeEditText).setText("CARE1")
        shortcut.findViewById<EditText>(R.id.testUserBaseEmailEditText).setText("tester")
        shortcut.findViewById<EditText>(R.id.testUserPasswordEditText).setText("Secret-pass1")
        // The shown email is derived from the base text, so the test waits for the field to update
        // after the text change.
        Host.waitFor { shortcut.findViewById<TextView>(R.id.testUserEmail).text == "tester@testmail.example" }
        Host.screenshot(shortcut, File("target/signup-shortcut.png"))
        shortcut.findViewById<android.view.View>(R.id.testUserCreateUserButton).performClick()
        assertEquals(MainActivity::class.java.name, Host.nextStarted(shortcut).component?.className)
        val user = Host.server.state.userByEmail("tester@testmail.example")
        // Compares access code and first name together as one pair.
        assertEquals("CARE1" to "Test", user.accessCode to user.firstName)
    }
}
