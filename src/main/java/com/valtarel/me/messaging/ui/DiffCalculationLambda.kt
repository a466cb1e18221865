/*
 * Defers computing a list diff for the fragment's adapter as a suspend function object returning a
 * DiffUtil.DiffResult.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.messaging.paging.MessagePage
import com.valtarel.me.messaging.ui.list.calculateDiff

internal class DiffCalculationLambda(
    private val fragment: MessagesFragment,
    private val page: MessagePage,
) : suspend () -> DiffUtil.DiffResult {

    /**
     * Compares the adapter's contents with this page's messages and only returns the result.
     */
    override suspend fun invoke(): DiffUtil.DiffResult = fragment.adapter.calculateDiff(page.messages)
}
