/*
 * Renders one row of the user's own messages from a MessageListContent item; bind branches on four
 * subtypes. These are an attachment still sending or failed to send, a rejected attachment, a
 * delivered message, and a text that was never sent. Delivered messages follow the same path as
 * incoming rows: date header, then text, a deleted notice, an image thumbnail or a file name, then
 * the timestamp. Failed sends and unsent texts add retry controls whose clicks go to
 * messageClickHandler.onRetryClicked, while delivered attachments forward clicks and long presses
 * for their message. bind first clears the retry button and all click listeners, so each branch
 * only sets what it needs on a recycled view.
 */
package com.valtarel.me.messaging.ui.list

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemMessageContentUserBinding
import com.valtarel.me.messaging.attachments.MessageContentClickHandler
import com.valtarel.me.messaging.data.domain.Message
import com.valtarel.me.messaging.data.domain.MessageAttachment
import com.valtarel.me.messaging.util.MessageTimestampUtils
import com.valtarel.me.util.RichTextUtils
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.URLSpanConverter
import com.valtarel.me.util.setVisibleOrGone
import com.valtarel.me.util.setVisibleOrGoneTimestamp
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import java.io.File
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class MessageFromUserViewHolder(
    private val binding: ItemMessageContentUserBinding,
    private val timeUtil: TimeUtil,
    private val messageClickHandler: MessageContentClickHandler,
    private val authTokenProvider: () -> Pair<String, String>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        content: MessageListContent,
        showDateHeader: Boolean,
        showTimeStamp: Boolean
    ) {
        // These resets run before the branch because the holder may last have shown another
        // subtype. Each branch then re-adds only the listeners and retry button it uses.
        binding.messageRetry.remove()
        binding.timestamp.setOnClickListener(null)
        binding.messageContent.setOnClickListener(null)
        binding.messageContent.setOnLongClickListener(null)
        when (content) {
            is MessageListContent.SendingStateItem -> {
                // The row previews the local file while it is pending. showSendingAttachment also
                // writes "Sending..." or the failed-to-send text into the timestamp, which is made
                // visible here regardless of showTimeStamp.
                showSendingAttachment(content.filePath, content.isFailedSend, content.messageText)
                binding.timestamp.visibility = View.VISIBLE
                // Pending rows never show a date header, whatever showDateHeader says.
                binding.dateHeader.remove()
                // Only a failed send makes the timestamp tappable, and a tap retries this same
                // item.
                if (content.isFailedSend) {
                    onTimeStampClick(content)
                }
            }
            is MessageListContent.RejectedItem -> {
                showRejectedMessage()
            }
            is MessageListContent.MessageItem -> {
                val message = content.message
                with(binding) {
                    dateHeader.apply {
                        text = MessageTimestampUtils.getPrettyDateHeader(
                            message.updatedAt,
                            timeUtil
                        )
                        contentDescription = "Date Header: ${this.text}"
                    }
                    dateHeader.setVisibleOrGone(showDateHeader)

                    // Text messages need no listener clearing here, since bind already removed the
                    // content listeners at the start.
                    if (message.attachment == null) {
                        showTextMessage(message)
                    } else {
                        message.attachment?.let {
                            // Deletion is checked before the image flag, so a deleted image shows
                            // the removal notice instead of its thumbnail.
                            if (it.isDeleted) {
                                showDeletedAttachment(it)
                            } else if (it.isImage) {
                                showImageAttachment(it, message.text)
                            } else {
                                showFileAttachment(it, message.text)
                            }
                        }
                        // The listeners capture this bind's message, so the handler always gets
                        // the message on screen.
                        messageContent.setOnClickListener { view -> onMessageClick(message, view) }
                        messageContent.setOnLongClickListener { view ->
                            onMessageLongClick(message, view)
                        }
                    }
                    timestamp.apply {
                        // Unlike incoming rows, the string form comes from the message's own
                        // updatedAtString rather than being formatted here.
                        text = MessageTimestampUtils.getTimestamp(
                            message.updatedAt,
                            message.updatedAtString, timeUtil, false
                        )
                        contentDescription = "Message Time Stamp: ${this.text}"
                    }
                    timestamp.setVisibleOrGoneTimestamp(showTimeStamp)
                }
            }
            is MessageListContent.UnsentMessage -> {
                showUnsentMessage(content, showDateHeader)
            }
        }
    }

    /**
     * An unsent text shows its local time in the date header, hides the timestamp and shows a
     * retry button.
     */
    private fun showUnsentMessage(messageItem: MessageListContent.UnsentMessage, showDateHeader: Boolean) {
        val message = messageItem.text
        // The Date constructor reads the item's timestamp as milliseconds since the epoch.
        val timeStamp = Date(messageItem.timestamp)

        with(binding) {
            dateHeader.apply {
                text = MessageTimestampUtils.getPrettyDateHeader(
                    timeStamp,
                    timeUtil
                )
                contentDescription = "Date Header: ${this.text}"
            }
            dateHeader.setVisibleOrGone(showDateHeader)
            timestamp.visibility = View.GONE
            // Unsent rows show only the raw text, without the Linkify and URL conversion done for
            // delivered text.
            binding.messageContent.setMessageText(messageItem.text)
            binding.messageRetry.show()
            // Retrying an unsent text passes null as the item, since there is no SendingStateItem,
            // together with the text to send again.
            binding.messageRetry.setOnClickListener {
                onUnsentRetryClick(
                    messageText = message,
                    it
                )
            }
        }
    }

    private fun onTimeStampClick(item: MessageListContent.SendingStateItem) {
        binding.timestamp.setOnClickListener { onRetryClick(item, it) }
    }

    /**
     * A failed attachment retry gives the handler both the pending item and its caption text.
     */
    private fun onRetryClick(item: MessageListContent.SendingStateItem, view: View) {
        messageClickHandler.onRetryClicked(
            item,
            item.messageText
        )
    }

    private fun onUnsentRetryClick(messageText: String, view: View) {
        messageClickHandler.onRetryClicked(
            null,
            messageText
        )
    }

    private fun onMessageClick(message: Message, view: View) {
        messageClickHandler.onMessageClicked(message)
    }

    /**
     * Returning true consumes the long press, so no normal click follows the same gesture.
     */
    private fun onMessageLongClick(message: Message, view: View): Boolean {
        messageClickHandler.onMessageLongPressed(message)
        return true
    }

    private fun showDeletedAttachment(messageAttachment: MessageAttachment) {
        // A deleted attachment without deletedDate throws IllegalStateException and ends the bind.
        val deletedDateTime = messageAttachment.deletedDate
            ?: error("No deleted date with this message")
        val date = deletedDateTime.toLocalDate().format(
            DateTimeFormatter.ofPattern("MM/dd/yyyy")
        )
        val time = deletedDateTime.toLocalTime().format(
            DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
        )
        // The wording depends on who deleted it. The "by you" resource takes only the date and
        // time; the other resource takes deletedByName first.
        val attachmentWasRemoved = if (messageAttachment.deletedBySelf) {
            binding.root.context.getString(R.string.attachment_deleted_by_you, date, time)
        } else {
            binding.root.context.getString(
                R.string.attachment_deleted_by_other,
                messageAttachment.deletedByName, date, time
            )
        }
        // The leading '#' is replaced by the "removed" icon
        val spannableStringBuilder =
            SpannableString("# $attachmentWasRemoved").apply {
                // The icon replaces only the leading '#' at index 0, aligned to the baseline.
                setSpan(
                    ImageSpan(itemView.context, R.drawable.ic_removed, ImageSpan.ALIGN_BASELINE),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Italics cover index 1 to the end, the space and the notice, leaving the icon
                // plain. For a 7-character notice the text is 9 long, so the icon spans 0–1 and
                // the italics 1–9.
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
            // Linkify adds URLSpans for web addresses. The copied SpannableString goes through
            // RichTextUtils.replaceAll with URLSpanConverter and a callback that sends a tapped
            // url to onMessageUrlClicked.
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
        // "a/b?thumbnail=true". authTokenProvider is called on each bind for the current token
        // pair.
        val attachmentUrl = "${messageAttachment.attachmentUrl}?thumbnail=true"
        binding.messageContent.setImage(
            imageUrl = attachmentUrl,
            tokenData = authTokenProvider.invoke(),
            messageText = messageText
        )
    }

    private fun showRejectedMessage() {
        // The whole fixed error string gets italics and the error colour; both spans run from 0 to
        // length with flags 0.
        val errorMessage = SpannableString(
            itemView.context.getString(R.string.attachment_cannot_be_sent)
        ).apply {
            setSpan(StyleSpan(Typeface.ITALIC), 0, length, 0)
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.error_text
                    )
                ),
                0,
                length,
                0
            )
        }

        binding.messageContent.setSpannedText(errorMessage)
    }

    private fun showSendingAttachment(
        attachmentPath: String,
        isFailedSend: Boolean = false,
        messageText: String? = null
    ) {
        // The local path is wrapped in a File so the content view can show the attachment, with
        // its caption, while the item is pending.
        binding.messageContent.setLoadingImage(File(attachmentPath), messageText)
        if (isFailedSend) {
            val faileToSend = itemView.context.getString(R.string.attachment_failed_to_send)
            // The trailing '#' is replaced by the retry icon
            val stringWithRetryText = SpannableString("$faileToSend#")
            // The !! throws if the retry drawable cannot be loaded.
            val imageDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_retry)!!
            // The icon covers only the last character, from lastIndex to length. For a 6-character
            // message the text is 7 long and the icon spans 6–7.
            stringWithRetryText
                .setSpan(
                    ImageSpan(imageDrawable), stringWithRetryText.lastIndex,
                    stringWithRetryText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            // The error colour covers everything before the icon, 0–6 in that example.
            // EXCLUSIVE_INCLUSIVE lets text inserted at index 6 take the colour too.
            stringWithRetryText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.error_text
                    )
                ),
                0,
                stringWithRetryText.lastIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Because the retry icon is part of the timestamp text, tapping the timestamp (wired
            // in onTimeStampClick) is what triggers the retry.
            binding.timestamp.text = stringWithRetryText
        } else {
            // A pending send that has not failed shows a fixed "Sending..." label in the timestamp
            // slot.
            binding.timestamp.text = "Sending..."
        }
    }
}
