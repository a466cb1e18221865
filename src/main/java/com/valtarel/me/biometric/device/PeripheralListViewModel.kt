/*
 * Backs the screen listing the peripherals a user can add for a biometric reading. Construction
 * reads the program user's first supported biometric type, raises a teaser flag once per stored
 * preference, and starts an SDK session with the default user when none exists.
 * getSupportedPeripherals narrows the OCR and Bluetooth catalogs to the user's supported
 * peripheral types and sorts them with ManufacturerComparator. The other methods turn UI events
 * into logger calls, and the two teaser events are logged on the io dispatcher.
 */
package com.valtarel.me.biometric.device

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.preference.getBooleanPref
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.livedata.SingleLiveAction
import kotlinx.coroutines.launch

class PeripheralListViewModel(
    private val programUserRepository: ProgramUserRepository,
    private val appPrefs: SharedPreferences,
    private val mobileEventLogger: MobileEventLogger,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    val showGoogleFitTeaser: MutableLiveData<Boolean> = MutableLiveData(false)

    val showGoogleFitFeedback: SingleLiveAction = SingleLiveAction()

    /**
     * Property initializers run before init, so this is set first; it throws if programUser is
     * null or supports no biometric type.
     */
    val biometricType: BiometricType = programUserRepository.programUser!!.getSupportedBiometricDeviceTypes().first()

    /**
     * Built once per ViewModel; getSupportedPeripherals only filters and sorts this list.
     */
    private val peripherals: List<Peripheral> =
        OCRPeripheral.getSupportedPeripherals() + BluetoothPeripheral.getSupportedPeripherals()

    init {
        showGoogleFitTeaserOnce()
        ensureSession()
    }

    private fun showGoogleFitTeaserOnce() {
        // The flag is stored before the LiveData changes, so the teaser counts as shown even if no
        // observer ever sees it.
        if (!appPrefs.getBooleanPref("shown google fit teaser")) {
            appPrefs.setBooleanPref("shown google fit teaser", true)
            showGoogleFitTeaser.value = true
        }
    }

    private fun ensureSession() {
        val user = User(DEFAULT_ORGANIZATION, DEFAULT_USER_ID, DEFAULT_USER_TOKEN)
        // An existing session user is kept; the default user is installed only when the session
        // has none.
        if (Session.getInstance().user == null) {
            Session.getInstance().startSessionWithUser(user)
        }
    }

    fun getSupportedPeripherals(): List<Peripheral> {
        val programUser: ProgramUser = programUserRepository.programUser!!
        val supportedBiometricDeviceTypes: List<BiometricType> = programUser.getSupportedBiometricDeviceTypes()
        val supportedBelnovelPeripheralTypes = supportedBiometricDeviceTypes.map { it.peripheralType }

        // A peripheral survives only if its type matches one of the user's peripheral types and
        // its manufacturer is not the excluded one.
        return peripherals
            .filter { supportedBelnovelPeripheralTypes.contains(it.type) }
            .filter( { it.manufacturer != "AgaMatrix" } )
            .sortedWith(ManufacturerComparator())
    }

    fun onGoogleFitDismissed() {
        showGoogleFitTeaser.value = false
        // The teaser is hidden synchronously before the log call is dispatched.
        viewModelScope.launch(dispatcherProvider.io()) {
            mobileEventLogger.logButtonClicked("device list", "google fit teaser", "dismiss")
        }
    }

    fun onGoogleFitInteraction(accepted: Boolean) {
        // Feedback fires for both answers; only the logged selection differs.
        showGoogleFitFeedback.call()
        viewModelScope.launch(dispatcherProvider.io()) {
            val selection = if (accepted) "yes" else "no"
            mobileEventLogger.logButtonClicked("device list", "google fit teaser", selection)
        }
    }

    fun onPeripheralSelected(name: String) {
        mobileEventLogger.logListItemSelected(
            "device list",
            biometricType.screenVariant(),
            "new device", mapOf("deviceName" to name)
        )
    }

    fun onViewPaused() {
        mobileEventLogger.logOnPause("device list", biometricType.screenVariant())
    }

    fun onViewResumed() {
        mobileEventLogger.logOnResume("device list", biometricType.screenVariant())
    }

    /**
     * Orders peripherals by manufacturer with "Other" first, then by model within a manufacturer;
     * nulls compare equal. Example: Zen/B, Other/X, Acme/A, Zen/A sort as Other/X, Acme/A, Zen/A,
     * Zen/B, using case-sensitive String order.
     */
    private class ManufacturerComparator : Comparator<Peripheral?> {
        private val otherManufacturer = "Other"
        override fun compare(a: Peripheral?, b: Peripheral?): Int {
            return if (a == null || b == null) {
                0
            } else if (a.manufacturer != b.manufacturer) {
                if (isOtherManufacturer(a)) {
                    -1
                } else if (isOtherManufacturer(b)) {
                    1
                } else {
                    a.manufacturer.compareTo(b.manufacturer)
                }
            } else {
                a.model.compareTo(b.model)
            }
        }

        private fun isOtherManufacturer(p: Peripheral): Boolean {
            return p.manufacturer == otherManufacturer
        }
    }
}
