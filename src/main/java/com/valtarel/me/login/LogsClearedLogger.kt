/*
 * Writes a fixed Timber debug line on invoke and never reads its Throwable argument.
 */
package com.valtarel.me.login

import timber.log.Timber

object LogsClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Logs cleared")
    }
}
