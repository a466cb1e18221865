/*
 * Hosts one survey question, picked by an index kept in the fragment arguments. It connects the
 * answer widget, a fragment-scoped SurveyQuestionViewModel and the activity-scoped
 * SurveyTaskViewModel. onViewCreated has to load the question first, because the lateinit question
 * is read by the widget setup, setQuestionData and later events. Events from the question view
 * model become a pairing prompt dialog, pairing or sync activities started for a result, and a
 * readings picker. Their outcomes go back through onSyncComplete and the reading callbacks, and
 * valid answers leave through advanceFrom.
 */
package com.valtarel.me.survey.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.ble.BiometricBlePairingActivity
import com.valtarel.me.databinding.FragmentSurveyQuestionBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.Question
import com.valtarel.me.util.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen label passed to the resume and pause log calls.
 */
private const val SCREEN_NAME = "Survey Question"

private const val QUESTION_INDEX_KEY = "question_index"

/**
 * Request codes must stay distinct; onActivityResult below dispatches on 3, 4 and 5.
 */
const val REQUEST_CODE_VIEW_COMPLETED_MESSAGE = 0
const val REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE = 1
const val REQUEST_CODE_VIEW_FEEDBACK_MESSAGE = 2
const val REQUEST_CODE_BIOMETRIC_DEVICE_PROMPT = 3
const val REQUEST_CODE_BIOMETRIC_DEVICE_PAIRING = 4
const val REQUEST_CODE_SYNC_BIOMETRIC_DEVICE = 5

/**
 * Shows one question of the survey driven by the host's SurveyTaskViewModel: the prompt, the
 * answer widget and, for biometric questions, the sync with a paired device. Proceeding is refused
 * while the answer widget reports no valid answer.
 */
class SurveyQuestionFragment : Fragment() {

    private val taskViewModel: SurveyTaskViewModel by activityViewModel()
    /**
     * Fragment-scoped, so each question page keeps its own device and reading state, unlike
     * taskViewModel.
     */
    private val viewModel: SurveyQuestionViewModel by viewModel()
    private val eventLogger = MobileEventLogger()

    private lateinit var binding: FragmentSurveyQuestionBinding
    private lateinit var question: Question

    /**
     * Read from the arguments on every access. requireArguments throws if there are none, and a
     * missing key yields 0.
     */
    private val questionIndex: Int
        get() = requireArguments().getInt(QUESTION_INDEX_KEY)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSurveyQuestionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if getQuestion returns null for this index.
        question = taskViewModel.getQuestion(questionIndex)!!

        binding.tvPrompt.text = question.prompt
        // Validity sets both the local next button and isProceedEnabled on the shared view model,
        // so other observers of that view model see the same state.
        binding.answer.answerValidLiveData.observe(viewLifecycleOwner) { valid ->
            binding.surveyNext.isEnabled = valid
            taskViewModel.isProceedEnabled.value = valid
        }
        // Fills the widget with whatever answer getAnswer already holds for this index.
        binding.answer.setAnswer(question, taskViewModel.getAnswer(questionIndex))
        binding.surveyNext.setOnClickListener { submitAnswer() }
        // The button and the forward event both route through submitAnswer, so both are subject to
        // its validity check.
        taskViewModel.forwardPressedEvent.observe(viewLifecycleOwner) { submitAnswer() }

        observeQuestionEvents()
        // The flag is true only when this index equals lastQuestionIndex.
        viewModel.setQuestionData(question, questionIndex == taskViewModel.lastQuestionIndex)

