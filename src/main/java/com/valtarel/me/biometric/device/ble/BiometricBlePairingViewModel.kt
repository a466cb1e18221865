/*
 * Runs a Bluetooth LE device pairing and reading-sync screen as a chain of view callbacks: init
 * asks the view to check Bluetooth support, then power, location services and permissions are
 * checked in turn, and onPermissionsGranted starts pairing. Pairing, or reading records for an
 * already saved or paired device, goes through BelnovelBleWrapper, whose callbacks land in the
 * success handlers or in the error mapping that emits retryable BiometricPairingError dialogs.
 * Every screen change is a copy of the current state written through ViewStateDelegate, which
 * mirrors it into viewStateLiveData. pairingSucceeded and pairAttempts persist across retries for
 * the life of the ViewModel.
 */
package com.valtarel.me.biometric.device.ble

import android.location.LocationManager
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belnovel.mobile.ble.BluetoothError
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.record.Record
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.toBiometricReading
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.livedata.CompletableLiveAction
import com.valtarel.me.util.livedata.CompletableLiveEvent
import com.valtarel.me.util.livedata.SingleLiveAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class BiometricBlePairingViewModel(
    private val peripheral: BluetoothPeripheral,
    private val belnovelWrapper: BelnovelBleWrapper,
    private val resourceProvider: ResourceProvider,
    private val deviceRepository: BiometricDeviceRepository,
    private val readingRepository: BiometricReadingRepository,
    private val timeUtil: TimeUtil,
    private val locationManager: LocationManager,
    private val mobileEventLogger: MobileEventLogger,
) : ViewModel() {

    // UI state
    private val viewStateLiveData = MutableLiveData<BiometricBlePairingViewState>()
    /**
     * The getter returns the backing MutableLiveData itself; this class writes it only through
     * setViewState, so the delegate's copy and the LiveData stay equal.
     */
    val viewState get() = viewStateLiveData

    // Mutable state local to this class
    private var pairingSucceeded = false
    /**
     * Raised only by the retry lambda of CommTimeoutError, so retries from other dialogs do not
     * count toward the unpair prompt.
     */
    private var pairAttempts: Int = 0
    /**
     * This must stay below viewStateLiveData: the delegate's init writes into that LiveData, and
     * properties initialize in declaration order.
     */
    private val viewStateDelegate: ViewStateDelegate =
        ViewStateDelegate(BiometricBlePairingViewState(), this)

    private fun getCurrentState(): BiometricBlePairingViewState = viewStateDelegate.value

    // Errors and other actions for the view
    val pairingError = CompletableLiveEvent<BiometricPairingError>()
    val checkBluetoothSupportedAction = SingleLiveAction()
    val bluetoothNotSupportedErrorAction = SingleLiveAction()
    val checkBluetoothEnabledAction = CompletableLiveAction()
    val enableLocationServiceAction = CompletableLiveAction()
    val ensurePermissionsAction = CompletableLiveAction()
    val navigateBackAction = SingleLiveAction()
    val completedSync = SingleLiveAction()

    /**
     * First step of the setup chain; the view is expected to answer through
     * onBluetoothSupportedStatus.
     */
    init {
        checkBluetoothSupportedAction.call()
    }

    /**
     * Hides progress and clears the status text before any dialog, so a failed attempt does not
     * keep showing a spinner.
     */
    private fun reportBluetoothError(error: BluetoothError?) {
        resetStatus()
        emitPairingError(BelnovelBluetoothException(error))
    }

    /**
     * Only failures that have a dialog reach the view, and each dialog's retry calls startPairing
     * again; the errors that are only logged leave the screen idle with progress already hidden by
     * resetStatus.
     */
    private fun emitPairingError(exception: BelnovelBluetoothException) {
        when (exception.error) {
            BluetoothError.PairingFailure, BluetoothError.CommunicationFailure -> {
                pairingError.value = BiometricPairingError.CommFailure(peripheral.name) { startPairing() }
            }
            BluetoothError.NoReading -> {
                pairingError.value = BiometricPairingError.NoReadingsFound(peripheral.name) { startPairing() }
            }

            null,
            BluetoothError.Cancelled,
            BluetoothError.ConnectionFailure ->
                Timber.w("Transient BLE error: ${exception.error}")

            BluetoothError.BluetoothTurnedOff,
            BluetoothError.InvalidPermissions,
            BluetoothError.INVALID_LICENSE,
            BluetoothError.NoUser ->
                Timber.e("Unexpected BLE error: ${exception.error}")

            // Timeouts pick their dialog from the retry count kept in buildPairingError.
            BluetoothError.ConnectionTimeout, BluetoothError.ReadingTimeout ->
                this.pairingError.value = buildPairingError()

            else ->
                Timber.w("Transient BLE error: ${exception.error}")
        }
    }

    /**
     * Either the GPS or the network provider being on is enough to count as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun onBluetoothSupportedStatus(supported: Boolean) {
        if (!supported) bluetoothNotSupportedErrorAction.call()
        else checkBluetoothEnabledAction.call()
    }

    fun onBluetoothPowerStatus(turnedOn: Boolean) {
        if (turnedOn) {
            // The location prompt is requested only when both providers are off; otherwise the
            // flow continues as if that prompt had already been resolved.
            if (!isLocationEnabled()) {
                enableLocationServiceAction.call()
            } else {
                onLocationServicesPromptResolved()
            }
        } else {
            navigateBackAction.call()
        }
    }

    /**
     * Reached from the view after the prompt and directly from onBluetoothPowerStatus, so the
     * location action is completed in both paths. Location is rechecked because the user may have
     * declined the prompt.
     */
    fun onLocationServicesPromptResolved() {
        enableLocationServiceAction.complete()
        if (isLocationEnabled()) ensurePermissionsAction.call()
        else navigateBackAction.call()
    }

    fun onPermissionsGranted() {
        startPairing()
    }

    private fun buildPairingError(): BiometricPairingError {
        // Example: the first timeout (0) gives CommTimeoutError; its retry sets 1, a second
        // timeout gives it again and a retry sets 2; a third timeout then gives CommTimeoutUnpair.
        return if (pairAttempts < 2) {
            BiometricPairingError.CommTimeoutError(
                peripheral.name,
                {
                    pairAttempts++
                    startPairing()
                }
            )
        } else {
            BiometricPairingError.CommTimeoutUnpair { startPairing() }
        }
    }

    private fun onPairingError(error: BluetoothError?) {
        mobileEventLogger.logErrorDisplayed("bluetooth pairing", "pairing failed", error?.name)
        reportBluetoothError(error)
    }

    private fun onReadingError(error: BluetoothError?) {
        mobileEventLogger.logErrorDisplayed("bluetooth pairing", "reading failed", error?.name)
        reportBluetoothError(error)
    }

    /***
     * Shows the instructions. If the device is already saved or pairing has already been
     * successful, reads the records. Otherwise, starts the device pairing process.
     */
    private fun startPairing() {
        // Instructions are shown before the branch, so the reading path briefly passes through
        // them before showSyncing replaces the title.
        showInstructions()
        // runBlocking holds the calling thread until the repository answers. pairingSucceeded
        // covers retries after a successful pairing, even before the saving coroutine has
        // finished.
        if (runBlocking { deviceRepository.isPeripheralAlreadySaved(peripheral) } || pairingSucceeded) {
            startReadingRecords()
        } else {
            // Peripherals that need no pairing go straight to the success path and are saved as if
            // paired.
            if (!peripheral.requiresPairing()) onPairingSuccess()
            else belnovelWrapper.pairPeripheral(peripheral, { onPairingSuccess() }, :: onPairingError)
        }
    }

    /**
     * The wrapper reports the result to onReadingSuccess or onReadingError.
     */
    private fun startReadingRecords() {
        showSyncing()
        belnovelWrapper.readRecords(peripheral, :: onReadingSuccess, :: onReadingError)
    }

    private fun showInstructions() {
        mobileEventLogger.logOnResume("bluetooth pairing", "instructions")
        setViewState(getCurrentState().copy(
            connectingVisibility = View.VISIBLE,
            connectedVisibility = View.GONE,
            titleText = resourceProvider.getString(R.string.lets_get_set_up),
            pairingInstructions = peripheral.pairingInstruction,
            statusMessage = resourceProvider.getString(R.string.device_connecting_status),
            progressVisibility = View.VISIBLE,
            imageUrl = peripheral.imageUrl
        ))
    }

    private fun showSyncing() {
        setViewState(getCurrentState().copy(
            connectingVisibility = View.VISIBLE,
            connectedVisibility = View.GONE,
            titleText = resourceProvider.getString(R.string.syncing_readings_headline),
            pairingInstructions = peripheral.instruction,
            statusMessage = resourceProvider.getString(R.string.device_reading_status)
        ))
    }

    /**
     * Only progress and status change, so title, instructions and image from the last state stay
     * visible.
     */
    private fun resetStatus() {
        setViewState(getCurrentState().copy(
            progressVisibility = View.GONE,
            statusMessage = ""
        ))
    }

    private fun showPairingSuccess() {
        mobileEventLogger.logOnResume("bluetooth pairing", "pairing completed")
        setViewState(getCurrentState().copy(
            connectingVisibility = View.GONE,
            connectedVisibility = View.VISIBLE,
            titleText = resourceProvider.getString(R.string.connection_complete),
            successMessage = String.format(
                resourceProvider.getString(R.string.pairing_success_message),
                "Vitalio"
            ),
            buttonText = resourceProvider.getString(R.string.pairing_success_button)
        ))
    }

    private fun showReadingSuccess() {
        mobileEventLogger.logOnResume("bluetooth pairing", "reading completed")
        setViewState(getCurrentState().copy(
            connectingVisibility = View.GONE,
            connectedVisibility = View.VISIBLE,
            titleText = resourceProvider.getString(R.string.synced_readings_headline),
            successMessage = String.format(
                resourceProvider.getString(R.string.device_sync_success_message),
                "Vitalio"
            ),
            buttonText = resourceProvider.getString(R.string.btn_dialog_ok)
        ))
    }

    @VisibleForTesting
    fun onPairingSuccess() {
        // The guard keeps saving and the token post to one run per ViewModel; the success view is
        // still shown on every call.
        if (!pairingSucceeded) {
            pairingSucceeded = true
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared; the device
            // is saved before postBelnovelToken runs.
            viewModelScope.launch {
                savePeripheral(peripheral)
                deviceRepository.postBelnovelToken()
            }
        }
        showPairingSuccess()
    }

    private suspend fun savePeripheral(peripheral: BluetoothPeripheral) {
        Timber.d("Saving ${peripheral.name}")
        // The device record is stamped with the current time from timeUtil.
        val device = BiometricDevice(
            peripheral,
            timeUtil.nowCalendar(),
        )
        deviceRepository.saveDevice(device)
    }

    @VisibleForTesting
    fun onReadingSuccess(records: List<Record>?) {
        // The success view is shown before the records are saved, and also when the list is null
        // or empty, in which case only a warning is logged.
        showReadingSuccess()
        viewModelScope.launch {
            if (records.isNullOrEmpty()) {
                Timber.w("No readings available from ${peripheral.name}")
            } else {
                val readings = records.map { it.toBiometricReading() }
                readingRepository.saveReadings(readings)
            }

        }
    }

    /**
     * The single write path for UI state; every screen change goes through here.
     */
    private fun setViewState(state: BiometricBlePairingViewState) {
        viewStateDelegate.value = state
    }

    /**
     * Keeps the latest state so copy() calls can build on it. The setter does not run for the
     * initial value, so init pushes that value to the LiveData itself.
     */
    class ViewStateDelegate(
        initialState: BiometricBlePairingViewState,
        private val model: BiometricBlePairingViewModel,
    ) {
        init {
            model.viewStateLiveData.value = initialState
        }

        var value: BiometricBlePairingViewState = initialState
            set(newValue) {
                field = newValue
                model.viewStateLiveData.value = newValue
            }
    }

    /**
     * The view must call this; clearing the wrapper's callbacks keeps them from reaching this
     * ViewModel after the screen is gone.
     */
    fun onDestroy() {
        belnovelWrapper.clearCallbacks()
    }

    fun onButtonClicked() {
        // The button's role comes from its label: only showReadingSuccess sets the OK text, so
        // after a sync the button finishes the screen, while after pairing success it starts
        // reading records.
        if (getCurrentState().buttonText == resourceProvider.getString(R.string.btn_dialog_ok)) {
            completedSync.call()
        } else {
            startReadingRecords()
        }
    }
}
