/*
 * Hosts the landing screen and waits for a sign-in to finish, either as a local broadcast or as an
 * activity result with REQUEST_CODE_LOGIN. Either path restarts SplashActivity and finishes this
 * one, but only the broadcast path first clears the stored verify keys. The receiver is registered
 * in onCreate and unregistered in onDestroy. onCreate also starts OAuth config setup when the
 * stored SSO flag is on.
 */
package com.valtarel.me.appLaunch.landing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.base.BaseUiActivity
import com.valtarel.me.logger.LoggerConvenience
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.preference.removePref
import com.valtarel.me.user.OAuthConfigViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class LandingActivity: BaseUiActivity() {

// region fields and constants...
    companion object {

        const val LOCAL_BROADCAST_LOGIN_CREATED = "local_broadcast_login_created"
        const val INTRODUCTION_FRAGMENT_TAG = "introduction_fragment_tag"
        const val REQUEST_CODE_LOGIN = 4
        const val EXTRA_LAUNCH_ERROR = "launch_error"

        /**
         * Resolved from Koin once, when the companion is first used, and shared by every instance,
         * so Koin has to be started before then.
         */
        private val prefs: SharedPreferences = KoinJavaComponent.get(
            SharedPreferences::class.java,
            named("PER_APP_PREFERENCES")
        )
        private val loginCreatedFilter = IntentFilter(LOCAL_BROADCAST_LOGIN_CREATED)

        fun start(context: Context) {
            val intent = Intent(context, LandingActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task, so the landing screen
            // becomes its root and Back cannot return to earlier screens.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            context.startActivity(intent)
        }


    }

    private val loginCreatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            clearVerifyPrefs()
            launchSplashAndFinish()
        }
    }

// endregion

// region clear prefs...
    private fun clearVerifyPrefs() {
        // LandingViewModel.checkForReferral reads these keys, so clearing them keeps a used
        // referral from opening sign-up again.
        prefs.removePref( "verify_code")
        prefs.removePref( "verify_member_id")
        prefs.removePref( "verify_source")
    }

// endregion

    private val viewModelLazy by viewModel<OAuthConfigViewModel>()
    private fun getOAuthConfigViewModel()
            : OAuthConfigViewModel = viewModelLazy

    override fun setupUi() {
        val introductionFragment = NewLandingFragment()

        supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(R.id.container, introductionFragment, INTRODUCTION_FRAGMENT_TAG)
            .commit()
    }

    private fun launchSplashAndFinish() {
        // Finishing keeps the landing screen off the back stack behind the splash.
        SplashActivity.start(this, true)
        finish()
    }

// region onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Cancelled or other results fall through and leave the user on this screen.
            resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN -> {
                launchSplashAndFinish()
            }
        }
    }
// endregion

// region onCreate / onDestroy
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(BaseUiActivity.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)

        Timber.d( "LandingActivity onCreate" )

        // Stays registered for the activity's whole life, not just while it is visible, so a
        // broadcast sent while it is stopped still relaunches the splash.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(loginCreatedReceiver, loginCreatedFilter )

        val isSSOFeatureFlagEnabled = prefs.getBoolean("is_sso_enabled", false)
        if(isSSOFeatureFlagEnabled) { getOAuthConfigViewModel().initializeOAuthConfig() }

        MobileEventLogger().logError(
            "startup screen",
            "SSO feature flag is enabled: $isSSOFeatureFlagEnabled"
        )
    }

    override fun onDestroy() {
        LoggerConvenience.synchronize()

        // The receiver is an inner object that holds this activity, so without this call the
        // manager would keep a reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(loginCreatedReceiver)

        super.onDestroy()
    }
// endregion

}
