/*
 * Shows a bottom sheet whose save button either records a manual step total for the task or posts
 * a new step goal, depending on the view model's dialog purpose. The view model supplies every
 * input and collaborator. The fragment reads the edit field and, on each text change, calls
 * updateButtonStates to keep the save and revert buttons in line with the entered value. It
 * reports results through the view model's dialog callback before dismissing. Save listeners are
 * reattached or cleared on every state update, so the handler is reachable only while the entered
 * value passes the checks. Revert turns manual tracking off and restores the last synced count.
 */
package com.valtarel.me.stepCount.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.widget.doOnTextChanged
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentStepBottomSheetBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.stepCount.TrackingState
import com.valtarel.me.stepCount.TrackingStateRepository
import com.valtarel.me.stepCount.ui.StepBottomSheetViewModel.DialogPurpose.STEP_GOAL
import com.valtarel.me.stepCount.ui.StepBottomSheetViewModel.DialogPurpose.STEP_TOTAL
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection

/**
 * Bottom sheet that edits either today's step total or the step goal, chosen by
 * viewModel.dialogPurpose. All inputs and callbacks come from the view model passed in. It holds
 * the caller's task and callback, which a sheet the system re-creates cannot get back, so such a
 * sheet closes at once.
 */
class StepBottomSheetFragment() : BottomSheetDialogFragment() {
    /**
     * Set only by the secondary constructor; onCreateView checks it with isInitialized before
     * anything reads it.
     */
    private lateinit var viewModel: StepBottomSheetViewModel
    private lateinit var binding: FragmentStepBottomSheetBinding

    constructor(viewModel: StepBottomSheetViewModel) : this() {
        this.viewModel = viewModel
    }

    val logger = MobileEventLogger()