        // optionToSync is read after setQuestionData, which is the call that supplies the question
        // to the view model.
        binding.syncWithDevice.visibility = if (viewModel.optionToSync) View.VISIBLE else View.GONE
        binding.syncWithDevice.setText(R.string.survey_sync_with_device)
        binding.syncWithDevice.setOnClickListener { viewModel.onSyncDeviceClicked() }
    }

    override fun onResume() {
        super.onResume()
        eventLogger.logOnResume(SCREEN_NAME)
    }

    override fun onPause() {
        super.onPause()
        eventLogger.logOnPause(SCREEN_NAME)
    }

    private fun observeQuestionEvents() {
        viewModel.buttonTextResource.observe(viewLifecycleOwner) { binding.surveyNext.setText(it) }
        // setTargetFragment with REQUEST_CODE_BIOMETRIC_DEVICE_PROMPT ties the dialog to this
        // fragment, and an OK result with that code starts pairing in onActivityResult.
        viewModel.showFirstTimeBiometricSyncPrompt.observe(viewLifecycleOwner) { type ->
            viewModel.setDevicePairingPromptShown()
            @Suppress("DEPRECATION")
            ConnectDeviceNotificationDialog.newInstance(type).apply {
                setTargetFragment(this@SurveyQuestionFragment, REQUEST_CODE_BIOMETRIC_DEVICE_PROMPT)
            }.show(parentFragmentManager, FRAG_TAG_CONNECT_DEVICE_DIALOG)
        }
        viewModel.launchFirstTimeBiometricFlow.observe(viewLifecycleOwner) { launchDevicePairing() }
        // Null devices are ignored.
        viewModel.syncDeviceEvent.observe(viewLifecycleOwner) { device -> device?.let { syncDevice(it) } }
        viewModel.showBiometricReadingsEvent.observe(viewLifecycleOwner) { showReadings(it) }
        // A chosen reading is written into the answer widget through the same setAnswer used for
        // stored answers.
        viewModel.insertBiometricReadingEvent.observe(viewLifecycleOwner) { reading ->
            binding.answer.setAnswer(question, reading)
        }
    }

    private fun submitAnswer() {
        // An answer the widget does not accept (empty, or not a number where one is required) is
        // refused.
        if (binding.answer.answerValidLiveData.value != true) return
        binding.answer.hideKeyboard(requireContext())
        // Passes the current index and the widget's answer; the task view model decides what comes
        // next.
        taskViewModel.advanceFrom(questionIndex, binding.answer.answer)
    }

    @Suppress("DEPRECATION")
    private fun launchDevicePairing() {
        startActivityForResult(
            BiometricActivity.newIntent(requireContext()),
            REQUEST_CODE_BIOMETRIC_DEVICE_PAIRING
        )
    }

    @Suppress("DEPRECATION")
    private fun syncDevice(device: BiometricDevice) {
        val peripheral = device.peripheral
        // Bluetooth peripherals open the BLE screen. Any other peripheral is cast to OCRPeripheral
        // and opened with its deviceId, so a peripheral of some third type throws
        // ClassCastException.
        val syncIntent = when (peripheral) {
            is BluetoothPeripheral -> BiometricBlePairingActivity.getStartingIntent(requireContext(), peripheral)
            else -> BiometricActivity.newIntent(requireContext(), peripheral as OCRPeripheral, device.deviceId)
        }
        startActivityForResult(syncIntent, REQUEST_CODE_SYNC_BIOMETRIC_DEVICE)
    }

    private fun showReadings(readings: List<BiometricReading>) {
        // Starts at 0, so pressing OK without touching the list picks the first reading. getOrNull
        // passes null when readings is empty.
        var selected = 0
        // An AlertDialog dismisses itself after any of its buttons, so onBiometricDialogDismissed
        // runs after the OK, cancel and resync callbacks as well as on a plain dismiss.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.synced_readings_headline)
            .setSingleChoiceItems(readings.map { it.asRoundedString }.toTypedArray(), selected) { _, which ->
                selected = which
            }
            .setPositiveButton(R.string.btn_dialog_ok) { _, _ ->
                viewModel.onBiometricReadingSelected(readings.getOrNull(selected))
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> viewModel.onBiometricDialogCancelled() }
            .setNeutralButton(R.string.survey_resync_device) { _, _ -> viewModel.onReSync() }
            .setOnDismissListener { viewModel.onBiometricDialogDismissed() }
            .show()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_BIOMETRIC_DEVICE_PROMPT -> launchDevicePairing()
            // Finishing either pairing or an explicit sync ends in the same onSyncComplete call.
            REQUEST_CODE_BIOMETRIC_DEVICE_PAIRING,
            REQUEST_CODE_SYNC_BIOMETRIC_DEVICE -> viewModel.onSyncComplete()
        }
    }

    companion object {
        /**
         * The index goes into the arguments bundle, which the fragment framework restores when it
         * recreates the fragment.
         */
        fun newInstance(questionIndex: Int): SurveyQuestionFragment {
            return SurveyQuestionFragment().apply {
                arguments = Bundle().apply { putInt(QUESTION_INDEX_KEY, questionIndex) }
            }
        }
    }
}
