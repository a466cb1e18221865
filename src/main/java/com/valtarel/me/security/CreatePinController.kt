/*
 * Runs a two-step, four-character PIN entry in a bottom sheet: the user enters a PIN, then enters
 * it again to confirm it. A text watcher writes each text length into charCount, and that
 * property's delegate does the work when the length reaches four. On the first entry it saves the
 * text in firstPin and clears the field for confirmation. On the second entry it either reports
 * the match through pinSetListener or restarts from the first step. confirmingPin and firstPin
 * hold the state shared between the two steps.
 */
package com.valtarel.me.security

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import com.valtarel.me.databinding.BottomsheetPinCreateBinding
import com.valtarel.me.security.ui.SecurityPromptNavigator
import com.valtarel.me.security.ui.SecurityStringProvider
import com.valtarel.me.util.setVisibleOrGone
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CreatePinController (
    internal val binding: BottomsheetPinCreateBinding,
    stringProvider: SecurityStringProvider,
    navigator:  SecurityPromptNavigator,
    showingPinOnly: Boolean,
    showingForAuth: Boolean = false,
) {
    /**
     * Receives the confirmed PIN, or null when back is pressed while showingPinOnly is true.
     */
    var pinSetListener: ((String?) -> Unit)? = null

    /**
     * Every assignment runs the delegate's four-character check; the delegate's construction-time
     * check with 0 matches nothing, so no controller state is touched before init runs.
     */
    private var charCount by CharCountDelegate(0, this, stringProvider, navigator)
    /**
     * False while the first PIN is being typed and true while its confirmation is typed.
     */
    private var confirmingPin = false
    internal var firstPin = ""
    internal val inputMethodManager =  binding.root.context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    init {
        binding.createPinTitle.text = stringProvider.titleCreatePin

        // Check that number of characters is 4, and that this is the second pin entered
        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text counts as zero; setText(null) in the delegate also arrives here as a
                // zero count, which the check ignores.
                charCount = s?.length ?: 0
            }
        })

        binding.pinView.setOnClickListener {
            showKeyboard()
        }

        binding.createPinBack.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
            if (showingPinOnly) {
                pinSetListener?.invoke(null)
            } else {
                navigator.navigateToPrompt(true)
            }
        }
        // The back button is hidden when the sheet is shown for authentication.
        binding.createPinBack.setVisibleOrGone(!showingForAuth)
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun showKeyboard() {
        binding.pinView.requestFocus()
        inputMethodManager.showSoftInput(binding.pinView, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Passed to navigateToPinScreen on a mismatch so that the navigator can reopen the keyboard
     * through this controller.
     */
    private class ShowKeyboardAction(private val controller: CreatePinController) : () -> Unit {
        override fun invoke() {
            controller.showKeyboard()
        }
    }

    private class CharCountDelegate(
        initial: Int,
        private val controller: CreatePinController,
        private val provider: SecurityStringProvider,
        private val navigator: SecurityPromptNavigator
    ) : ReadWriteProperty<Any?, Int> {
        private var storedValue = initial

        init {
            onValueChanged(initial) // Initial trigger
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = storedValue

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
            storedValue = value
            onValueChanged(value)
        }

        private fun onValueChanged(value: Int) {
            if (value == 4) {
                if (!controller.confirmingPin) {
                    // The PIN is read from the view rather than passed in, so the length that
                    // triggered this always matches this text.
                    controller.firstPin = controller.binding.pinView.text.toString()
                    controller.binding.createPinTitle.text = provider.titleVerifyPin
                    controller.binding.pinView.setText(null)
                    // The count is reset before confirmingPin is flipped; zero never triggers a
                    // branch, so the order does not re-enter the check.
                    controller.charCount = 0
                    controller.confirmingPin = true
                } else {
                    // For example, "1234" then "1234" reports "1234", while "1234" then "1243"
                    // clears the field and returns to the first step with firstPin left to be
                    // overwritten.
                    if (controller.binding.pinView.text.toString() == controller.firstPin) {
                        // The keyboard is hidden before the listener runs, so a listener that
                        // closes the sheet does not leave it open.
                        controller.inputMethodManager.hideSoftInputFromWindow(controller.binding.root.windowToken, 0)
                        controller.pinSetListener?.invoke(controller.firstPin)
                    } else {
                        navigator.navigateToPinScreen(ShowKeyboardAction(controller))
                        controller.binding.createPinTitle.text = provider.titleCreatePin
                        controller.binding.pinView.setText(null)
                        controller.confirmingPin = false
                    }
                }
            }
        }
    }
}
