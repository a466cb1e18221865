/*
 * Generic observer that passes every changed value straight to its wrapped callback.
 */
package com.valtarel.me.util.livedata

import androidx.lifecycle.Observer

internal class CompletableLiveEventObserver<T>(private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback.invoke(value)
}
