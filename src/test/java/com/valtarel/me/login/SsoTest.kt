/*
 * Covers SSO sign-in and sign-up through AppAuth, with a browser faked by hand. installBrowser
 * registers a browsable activity so that AppAuth can find a browser. signInAtProvider takes
 * AppAuth's request from the host activity and reads the provider page URL that
 * AuthorizationManagementActivity starts. It posts the member's credentials straight to that page
 * with OkHttp and feeds the redirect to RedirectUriReceiverActivity. It then passes the management
 * activity's result back to the host. webView finds the consent page's WebView anywhere inside a
 * container.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.content.DialogInterface
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.NumberPicker
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.signup.StatesOfResidence
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.valtarel.me.signup.ui.SignUpActivity
import com.valtarel.me.signup.ui.ConfirmationFragment
import com.valtarel.me.signup.ui.SsoTransitionFragment
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate
import androidx.test.core.app.ApplicationProvider
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.State
import java.io.File

/** SSO sign-in through AppAuth and the sign-in service stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SsoTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun ssoSignInOpensTheMainScreen() {
        // The account is flagged as an SSO account. Its password is typed on the provider's page,
        // not in the app.
        val user = Host.server.state.addUser("sam@example.com", "sso-pass", "CODE1").apply { sso = true }
        // The server answers as an OpenID provider in this mode.
        Host.server.state.setSsoMode(State.SsoMode.OPENID)
        // AppAuth needs a browser on the device before the login screen asks for the provider's
        // page.
        installBrowser()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash)).setup().get()
        Host.waitFor { landing.findViewById<Button>(R.id.login_button) != null }
        landing.findViewById<Button>(R.id.login_button).performClick()
        val loginRequest = shadowOf(landing).nextStartedActivityForResult
        // Clears the landing screen's queue so that Host.nextStarted later finds the splash screen
        // the login result starts.
        shadowOf(landing).clearNextStartedActivities()
        // The controller is kept so that the screen can be recreated.
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java, loginRequest.intent).setup()
        // Turned once the provider's page is asked for: the sign-in screen comes back.
        Host.waitFor { shadowOf(loginScreen.get()).peekNextStartedActivityForResult() != null }
        // From here on the rebuilt instance is the login screen. It is the host whose result is
        // read.
        val login = loginScreen.recreate().get()

        signInAtProvider(login, user.email, "sso-pass")
        Host.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // Robolectric does not deliver the result, so it is handed to the landing screen, which
        // then starts the splash screen.
        shadowOf(landing).receiveResult(loginRequest.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val splash2 = Robolectric.buildActivity(SplashActivity::class.java, Host.nextStarted(landing, SplashActivity::class.java)).setup().get()
        val mainIntent = Host.nextStarted(splash2, MainActivity::class.java)
        assertEquals(MainActivity::class.java.name, mainIntent.component?.className)
        // The session the authorization code opened is the one the app signs its requests with.
        assertTrue(Host.server.state.sessions.any { it.user == user && !it.revoked })
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        Host.waitFor(5000) { main.supportActionBar?.title != null }
        Host.screenshot(main, File("target/sso-main.png"))
    }
}

/** SSO sign-up through AppAuth (a class of its own, so its own JVM: sharing one with it, the sign-in test timed out). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SsoSignUpTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun ssoSignUpFillsTheProfileFromTheProvidersRecordAndReachesTheMainScreen() {
        val state = Host.server.state
        state.setSsoMode(State.SsoMode.OPENID)
        state.hospital.caregiversEnabled = true
        // "ROSA-1" is the access code typed below. The other values are the member record that the
        // provider's data must match.
        val rosa = state.addInvitedMember("ROSA-1", "MB-77", LocalDate.of(1985, 5, 20), "Rosa", "Diaz")
        rosa.email = "rosa@example.com"; rosa.password = "sso-pass"; rosa.gender = "Female"; rosa.phoneNumber = "+16175550100"
        // AppAuth needs a browser before the sign-up flow reaches the provider's page.
        installBrowser()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val landing = Robolectric.buildActivity(LandingActivity::class.java, Host.nextStarted(splash.get())).setup().get()
        splash.pause().stop().destroy()
        Host.tap(landing, R.id.signup_button)
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, Host.nextStarted(landing, SignUpActivity::class.java)).setup().get()
        // The access code looks up the invited member.
        Host.shown<EditText>(signUp, R.id.accessCodeEditText).setText("ROSA-1"); Host.tap(signUp, R.id.accessCodeSubmitButton)
        Host.tap(signUp, R.id.confirmationButton)
        // The SSO confirmation asks before the provider's page opens.
        Host.waitFor { Host.shown<TextView>(signUp, R.id.confirmationHeader).text == signUp.getString(R.string.shortcut_your_sign_up) }
        Host.tap(signUp, R.id.confirmationButton)
        // The dialog's positive button agrees to leave for the provider's page. AppAuth's request
        // is then started from the sign-up screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Here the sign-up screen is the host that receives AppAuth's result.
        signInAtProvider(signUp, "rosa@example.com", "sso-pass")
        // The provider's member record is fetched; the transition screen is put over the nav host.
        var transition: SsoTransitionFragment? = null
        // Each pass looks the fragment up again and stores it in transition. The wait ends only
        // when it exists and is resumed.
        Host.waitFor { transition = signUp.supportFragmentManager.fragments.filterIsInstance<SsoTransitionFragment>().firstOrNull(); transition?.isResumed == true }
        Host.screenshot(signUp, File("target/sso-signup-transition.png"))
        // The lookup is scoped to the transition's own view. ConfirmationFragment uses the same
        // button id, and a search of the whole activity could find that button instead.
        transition!!.requireView().findViewById<View>(R.id.confirmationButton).performClick()
        // The profile is filled from the provider's member record.
        assertEquals("Rosa", Host.shown<EditText>(signUp, R.id.firstNameEditText).text.toString())
        // The provider's email is only checked to appear somewhere on screen. The email field is
        // edited later.
        assertTrue("rosa@example.com" in Host.shownTexts(signUp))
        // The provider's tokens opened the member's session on the server.
        assertTrue(state.sessions.any { it.user == rosa })
        // The record carries no state of residence: the member picks it; a malformed email is refused.
        Host.tap(signUp, R.id.stateOfResidenceEditText)
        val states = ShadowDialog.getLatestDialog() as AlertDialog
        // The picker's value is the index of "Massachusetts" in the flattened state list. The
        // member's saved state is checked below as "MA".
        states.findViewById<NumberPicker>(R.id.number_picker).value = StatesOfResidence.flattenedStateNames().indexOf("Massachusetts")
        states.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // "rosa@example" is refused as an email. The error must appear and the profile submit must
        // stay disabled.
        val email = Host.shown<EditText>(signUp, R.id.emailAddressEditText).apply { setText("rosa@example") }
        val emailInput = signUp.findViewById<TextInputLayout>(R.id.emailAddressInput)
        Host.waitFor { emailInput.error != null }
        assertEquals(signUp.getString(R.string.email_invalid_error), emailInput.error)
        assertFalse(signUp.findViewById<View>(R.id.profileSubmitButton).isEnabled)
        // Replaced with a valid address, which clears the error. This edited address is the one
        // that must be saved.
        email.setText("rosa.diaz@example.com")
        Host.waitFor { emailInput.error == null }
        Host.screenshot(signUp, File("target/sso-signup-profile.png"))
        Host.tap(signUp, R.id.profileSubmitButton)
        // The EULA and privacy policy: the page loads (it fits the screen, so it counts as read), agreed, accepted.
        val page = webView(Host.shown(signUp, R.id.browserContainer))!!
        // Robolectric's WebView loads nothing, so the finished-page callback is called by hand
        // with the privacy policy's URL.
        shadowOf(page).webViewClient.onPageFinished(page, state.privacy.url)
        Host.shown<View>(signUp, R.id.eula_checkbox); Host.screenshot(signUp, File("target/sso-signup-consent.png"))
        Host.tap(signUp, R.id.eula_checkbox); Host.tap(signUp, R.id.acceptButton)
        // The transition screen stays beneath in the nav host's container: the finish button is the shown screen's.
        val nav = signUp.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager
        // A lambda, so each call reads the current primary fragment again. It gives null until a
        // ConfirmationFragment is primary.
        val finish = { (nav.primaryNavigationFragment as? ConfirmationFragment)?.view?.findViewById<Button>(R.id.confirmationButton) }
        Host.waitFor { finish()?.text == signUp.getString(R.string.general_finish) }
        // The member record holds the edited email, "MA" from the picker, and status "enrolled".
        assertEquals(listOf("rosa.diaz@example.com", "MA", "enrolled"), listOf(rosa.email, rosa.stateOfResidence, rosa.status))
        // Acceptance is recorded with each document's effective date.
        assertEquals(listOf(state.eula.effectiveDate, state.privacy.effectiveDate), listOf(rosa.eulaAccepted, rosa.privacyAccepted))
        // The account is linked to the provider's: an SSO account from now on.
        assertEquals(listOf(true, rosa.uuid), listOf(rosa.sso, rosa.authUserId))
        finish()!!.performClick()
        // Finish makes the sign-up screen start the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(signUp, MainActivity::class.java)).setup().get()
        Host.waitFor { main.supportActionBar?.title != null }
        Host.screenshot(main, File("target/sso-signup-main.png"))
    }
}

/**
 * The browser's part: the app starts AppAuth's activity, which opens the provider's page; the
 * member signs in there and the provider redirects to the app's registered redirect.
 */
