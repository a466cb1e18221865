/*
 * Maps message list rows to one of two row layouts. resolveItemViewType turns each row into the
 * int code of a MessageViewType, and createViewHolder later turns that int back into the matching
 * view holder. Both view holders receive the same time formatter, click handler and token
 * provider.
 */
package com.valtarel.me.messaging.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.ItemMessageContentCareManagerBinding
import com.valtarel.me.databinding.ItemMessageContentUserBinding
import com.valtarel.me.messaging.attachments.MessageContentClickHandler
import com.valtarel.me.util.TimeUtil

class MessageListViewHolderResolver {
    fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        viewType: Int,
        timeUtil: TimeUtil,
        messageClickHandler: MessageContentClickHandler,
        authTokenProvider: () -> Pair<String, String>,
    ): RecyclerView.ViewHolder {
        // fromType converts the adapter's int back to the enum, so only ints produced by
        // resolveItemViewType are expected here.
        val type = MessageAdapter.MessageViewType.fromType(viewType)
        // The when has no else branch, so every MessageViewType entry must have a branch here; the
        // bindings inflate with attachToParent false because RecyclerView attaches the row itself.
        return when (type) {
            MessageAdapter.MessageViewType.TextSelf -> MessageFromUserViewHolder(
                ItemMessageContentUserBinding.inflate(
                    inflater,
                    parent,
                    false
                ), timeUtil, messageClickHandler, authTokenProvider
            )

            MessageAdapter.MessageViewType.TextOther -> MessageFromOtherViewHolder(
                ItemMessageContentCareManagerBinding.inflate(
                    inflater,
                    parent,
                    false
                ), timeUtil, messageClickHandler, authTokenProvider
            )
        }
    }

    /**
     * Returns the enum's type int so that createViewHolder can decode it again.
     */
    fun resolveItemViewType(item: MessageListContent): Int {
        // Rejected, sending and unsent rows all come from the local user, so they share the self
        // layout.
        return when (item) {
            is MessageListContent.RejectedItem -> MessageAdapter.MessageViewType.TextSelf.type
            is MessageListContent.SendingStateItem -> MessageAdapter.MessageViewType.TextSelf.type
            is MessageListContent.UnsentMessage -> MessageAdapter.MessageViewType.TextSelf.type
            is MessageListContent.MessageItem -> {
                // Only stored messages carry fromSelf; for example, a message with fromSelf false
                // uses the other-party layout.
                if (item.message.fromSelf) {
                    MessageAdapter.MessageViewType.TextSelf.type
                } else {
                    MessageAdapter.MessageViewType.TextOther.type
                }
            }
        }
    }
}
