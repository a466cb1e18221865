/*
 * Shows a wheel of string values and reports the chosen index to a listener. newInstance puts the
 * index and values in the arguments and the listener in a field. onCreateDialog reads the
 * arguments back to set up the picker inside an alert dialog.
 */
package com.valtarel.me.util

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.valtarel.me.R

class NumberPickerDialogFragment : DialogFragment() {
    /**
     * Only newInstance sets this, and it is not kept in the arguments, so after the fragment is
     * recreated it stays uninitialized and OK is ignored.
     */
    lateinit var onNumberPicked: NumberPickerDialogListener
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(requireActivity())
        numberPicker.minValue = 0
        val values = requireArguments().getStringArray("values")!!
        numberPicker.maxValue = values.size - 1
        val index = requireArguments().getInt("selectedIndex")
        // The index must lie in 0..values.size-1, the range set above.
        numberPicker.value = index
        numberPicker.displayedValues = values
        numberPicker.wrapSelectorWheel = false
        numberPicker.setFormatter(NumberPicker.Formatter { value -> values[value] })
        return requireContext().alertDialog {
            // This passes the picker's index, not the displayed string.
            setPositiveButton(R.string.btn_dialog_ok) { _, _ ->
                if (this@NumberPickerDialogFragment::onNumberPicked.isInitialized) onNumberPicked.onNumberPicked(numberPicker.value)
            }
            setNegativeButton(R.string.dialog_cancel) { _, _ -> this@NumberPickerDialogFragment.dismiss() }
            setView(numberPicker)
            create()
        }!!
    }

    companion object {
        fun newInstance(selectedIndex: Int, values: Array<String>, listener: NumberPickerDialogListener): NumberPickerDialogFragment {
            val dialogFragment = NumberPickerDialogFragment()
            dialogFragment.onNumberPicked = listener
            val args = Bundle()
            args.putInt("selectedIndex", selectedIndex)
            args.putStringArray("values", values)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
