/*
 * Writes a fixed Timber debug line on invoke, whatever Throwable is passed in.
 */
package com.valtarel.me.login

import timber.log.Timber

object InstructionsClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Instructions cleared")
    }
}
