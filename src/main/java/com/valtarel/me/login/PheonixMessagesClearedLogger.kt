/*
 * Writes a fixed Timber debug line on invoke; the Throwable parameter goes unused.
 */
package com.valtarel.me.login

import timber.log.Timber

object PheonixMessagesClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Pheonix messages cleared")
    }
}
