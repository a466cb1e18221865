/*
 * Shows a bottom sheet that opens fully expanded, cannot be cancelled by the user once shown, and
 * animates its circular progress bar from zero up to the value set in its layout. Creating the
 * view wires the dialog's show and cancel listeners. A cancel reports a failed authentication to
 * the authenticator. Tapping Connect asks the authenticator for the Android permission and then
 * dismisses the sheet.
 */
package com.valtarel.me.stepCount.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.GoogleFitSheetBinding
import com.valtarel.me.stepCount.GoogleFitAuthenticator
import com.valtarel.me.stepCount.StepTrackingEvent
import com.valtarel.me.view.ProgressBarAnimationController

/**
 * A bottom sheet used to allow the user to initiate Google Fit authentication.
 */
class GoogleFitSheetFragment(
    private val viewModel: GoogleFitSheetViewModel,
    private val authenticator: GoogleFitAuthenticator
) :
    BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated; being lateinit, it throws if read before
     * onCreateView runs.
     */
    private lateinit var binding: GoogleFitSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = GoogleFitSheetBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // dialog is nullable, and the safe calls mean neither listener is set when no dialog
        // exists yet.
        dialog?.setOnShowListener {
            onDialogShown(it)
        }

        dialog?.setOnCancelListener(::onDialogCancelled)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connectNowButton.setOnClickListener(::onConnectClicked)

        val progressBar = binding.circularProgressBar
        val progressBarAnimator = ProgressBarAnimationController(progressBar)
        val initialProgressValue = 0
        // The target is whatever progress the layout gave the bar, so the animation runs from 0 up
        // to that value.
        val targetProgressValue = binding.circularProgressBar.progress

        progressBarAnimator.animateProgressBar(
            null,
            initialProgressValue,
            targetProgressValue
        )
    }

    private fun onDialogShown(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).apply {
            val bottomSheet =
                findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior =
                    BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            // From here on, back presses and outside touches no longer cancel the dialog.
            setCancelable(false)

        }
    }

    // Cancelling the dialog reports the authentication as not completed.
    private fun onDialogCancelled(dialog: DialogInterface?) {
        authenticator.onAuthenticationCompleted(success = false)
    }

    private fun onConnectClicked(view: View) {
        StepTrackingEvent.logEvent("Instructions dialog Continue tapped")
        authenticator.getAndroidPermission()
        // dismiss() does not fire the cancel listener, so this path never reports a failed
        // authentication.
        dismiss()
    }
}
