/*
 * Subclasses draw the landing UI, call onLandingTapped on taps and implement onEnvironmentChanged.
 * A chosen environment comes back from SetEnvironmentDialog through onActivityResult.
 * LandingViewModel then writes it to preferences, it is pushed to the shared remote instance, and
 * finally it is handed to the subclass.
 */
package com.valtarel.me.appLaunch.landing

import android.app.Activity
import android.content.Intent
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialog
import com.valtarel.me.util.WellframeEnvironment
import com.valtarel.me.util.zendesk.ZendeskRemote
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val STARTUP_SCREEN_NAME = "startup screen"
/**
 * Public so other files, such as SetEnvironmentDialog, can match this request code.
 */
const val REQUEST_CODE_CUSTOM_ENV = 5432
private const val ATTEMPT_LIMIT = 5

/**
 * Base of the landing screen: counts taps on it, and every [ATTEMPT_LIMIT]th tap opens the
 * environment dialog; the environment chosen there is stored for the next connections.
 */
abstract class LandingFragment : BaseFragment() {

    protected val landingViewModel: LandingViewModel by viewModel()
    protected val eventLogger = MobileEventLogger()
    /**
     * This is a plain field, so the count starts again at zero whenever the fragment is recreated.
     */
    private var tapCount = 0

    /**
     * The stored environment, else production.
     */
    protected val currentEnvironment: WellframeEnvironment
        get() = landingViewModel.envKey?.takeIf { it.isNotBlank() }
            ?.let { WellframeEnvironment.valueOf(it) }
            ?: WellframeEnvironment.PRODUCTION

    protected fun onLandingTapped() {
        tapCount++
        if (tapCount >= ATTEMPT_LIMIT) {
            tapCount = 0
            showEnvironmentDialog()
        }
    }

    private fun showEnvironmentDialog() {
        eventLogger.logButtonClicked(STARTUP_SCREEN_NAME, uiElementName = "environment")
        val dialog = SetEnvironmentDialog.newInstance(
            currentEnvironment,
            landingViewModel.inactiveTimeout,
            landingViewModel.customDomain
        )
        // The target lets the dialog deliver its result to this fragment's onActivityResult under
        // REQUEST_CODE_CUSTOM_ENV.
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(this, REQUEST_CODE_CUSTOM_ENV)
        dialog.show(parentFragmentManager, SetEnvironmentDialog.FRAG_TAG_SET_ENV_DIALOG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CUSTOM_ENV && resultCode == Activity.RESULT_OK && data != null) {
            // The dialog returns the enum's ordinal; when that extra is absent, the PRODUCTION
            // ordinal is used instead.
            val environment = WellframeEnvironment.values()[
                data.getIntExtra(SetEnvironmentDialog.EXTRA_ENV_ORDINAL, WellframeEnvironment.PRODUCTION.ordinal)
            ]
            // A null custom endpoint removes the stored custom domain. The write is committed
            // before the next lines run, so currentEnvironment already reflects the choice when
            // onEnvironmentChanged is called.
            landingViewModel.setEnvironmentPrefs(
                environment,
                data.getBooleanExtra(SetEnvironmentDialog.EXTRA_INACTIVE_TIMEOUT, false),
                data.getStringExtra(SetEnvironmentDialog.EXTRA_CUSTOM_ENDPOINT)
            )
            ZendeskRemote.getInstance().setEnvironment(environment.zendeskEnvironment)
            onEnvironmentChanged(environment)
        }
    }

    protected abstract fun onEnvironmentChanged(environment: WellframeEnvironment)
}
