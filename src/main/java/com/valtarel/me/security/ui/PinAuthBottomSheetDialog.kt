/*
 * Shows a bottom sheet that checks a typed PIN against the one handed to show and reports SUCCESS,
 * FAILED or CANCELED to an optional listener. A text watcher compares the entry once it reaches
 * the expected PIN's length. A match sets SUCCESS and dismisses. A mismatch shakes the field and
 * raises the attempt count, whose observer sets FAILED and dismisses at the limit. onDestroy turns
 * a still-null result into CANCELED, passes it to the listener and hides the keyboard, while a
 * sheet callback brings the keyboard up once the sheet is expanded.
 */
package com.valtarel.me.security.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.BottomsheetPinCreateBinding
import com.valtarel.me.util.showToast
import com.valtarel.me.view.extensions.hide
import com.valtarel.me.view.extensions.shake
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject

/**
 * The attempt observer tests for equality, so the dialog ends exactly when the third wrong entry
 * is counted.
 */
const val MAX_NO_OF_ATTEMPTS = 3

/**
 * BottomSheetDialog implementation to authorise a PIN number.
 *
 * @see PinAuthResult
 */
class PinAuthBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * A listener for dismissing this dialog.
     */
    var onDismissListener: ((PinAuthResult) -> Unit)? = null

    private lateinit var viewBinding: BottomsheetPinCreateBinding

    /**
     * Stays null until a match or the final failed attempt decides it, and onDestroy reads null as
     * canceled.
     */
    private var result: PinAuthResult? = null

    private val stringProvider: SecurityStringProvider by inject()

    private val inputMethodManager by lazy {
        viewBinding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Read once from the argument bundle filled by show, and its length decides when a typed entry
     * gets compared.
     */
    private val expectedPin: String by lazy { arguments?.getString(ARG_PIN) ?: "" }

    /**
     * Runs after every assignment; for example, going from 2 to 3 sets FAILED and dismisses before
     * the caller's next line executes.
     */
    private var attempts: Int by Delegates.observable(0) { _, _, newValue ->
        if (newValue == MAX_NO_OF_ATTEMPTS) {
            result = PinAuthResult.FAILED
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = BottomsheetPinCreateBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Any destroy without a decided result, such as swiping the sheet away, reports CANCELED. The
     * listener fires from here, on every destroy but the one of a configuration change, after
     * which the recreated sheet reports to the listener its activity hands on again.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (result == null) {
            result = PinAuthResult.CANCELED
        }
        if (activity?.isChangingConfigurations != true) {
            onDismissListener?.invoke(result!!)
        }
        // Uses the root view's window token to close any keyboard this sheet opened.
        inputMethodManager.hideSoftInputFromWindow(viewBinding.root.windowToken, 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.createPinBack.hide()
        viewBinding.createPinTitle.setText(stringProvider.titleEnterPin)

        viewBinding.pinView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                charSequence?.let {

                    // Partial entries are ignored; for a four-digit PIN, only the fourth typed
                    // character triggers a comparison.
                    if (it.length == expectedPin.length) {
                        if (it.toString() == expectedPin) {
                            result = PinAuthResult.SUCCESS
                            dismiss()
                        } else {
                            // Shake on error!
                            viewBinding.pinView.shake()
                            // Counted before the check below, so after the first miss attempts is
                            // 1 and the toast reports 3 - 1 = 2 tries left.
                            attempts++

                            if (attempts < MAX_NO_OF_ATTEMPTS) {
                                val failureText = getString(R.string.failed_pin_attempt)
                                showToast(
                                    String.format(
                                        failureText,
                                        (MAX_NO_OF_ATTEMPTS - attempts).toString()
                                    )
                                )

                                // Empties the field so the next try starts from its first digit.
                                viewBinding.pinView.setText("")
                            }
                        }
                    }
                }
            }
        })

        // When sheet shown then bring up keyboard for input
        val sheet = viewBinding.root.parent as View
        // The binding's root sits inside the sheet container, which is the view that carries the
        // BottomSheetBehavior.
        val sheetBehaviour = BottomSheetBehavior.from(sheet)
        // Opens fully rather than at the peek height; the callback below reacts when the expanded
        // state is reported.
        sheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Focuses the PIN field and forces the keyboard only if no input method is already
                // active, so an open keyboard is left alone.
                if (newState == BottomSheetBehavior.STATE_EXPANDED && !inputMethodManager.isActive) {
                    viewBinding.pinView.requestFocus()
                    inputMethodManager.showSoftInput(
                        viewBinding.pinView,
                        InputMethodManager.SHOW_FORCED
                    )
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    companion object {

        private const val ARG_PIN = "arg_pin"

        /**
         * Passes the listener, theme and PIN into a new dialog before showing it without a tag.
         */
        fun show(
            fragmentManager: FragmentManager,
            pin: String,
            listener: ((PinAuthResult) -> Unit)? = null
        ) {

            PinAuthBottomSheetDialog()
                .also { pinAuthDialog ->
                    pinAuthDialog.onDismissListener = listener
                    pinAuthDialog.setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
                    pinAuthDialog.arguments = Bundle().also { it.putString(ARG_PIN, pin) }

                }
                .show(fragmentManager, null)
        }
    }
}
