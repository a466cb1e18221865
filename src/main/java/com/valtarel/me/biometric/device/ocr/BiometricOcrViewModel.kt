/*
 * Runs a camera OCR reading screen: it builds an OCR controller for a peripheral, listens for its
 * results, exposes the reading and any error as LiveData, and saves the chosen reading.
 * `initOcrController` wires `ocrResultListener` to the controller. Interim results update
 * `readingDisplayString`, and a finished reading fills `currentRecord` and `lastPeripheral`.
 * `selectCurrentReading` then saves the reading, pairing the device first when `pairDevice` is
 * true, and fires `selectReadingEvent`. A finished reading must arrive before selection, since
 * selection reads both `currentRecord` and `lastPeripheral`.
 */
package com.valtarel.me.biometric.device.ocr

import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.belnovel.mobile.ocr.OCRPeripheral
import com.belnovel.mobile.ocr.BelnovelOCRController
import com.belnovel.mobile.ocr.BelnovelOCRResultListener
import com.belnovel.mobile.ocr.VitalSnapResult
import com.belnovel.mobile.record.Record
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.getReadingDisplayString
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.biometric.device.toBiometricReading
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.livedata.CompletableLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent

import kotlinx.coroutines.launch

import timber.log.Timber

class BiometricOcrViewModel(
    private val deviceRepository: BiometricDeviceRepository,
    private val readingRepository: BiometricReadingRepository,
    private val resourceProvider: ResourceProvider,
    private val timeUtil: TimeUtil,
    private val mobileEventLogger: MobileEventLogger
) : ViewModel() {

    /**
     * Set only by a finished reading that has both a record and a peripheral, and read only when a
     * save must pair the device.
     */
    private var lastPeripheral: OCRPeripheral? = null

    /**
     * -1 means no known device; the setter keeps `pairDevice` in step, so setting 7 makes
     * `pairDevice` false and a later save skips pairing.
     */
    var deviceId = -1
        set(value) {
            field = value
            pairDevice = value == -1
        }

    /**
     * Starts true to match the default `deviceId` of -1, because the setter does not run for the
     * initial value.
     */
    var pairDevice = true

    val error = SingleLiveEvent<String>()

    val ocrController = MutableLiveData<BelnovelOCRController>()

    val ensurePermissionsAction = CompletableLiveAction()

    @VisibleForTesting
    val currentRecord = MutableLiveData<Record>()
    val readingDisplayString = MutableLiveData<String>()
    /**
     * `retake` sets the record to null, which turns this back to false.
     */
    val showReadingSuccess = currentRecord.map { it != null }

    /**
     * A null record means the reading failed; a non-null one has already been saved.
     */
    val selectReadingEvent = SingleLiveEvent<Record?>()

    @VisibleForTesting
    val ocrResultListener = object : BelnovelOCRResultListener {
        override fun didCompleteReading(
            record: Record?,
            bitmap: Bitmap?,
            belnovelPeripheral: OCRPeripheral?
        ) {
            // Both values are required because the peripheral is kept for pairing when the reading
            // is later saved.
            if (record != null && belnovelPeripheral != null) {
                // Kept from the last successful reading, which a later save pairs.
                lastPeripheral = belnovelPeripheral
                mobileEventLogger.logOnResume("ocr camera view", "reading found")
                currentRecord.postValue(record)
                readingDisplayString.postValue(record.getReadingDisplayString())
            } else {
                Timber.e("Missing record or peripheral data")
                showReadingError(resourceProvider.getString(R.string.reading_failed_error_status))
            }

        }

        // Only the first interim text is shown; an empty result list posts null and clears the
        // display.
        override fun didProcessResult(vitalSnapResult: VitalSnapResult?) {
            vitalSnapResult?.let { result ->
                readingDisplayString.postValue(result.results.firstOrNull())
            }

        }
    }

    init {
        ensurePermissionsAction.call()
    }

    /**
     * The listener is attached before the controller is published, so observers only ever get a
     * controller that already reports results here.
     */
    fun initOcrController(peripheral: OCRPeripheral) {
        mobileEventLogger.logOnResume("ocr camera view", "searching")
        val controller = BelnovelOCRController.initWithOCRPeripheral(peripheral)
        controller.setListener(ocrResultListener)
        ocrController.value = controller
    }

    /**
     * Clearing the record hides the success state; if no controller has been set up, nothing
     * restarts.
     */
    fun retake() {
        currentRecord.value = null
        readingDisplayString.value = null
        ocrController.value?.restartOCR()
    }

    fun selectCurrentReading() {
        saveAndSelectReading(currentRecord.value!!)
    }

    private fun postSelectedReading(record: Record?) {
        selectReadingEvent.postValue(record)
    }

    /**
     * A null selection is also posted, so observers of `selectReadingEvent` learn that the attempt
     * ended without a reading.
     */
    private fun showReadingError(message: String?) {
        mobileEventLogger.logErrorDisplayed("ocr camera view", "reading failed", message)
        error.postValue(message)
        postSelectedReading(null)
    }

    /**
     * Inside `viewModelScope`, the device save and token post finish before the reading is saved
     * and selected, and clearing the ViewModel cancels the whole sequence.
     */
    private fun saveAndSelectReading(record: Record) {
        viewModelScope.launch {
            if (pairDevice) {
                val logDate = timeUtil.nowCalendar()
                val device = BiometricDevice(lastPeripheral!!, logDate)
                deviceRepository.saveDevice(device)
                deviceRepository.postBelnovelToken()
            }
            readingRepository.saveReading(record.toBiometricReading())
            postSelectedReading(record)
        }
    }
}
