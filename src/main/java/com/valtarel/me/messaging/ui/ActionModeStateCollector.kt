/*
 * Turns each emitted action-mode state into a fragment call: an Active state starts action mode
 * for its message, and every other state finishes it.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import com.valtarel.me.messaging.util.ActionModeController.ActionModeState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionModeStateCollector(
    private val fragment: MessagesFragment
) : FlowCollector<ActionModeState> {
    override suspend fun emit(value: ActionModeState) {
        when (value) {
            is ActionModeState.Active -> fragment.startMessageActionMode(value.message)
            else -> fragment.finishActionMode()
        }
    }
}
