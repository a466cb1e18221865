/*
 * Writes a fixed Timber debug line when invoked; the Throwable argument, null or not, is never
 * read.
 */
package com.valtarel.me.login

import timber.log.Timber

object CableMessagesResetLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Cable messages id reset")
    }
}
