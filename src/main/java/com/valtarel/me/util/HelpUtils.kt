/*
 * Shows a help dialog whose confirm button reports to a HelpLogger and opens MainActivity with a
 * deep-link URI for a new message. The URI carries the optional pre-written text as a query
 * parameter. The cancel button only reports and dismisses.
 */
package com.valtarel.me.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.DeepLink

object HelpUtils {
    const val PRE_COMPILED_MESSAGE_CHAT = "PRE_COMPILED_MESSAGE_CHAT"

    @JvmOverloads
    @JvmStatic
    fun showHelpDialog(context: Context, message: String?, loggingBehavior: HelpLogger = object : HelpLogger {
        override fun logHelpOK() {}
        override fun logHelpCancel() {}
    }) {

        val dialog = alertDialog(context) {
            setTitle(R.string.help_title)
            setMessage(R.string.help_body)
            setPositiveButton(R.string.help_button) { dialog, _ ->
                loggingBehavior.logHelpOK()
                startIntent(context, message)
                dialog.dismiss()
            }
            setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                loggingBehavior.logHelpCancel()
                dialog.dismiss()
            }
            setOnCancelListener { dialog -> dialog.dismiss() }
            create()
            show()
        }
        // Gives the two buttons accessibility content descriptions taken from the same strings as
        // their labels.
        dialog?.setOnShowListener { di: DialogInterface ->
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                contentDescription = context.resources.getString(R.string.help_button)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                contentDescription = context.resources.getString(R.string.dialog_cancel)
            }
        }
    }


    /**
     * Builds an https URI whose path is DeepLink.Type.MESSAGES_NEW.path and whose query carries
     * the message under DeepLink.Parameter.MESSAGE_TEXT.key. It then starts MainActivity with that
     * URI as the intent data.
     */
    fun startIntent(context: Context, chatPreCompiledMessage: String?) {
        val intent = Intent(context, MainActivity::class.java)
        val builder = Uri.Builder().apply {
            scheme("https")
            authority("*.careapp.example")
            path(DeepLink.Type.MESSAGES_NEW.path)
            appendQueryParameter(
                DeepLink.Parameter.MESSAGE_TEXT.key,
                chatPreCompiledMessage
            )
        }
        intent.data = builder.build()
        context.startActivity(intent)
    }
}
