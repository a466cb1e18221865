/*
 * Process-wide lazy singleton holding whether message action mode is active and for which message.
 * Callers set the state with initActionMode or destroyActionMode and observe it through
 * uiActionModeStateFlow.
 */
package com.valtarel.me.messaging.util

import com.valtarel.me.messaging.data.domain.Message
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ActionModeController private constructor() {

    /**
     * Starts Idle, and a new instance created after destroy starts Idle again.
     */
    private val stateFlow: MutableStateFlow<ActionModeState> = MutableStateFlow(ActionModeState.Idle)
    val uiActionModeStateFlow: StateFlow<ActionModeState> = stateFlow

    fun initActionMode(message: Message) {
        stateFlow.value = ActionModeState.Active(message)
    }

    fun destroyActionMode() {
        stateFlow.value = ActionModeState.Idle
    }

    fun destroy(){
        // Only drops the shared reference, so collectors still holding the old flow never see
        // changes made through the next instance.
        instance = null
    }

    companion object {
        private var instance: ActionModeController? = null

        @JvmStatic
        fun getInstance(): ActionModeController {
            if (instance == null) {
                instance = ActionModeController()
            }
            return instance as ActionModeController
        }

    }

    sealed class ActionModeState() {
        data class Active(val message: Message) : ActionModeState()
        object Idle : ActionModeState()
    }
}
