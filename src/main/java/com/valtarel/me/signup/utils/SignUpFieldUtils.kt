/*
 * Shows the sign-up pickers for date of birth, gender, invited-by and state of residence, each as
 * a dialog that passes its result to a caller callback. The gender, invited-by and state pickers
 * inflate the same NumberPicker layout. The last two hand that picker and a form field to a dialog
 * builder, then attach the layout, create the dialog and show it. Every dialog recolors its OK and
 * Cancel buttons in an on-show listener, once the buttons exist.
 */
package com.valtarel.me.signup.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.valtarel.me.R
import com.valtarel.me.model.Gender
import com.valtarel.me.signup.ui.InvitedByPickerDialog
import com.valtarel.me.signup.ui.StatePickerDialog
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.alertDialog
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class SignUpFieldUtils {

    fun showDatePicker(
        activity: Activity,
        selectedDob : Date?,
        callback: (Int, Int, Int) -> Unit
    )   {
        // With no stored birth date the picker opens on TimeUtil.DEFAULT_DOB; otherwise a calendar
        // is set to the stored date so its year, month and day can be read.
        val calendar = if (selectedDob == null) {
            TimeUtil.DEFAULT_DOB
        } else {
            GregorianCalendar().apply {
                time = selectedDob
            }
        }

        val dialog = DatePickerDialog(
            activity,
            R.style.LightSpinnerDatePicker,
            { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->

                callback(dayOfMonth, monthOfYear, year)

            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Capping at the current time keeps future dates from being picked.
        dialog.datePicker.setMaxDate(System.currentTimeMillis())
        dialog.setTitle(R.string.label_set_date)
        // getButton can only reach the buttons after the dialog is shown, so the colors are
        // applied here.
        dialog.setOnShowListener {
            dialog.getButton(Dialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.brand_primary))
            dialog.getButton(Dialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.gray_9))
        }
        dialog.show()
    }

    fun showGenderPicker(
        activity: Activity,
        callback: (Gender) -> Unit
    ) {

        val inflater =
            activity.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dialogView = inflater.inflate(R.layout.number_picker_dialog_layout, null)
        val numberPicker =
            dialogView.findViewById<NumberPicker>(R.id.number_picker)

        val gendersValues = Gender.values().map { activity.getString(it.displayValue) }
        numberPicker?.displayedValues = gendersValues.toTypedArray()
        numberPicker?.minValue = 0
        // Three positions, 0 to 2, index Gender.values() in declaration order; OK maps the picker
        // value straight back, so value 1 yields Gender.values()[1].
        numberPicker?.maxValue = 2

        val dialogUI = alertDialog(activity) {
            setView(dialogView)

            setTitle(R.string.label_select_your_gender)
            setPositiveButton(android.R.string.ok) { dialog, _ ->
                val gender = Gender.values()[numberPicker!!.value]
                callback(gender)
                dialog.dismiss()
            }
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            create()
        }

        dialogUI?.setOnShowListener {
            dialogUI.getButton(Dialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.brand_primary))
            dialogUI.getButton(Dialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.gray_9))
        }

        dialogUI?.show()

    }

    fun showInvitedByPicker(activity: Activity, invitedByEditText : EditText, callback: (String) -> Unit) {
        val inflater =
            activity.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dialogView = inflater.inflate(R.layout.number_picker_dialog_layout, null)
        val numberPicker = dialogView.findViewById<NumberPicker>(R.id.number_picker)

        // Wrapping the activity in a themed context gives the dialog built from it the alert
        // dialog style.
        val styledContext : Context = ContextThemeWrapper(
            activity,
            R.style.WellframeAlertDialog
        );

        InvitedByPickerDialog.builder(styledContext, numberPicker, invitedByEditText) {
            callback(it)
        }?.apply {
            // The inflated layout, which holds the picker given to the builder, becomes the dialog
            // content before the dialog is created and shown.
            this.setView(dialogView)
            this.create()
            this.setOnShowListener {
                this.getButton(Dialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.brand_primary))
                this.getButton(Dialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.gray_9))
            }
            this.show()
        }
    }

    fun showStatePicker(activity: Activity, stateOfResidenceEditText : EditText, callback: (String) -> Unit) {
        val inflater =
            activity.applicationContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dialogView = inflater.inflate(R.layout.number_picker_dialog_layout, null)
        val numberPicker = dialogView.findViewById<NumberPicker>(R.id.number_picker)

        val styledContext : Context = ContextThemeWrapper(
            activity,
            R.style.WellframeAlertDialog
        );

        // The builder fills the picker with state names and preselects from the field; on OK it
        // writes the name into the field before this callback runs.
        StatePickerDialog.builder(styledContext, numberPicker, stateOfResidenceEditText) {
            callback(it)
        }?.apply {
            this.setView(dialogView)
            this.create()
            this.setOnShowListener {
                this.getButton(Dialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.brand_primary))
                this.getButton(Dialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.gray_9))
            }
            this.show()
        }


    }

}
