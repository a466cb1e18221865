/*
 * Writes a fixed Timber debug line when invoked and ignores the Throwable argument, even when it
 * is null.
 */
package com.valtarel.me.login

import timber.log.Timber

object BiometricDataClearedLogger : Function1<Throwable?, Unit> {
    override fun invoke(p0: Throwable?) {
        Timber.d("Biometric data cleared")
    }
}
