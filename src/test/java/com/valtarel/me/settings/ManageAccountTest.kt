/*
 * Checks that deleting the account goes through the settings screens and ends with a help-desk
 * request. The settings hub and the manage-account screen are each built from the intent the
 * previous screen started. The delete preference's dialog is filled in and confirmed. The test
 * then waits for the request to be recorded and for a new dialog that reports it.
 */
package com.valtarel.me.settings

import android.app.Dialog
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.Preference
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
import org.robolectric.shadows.ShadowAlertDialog
import zendesk.support.RequestProvider

/** A typed "delete" sends the account-deletion request to the help desk. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManageAccountTest {
    @get:Rule val compose = createEmptyComposeRule()
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun deleteRequestReachesTheHelpDesk() {
        // The list of submitted requests is shared across tests, so it is cleared first to keep
        // earlier requests from counting.
        RequestProvider.SUBMITTED.clear()
        val main = Host.openMain()
        shadowOf(main).clickMenuItem(R.id.setting)
        val hub = Robolectric.buildActivity(WFComposeSettingsActivity::class.java, Host.nextStarted(main)).setup().get()
        compose.onNodeWithText("Manage Account").performClick()
        val screen = Robolectric.buildActivity(ManageAccountActivity::class.java, Host.nextStarted(hub)).setup().get()
        // single() fails unless exactly one ManageAccountFragment is attached.
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<ManageAccountFragment>().single()

        fragment.findPreference<Preference>(screen.getString(R.string.pref_key_delete_account))!!.performClick()
        // Idling the main looper lets the confirmation dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Padded and capitalised text is still expected to pass the check.
        dialog.findViewById<EditText>(R.id.editText)!!.setText(" Delete ")
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()

        // The submission completes asynchronously, so the test polls until one request is
        // recorded.
        Host.waitFor { RequestProvider.SUBMITTED.isNotEmpty() }
        assertEquals("ana@example.com", RequestProvider.SUBMITTED.single().requesterEmail)
        // The confirmation dialog must be replaced by a new one before its title is checked.
        Host.waitFor { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        assertEquals("Request submitted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}
