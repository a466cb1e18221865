/*
 * Runs a bottom sheet that lets the user enable biometric unlock or create a PIN, and then pick a
 * lock timeout. One layout holds three sub-views (prompt, PIN creation and timeout list), and a
 * SecurityPromptNavigator built on the layout's flipper moves between them. The destination
 * argument chooses the first sub-view. onCreateView must set the bindings before onViewCreated
 * wires each sub-view and navigates. When the view is destroyed, the keyboard is hidden and
 * onDismissListener receives the view model's pin-saved flag.
 */
package com.valtarel.me.security.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.BottomsheetEnableBiometricsBinding
import com.valtarel.me.databinding.BottomsheetPinCreateBinding
import com.valtarel.me.databinding.BottomsheetSecurityPromptBinding
import com.valtarel.me.databinding.BottomsheetSelectTimeoutBinding
import com.valtarel.me.security.CreatePinController
import com.valtarel.me.security.SecurityDuration
import com.valtarel.me.security.SecurityPromptViewModel
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.setVisibleOrGone
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SecurityPromptBottomSheetFragment() : BottomSheetDialogFragment() {

    /**
     * Lazy because viewBinding is lateinit and only set in onCreateView; building the navigator
     * any earlier would throw UninitializedPropertyAccessException.
     */
    private val navigatorLazy = lazy { SecurityPromptNavigator(viewBinding.securityPromptFlipper) }
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE) { getViewModel<SecurityPromptViewModel>() }
    private val stringProviderLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<SecurityStringProvider>() }

    /**
     * show() stores the destination as its ordinal. With no arguments the sheet falls back to
     * FULL, and an ordinal outside the enum's range throws on the array lookup.
     */
    private val destinationLazy = lazy {
        val destinationOrdinal =
            arguments?.getInt(ARG_DESTINATION) ?: DialogDestination.FULL.ordinal
        DialogDestination.values()[destinationOrdinal]
    }

    private val destination
        get() = destinationLazy.value

    private val navigator: SecurityPromptNavigator
        get() = navigatorLazy.value

    private val stringProvider: SecurityStringProvider
        get() = stringProviderLazy.value

    private val viewModel: SecurityPromptViewModel
        get() = viewModelLazy.value

    /**
     * Invoked once from onDestroyView with viewModel.getPinSaved(). It is a plain field and is not
     * saved in the arguments.
     */
    var onDismissListener: ((pinSaved: Boolean) -> Unit)? = null

    private lateinit var viewBinding: BottomsheetSecurityPromptBinding

    private lateinit var promptBinding: BottomsheetEnableBiometricsBinding
    private lateinit var timeoutSelectionBinding: BottomsheetSelectTimeoutBinding
    private lateinit var createPinBinding: BottomsheetPinCreateBinding

    private lateinit var timeoutSelectionListController: SelectionListController
    private lateinit var createPinController: CreatePinController

    /**
     * SET_PIN means the lock screen is required. After a PIN is set, that case dismisses the
     * sheet, and every other case moves on to the timeout list. A null pin skips the save but
     * still takes that next step.
     */
    private fun setupPinCreation() {
        val isRequiredLockScreen = destination == DialogDestination.SET_PIN
        createPinController = CreatePinController(
            createPinBinding,
            stringProvider,
            navigator,
            isRequiredLockScreen
        ).apply {
            pinSetListener = { pin ->
                if (pin != null) {
                    viewModel.savePin(pin)
                }

                if (isRequiredLockScreen) {
                    dismiss()
                } else {
                    navigator.navigateToTimeoutSelection()
                }
            }
        }
    }

    /**
     * Acts only when the lock screen is required. Inside that branch each negated check is false,
     * so the four-hour option, its divider, Cancel, Reject and Close all become gone and the user
     * cannot leave without finishing. Otherwise the layout's own visibilities stay.
     */
    private fun applyLockScreenVisibility() {
        if (viewModel.isRequiredLockScreenEnabled()) {
            timeoutSelectionBinding.timeoutFourHours.setVisibleOrGone(
                !viewModel.isRequiredLockScreenEnabled())
            timeoutSelectionBinding.timeoutFourHoursDivider.setVisibleOrGone(
                !viewModel.isRequiredLockScreenEnabled())
            timeoutSelectionBinding.timeoutCancel.setVisibleOrGone(
                !viewModel.isRequiredLockScreenEnabled())

            promptBinding.biometricPromptReject.setVisibleOrGone(
                !viewModel.isRequiredLockScreenEnabled())
            promptBinding.biometricPromptClose.setVisibleOrGone(
                !viewModel.isRequiredLockScreenEnabled())
        }
    }

    /**
     * The texts depend on whether biometrics are available. If they are, the sheet offers to
     * enable them; if not, it offers to create a PIN, with a title supplied by the view model.
     */
    private fun setupBiometricPrompt() {

        promptBinding.biometricPromptImage.setImageResource(R.drawable.img_biometric_auth)
        if (viewModel.canAuthenticateWithBiometrics(requireContext())) {
            promptBinding.biometricPromptTitle.setText(stringProvider.titleEnableBiometricAuth)
            promptBinding.biometricPromptBody.setText(stringProvider.bodyBiometricAuth)
            promptBinding.biometricPromptEnable.setText(stringProvider.buttonBiometrics)
        } else {
            promptBinding.biometricPromptTitle.setText(viewModel.getBiometricPromptTitle(stringProvider))
            promptBinding.biometricPromptBody.setText(stringProvider.bodyPinAuth)
            promptBinding.biometricPromptEnable.setText(stringProvider.buttonCreatePin)
        }

        // Capability is checked again on click rather than reused from setup. The biometric path
        // stores the preference and clears PIN data before going to the timeout list. The PIN path
        // opens the keyboard in the navigation callback, after the PIN screen is shown.
        promptBinding.biometricPromptEnable.setOnClickListener {
            if (viewModel.canAuthenticateWithBiometrics(requireContext())) {
                viewModel.saveBiometricPreference()
                viewModel.clearPinData()
                navigator.navigateToTimeoutSelection()
            } else {
                navigator.navigateToPinScreen {
                    createPinController.showKeyboard()
                }
            }
        }

        // Close and Reject share this listener. OK in the confirmation dialog clears PIN data and
        // dismisses the sheet. setHasDismissed runs as soon as the dialog opens, before the user
        // answers it.
        val closeListener: (View) -> Unit = { view ->
            view.context.alertDialog {
                setTitle(stringProvider.titleChangeYourMind)
                setMessage(stringProvider.bodyChangeYourMind)
                setPositiveButton(R.string.btn_dialog_ok) { _, _ ->
                    viewModel.clearPinData()
                    dismiss()
                }
                create()
                show()
            }
            viewModel.setHasDismissed()
        }
        promptBinding.biometricPromptClose.setOnClickListener(closeListener)
        promptBinding.biometricPromptReject.setOnClickListener(closeListener)
    }

    /**
     * Only the standalone timeout edit (TIMEOUT_SELECTION) preselects the stored duration and
     * swaps the subtitle for a spacer. Inside the full flow the list keeps its default selection.
     */
    private fun setupTimeoutSelection() {
        timeoutSelectionListController = SelectionListController(timeoutSelectionBinding).apply {
            if (destination == DialogDestination.TIMEOUT_SELECTION) {
                currentSelection = viewModel.getDuration()
                timeoutSelectionBinding.subtitleTimeoutSelect.remove()
                timeoutSelectionBinding.spacerWhenSubtitleAbsent.show()
            }
        }
        // A standalone edit closes right after saving. Inside the flow, a success dialog appears
        // first and the sheet closes only when its OK is tapped.
        timeoutSelectionBinding.timeoutSave.setOnClickListener {
            viewModel.saveDuration(timeoutSelectionListController.currentSelection)

            if (destination == DialogDestination.TIMEOUT_SELECTION) {
                dismiss()
            } else {
                viewBinding.root.context.alertDialog {
                    setTitle(R.string.label_success)
                    setMessage("Your timeout lock is now enabled.")
                    setPositiveButton(R.string.btn_dialog_ok) { _, _ ->
                        dismiss()
                    }
                }?.show()
            }
        }

        timeoutSelectionBinding.timeoutCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The three child bindings are taken from the included views of the single inflated
        // layout, so the sub-views share one root.
        viewBinding = BottomsheetSecurityPromptBinding.inflate(inflater, container, false)
        promptBinding = viewBinding.securityPromptView
        timeoutSelectionBinding = viewBinding.timeoutSelectionView
        createPinBinding = viewBinding.createPinView
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The soft keyboard is hidden through the root's window token and also through the PIN
        // controller, so it does not stay up once the sheet closes.
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            viewBinding.root.windowToken,
            0
        )
        createPinController.hideKeyboard()
        onDismissListener?.invoke(viewModel.getPinSaved())
    }

    /**
     * Runs on every pause, so each time the sheet leaves the foreground without biometrics the
     * stored duration is reset to NONE.
     */
    override fun onPause() {
        super.onPause()
        // Without biometrics enabled, no timeout is kept.
        if (!viewModel.isBiometricsEnabled()) {
            viewModel.saveDuration(SecurityDuration.NONE, true)
        }
    }

    /**
     * Setup runs before navigation because the SET_PIN branch calls createPinController, which
     * setupPinCreation assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyLockScreenVisibility()
        setupBiometricPrompt()
        setupPinCreation()
        setupTimeoutSelection()

        when (destination) {
            DialogDestination.SET_PIN -> {
                navigator.navigateToPinScreen {
                    createPinController.showKeyboard()
                }
            }
            DialogDestination.TIMEOUT_SELECTION -> {
                navigator.navigateToTimeoutSelection()
            }
            DialogDestination.FULL -> {
                navigator.navigateToPrompt()
            }
        }
        // The root's parent is the sheet container that BottomSheetBehavior controls. Forcing
        // STATE_EXPANDED shows the whole sub-view without the user dragging it up.
        BottomSheetBehavior.from(viewBinding.root.parent as View)
            .setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    companion object {
        const val ARG_DESTINATION = "destination"

        fun show(
            fragmentManager: FragmentManager,
            destination: DialogDestination = DialogDestination.FULL,
            onDismissListener: ((pinSaved: Boolean) -> Unit)? = null
        ) {
            // With isCancelable false, back presses and outside taps do not dismiss the sheet, so
            // only its own buttons close it.
            SecurityPromptBottomSheetFragment().apply {
                isCancelable = false
                this.onDismissListener = onDismissListener
                arguments = Bundle().apply {
                    putInt(ARG_DESTINATION, destination.ordinal)
                }
                show(fragmentManager, null)
            }
        }
    }
}