    //handles the user tapping save. If STEP_TOTAL, checks if step total has been edited compared to latestGoogleFit.
    //If edited, start manual tracking mode and pass data back through the dialog callback. If not, turn off manual
    //tracking and set the task steps back to latestGoogleFit.
    private val saveClickHandler: (view: View) -> Unit = { view ->
        val currentTotal = binding.editText.text.toString()
        //protect against user pressing save with no value
        if (currentTotal.isNotEmpty()) {
            // The edit check compares text, so an entry of "05000" against a synced 5000 counts as
            // edited. A null latestGoogleFit renders as "null", so any numeric entry counts as
            // edited.
            if (viewModel.dialogPurpose == STEP_TOTAL) {
                if (currentTotal != viewModel.latestGoogleFit.toString()) {
                    viewModel.manualStepTrackingUtil.setCurrentlyTrackingManually(true)
                    // toInt throws NumberFormatException for text that is not a valid Int, such as
                    // digits above 2147483647.
                    viewModel.manualStepTrackingUtil.setNewValue(currentTotal.toInt())
                    viewModel.task.setSteps(currentTotal.toInt())
                    logger.logButtonClicked("physical activity task", "", "save")
                    viewModel.dialogCallback.onDialogClosed(viewModel.dialogPurpose, false)
                } else {
                    if (viewModel.manualStepTrackingUtil.currentlyTrackingManually()) {
                        viewModel.trackingStateRepository.getTrackingState()
                        val trackingState = TrackingState.PASSIVE
                    }
                    // The unchanged branch never calls the dialog callback; a null synced count
                    // sets the task's steps to 0.
                    viewModel.manualStepTrackingUtil.setCurrentlyTrackingManually(false)
                    viewModel.task.setSteps(viewModel.latestGoogleFit ?: 0)
                }
            } else {
                logger.logButtonClicked("physical activity task", "", "save goal")
                // Without a network connection the goal is not posted and only an error alert
                // appears; the sheet is still dismissed after this branch.
                if (hasNetworkConnection()) {
                    viewModel.stepGoalApi.postNewStepGoal(currentTotal.toInt())
                    viewModel.dialogCallback.onDialogClosed(viewModel.dialogPurpose, false)
                } else {
                    alertDialog(requireContext()) {
                        setTitle(R.string.common_error_no_network)
                        setMessage(R.string.error_loading_body)
                        setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
                    }?.show()
                }
            }
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null creates no view, so the fragment never calls onViewCreated and the
        // uninitialized binding is never read.
        if (!::viewModel.isInitialized) {
            dismiss()
            return null
        }
        binding = FragmentStepBottomSheetBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        //expand dialog on open
        dialog?.setOnShowListener { dialog  ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material dialog's sheet container; setting STATE_EXPANDED
            // when the dialog shows opens the sheet at full height instead of the collapsed peek.
            val bottomSheet: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val saveButton = binding.saveButton
        // updateButtonStates replaces this listener at the end of onViewCreated and may clear it.
        saveButton.setOnClickListener { btn -> saveClickHandler(btn) }

        val explanation = binding.explanation
        // The explanation is hidden for goal edits and when empty; for step totals,
        // updateButtonStates may change this visibility again.
        if (viewModel.explanation.isEmpty() || viewModel.dialogPurpose == STEP_GOAL) explanation.visibility = View.GONE
        else  explanation.text = viewModel.explanation

        val editText = binding.editText

        val latest = viewModel.latestSavedValue
        editText.setText(latest.toString())

        // An Int's string is never empty, so this always parses latestSavedValue. The local then
        // tracks the field's current number for the button updates.
        var userEnteredValue = if (latest.toString().isEmpty()) 0 else latest.toString().toInt()

        editText.doOnTextChanged { text, _, _, _ ->
            userEnteredValue = if (text != null && text.toString().isNotEmpty()) {
                text.toString().toInt()
            } else {
                0
            }

            updateButtonStates(userEnteredValue)
        }

        // Posting to the main looper with a 200 ms delay runs the focus and keyboard request after
        // view creation has finished, not during it.
        Handler(Looper.getMainLooper()).postDelayed({
            focusAndShowKeyboard(editText)
        }, 200)

        // The prefilled setText ran before the text listener was attached, so this call sets the
        // initial button states.
        updateButtonStates(userEnteredValue)

        binding.revertButton.setOnClickListener { btn ->
            onRevertClicked(btn)
        }
    }

    companion object {
        private const val ENABLED_ALPHA = 1.0f
        private const val DISABLED_ALPHA = 0.4f
    }

    /**
     * Runs on every edit: reattaches or clears the save listener and sets its alpha; for step
     * totals it also shows or hides revert and the explanation.
     */
    private fun updateButtonStates(userEnteredValue: Int) {
        val allPermissionsGranted = TrackingStateRepository.allPermissionsGranted()

        val taskSaved: Boolean = viewModel.task.completed

        // True when a completed task stores more steps than the synced count, e.g. task steps 8000
        // and latestGoogleFit 6000.
        val progressingPercent = taskSaved && viewModel.latestGoogleFit != null && viewModel.latestGoogleFit!! < viewModel.task.steps
        val countsMatchSaved = viewModel.latestGoogleFit != null && viewModel.latestGoogleFit == userEnteredValue
        // For a completed task with 8000 steps, an entry of 7999 disables save and 8000 or more
        // keeps it enabled; goal edits ignore this value.
        val saveTotalDisabled = viewModel.task.completed == true && userEnteredValue < viewModel.task.steps

        val saveButton = binding.saveButton

        if (viewModel.dialogPurpose == STEP_GOAL) {
            // A goal below 1, including a cleared field read as 0, leaves save dimmed with no
            // listener.
            if (userEnteredValue < 1) {
                saveButton.alpha = DISABLED_ALPHA
                saveButton.setOnClickListener(null)
            } else {
                saveButton.alpha = ENABLED_ALPHA
                saveButton.setOnClickListener {
                    saveClickHandler(saveButton)
                }
            }
        } else {
            if (saveTotalDisabled) {
                saveButton.setOnClickListener(null)
            } else {
                saveButton.setOnClickListener {
                    saveClickHandler(saveButton)
                }
            }
            saveButton.alpha = if (saveTotalDisabled) DISABLED_ALPHA else ENABLED_ALPHA
        }

        if (viewModel.dialogPurpose == STEP_GOAL) return
        // Revert shows only when the entry differs from the synced count (or none exists), the
        // synced count isn't below a completed task's steps, and all permissions are granted; e.g.
        // synced 6000 with entry 6500 shows it.
        binding.revertButton.visibility = if(!countsMatchSaved && !progressingPercent && allPermissionsGranted) View.VISIBLE else View.GONE
        //hide message when the synced count is below the saved steps of a completed task
        binding.explanation.visibility = if (progressingPercent) View.GONE else View.VISIBLE
    }

    //manual tracking cancelled. manualStepTracking mode turned off.
    //value set back to latestGoogleFit.
    private fun onRevertClicked(v: View) {
        // With manual tracking on, revert turns it off, resets the steps, reports revert true and
        // dismisses. Either way the field is reset to the synced count, which fires the text
        // listener and refreshes the buttons.
        if (viewModel.manualStepTrackingUtil.currentlyTrackingManually()) {
            viewModel.manualStepTrackingUtil.setCurrentlyTrackingManually(false)
            viewModel.task.setSteps(viewModel.latestGoogleFit ?: 0)
            viewModel.dialogCallback.onDialogClosed(viewModel.dialogPurpose, true)
            dismiss()
        }

        binding.editText.setText(viewModel.latestGoogleFit?.toString() ?: "0")
        // Places the cursor after the restored text.
        binding.editText.setSelection(binding.editText.text.length)
    }

    private fun focusAndShowKeyboard(editText: EditText) {
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks the input method to show the keyboard without an explicit user
        // request; the cursor then goes after the prefilled value.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.setSelection(editText.text.length)
    }
}
