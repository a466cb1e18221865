package com.valtarel.me.ui.settings.screens

import androidx.activity.result.ActivityResult

/**
 * Default no-operation callback for activity results.
 *
 * This singleton implementation of a lambda function serves as a placeholder
 * for activity result callbacks that don't need any implementation.
 *
 * @see NoOpCallback0
 * @see NoOpCallback1
 */
internal object NoOpResultCallback : (ActivityResult) -> Unit {
    /**
     * The result is ignored whatever its result code or data, including a cancelled result.
     */
    override fun invoke(it: ActivityResult) {
    }
}
