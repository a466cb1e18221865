/*
 * Renders one incoming message row in a RecyclerView: bind picks a sender label, then
 * bindMessageDetails fills the date header, the content view and the timestamp. The content view
 * shows one of four things, depending on the message's attachment: plain text with links, a
 * deleted-attachment notice, an image thumbnail or a file name. Clicks, long presses and link taps
 * on the content go to messageClickHandler. authTokenProvider is called on each image bind to get
 * the token pair passed to setImage. Because holders are recycled, bind sets the listeners and
 * visibilities on every call so an earlier message's state does not carry over.
 */
package com.valtarel.me.messaging.ui.list

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemMessageContentCareManagerBinding
import com.valtarel.me.messaging.attachments.MessageContentClickHandler
import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.data.domain.MessageAttachment
import com.valtarel.me.messaging.data.dto.cableDateFormat
import com.valtarel.me.messaging.util.MessageTimestampUtils
import com.valtarel.me.util.RichTextUtils
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.URLSpanConverter
import com.valtarel.me.util.setVisibleOrGone
import com.valtarel.me.util.setVisibleOrGoneTimestamp
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * authTokenProvider is a function rather than a stored pair, so the token pair is read at bind
 * time, not fixed at construction.
 */
class MessageFromOtherViewHolder(
    private val binding: ItemMessageContentCareManagerBinding,
    private val timeUtil: TimeUtil,
    private val messageClickHandler: MessageContentClickHandler,
    private val authTokenProvider: () -> Pair<String, String>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: Message,
        showDateHeader: Boolean,
        showTimestamp: Boolean,
        showSentBy: Boolean,
        isFirstUnread: Boolean
    ) {
        // With a staff title the label becomes "name · title", e.g. sentBy "ann" and staffTitle
        // "nurse" give "ann · nurse". Without one the plain sentBy is used, and it may be null.
        val sentBy = if (message.staffTitle != null) {
            buildSentByTitle(message)
        } else {
            message.sentBy
        }
        // The "care manager" fallback only reaches bindMessageDetails, where it is used in the
        // deleted-attachment notice. The visible label below still gets the possibly null sentBy.
        bindMessageDetails(message, showDateHeader, sentBy ?: "care manager", showTimestamp)

        binding.dividerNewMessage.setVisibleOrGone(isFirstUnread)

        with(binding) {
            binding.sentBy.text = sentBy
            binding.sentBy.setVisibleOrGone(showSentBy)
            // The avatar shows the label's first character uppercased in the default locale, so
            // "ann · nurse" gives "A". A null or empty label gives an empty avatar.
            sentByThumbnail.text = if (sentBy.isNullOrEmpty()) "" else sentBy.substring(0, 1)
                .uppercase(Locale.getDefault())
        }

        // Accessibility reads the comma form "ann, nurse" instead of the middle-dot title. Without
        // a staff title the description is not touched.
        if (message.staffTitle != null) {
            binding.sentBy.contentDescription = buildSentByDescription(message)
        }
    }

    private fun bindMessageDetails(
        message: Message,
        showDateHeader: Boolean,
        sentBy: String,
        showTimestamp: Boolean
    ) {
        with(binding) {
            dateHeader.apply {
                text = MessageTimestampUtils.getPrettyDateHeader(message.updatedAt, timeUtil)
                contentDescription = "Date Header: ${this.text}"
            }
            dateHeader.setVisibleOrGone(showDateHeader)
            // Plain text rows clear both listeners, so a recycled view that last showed an
            // attachment does not keep forwarding clicks for that old message.
            if (message.attachment == null) {
                showTextMessage(message)
                messageContent.setOnClickListener(null)
                messageContent.setOnLongClickListener(null)
            } else {
                message.attachment?.let {
                    // Deletion is checked before the image flag, so a deleted image shows the
                    // removal notice, not its thumbnail.
                    if (it.isDeleted) {
                        showDeletedAttachment(it, sentBy)
                    } else if (it.isImage) {
                        showImageAttachment(it, message.text)
                    } else {
                        showFileAttachment(it, message.text)
                    }
                }
                // Both listeners capture this bind's message, so handler calls receive the message
                // currently shown.
                messageContent.setOnClickListener { view -> onMessageClick(message, view) }
                messageContent.setOnLongClickListener { view ->
                    onMessageLongClick(message, view)
                }
            }
            timestamp.apply {
                // The string form passed alongside updatedAt is produced here by formatting
                // updatedAt with cableDateFormat.
                text = MessageTimestampUtils.getTimestamp(
                    message.updatedAt, cableDateFormat.format(message.updatedAt), timeUtil, false
                )
                contentDescription = "Message Time Stamp: ${this.text}"
            }
            timestamp.setVisibleOrGoneTimestamp(showTimestamp)
        }
    }

    private fun onMessageClick(message: Message, view: View) {
        messageClickHandler.onMessageClicked(message)
    }

    /**
     * Returning true consumes the long press, so the view does not also deliver a normal click for
     * the same gesture.
     */
    private fun onMessageLongClick(message: Message, view: View): Boolean {
        messageClickHandler.onMessageLongPressed(message)
        return true
    }

    private fun showDeletedAttachment(messageAttachment: MessageAttachment, sentBy: String) {
        // A deleted attachment without deletedDate throws IllegalStateException here, ending the
        // bind.
        val deletedDateTime = messageAttachment.deletedDate
            ?: error("No deleted date with this message")
        val date = deletedDateTime.toLocalDate().format(
            DateTimeFormatter.ofPattern("MM/dd/yyyy")
        )
        val time = deletedDateTime.toLocalTime().format(
            DateTimeFormatter.ofPattern("h:mm a")
        )
        // The notice fills the string resource with the sender label, the date as MM/dd/yyyy and
        // the time as h:mm a, a 12-hour clock with an AM/PM marker.
        val attachmentWasRemoved = binding.root.context.getString(
            R.string.attachment_deleted_by_other,
            sentBy,
            date,
            time
        )
        // The leading '#' is replaced by the "removed" icon
        val spannableStringBuilder =
            SpannableString("# $attachmentWasRemoved").apply {
                // The icon replaces only index 0, the '#', aligned to the baseline.
                setSpan(
                    ImageSpan(binding.root.context, R.drawable.ic_removed, ImageSpan.ALIGN_BASELINE),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Italics start at index 1 and run to the end, covering the space and the notice
                // but not the icon. For a 7-character notice the text is 9 long, so the icon spans
                // 0–1 and the italics 1–9.
                setSpan(
                    StyleSpan(Typeface.ITALIC),
                    1,
                    length,
                    0
                )
            }
        binding.messageContent.setSpannedText(spannableStringBuilder)
    }

    private fun showFileAttachment(
        messageAttachment: MessageAttachment,
        messageText: String? = null
    ) {
        // A missing display name becomes an empty string, so setPdfFileName always receives a
        // non-null name.
        binding.messageContent.setPdfFileName(messageAttachment.displayName ?: "", messageText)
    }

    private fun showTextMessage(message: Message) {
        with(binding.messageContent) {
            setMessageText(message.text)
            // Linkify adds URLSpans for web addresses to the TextView's text. That text is copied
            // into a SpannableString and passed to RichTextUtils.replaceAll with URLSpanConverter
            // and a callback that hands the tapped url to onMessageUrlClicked.
            Linkify.addLinks(messageText, Linkify.WEB_URLS)
            val spannableString = SpannableString(messageText.text)
            val replaced = RichTextUtils.replaceAll(
                spannableString,
                URLSpan::class.java,
                URLSpanConverter()
            ) { url -> messageClickHandler.onMessageUrlClicked(url) }
            messageText.setText(replaced)
        }
    }

    private fun showImageAttachment(messageAttachment: MessageAttachment, messageText: String? = null) {
        // The thumbnail parameter is appended to the stored URL, so "a/b" becomes
        // "a/b?thumbnail=true".
        val attachmentUrl = "${messageAttachment.attachmentUrl}?thumbnail=true"
        binding.messageContent.setImage(
            imageUrl = attachmentUrl,
            tokenData = authTokenProvider.invoke(),
            messageText = messageText
        )
    }

    private fun buildSentByTitle(message: Message): String = "${message.sentBy} · ${message.staffTitle}"

    private fun buildSentByDescription(message: Message): String =
        "${message.sentBy}, ${message.staffTitle}"
}
