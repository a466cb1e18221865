/*
 * Closes the care program details screen as a plain lambda.
 */
package com.valtarel.me.ui.profile

import android.app.Activity

class CloseScreenAction(private val activity: CareProgramDetailsActivity) : () -> Unit {
    override fun invoke() {
        // The result is set before finish() so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
