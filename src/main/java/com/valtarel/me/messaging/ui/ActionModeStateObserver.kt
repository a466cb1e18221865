/*
 * Suspends while collecting controller action-mode states, handing each to
 * ActionModeStateCollector.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

internal suspend fun MessagesFragment.actionModeStateObserver() {
    actionModeController.uiActionModeStateFlow
        .collect(ActionModeStateCollector(this))
}
