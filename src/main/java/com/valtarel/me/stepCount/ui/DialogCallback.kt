package com.valtarel.me.stepCount.ui

/**
 * dialogPurpose is nullable, so implementers must handle a close without one.
 */
interface DialogCallback {
    // Called when a step tracking dialog is closed.
    fun onDialogClosed(dialogPurpose: StepBottomSheetViewModel.DialogPurpose?, resumeGoogleFitDialog: Boolean)
}
