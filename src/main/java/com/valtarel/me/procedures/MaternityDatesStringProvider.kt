/*
 * Supplies the localized text for the maternity date screens, with one subclass for each add or
 * view mode. The shared base reads the common card text and the unenroll wording from resources
 * once, at construction. It then builds a fine print whose chat phrase is clickable and passes the
 * chat message to the optional callback. Each subclass fills in the app bar title and the
 * procedure and discharge date labels for its mode.
 */
package com.valtarel.me.procedures

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.valtarel.me.R

sealed class MaternityDatesStringProvider(
    context: Context,
    val callback: ((String) -> Unit)?
) : ProcedureDatesStringProvider() {
    override val cardTitle: String = context.getString(R.string.my_pregnancy)
    override val tvTitle: String = context.getString(R.string.my_pregnancy_add_details)
    override val addDatesExplanation: String = context.getString(R.string.procedure_dates_entry_description)

    override val extraExplanation: String = context.getString(R.string.checklist_will_update)
    override val unenrollChatMessage: String = context.getString(R.string.unenroll_chat)

    val requestToUnenrollClickableSubstring: String = context.getString(R.string.send_a_message_in_chat)
    val requestToUnenrollMessage: String =
        String.format(context.getString(R.string.unenroll_maternity), requestToUnenrollClickableSubstring)

    /**
     * Declared after the two unenroll strings on purpose: property initializers run top to bottom,
     * so buildFinePrint must find both already set.
     */
    override val finePrint = buildFinePrint()

    // Makes the "send a message" part of the unenroll text clickable
    private fun buildFinePrint(): SpannableString {
        val spannable = SpannableString(requestToUnenrollMessage)
        val startIndexOfLink = requestToUnenrollMessage.indexOf(requestToUnenrollClickableSubstring)
        val endIndexOfLink = requestToUnenrollMessage.indexOf(requestToUnenrollClickableSubstring) + requestToUnenrollClickableSubstring.length

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When no callback was supplied, the click does nothing.
                callback?.invoke(unenrollChatMessage)
            }
        }, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    class AddDeliveryDate(
        context: Context,
        callback: ((String) -> Unit)?
    ) : MaternityDatesStringProvider(context, callback) {
        override val appBarTitle: String = context.getString(R.string.add_delivery_date_header)
        override val prodedureDateHint = context.getString(R.string.procedure_date_placeholder)
        /**
         * Left empty because the controller removes the procedure date view for AddDeliveryDate.
         */
        override val prodedureDateTitle = ""

        override val dischargeDateHint = context.getString(R.string.procedure_date_placeholder)
        override val dischargeDateTitle = context.getString(R.string.add_your_delivery_date)
    }

    class AddDueDate(
        context: Context,
        callback: ((String) -> Unit)?
    ) : MaternityDatesStringProvider(context, callback) {
        override val appBarTitle: String = context.getString(R.string.add_due_date_header)
        override val prodedureDateHint = context.getString(R.string.procedure_date_placeholder)
        override val prodedureDateTitle = context.getString(R.string.add_your_due_date)

        override val dischargeDateHint = context.getString(R.string.procedure_date_placeholder)
        /**
         * Left empty because the controller removes the discharge date view for AddDueDate.
         */
        override val dischargeDateTitle = ""
    }

    class ViewDeliveryDate(
        context: Context,
        callback: ((String) -> Unit)?
    ) : MaternityDatesStringProvider(context, callback) {
        override val appBarTitle = context.getString(R.string.delivery_date)

        override val prodedureDateHint = context.getString(R.string.procedure_date_placeholder)
        /**
         * Left empty because the controller removes the procedure date view for ViewDeliveryDate.
         */
        override val prodedureDateTitle = ""

        override val dischargeDateHint = context.getString(R.string.procedure_date_placeholder)
        override val dischargeDateTitle = context.getString(R.string.delivery_date)
    }

    class ViewPregnancyDates(
        context: Context,
        callback: ((String) -> Unit)?
    ) : MaternityDatesStringProvider(context, callback) {
        override val appBarTitle = context.getString(R.string.my_pregnancy)

        /**
         * Overrides the base's extraExplanation text. The controller shows it while viewing only
         * when no discharge date is set yet.
         */
        override val extraExplanation = context.getString(R.string.delivery_date_text)
        override val prodedureDateHint = context.getString(R.string.procedure_date_placeholder)
        override val prodedureDateTitle = context.getString(R.string.due_date)

        override val dischargeDateHint = context.getString(R.string.procedure_date_placeholder)
        override val dischargeDateTitle = context.getString(R.string.delivery_date)
    }

}
