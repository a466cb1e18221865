/*
 * Holds the environment picker's dialog state in LiveData that the view reads and writes. The
 * selected environment decides whether staging options show. Custom-domain text maps to an
 * endpoint URL, and debounced validation on a java.util.Timer thread posts a validity flag, which
 * maps to error text. onComplete passes the selected environment, the domain (or null) and the
 * timeout flag to the callback.
 */
package com.valtarel.me.signup.onboarding.debug

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.valtarel.me.networking.StagingUrlValidator
import com.valtarel.me.util.WellframeEnvironment
import java.util.Timer
import kotlin.concurrent.timerTask
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * View model for the environment picker.
 * 1. User must manually select [WellframeEnvironment.STAGING] to set a custom domain
 * 2. The SSO option is shown in release builds
 * 3. In a release build, user may perform 7 taps to toggle the ability to set a staging custom
 * domain when staging is not selected
 */
class SetEnvironmentDialogViewModel(
    currentEnv: WellframeEnvironment,
    inactiveTimeout: Boolean,
    currentCustomDomain: String?,
    private val validator: StagingUrlValidator,
    private val releaseBuild: Boolean,
    val onDialogCompleted: (WellframeEnvironment, String?, Boolean) -> Unit
) : ViewModel() {

    /**
     * Counts only taps made while a non-staging environment is selected in a release build;
     * toggleDebugMenu resets it, so each further seventh tap toggles again.
     */
    private var tapCount = 0

    val selectedEnv = MutableLiveData(currentEnv)
    /**
     * Starts visible when staging is already selected or the build is not a release build.
     */
    val shouldDisplay = MutableLiveData(currentEnv == WellframeEnvironment.STAGING || !releaseBuild)

    val showSSO = MutableLiveData(releaseBuild)

    val showStagingOptions = selectedEnv.map { it == WellframeEnvironment.STAGING }

    val inactiveTimeout = MutableLiveData(inactiveTimeout)

    val buildAndVersionString = MutableLiveData(String.format(BUILD_AND_VERSION_STRING, "8.5.0", 3462, "release"))

    val customDomain = MutableLiveData(currentCustomDomain ?: "")
    val customEndpointFullUrl = customDomain.map {
        buildEndpointUrl(it)
    }

    val stagingUrlValid = MutableLiveData(true)
    val stagingUrlErrorText = stagingUrlValid.map {
        if (it) null else INVALID_DOMAIN_TEXT
    }

    /**
     * Replaced on every text change, so only the most recently scheduled check can run.
     */
    private var timer = Timer()

    private fun toggleDebugMenu() {
        tapCount = 0
        // Set in the constructor and never to null, so the !! holds.
        shouldDisplay.value = !shouldDisplay.value!!
    }

    private fun buildEndpointUrl(domain: String?): String {
        return if (domain.isNullOrBlank()) {
            WellframeEnvironment.STAGING.fullUrl
        } else {
            WellframeEnvironment.getCustomUrl(domain)
        }
    }

    fun onComplete() {
        // A blank entry such as "  " reaches the callback as null.
        val domain = if (customDomain.value.isNullOrBlank()) null else customDomain.value
        onDialogCompleted(selectedEnv.value!!, domain, inactiveTimeout.value!!)
    }

    fun onInactiveTimeoutToggled() {
        inactiveTimeout.value = !inactiveTimeout.value!!
    }

    /**
     * 7 taps in lower left corner toggles staging capabilities previously hidden from customers
     */
    fun onLowerLeftClicked() {
        if (selectedEnv.value != WellframeEnvironment.STAGING && releaseBuild) {
            tapCount += 1
            if (tapCount >= TAPS_TO_TOGGLE_STAGING) {
                toggleDebugMenu()
            }
        }
    }

    fun selectEnvironment(environment: WellframeEnvironment) {
        this.selectedEnv.value = environment
    }

    fun setAppSku(useSSO: Boolean) {
        // True stores "BlueForMe" with production_no_sso false; false stores "Wellframe" with it
        // true.
        val appSku = if (useSSO) "BlueForMe" else "Wellframe"
        val prefs = KoinJavaComponent.get<SharedPreferences>(
            SharedPreferences::class.java,
            named("PER_APP_PREFERENCES")
        )
        prefs.edit().apply {
            putString("app_sku", appSku)
            putBoolean("production_no_sso", !useSSO)
            apply()
        }
    }

    fun validateDomainOnTextChanged(domain: String?, debounceDelay: Long) {
        val endpointUrl = buildEndpointUrl(domain)
        // A blank domain, or one resolving to the default staging URL, counts as valid with no
        // server check.
        val skipValidation = endpointUrl == WellframeEnvironment.STAGING.fullUrl || domain.isNullOrBlank()
        if (skipValidation) validator.cancelServerValidationRequest()
        // Debounce: typing "a" then "ab" within debounceDelay cancels the first task, so only "ab"
        // is checked.
        timer.cancel()
        timer = Timer()
        timer.schedule(timerTask {
            var result = skipValidation
            if (!result) result = validator.isStagingUrlValid(endpointUrl)
            // postValue is needed because the task runs on the Timer's background thread.
            stagingUrlValid.postValue(result)
        }, debounceDelay)
    }
}
