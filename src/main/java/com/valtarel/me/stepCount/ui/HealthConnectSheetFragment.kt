/*
 * Shows a fully expanded bottom sheet that the user cannot cancel once shown, with the
 * HealthConnectSheet composable as its content. It logs the sheet appearing on each show and
 * disappearing on each pause through a StepCountFacade resolved from Koin. The composable is given
 * a CompletionDismisser, so finishing hands the result to onComplete first and then dismisses the
 * sheet.
 */
package com.valtarel.me.stepCount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.HealthConnectSheetBinding
import com.valtarel.me.stepCount.HealthConnectAuthenticator
import com.valtarel.me.stepCount.logging.StepCountFacade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class HealthConnectSheetFragment() : BottomSheetDialogFragment(), KoinComponent {

    /**
     * The caller's handler of the result. A sheet the system re-creates has lost it, so it hands the
     * result to an authenticator of its own activity, which records it as the caller's would.
     */
    private var onComplete: (granted: Boolean) -> Unit = { granted ->
        val authenticator = HealthConnectAuthenticator(requireActivity())
        CoroutineScope(Dispatchers.Main).launch { authenticator.handleAuthResult(granted) }
    }

    /**
     * Callers pass their own result handler here; the no-argument constructor keeps the fallback
     * handler above.
     */
    constructor(onComplete: (granted: Boolean) -> Unit) : this() {
        this.onComplete = onComplete
    }

    /**
     * Resolved from Koin while the fragment is being constructed, not on first use.
     */
    private val stepCountFacade: StepCountFacade = get()

    /**
     * Ends this fragment, invoking [onComplete] to complete the fragment.
     */
    private class CompletionDismisser(
        private val fragment: HealthConnectSheetFragment,
    ) : (Boolean) -> Unit {
        override fun invoke(completed: Boolean) {
            // The handler runs before dismiss(), so requireActivity() in the fallback handler is
            // reached while the fragment is still attached.
            fragment.onComplete(completed)
            fragment.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).apply {
                val bottomSheet =
                    findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior =
                        BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Logged each time the dialog is shown; the matching disappearance is logged in
                // onPause.
                stepCountFacade.logStepCountSheetAppeared()
                setCancelable(false)

            }
        }
        return HealthConnectSheetBinding.inflate(inflater).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout has no view with the id composeView.
        view.findViewById<ComposeView>(R.id.composeView)!!
            .setContent {
                HealthConnectSheet(
                    onComplete = remember(this) {
                        CompletionDismisser(this)
                    }
                )
            }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the host activity is paused with the sheet still
        // open, not only when the sheet is dismissed.
        stepCountFacade.logStepCountSheetDisappeared()
    }
}
