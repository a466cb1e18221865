/*
 * Builds an OK/Cancel dialog that fills a form field from three localized options shown in a
 * NumberPicker the caller supplies. The picker is set up before the dialog is built. OK copies the
 * selected option into the field and then passes it to onSelected.
 */
package com.valtarel.me.signup.ui

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import android.widget.NumberPicker
import com.valtarel.me.R
import com.valtarel.me.util.alertDialog

class InvitedByPickerDialog {

    companion object {
        fun builder(
            context: Context,
            picker: NumberPicker,
            formField: EditText,
            onSelected: (String) -> Unit = {},
        ): AlertDialog? {

            val invitedByList = listOf(
                context.getString(R.string.invited_by_option_insurance_company),
                context.getString(R.string.invited_by_option_hospital),
                context.getString(R.string.invited_by_option_other),
            )

            picker.displayedValues = invitedByList.toTypedArray()
            picker.minValue = 0
            picker.maxValue = invitedByList.lastIndex
            // Preselects the option whose text equals the field's current text. indexOf gives -1
            // when the text matches no option.
            picker.value = invitedByList.indexOf(formField.text.toString())

            return alertDialog(context) {
                setTitle(R.string.invited_by_title)
                setPositiveButton(android.R.string.ok) { dialog, _ ->
                    val result = invitedByList[picker.value]
                    formField.setText(result)
                    onSelected(result)
                    dialog.dismiss()
                }
                setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            }
        }
    }
}
