/*
 * Checks setting up a PIN and lock timeout, then the lock screen on the next start. Biometrics are
 * turned off before the Screen lock screen is opened through the settings hub. Its rows open
 * bottom sheets, which sheet reaches through the last DialogFragment, and type fills the PIN field
 * and idles the looper so the sheet moves to its next step. A relaunch must then start the lock
 * screen, which must refuse a wrong PIN and accept the right one after being recreated.
 */
package com.valtarel.me.settings

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.fragment.app.DialogFragment
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.security.ui.SecurityLockActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.io.File

/** A PIN and a lock timeout set from Settings › Screen lock, then the lock at the next start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SecuritySettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    private fun openScreenLock(): SecuritySettingsActivity {
        // A phone with no fingerprint or face unlock: the screen offers the PIN.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The biometric shadow must be set before the screen is built, since the screen's offer
        // depends on it.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val main = Host.openMain()
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Screen lock"))
        compose.onNodeWithText("Screen lock").performClick()
        return Robolectric.buildActivity(SecuritySettingsActivity::class.java, Host.nextStarted(hub)).setup().get()
    }

    /**
     * Returns null when the row is not in the current layout, which is how the hidden timeout row
     * is detected.
     */
    private fun row(screen: SecuritySettingsActivity, id: Int): View? = screen.findViewById(id)

    /** A view of the security bottom sheet the screen shows. */
    private fun <T : View> sheet(screen: SecuritySettingsActivity, id: Int): T? =
        screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.findViewById(id)

    private fun type(screen: SecuritySettingsActivity, pin: String) {
        sheet<EditText>(screen, R.id.pinView)!!.setText(pin)
        // Idling the main looper lets the sheet react to the entry, for example by moving to the
        // verify step.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun pinAndTimeoutAreSetThenTheAppAsksForThePin() {
        val screen = openScreenLock()
        row(screen, R.id.enable_pin_preference)!!.performClick()
        Host.waitFor { sheet<EditText>(screen, R.id.pinView)?.isShown == true }
        // A first entry moves the sheet on to verification.
        type(screen, "1234")
        assertEquals("Verify your PIN", sheet<TextView>(screen, R.id.createPinTitle)!!.text.toString())
        // A PIN that does not match sends the sheet back to creating one.
        type(screen, "9999")
        assertEquals("Create a PIN", sheet<TextView>(screen, R.id.createPinTitle)!!.text.toString())
        // The timeout row stays hidden until a PIN has been set.
        assertEquals(null, row(screen, R.id.timeout_select_preference))

        // Entering the same PIN twice completes creation.
        type(screen, "2468")
        type(screen, "2468")
        Host.waitFor { row(screen, R.id.timeout_select_preference) != null }
        row(screen, R.id.timeout_select_preference)!!.performClick()
        Host.waitFor { sheet<TextView>(screen, R.id.timeoutImmediate)?.isShown == true }
        sheet<TextView>(screen, R.id.timeoutImmediate)!!.performClick()
        sheet<View>(screen, R.id.timeoutSave)!!.performClick()
        // The row's summary shows the saved choice once the screen has updated.
        Host.waitFor { row(screen, R.id.timeout_select_preference)?.findViewById<TextView>(R.id.summary_blue)?.text == "Immediately" }

        // Back from the background, the splash asks for the PIN; a wrong one is refused.
        val lockIntent = Host.nextStarted(Host.relaunch())
        assertEquals(SecurityLockActivity::class.java.name, lockIntent.component?.className)
        val lockScreen = Robolectric.buildActivity(SecurityLockActivity::class.java, lockIntent).setup()
        val lock = lockScreen.get()
        lock.findViewById<View>(R.id.securityUnlockButton).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() fails unless exactly one dialog fragment, the PIN sheet, is attached.
        val entry = lock.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<EditText>(R.id.pinView)
        entry.setText("1357")
        // A wrong PIN is refused, and the field is emptied.
        assertEquals("", entry.text.toString())
        // Turned while the PIN is asked: the sheet comes back, and the right PIN still unlocks.
        val turned = lockScreen.recreate().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        turned.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!.findViewById<EditText>(R.id.pinView).setText("2468")
        // Unlocking is detected as MainActivity being started.
        Host.waitFor { shadowOf(lock).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }
}
