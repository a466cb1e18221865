package com.valtarel.me.common

/**
 * Single entry point for running the rating check and showing the prompt.
 */
interface AppRatingPromptListener {

    /**
     * Called for the creator of the prompt checks the prompt conditions,
     * and shows the dialog if appropriate.
     */
    fun checkAndShowAppRatingPrompt()
}
