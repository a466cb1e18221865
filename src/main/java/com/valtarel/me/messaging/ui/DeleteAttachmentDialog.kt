/*
 * Builds, creates and shows a confirmation dialog for removing an attachment; the remove button
 * deletes the attachment of the message held as the current action mode's tag.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import android.app.AlertDialog
import android.content.DialogInterface
import com.valtarel.me.R
import com.valtarel.me.messaging.data.domain.Message

internal class DeleteAttachmentDialog(
    private val fragment: MessagesFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(dialogBuilder: AlertDialog.Builder) {
        with(dialogBuilder) {
            setMessage(R.string.attachment_delete_confirmation)
            setPositiveButton(R.string.attachment_remove) { d: DialogInterface, id: Int ->
                fragment.actionMode!!.let {
                    val message = it.tag as Message
                    fragment.messagesViewModel.deleteAttachment(message.id)
                    d.dismiss()
                }
            }
            setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            create()
            show()
        }
    }
}
