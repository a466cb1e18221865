/*
 * Suspends while collecting view model UI states into a UiStateCollector.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

internal suspend fun MessagesFragment.uiStateObserver() {
    messagesViewModel.uiStateFlow
        .collect(UiStateCollector(this))
}
