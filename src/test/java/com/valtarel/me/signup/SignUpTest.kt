/*
 * Robolectric tests of sign-up against the stub server. Each seeds Host.server.state before the
 * screens open, then checks either what the screens show or what the server records. openSignUp
 * launches splash, takes landing from the intent splash started, destroys splash, taps Sign up and
 * builds SignUpActivity from the resulting intent. The tests move through the steps by view id
 * with Host.tap and the enter helper. Date fields open a DatePickerDialog, which is read back as
 * Robolectric's latest dialog and confirmed with its positive button. The help test and the
 * invitation link test start from other activities and follow the started intents the same way.
 */
package com.valtarel.me.signup

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.signup.ui.ErrorDialogFragment
import com.valtarel.me.signup.ui.SignUpActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate
import zendesk.support.RequestProvider

/** Sign up from the landing screen's Sign up, as an invited member of a hospital. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SignUpTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun invitedMemberSignsUpAndReachesTheMainScreen() {
        // Sends the app's log output to standard out while this test runs.
        ShadowLog.stream = System.out
        val state = Host.server.state
        state.hospital.caregiversEnabled = true
        // Added with true, CARE1 leads through the member id and birth date check below; codes
        // added with false, as OPEN1 in later tests, go on to the profile without it.
        state.addAccessCode("CARE1", true)
        // The member id and birth date entered below match this record; the unmatched test enters
        // MB-00 with the same date and gets the eligibility error instead.
        val invited = state.addInvitedMember("ROSA-1", "MB-77", LocalDate.of(1985, 5, 20), "Rosa", "Diaz")
        invited.gender = "Female"; invited.stateOfResidence = "MA"; invited.phoneNumber = "+16175550100"
        val signUp = openSignUp()

        enter(signUp, R.id.accessCodeEditText, "CARE1"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        Host.tap(signUp, R.id.accountTypeMyOwnButton)
        enter(signUp, R.id.lastNameMemberIdEditText, "MB-77"); Host.tap(signUp, R.id.eligibilitySubmitButton)
        Host.tap(signUp, R.id.confirmDobEditText)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 4 is May and the picked date equals the
        // invited member's birth date above.
        picker.updateDate(1985, 4, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.tap(signUp, R.id.dobSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        // The profile's first name is filled from the invited member's record that eligibility
        // matched.
        assertEquals("Rosa", Host.shown<EditText>(signUp, R.id.firstNameEditText).text.toString())
        Host.tap(signUp, R.id.profileSubmitButton)
        for (id in listOf(R.id.emailEditText, R.id.confirmEmailEditText)) enter(signUp, id, "rosa@example.com")
        for (id in listOf(R.id.passwordEditText, R.id.confirmPasswordEditText)) enter(signUp, id, "Secret-pass1")
        Host.tap(signUp, R.id.eulaCheckbox); Host.tap(signUp, R.id.accountCreationSubmitButton)
        // The device loads the privacy policy page; it fits the screen, so it counts as read.
        val page = Host.shown<View>(signUp, R.id.browserContainer).let { webView(it)!! }
        // The shadow web view loads nothing, so the test calls the client the app set on it with
        // the policy URL to finish the page load.
        shadowOf(page).webViewClient.onPageFinished(page, state.privacy.url)
        Host.tap(signUp, R.id.acceptButton)
        // Polls until the confirmation button's text becomes the general_finish string; the server
        // assertions below are made after that point.
        Host.waitFor { Host.shown<Button>(signUp, R.id.confirmationButton).text == signUp.getString(R.string.general_finish) }
        assertEquals("rosa@example.com", invited.email)
        assertEquals("enrolled", invited.status)
        // The member's privacyAccepted must equal the policy's effective date from the server
        // state.
        assertEquals(state.privacy.effectiveDate, invited.privacyAccepted)
        Host.tap(signUp, R.id.confirmationButton)
        assertEquals(MainActivity::class.java.name, Host.nextStarted(signUp).component?.className)
    }

    @Test
    fun wrongAccessCodeComesBackToTheCodeScreen() {
        val signUp = openSignUp()
        enter(signUp, R.id.accessCodeEditText, "NOPE"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        // The safe call keeps the poll going while the input layout is not yet in the hierarchy;
        // the wait ends once it carries an error.
        Host.waitFor { signUp.findViewById<TextInputLayout>(R.id.accessCodeInputLayout)?.error != null }
        assertEquals(signUp.getString(R.string.access_code_field_error),
            signUp.findViewById<TextInputLayout>(R.id.accessCodeInputLayout).error.toString())
    }

    /** A member id the server finds no eligible member for gets the eligibility error; Try again asks again. */
    @Test
    fun unmatchedMemberGetsTheEligibilityError() {
        Host.server.state.addAccessCode("CARE1", true)
        val signUp = openSignUp()
        enter(signUp, R.id.accessCodeEditText, "CARE1"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        enter(signUp, R.id.lastNameMemberIdEditText, "MB-00"); Host.tap(signUp, R.id.eligibilitySubmitButton)
        Host.tap(signUp, R.id.confirmDobEditText)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1985, 4, 20) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.tap(signUp, R.id.dobSubmitButton)
        var error: ErrorDialogFragment? = null
        // Each poll re-reads the fragment tagged dialog into error and stops once its view is on
        // screen, so the lines below work on the fragment that was found.
        Host.waitFor { error = signUp.supportFragmentManager.findFragmentByTag("dialog") as ErrorDialogFragment?; error?.view?.isShown == true }
        assertEquals(signUp.getString(R.string.eligibility_error_header), error!!.requireView().findViewById<android.widget.TextView>(R.id.errorDialogHeader).text.toString())
        // The primary button is Try again; after it the dialog must be removed and the member id
        // field shown again.
        error!!.requireView().findViewById<View>(R.id.errorDialogPrimaryButton).performClick()
        Host.waitFor { !error!!.isAdded && signUp.findViewById<View>(R.id.lastNameMemberIdEditText)?.isShown == true }
    }

    /** Sign-up's field checks: a malformed phone and a child's date of birth are refused on the profile. */
    @Test
    fun memberProfileRefusesABadPhoneAndAnUnderageBirthDate() {
        Host.server.state.addAccessCode("OPEN1", false)
        val signUp = openSignUp()
        enter(signUp, R.id.accessCodeEditText, "OPEN1"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        enter(signUp, R.id.phoneNumberEditText, "123-456-7890")
        Host.tap(signUp, R.id.dobEditText)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Ten years before today, so the age check refuses it on any run date; the month is
        // lowered by one because the picker counts months from zero.
        LocalDate.now().minusYears(10).let { picker.updateDate(it.year, it.monthValue - 1, it.dayOfMonth) }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.waitFor { signUp.findViewById<TextInputLayout>(R.id.dobInputLayout).error != null }
        assertEquals(signUp.getString(R.string.dob_field_underage_error), signUp.findViewById<TextInputLayout>(R.id.dobInputLayout).error)
        assertEquals(signUp.getString(R.string.phone_number_invalid_error), signUp.findViewById<TextInputLayout>(R.id.phoneNumberInput).error)
        // With both fields in error, the profile's submit button must stay disabled.
        assertEquals(false, signUp.findViewById<View>(R.id.profileSubmitButton).isEnabled)
    }

    /** Sign-up for a caregiver, with the SSO segmentation flag on: a code that needs no eligibility check leads to the caregiver's profile. */
    @Test
    fun caregiverGetsTheCaregiverProfile() {
        Host.server.state.hospital.caregiversEnabled = true
        Host.server.state.addAccessCode("OPEN1", false)
        // commit writes synchronously, so the flag is stored before sign-up opens.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("PerAppSharedPreferences", Context.MODE_PRIVATE)
            .edit().putBoolean("SSO_Segmentation", true).commit()
        val signUp = openSignUp()
        enter(signUp, R.id.accessCodeEditText, "OPEN1"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        Host.tap(signUp, R.id.accountTypeSomeoneElseButton)
        // The hospital lists no caregiver relationships, so the field's picker has none to offer.
        Host.tap(signUp, R.id.relationshipEditText)
        // Runs whatever the tap posted on the main looper before the field is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The field stays empty because no relationship could be chosen.
        assertEquals("", Host.shown<EditText>(signUp, R.id.relationshipEditText).text.toString())
    }

    /** The access code screen's Help sends the member's help request to the help desk. */
    @Test
    fun helpRequestReachesTheHelpDesk() {
        // SUBMITTED is a shared list, so it is cleared for single() below to see only this test's
        // request.
        RequestProvider.SUBMITTED.clear()
        val signUp = openSignUp()
        Host.tap(signUp, R.id.accessCodeHelpButton)
        val helpScreen = Robolectric.buildActivity(OnboardingHelpBottomSheetActivity::class.java, Host.nextStarted(signUp)).setup()
        val help = helpScreen.get()
        enter(help, R.id.memberIDEditText, "MB-9")
        enter(help, R.id.nameText, "Rosa Diaz")
        enter(help, R.id.emailText, "rosa@example.com")
        Host.tap(help, R.id.dobEditText)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1985, 4, 20) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.shown<View>(help, R.id.nextButton)
        Host.screenshot(help, java.io.File("target/onboarding-help.png"))
        Host.tap(help, R.id.nextButton)
        // Turned on the consent sheet: it comes back over the form, whose answers are kept.
        val turned = helpScreen.recreate().get()
        Host.tap(turned, R.id.agreeButton)
        Host.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(turned.getString(R.string.information_has_been_submitted), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        // single() fails unless exactly one request was submitted; the member id travels in a
        // custom field, and the description serves as the failure message.
        val request = RequestProvider.SUBMITTED.single()
        assertEquals("Rosa Diaz <rosa@example.com>", "${request.requesterName} <${request.requesterEmail}>")
        assertTrue(request.description, "MB-9" in request.customFields.map { it.value })
    }

    /** An invitation link's code reaches the access code field of sign-up, though its member id is unreadable; Back from there stays on landing. */
    @Test
    fun invitationLinkFillsTheAccessCode() {
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://www.careapp.example/eligibility?code=CARE7"))
            .putExtra("enc_member_id", "12345") // plain digits, not Base64 of the encrypted id
        val referral = Robolectric.buildActivity(com.valtarel.me.appLaunch.EligibilityReferralActivity::class.java, link).setup().get()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Host.nextStarted(referral)).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup()
        // The code query parameter of the link must end up in the access code field.
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, Host.nextStarted(landing.get())).setup().get()
        assertEquals("CARE7", Host.shown<EditText>(signUp, R.id.accessCodeEditText).text.toString())
        landing.pause().resume() // the member comes back from sign-up
        // Reads landing's started intents until nextStartedActivity returns null, collecting each
        // class name not yet handed out; sign-up must not be among them after the resume.
        val started = generateSequence { shadowOf(landing.get()).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.toString(), SignUpActivity::class.java.name in started)
    }

    /**
     * Follows the app's launch path: splash started with no intent, then landing from the intent
     * splash started, then Sign up on landing.
     */
    private fun openSignUp(): SignUpActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash.get())).setup().get()
        splash.pause().stop().destroy() // the finished splash goes, as on a device
        Host.tap(landing, R.id.signup_button)
        return Robolectric.buildActivity(SignUpActivity::class.java, Host.nextStarted(landing)).setup().get()
    }


    /**
     * Sets the text of the EditText that Host.shown returns for the id.
     */
    private fun enter(activity: FragmentActivity, id: Int, text: String) = Host.shown<EditText>(activity, id).setText(text)

    /**
     * Depth-first WebView search: the view itself, else the first match among its children in
     * order, else null.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
