/*
 * A (Throwable?) -> Unit that ignores its argument and logs a fixed Timber debug message.
 */
package com.valtarel.me.login

import timber.log.Timber

internal object StorageRecordsDeletedLogger : Function1<Throwable?, Unit> {
  override fun invoke(throwable: Throwable?) = Timber.d("StorageManager records deleted")
}
