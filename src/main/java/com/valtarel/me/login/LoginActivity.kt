/*
 * Chooses the first login screen and handles back navigation for the login flow. setupUi reads the
 * loginType extra and then shows the login option screen, the email screen or the plain login
 * screen. The choice depends on the start_sso_flow extra, the SSO segmentation flag and the
 * is_sso_enabled preference. With no network, a dialog replaces the option screen, and its retry
 * loads the OAuth config and tries again.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.base.BaseUiActionBarActivity
import com.valtarel.me.base.BaseUiActivity
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.model.LoginType
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class LoginActivity: BaseUiActionBarActivity(), KoinComponent {

    private val loginFragmentTag = "login_fragment_tag"
    private var loginType: LoginType = LoginType.FRESH_LOGIN
    private val preferences: SharedPreferences = get(named("PER_APP_PREFERENCES"))
    private val loginOptionFragmentTag = "login_option_fragment"
    private val flagChecker: FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)
    private val oauthConfigRepository: OAuthConfigRepository = KoinJavaComponent.get(OAuthConfigRepository::class.java)
    /**
     * The flag is read once, when the activity is constructed, so a flag change while this screen
     * is open affects neither the chosen fragment nor back handling.
     */
    private val ssoSegmentationEnabled = flagChecker.isSSOSegmentationEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BaseUiActivity.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
    }

    override fun setupActionBar() {
        setActionBarTitle(loginType.screenTitle)
    }

    override fun setupUi() {
        intent.getSerializableExtra("loginType")?.let {
            loginType = it as LoginType
            // The action bar was set up in onCreate, before the type was read.
            setupActionBar()
        }
        // Example: with the extra absent, the flag off and is_sso_enabled true, the else branch
        // ends in showLoginOption. With the extra true, the option screen shows even when the flag
        // is on.
        if (intent.getBooleanExtra("start_sso_flow", false)) {
            showLoginOption()
        } else {
            if (ssoSegmentationEnabled) {
                showLoginEmailFragment()
            } else if (preferences.getBoolean("is_sso_enabled", false)) {
                showLoginOption()
            } else {
                showLoginFragment()
            }
        }
    }

    /**
     * Fragments are added to R.id.container without addToBackStack, so none of the transactions
     * here raise backStackEntryCount.
     */
    private fun showLoginOption() {
        if (hasNetworkConnection()) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
               LoginOptionFragment.newInstance(loginType, ssoSegmentationEnabled),
                    loginOptionFragmentTag
                )
                .commit()
        } else {
            showNoNetworkDialog()
        }
    }

    /**
     * This is reached only from the dialog's retry button. showLoginOption runs after
     * loadOAuthConfig returns and checks the network again, so an offline device gets the dialog
     * again. The coroutine is cancelled when the activity is destroyed.
     */
    private fun fetchOAuthConfig() {
        lifecycleScope.launch {
            oauthConfigRepository.loadOAuthConfig()
            showLoginOption()
        }
    }

    private fun showNoNetworkDialog() {
        alertDialog(
            context = this
        ) {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)
            setPositiveButton(R.string.retry) { _, _ ->
                fetchOAuthConfig()
            }
            create()
            show()
        }
    }

    /**
     * When getExtrasFromIntent() is non-null, its bundle is assigned as the fragment's arguments
     * and replaces whatever newInstance set.
     */
    private fun showLoginFragment() {
        val fragment = LoginFragment.newInstance(loginType).apply {
            if  (getExtrasFromIntent() != null) {
                arguments = getExtrasFromIntent()
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, loginFragmentTag)
            .commit()
    }

    private fun showLoginEmailFragment() {
        val fragment = LoginEmailFragment.newInstance(loginType).apply {
            if  (getExtrasFromIntent() != null) {
                arguments = getExtrasFromIntent()
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "login_email_fragment_tag")
            .commit()
    }

    fun isNewLoginScreen() = ssoSegmentationEnabled

    /**
     * While segmentation is on, the OAuth config is reset on every back press. With an empty back
     * stack, the two preferences are written before finish, and super.onBackPressed still runs
     * afterwards.
     */
    override fun onBackPressed() {
        if (ssoSegmentationEnabled) {
            oauthConfigRepository.resetOauthConfigValue()
        }
        if (supportFragmentManager.backStackEntryCount == 0) {
            preferences.setBooleanPref("has_dismissed_prompt", true)
            preferences.setBooleanPref("skip_checking_user", false)
            finish()
        }
        super.onBackPressed()
    }
}

const val REDIRECT_TO_SSO_LOGIN = "start_sso_flow"
