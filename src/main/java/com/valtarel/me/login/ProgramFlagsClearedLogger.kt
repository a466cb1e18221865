/*
 * Writes a fixed Timber debug line on invoke, ignoring the passed Throwable.
 */
package com.valtarel.me.login

import timber.log.Timber

object ProgramFlagsClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Program notification flags cleared")
    }
}