private fun signInAtProvider(host: Activity, email: String, password: String) {
    var request: Intent? = null
    // Takes only a request aimed at AppAuth's management activity. Other started-for-result
    // intents read while waiting are left behind.
    Host.waitFor { shadowOf(host).nextStartedActivityForResult?.intent?.takeIf {
        it.component?.className == AuthorizationManagementActivity::class.java.name }?.also { request = it } != null }
    // The controller is kept, because the redirect is later delivered to this same instance
    // through newIntent.
    val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request).setup()
    // The management activity starts the browser. The intent's data is the provider page URL, with
    // AppAuth's request in its query.
    val page = Host.nextStarted(management.get()).data!!
    // Paused, as when the browser comes to the front. The resume below lets it handle the
    // redirect.
    management.pause()
    val form = FormBody.Builder().apply {
        // Every query parameter of the page URL is copied into the form with the credentials. The
        // form is posted to the page without its query.
        page.queryParameterNames.forEach { add(it, page.getQueryParameter(it)!!) }
        add("email", email).add("password", password)
    }.build()
    // Redirects are not followed, so the Location header gives the app's redirect URI with the
    // provider's answer.
    val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(
        Request.Builder().url(page.buildUpon().clearQuery().build().toString()).post(form).build()).execute()
    val redirect = Uri.parse(answer.header("Location"))
    // The redirect is delivered as the system would deliver a browser link to the app's registered
    // receiver.
    val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
        Intent(Intent.ACTION_VIEW, redirect)).setup().get()
    // The receiver forwards the redirect to the management activity. It is passed in as a new
    // intent and the activity is resumed, so that AppAuth completes and finishes with a result.
    management.newIntent(Host.nextStarted(receiver)).resume()
    Host.waitFor { management.get().isFinishing }
    // Robolectric does not deliver the result, so the management activity's result is handed to
    // the host as the answer to the original request.
    shadowOf(host).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
}


/**
 * Depth-first search that returns the first WebView in child order, or null if the tree has none.
 */
private fun webView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
    else -> null
}

/** A browser on the device, as AppAuth looks one up. */
private fun installBrowser() {
    // AppAuth looks for an installed package whose activity handles browsable VIEW links on http
    // and https. The package is installed with a signature, given an activity, and given that
    // intent filter.
    val pm = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
    pm.installPackage(PackageInfo().apply { packageName = "com.example.browser"; signatures = arrayOf(Signature("00")) })
    val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
    pm.addActivityIfNotPresent(browser)
    pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http"); addDataScheme("https")
    })
}
