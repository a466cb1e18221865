package com.valtarel.me.messaging.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.valtarel.me.messaging.attachments.MessageContentClickHandler
import com.valtarel.me.messaging.util.MessageTimestampUtils
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.isSameDayAs
import com.valtarel.me.util.isToday
import com.valtarel.me.util.isYesterday
import java.util.Date

class MessageAdapter(
    private val timeUtil: TimeUtil,
    private val messageClickedHandler: MessageContentClickHandler,
    private val authTokenProvider: () -> Pair<String, String>
) : RecyclerView.Adapter<ViewHolder>() {

    private var today: Date = timeUtil.today()

    private val viewHolderResolver = MessageListViewHolderResolver()

    private var lastBoundHolder: ViewHolder? = null
    private var listItems: List<MessageListContent> = emptyList()
    private var timestampPositions: List<Int> = emptyList()
    private var timestampPositionsToShow: List<Int> = emptyList()

    private var firstUnreadIndex: Int? = null

    /**
     * The setter replaces items only. Unread index and timestamp positions keep their old values
     * until addMessagePageItems runs.
     */
    var messageListItems: List<MessageListContent>
        get() = listItems
        set(value) {
            listItems = value
        }

    enum class MessageViewType(val type: Int) {
        TextSelf(0),
        TextOther(1);

        companion object {
            fun fromType(type: Int): MessageViewType {
                return when (type) {
                    0 -> TextSelf
                    1 -> TextOther
                    else -> throw IllegalArgumentException("Incorrect view type")
                }
            }
        }
    }

    /**
     * Assumes the item before position is a MessageItem; any other type throws ClassCastException.
     * At position 0 the message is compared with itself, so it counts as the same day.
     */
    private fun needsDateHeader(position: Int, messageItem: MessageListContent.MessageItem): Boolean {
        val previousMessage = if (position > 0) {
            listItems[position - 1] as MessageListContent.MessageItem
        } else {
            messageItem
        }

        // The result depends on the previously bound holder, which follows bind order rather than
        // list order.
        return !(
            lastBoundHolder !is MessageFromUserViewHolder &&
            messageItem.message.updatedAt.isSameDayAs(previousMessage.message.updatedAt)
        )
    }

    /**
     * Does not notify the adapter, so the caller must dispatch changes itself.
     */
    fun addMessagePageItems(messages: List<MessageListContent>) {
        listItems = messages
        val messageItems = listItems.filterIsInstance<MessageListContent.MessageItem>()
        // The index counts only MessageItems but is compared with adapter positions. It is -1 when
        // every message is read, which matches no position.
        firstUnreadIndex = messageItems.indexOfFirst { !it.message.read }
        val timestamps = messageItems.map { it.message.updatedAt }
        // These positions are also counted over MessageItems only.
        timestampPositions = MessageTimestampUtils.getTimestampPositions(timestamps)
        timestampPositionsToShow = MessageTimestampUtils.getTimestampPositionsToShow(timestamps)
    }

    override fun getItemCount(): Int = listItems.size

    override fun getItemViewType(position: Int): Int {
        val item = listItems[position]
        return viewHolderResolver.resolveItemViewType(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = listItems[position]
        val showTimeStamp = timestampPositions.contains(position)
        val showTimeStampMinute = timestampPositionsToShow.contains(position)

        when (holder) {
            is MessageFromUserViewHolder -> holder.bind(content, showTimeStamp, showTimeStampMinute)
            else -> {
                val messageItem = content as MessageListContent.MessageItem
                val showDateHeader = needsDateHeader(position, messageItem)
                (holder as MessageFromOtherViewHolder).bind(
                    message = messageItem.message,
                    showTimestamp = showTimeStamp,
                    showSentBy = showTimeStampMinute,
                    showDateHeader = showDateHeader,
                    isFirstUnread = position == firstUnreadIndex
                )
            }
        }
        // Kept for needsDateHeader on the next bind.
        lastBoundHolder = holder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return viewHolderResolver.createViewHolder(
            parent,
            inflater,
            viewType,
            timeUtil,
            messageClickedHandler,
            authTokenProvider
        )
    }

    /**
     * Today's items are rebound on every call. After a date change, yesterday's items are rebound
     * too, so their day labels move on.
     */
    fun updateTodayTimestamps() {
        val currentDate = timeUtil.today()
        val isDateChanged = currentDate != today

        if (isDateChanged) {
            today = currentDate
        }

        listItems.forEachIndexed { index, item ->
            if (item !is MessageListContent.MessageItem) return@forEachIndexed

            val timestamp = item.message.updatedAt

            if (timestamp.isToday() || (isDateChanged && timestamp.isYesterday())) {
                notifyItemChanged(index)
            }
        }
    }
}
