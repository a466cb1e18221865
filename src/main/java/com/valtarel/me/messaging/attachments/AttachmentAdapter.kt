/*
 * Holds the attachments waiting to be sent in a RecyclerView and shows images and PDFs with
 * separate view holders. Items are added one at a time by the caller and removed either all at
 * once with clearAll or individually through each holder's remove callback. Only the individual
 * removals publish the new count on remainingAttachments, which replays the latest count to new
 * collectors.
 */
package com.valtarel.me.messaging.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.ItemAttachmentBinding
import com.valtarel.me.databinding.ItemPdfAttachmentBinding
import com.valtarel.me.messaging.repository.MessagingLoggerFacade
import com.valtarel.me.messaging.util.AttachmentType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class AttachmentAdapter(
    private val logger: MessagingLoggerFacade
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter reads from this list and changes it in place. getAllAttachments returns this
     * same list.
     */
    private val attachments = mutableListOf<AttachmentItem>()

    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent count.
     */
    private val _remainingAttachments = MutableSharedFlow<Int>(replay = 1)
    val remainingAttachments: SharedFlow<Int> = _remainingAttachments

    fun addAttachment(attachment: AttachmentItem) {
        attachments.add(attachment)
        notifyItemInserted(attachments.lastIndex)
    }

    fun clearAll() {
        attachments.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy. Changing it directly skips the adapter's notify calls.
     */
    fun getAllAttachments() = attachments

    override fun getItemCount(): Int = attachments.size

    /**
     * The attachment type alone picks the view type. Each AttachmentType value maps to one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (attachments[position].attachmentType) {
            AttachmentType.Image -> TYPE_IMAGE
            AttachmentType.Pdf -> TYPE_PDF
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_IMAGE gets the PDF holder.
        return if (viewType == TYPE_IMAGE) {
            ImageAttachmentViewHolder(
                ItemAttachmentBinding.inflate(inflater, parent, false)
            )
        } else {
            PdfAttachmentViewHolder(
                ItemPdfAttachmentBinding.inflate(inflater, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = attachments[position]
        when (item.attachmentType) {
            AttachmentType.Image -> {
                // Assumes every Image-typed item is an ImageAttachment. Otherwise this cast
                // throws.
                val image = item as AttachmentItem.ImageAttachment
                (holder as ImageAttachmentViewHolder).bind(image.imageUri) {
                    logger.logRemovePendingAttachment()
                    // The position is looked up again when the user clicks, because earlier
                    // removals may have shifted the bound position. A negative index means the
                    // item was already removed, for example by a double tap, so nothing happens.
                    val index = attachments.indexOf(item)
                    if (index < 0) return@bind
                    attachments.remove(item)
                    // Publishes the count after removal. For example, removing one of three items
                    // emits 2.
                    _remainingAttachments.tryEmit(attachments.size)
                    notifyItemRemoved(index)
                }
            }

            AttachmentType.Pdf -> {
                // Assumes every Pdf-typed item is a FileAttachment. Otherwise this cast throws.
                val file = item as AttachmentItem.FileAttachment
                (holder as PdfAttachmentViewHolder).bind(file.filename) {
                    logger.logRemovePendingAttachment()
                    // Same click-time lookup and duplicate-removal guard as the image branch.
                    val index = attachments.indexOf(item)
                    if (index < 0) return@bind
                    attachments.remove(item)
                    _remainingAttachments.tryEmit(attachments.size)
                    notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * These values are only used as RecyclerView view types and just need to differ from each
     * other.
     */
    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_PDF = 1
    }

}
