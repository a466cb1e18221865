/*
 * Locks the app behind a screen where the unlock button opens either a biometric prompt or a PIN
 * bottom sheet, chosen by the per-user "biometrics" preference, and a logout button signs the user
 * out. Both unlock paths end the same way: success removes the app-level "needs_unlock" preference
 * and starts MainActivity. A failure reaches handleTooManyAttempts, which shows a toast, waits,
 * then logs out and opens LandingActivity. Biometric failures are first counted in failedAttempts
 * against maxAttempts, while a FAILED result from the PIN sheet goes to the logout path at once.
 */
package com.valtarel.me.security.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.databinding.ActivitySecurityLockBinding
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.FusionAuthErrorInterface
import com.valtarel.me.login.LogoutUserUseCase
import com.valtarel.me.main.MainActivity
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.removePref
import com.valtarel.me.util.showShortToast
import com.valtarel.me.util.di.getUserSessionScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SecurityLockActivity : AppCompatActivity(), FusionAuthErrorInterface {

    /**
     * Resolved from the user session scope when the activity object is constructed, before
     * onCreate runs.
     */
    private val userPreferences: SharedPreferences =
        getUserSessionScope().get(qualifier = named("PER_USER_PREFERENCES"))

    private val appPreferences: SharedPreferences =
        getKoinScope().get(qualifier = named("PER_APP_PREFERENCES"))

    /**
     * Lazy, so the use case is only looked up when a logout actually happens.
     */
    private val logoutUserUseCase: LogoutUserUseCase by lazy {
        getKoinScope().get<LogoutUserUseCase>()

    }

    private val stringProvider: SecurityStringProvider by lazy {
        getKoinScope().get<SecurityStringProvider>()
    }

    private val maxAttempts = 3
    private val flagChecker = KoinJavaComponent.get<FirebaseFlagChecker>(FirebaseFlagChecker::class.java)

    /**
     * Counts biometric failures only; it returns to 0 after a successful scan or once maxAttempts
     * is reached.
     */
    private var failedAttempts = 0
    private var biometricPrompt: BiometricPrompt? = null

    lateinit var viewBinding: ActivitySecurityLockBinding

    companion object {
        private const val PIN_PREF_KEY = "pin"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SecurityLockActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySecurityLockBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // One callback is shared by new sheets and sheets restored after recreation; results other
        // than SUCCESS and FAILED are ignored.
        val onPinAuthResult: (PinAuthResult) -> Unit = {
            when (it) {
                PinAuthResult.SUCCESS -> {
                    appPreferences.removePref("needs_unlock")
                    MainActivity.start(viewBinding.root.context)
                }

                PinAuthResult.FAILED -> {
                    handleTooManyAttempts()
                }

                else -> {
                    // do nothing
                }
            }
        }
        // A PIN sheet restored with the activity reports here again.
        supportFragmentManager.fragments.filterIsInstance<PinAuthBottomSheetDialog>()
            .forEach { it.onDismissListener = onPinAuthResult }

        viewBinding.securityUnlockButton.setOnClickListener {
            if (userPreferences.getBooleanPref("biometrics")) {
                showBiometricPrompt()
            } else {
                // A missing stored PIN falls back to an empty string, which the sheet receives as
                // the expected PIN.
                val validPin = userPreferences.getString(PIN_PREF_KEY, "") ?: ""
                PinAuthBottomSheetDialog.show(supportFragmentManager, validPin, onPinAuthResult)
            }
        }

        viewBinding.securityLogoutButton.setOnClickListener {
            // logoutUser suspends, so it runs in lifecycleScope, which cancels it if the activity
            // is destroyed.
            lifecycleScope.launch {
                logoutUser()
            }
        }
    }

    private fun showBiometricPrompt() {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.enable_biometric_lock_dialog))
            .setSubtitle("")
            .setDescription("")
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        biometricPrompt = BiometricPrompt(
            this@SecurityLockActivity,
            ContextCompat.getMainExecutor(this@SecurityLockActivity),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Dismissals from the negative button, user cancellation or system
                    // cancellation are not counted; any other error counts as one failed attempt.
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
                        errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                        errorCode != BiometricPrompt.ERROR_CANCELED
                    ) {
                        onAuthFailure()
                    }
                }

                // Each rejected biometric read counts toward the limit.
                override fun onAuthenticationFailed() = onAuthFailure()

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    appPreferences.removePref("needs_unlock")
                    MainActivity.start(viewBinding.root.context)

                    resetFailedAttempts()
                }
            }).also { biometricPrompt ->
            biometricPrompt.authenticate(promptInfo)
        }
    }

    private suspend fun logoutUser() {
        Timber.d("SecurityLockActivity Logout started")
        logoutUserUseCase.logout()
        // Order matters: the local logout runs first, then the FusionAuth session is ended, and
        // only then does the landing screen open.
        logoutUserUseCase.loadOAuthAndLogoutFusionAuthSession(this@SecurityLockActivity)
        LandingActivity.start(viewBinding.root.context)
    }

    private fun resetFailedAttempts() {
        failedAttempts = 0
    }

    private fun handleTooManyAttempts() {
        lifecycleScope.launch {
            showShortToast(stringProvider.messageFailedAttempts)
            // The pause keeps the toast visible before the screen changes.
            delay(1500)
            logoutUser()
        }
    }

    private fun onAuthFailure() {
        failedAttempts += 1
        // Example: the third failure makes the count 3, and 3 >= 3 triggers the logout path and
        // resets the counter to 0.
        if (failedAttempts >= maxAttempts) {
            // Cancelling stops the prompt from accepting more scans while the delayed logout is
            // pending.
            biometricPrompt?.cancelAuthentication()
            handleTooManyAttempts()
            resetFailedAttempts()
        }
    }

    /**
     * Any FusionAuth error state sends the user to the landing screen.
     */
    override fun handleFusionErrorState() {
        LandingActivity.start(viewBinding.root.context)
    }
}
