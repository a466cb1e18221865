/*
 * Shows a PDF attachment row with its file name and a remove button. The button invokes the
 * optional callback; without a callback, clicks do nothing.
 */
package com.valtarel.me.messaging.attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.ItemPdfAttachmentBinding

class PdfAttachmentViewHolder(
    private val binding: ItemPdfAttachmentBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(filename: String, listener: (() -> Unit)? = null) {
        binding.pdfAttachmentName.text = filename

        // Each bind replaces the earlier listener, so a recycled row only triggers its current
        // callback.
        binding.pdfAttachmentRemove.setOnClickListener {
            invokeRemoveListener(listener, it)
        }
    }

    private fun invokeRemoveListener(listener: (() -> Unit)?, view: View) {
        listener?.invoke();
    }
}
