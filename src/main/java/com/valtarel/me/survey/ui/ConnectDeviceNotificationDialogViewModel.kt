/*
 * Supplies the connect-device dialog's text and icon from a biometric type's prompt resources. It
 * turns the two button choices into a one-shot connectOnDismiss event: true for connect, false for
 * no thanks. Each step is logged under the "feature prompt" screen with the type's variant.
 * initValues must run first, because the other methods read the lateinit biometricType.
 */
package com.valtarel.me.survey.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.screenVariant
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.livedata.SingleLiveEvent

class ConnectDeviceNotificationDialogViewModel(
    private val resourceProvider: ResourceProvider,
    private val mobileEventLogger: MobileEventLogger
) : ViewModel() {

    private lateinit var biometricType: BiometricType

    val dialogHeader = MutableLiveData<String>()
    val dialogDescription = MutableLiveData<String>()
    val dialogInstructions = MutableLiveData<String>()
    val dialogIcon = MutableLiveData<Int>()
    val connectOnDismiss = SingleLiveEvent<Boolean>()

    fun initValues(type: BiometricType) {
        this.biometricType = type
        mobileEventLogger.logOnResume("feature prompt", type.screenVariant())
        // Throws if this biometric type has no prompt resources.
        val promptResources = type.promptResources!!
        dialogHeader.value = resourceProvider.getString(promptResources.headerStringId)
        // The body string is a format template whose first placeholder receives the app name.
        dialogDescription.value =
            String.format(
                resourceProvider.getString(promptResources.bodyStringId),
                resourceProvider.getString(R.string.app_name)
            )
        dialogInstructions.value = resourceProvider.getString(promptResources.instructionsStringId)
        dialogIcon.value = promptResources.deviceIconId
    }

    fun onConnectNow() {
        mobileEventLogger.logButtonClicked("feature prompt", biometricType.screenVariant(), "connect device")
        connectOnDismiss.value = true
    }

    fun onDialogDismissed() {
        mobileEventLogger.logOnPause("feature prompt", biometricType.screenVariant())
    }

    fun onNoThanks() {
        mobileEventLogger.logButtonClicked("feature prompt", biometricType.screenVariant(), "no thanks")
        connectOnDismiss.value = false
    }
}
