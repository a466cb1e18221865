/*
 * Builds AlertDialogs in the app's normal or critical style that cannot be cancelled, with callers
 * setting up the builder through a lambda. The Context extensions pass their receiver to the same
 * builders.
 */
package com.valtarel.me.util

import android.app.AlertDialog
import android.content.Context
import com.valtarel.me.R

fun showReminderNotEditableDialog(context: Context) {
    alertDialog(context) {
        setTitle(R.string.one_time_reminder_error_title_android)
        setMessage(R.string.one_time_reminder_error_body_copy)
        setPositiveButton(
            R.string.btn_dialog_ok
        ) { dialog, _ -> dialog.dismiss() }
        create()
        show()
    }
}

fun alertDialog(context: Context, builderBlock: AlertDialog.Builder.() -> Unit): AlertDialog? {
    // The caller's block runs first, so setCancelable(false) overrides any cancelable setting made
    // there; the dialog is created but not shown.
    return AlertDialog.Builder(context, R.style.WellframeAlertDialog)
        .apply(builderBlock)
        .setCancelable(false)
        .create()
}

fun alertDialogCritical(context: Context, builderBlock: AlertDialog.Builder.() -> Unit): AlertDialog? {
    return AlertDialog.Builder(context, R.style.WellframeAlertDialogCritical)
        .apply(builderBlock)
        .setCancelable(false)
        .create()
}

/** [alertDialog] called on its context. */
@JvmName("contextAlertDialog")
fun Context.alertDialog(builderBlock: AlertDialog.Builder.() -> Unit): AlertDialog? =
    alertDialog(this, builderBlock)

/** [alertDialogCritical] called on its context. */
@JvmName("contextAlertDialogCritical")
fun Context.alertDialogCritical(builderBlock: AlertDialog.Builder.() -> Unit): AlertDialog? =
    alertDialogCritical(this, builderBlock)
