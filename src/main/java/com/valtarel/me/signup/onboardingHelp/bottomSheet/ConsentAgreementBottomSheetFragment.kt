/*
 * Shows the consent step of an onboarding help request as a full-height bottom sheet and submits
 * the request when the user agrees. It observes viewState on the shared view model to switch
 * between a loading or failure empty view and the agree and close buttons. It also observes
 * successAlert to open a confirmation dialog that finishes the activity. Close asks before
 * finishing the activity, and back goes through the activity's back handling.
 */
package com.valtarel.me.signup.onboardingHelp.bottomSheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.ConsentAgreementBottomSheetBinding
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.alertDialogCritical
import com.valtarel.me.util.zendesk.RequestType
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The view model is the hosting activity's, so the activity, the form and this sheet share one
 * submission state, also after the activity is recreated.
 */
class ConsentAgreementBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: OnboardingHelpBottomSheetViewModel by activityViewModel()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConsentAgreementBottomSheetBinding

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConsentAgreementBottomSheetBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // dialog is null when this fragment is added to a container instead of shown as a dialog,
        // and then neither the expansion nor the logOnResume call in onDialogShow happens.
        dialog?.setOnShowListener {
            onDialogShow(it)
        }
        // The texts are set before observing, so the first emitted state already shows the right
        // wording.
        configureEmptyView()
        observeViewState()
        return binding.root
    }

    private fun hideButtons() {
        binding.agreeButton.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
    }

    private fun configureEmptyView() {
        binding.emptyView.run {
            setLoadingResultsText(R.string.onboarding_help_submitting)
            setFailedToLoadResultsTextResourceId(R.string.onboarding_help_failed_submit)
        }

    }

    private fun observeViewState() {
        // The fragment itself is the lifecycle owner here. Any state other than in-flight or error
        // brings the buttons back.
        viewModel.viewState.observe(this, { viewState ->
            when (viewState) {
                OnboardingHelpBottomSheetViewModel.OnboardingHelpBottomSheetViewState.REQUEST_IN_FLIGHT -> {
                    binding.emptyView.updateViewToLoadingState()
                    hideButtons()
                }
                OnboardingHelpBottomSheetViewModel.OnboardingHelpBottomSheetViewState.ERROR -> {
                    binding.emptyView.updateViewToFailedToLoadResultsState()
                    hideButtons()
                }
                else -> {
                    showButtons()
                }
            }

            // A successAlert emission opens the submitted dialog, whose OK button dismisses it and
            // finishes the activity.
            viewModel.successAlert.observe(this, {
                showSubmittedDialog()
            })
        })
    }

    private fun onDialogShow(dialogInterface: DialogInterface) {
        viewModel.logOnResume()
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog
        // If the Material sheet container is not found, the method returns after logging and the
        // sheet keeps its default height.
        val bottomSheet: View = dialog.findViewById(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The expanded state plus a MATCH_PARENT height makes the sheet fill the screen instead of
        // stopping at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.agreeButton.setOnClickListener { onAgreeClicked(it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    /**
     * The outcome comes back through viewState and successAlert, which observeViewState handles.
     */
    private fun onAgreeClicked(view: View) {
        viewModel.submitRequest(RequestType.ONBOARDING)
    }

    private fun onCloseClicked(view: View) {
        // Discarding finishes the whole activity, while the negative button only closes the alert
        // and leaves the sheet as it was.
        requireContext().alertDialogCritical {
            setTitle(R.string.discard_information_header)
            setMessage(R.string.discard_information_detail)
            setPositiveButton(R.string.discard_information_button) { _, _ -> activity?.finish() }
            setNegativeButton(R.string.back) { dialog, _ ->  dialog.dismiss() }
            create()
            show()
        }
    }

    private fun onBackClicked(view: View) {
        // When NeedHelpBottomSheetFragment put this sheet on the back stack, this pops back to
        // that form.
        requireActivity().onBackPressed()
    }

    private fun showButtons() {
        binding.agreeButton.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
    }

    /**
     * The title is passed as a resource ID, while the message and button text are resolved
     * strings. If alertDialog returns null, nothing is shown.
     */
    fun showSubmittedDialog() {
        val title = R.string.information_has_been_submitted
        val message = getString(R.string.we_will_be_reaching_out)
        val buttonText = getString(R.string.general_ok)
        requireContext().alertDialog {
            setTitle(title)
            setMessage(message)
            setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss()
                activity?.finish()
            }
        }?.show()
    }

}
