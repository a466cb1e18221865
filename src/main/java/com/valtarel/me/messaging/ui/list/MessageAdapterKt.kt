/*
 * Suspending helper that diffs the adapter's current items against a new list and returns the
 * DiffUtil result. The diff is computed synchronously on the calling coroutine's thread, and the
 * coroutine resumes immediately.
 */
@file:JvmName("MessageAdapterKt")

package com.valtarel.me.messaging.ui.list

import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.messaging.paging.PageDiffCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

@ExperimentalCoroutinesApi
suspend fun MessageAdapter.calculateDiff(newMessages: List<MessageListContent>): DiffUtil.DiffResult {
    return suspendCancellableCoroutine { continuation ->
        val messageDiffCallback = PageDiffCallback(this.messageListItems, newMessages)
        // The single-argument overload also detects moved items.
        val diffResult = DiffUtil.calculateDiff(messageDiffCallback)
        continuation.resume(diffResult)
    }
}
