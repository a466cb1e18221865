/*
 * Maps each messages UI state from the flow onto one fragment view: empty, error, loading, or a
 * received page.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import com.valtarel.me.messaging.MessagesViewModel.MessagesUiState
import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(
    private val fragment: MessagesFragment
) : FlowCollector<MessagesUiState> {
    override suspend fun emit(value: MessagesUiState) {
        when (value) {
            is MessagesUiState.Empty -> fragment.showEmptyView()
            is MessagesUiState.Error -> fragment.showErrorView()
            is MessagesUiState.Loading -> fragment.showLoadingView()
            is MessagesUiState.PageReceived -> {
                // Only this state carries data, and both its page and its delete flow go to the
                // fragment.
                fragment.showMessagePage(value.page, value.deleteFlow)
            }
        }
    }
}
