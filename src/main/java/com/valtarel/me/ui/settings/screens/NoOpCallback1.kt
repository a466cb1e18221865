package com.valtarel.me.ui.settings.screens

/**
 * Default no-operation callback.
 *
 * This singleton implementation of a lambda function serves as a placeholder
 * for event handlers that don't require any specific behavior.
 *
 * @see NoOpCallback0
 * @see NoOpResultCallback
 */
internal object NoOpCallback1 : () -> Unit {
    /**
     * Behaves the same as NoOpCallback0: calling it has no effect.
     */
    override fun invoke() {
    }
}
