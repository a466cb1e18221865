/*
 * Drives the biometric part of a survey question screen. The UI calls setQuestionData first, which
 * stores the question that every other method reads. After that, the view model answers UI
 * callbacks by firing one-shot events. These events offer a first-time device sync, start the
 * first-time flow, request a device sync, or show stored readings for the question's biometric
 * type. Choosing a reading posts its rounded string as the answer text and attaches
 * reading-plus-device metadata to the question. Each user action is logged under the screen
 * variant of that biometric type.
 */
package com.valtarel.me.survey.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricAnswerMetadata
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.data.BiometricDeviceRepository
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.biometric.device.screenVariant
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.Question
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.getBiometricType
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SurveyQuestionViewModel(
  private val programUserRepository: ProgramUserRepository,
  private val readingRepository: BiometricReadingRepository,
  private val deviceRepository: BiometricDeviceRepository,
  private val mobileEventLogger: MobileEventLogger
) : ViewModel() {

  /**
   * Any method that runs before setQuestionData throws, because this is uninitialized; most also
   * assume the question has a biometric type via !!.
   */
  lateinit var question: Question

  val showFirstTimeBiometricSyncPrompt = SingleLiveEvent<BiometricType>()
  val launchFirstTimeBiometricFlow = SingleLiveAction()
  val showBiometricReadingsEvent = SingleLiveEvent<List<BiometricReading>>()
  val syncDeviceEvent = SingleLiveEvent<BiometricDevice>()
  val insertBiometricReadingEvent = SingleLiveEvent<String>()
  val buttonTextResource = MutableLiveData<Int>()

  /**
   * True only when the question has a biometric type and the program user lists it as supported;
   * with no program user the list is empty, so this is false.
   */
  val optionToSync: Boolean
    get() {
      val biometricType = question.getBiometricType()
      return biometricType != null && supportedDeviceTypes().contains(biometricType)
    }

  private suspend fun loadReadings(): List<BiometricReading> {
    // Any non-success response becomes an empty list, so callers treat a repository error like
    // having no stored readings.
    val result = readingRepository.getReadingsForBiometricType(question.getBiometricType()!!)
    return if (result is RepositoryResponse.RepositorySuccess) result.value else emptyList()
  }

  private fun canSyncWithDevice(): Boolean {
    val biometricType = question.getBiometricType()
    // Example: type supported, no primary device, prompt not yet shown for that type gives true,
    // so setQuestionData fires the first-time prompt.
    return optionToSync && needsFirstTimePrompt(biometricType)
  }

  // Blocks the calling thread until the primary device lookup finishes.
  private fun findPrimaryDevice() = runBlocking {
    deviceRepository.getPrimaryDeviceForType(question.getBiometricType()!!)
  }

  private fun needsFirstTimePrompt(biometricType: BiometricType?): Boolean {
    // A null type short-circuits before findPrimaryDevice, which would otherwise hit the !! on the
    // question's type.
    return biometricType != null && findPrimaryDevice() == null &&
      !deviceRepository.shownDevicePromptForType(biometricType)
  }

  private fun supportedDeviceTypes(): List<BiometricType> {
    val user = programUserRepository.programUser
    return user?.getSupportedBiometricDeviceTypes() ?: emptyList()
  }

  private fun saveReading(biometricReading: BiometricReading) {
    viewModelScope.launch {
      // The device is resolved from the reading's own device id and connection type, so the
      // metadata names the device that produced the value.
      val device = deviceRepository.getDevice(
        biometricReading.biometricDeviceId,
        biometricReading.connectionTypeKey
      )
      insertBiometricReadingEvent.setValue(biometricReading.asRoundedString)
      question.biometricAnswerMetadata = BiometricAnswerMetadata(biometricReading, device)
    }
  }

  private fun logScreenResumed() {
    mobileEventLogger.logOnResume(
      "select biometric reading",
      question.getBiometricType()!!.screenVariant()
    )
  }

  private fun showReadingsForBluetooth() {
    logScreenResumed()
    viewModelScope.launch {
      showBiometricReadingsEvent.setValue(loadReadings())
    }
  }

  private fun selectFirstReadingIfAny() {
    viewModelScope.launch {
      val readings = loadReadings()
      // Only the first reading in repository order is used, and it goes through
      // onBiometricReadingSelected so it is also logged as an "ok" click.
      if (readings.isNotEmpty()) onBiometricReadingSelected(readings[0])
    }
  }

  fun onBiometricDialogCancelled() {
    mobileEventLogger.logButtonClicked(
      "select biometric reading",
      question.getBiometricType()!!.screenVariant(),
      "cancel"
    )
  }

  fun onBiometricDialogDismissed() {
    mobileEventLogger.logOnPause(
      "select biometric reading",
      question.getBiometricType()!!.screenVariant()
    )
  }

  fun onBiometricReadingSelected(reading: BiometricReading?) {
    mobileEventLogger.logButtonClicked(
      "select biometric reading",
      question.getBiometricType()!!.screenVariant(),
      "ok"
    )
    // A null reading is still logged as "ok" but leaves the answer and metadata unchanged.
    if (reading != null) saveReading(reading)
  }

  fun onReSync() {
    mobileEventLogger.logButtonClicked(
      "select biometric reading",
      question.getBiometricType()!!.screenVariant(),
      "re-sync"
    )
    viewModelScope.launch {
      syncDeviceEvent.setValue(
        deviceRepository.getPrimaryDeviceForType(
          question.getBiometricType()!!
        )
      )
    }
  }

  fun onSyncComplete() {
    val device = findPrimaryDevice()

    // With no primary device, or any connection type other than "BT" or "OCR", nothing happens.
    when (device?.connectionTypeKey) {
      "BT" -> showReadingsForBluetooth()
      "OCR" -> selectFirstReadingIfAny()
    }
  }

  fun onSyncDeviceClicked() {
    mobileEventLogger.logButtonClicked(
      "textbox survey question",
      question.getBiometricType()!!.screenVariant(),
      "sync with device"
    )
    viewModelScope.launch {
      val device = deviceRepository.getPrimaryDeviceForType(question.getBiometricType()!!)
      if (device == null) {
        // No primary device means nothing is paired yet, so the first-time flow runs instead of a
        // sync.
        launchFirstTimeBiometricFlow.call()
        return@launch
      }
      val connectionTypes = deviceRepository.getConnectionTypes()
      val readings = loadReadings()
      // OCR-only setups, or no stored readings, go straight to a device sync.
      if (connectionTypes == listOf("OCR") || readings.isEmpty()) {
        syncDeviceEvent.setValue(device)
      } else {
        logScreenResumed()
        showBiometricReadingsEvent.setValue(readings)
      }
    }
  }

  fun setDevicePairingPromptShown() {
    // Once recorded, needsFirstTimePrompt returns false for this type, so the first-time prompt is
    // not offered again.
    deviceRepository.setDevicePairingPromptShown(question.getBiometricType()!!)
  }

  fun setQuestionData(question: Question, isLastQuestion: Boolean) {
    this.question = question
    buttonTextResource.setValue(
      if (isLastQuestion) R.string.survey_submit_answer else R.string.survey_next_question
    )
    // This must follow the assignment above, because canSyncWithDevice reads the stored question.
    if (canSyncWithDevice()) showFirstTimeBiometricSyncPrompt.setValue(question.getBiometricType())
  }
}
