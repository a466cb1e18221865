/*
 * Lets DiffUtil compare two snapshots of message list content, matching items by key and treating
 * equal items as unchanged content.
 */
package com.valtarel.me.messaging.paging

import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.messaging.ui.list.MessageListContent

class PageDiffCallback(
    private val oldMessages: List<MessageListContent>,
    private val newMessages: List<MessageListContent>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldMessages.size
    }

    override fun getNewListSize(): Int {
        return newMessages.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A position outside either list counts as a different item instead of throwing.
        val oldItem = oldMessages.getOrNull(oldItemPosition) ?: return false
        val newItem = newMessages.getOrNull(newItemPosition) ?: return false

        // A sending-state entry matches a finished message item when its name equals that
        // message's attachment display name; for example, an entry named a.pdf matches a message
        // whose attachment is displayed as a.pdf.
        return if (oldItem is MessageListContent.SendingStateItem && newItem is MessageListContent.MessageItem)
            oldItem.name == newItem.message.attachment?.displayName
        else
            oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldMessages.getOrNull(oldItemPosition) ?: return false
        val newItem = newMessages.getOrNull(newItemPosition) ?: return false

        // Content equality relies on the items' own equals implementation.
        return oldItem == newItem
    }
}
