/*
 * Builds a state-of-residence dialog around a NumberPicker the caller supplies. builder loads the
 * flattened state names into the picker and preselects the entry that matches the abbreviation in
 * the form field. It also wires a change listener that calls skipUnavailableStates. Confirming
 * writes the chosen name into the field, then passes it to the callback.
 */
package com.valtarel.me.signup.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import android.widget.NumberPicker
import com.valtarel.me.R
import com.valtarel.me.signup.StatesOfResidence
import com.valtarel.me.util.alertDialog

class StatePickerDialog {

    companion object {
        // Jumps over blank entries and section titles so only a state can be selected
        private fun skipUnavailableStates(picker: NumberPicker, oldVal: Int, newVal: Int) {
            val stateName = StatesOfResidence.flattenedStateNames().get(newVal)
            if (stateName == "" || StatesOfResidence.allTitles().contains(stateName)) {
                // Only a move of exactly one step counts as scrolling down; any other change,
                // including a larger jump, is handled as scrolling up.
                if (oldVal + 1 == newVal) {
                    // scroll down
                    if (newVal + 2 > picker.maxValue) {
                        // Moves two places past the unselectable entry, so with old 4 and a title
                        // at new 5 the picker lands on 7; if that would pass maxValue it wraps to
                        // index 1.
                        picker.setValue(1)
                    } else {
                        picker.setValue(newVal + 2)
                    }
                } else {
                    // scroll up
                    if (newVal - 2 < 0) {
                        // Going up from below index 2 wraps to maxValue - 1 instead.
                        picker.setValue(picker.maxValue - 1)
                    } else {
                        picker.setValue(newVal - 2)
                    }
                }
            }
        }

        fun builder(context: Context, picker : NumberPicker, formField: EditText, onStateSelected :(String) -> Unit = {}): AlertDialog? {
            // The range 0 to size - 1 matches the list, so every picker value indexes one
            // displayed name.
            picker.displayedValues = StatesOfResidence.flattenedStateNames().toTypedArray()
            picker.minValue = 0
            picker.maxValue =  StatesOfResidence.flattenedStateNames().size - 1
            // The field holds an abbreviation, and the looked-up value is located in the flattened
            // list; when the lookup gives null, including for an empty field, the picker starts at
            // index 1.
            StatesOfResidence.stateForAbbreviation(formField.text.toString())?.let {
                picker.value = StatesOfResidence.flattenedStateNames().indexOf(it)
            } ?: run {
                picker.value = 1
            }

            picker.setOnValueChangedListener { picker, oldVal, newVal ->
                skipUnavailableStates(picker,oldVal,newVal)
            }

            return alertDialog(context) {
                setTitle(R.string.state_of_residence)
                setPositiveButton(android.R.string.ok) { dialog, _ ->
                    val value = StatesOfResidence.flattenedStateNames()[picker.value]
                    formField.setText(value)
                    onStateSelected.invoke(value)
                    dialog.dismiss()
                }
                setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
            }
        }
    }
}
