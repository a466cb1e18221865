package com.valtarel.me.ui.settings.screens

/**
 * Default no-operation callback.
 *
 * This singleton implementation of a lambda function serves as a placeholder
 * for event handlers that don't require any specific behavior.
 *
 * @see NoOpResultCallback
 * @see NoOpCallback1
 */
internal object NoOpCallback0 : () -> Unit {
    /**
     * Does nothing, so it can be passed wherever a no-argument handler is required.
     */
    override fun invoke() {
    }
}
