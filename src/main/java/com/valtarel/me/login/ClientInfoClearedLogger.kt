/*
 * Writes a fixed Timber debug line when invoked; the Throwable argument is ignored.
 */
package com.valtarel.me.login

import timber.log.Timber

object ClientInfoClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Client info cleared")
    }
}
