/*
 * Function object that closes the given open-source activity when invoked.
 */
package com.valtarel.me.ui.settings

class OpenSourceFinishAction(
    private val activity: WFComposeOpenSourceActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
