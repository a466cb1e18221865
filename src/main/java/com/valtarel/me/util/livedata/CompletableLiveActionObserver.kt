/*
 * Observer that forwards each Unit change to its wrapped callback unchanged.
 */
package com.valtarel.me.util.livedata

import androidx.lifecycle.Observer

internal class CompletableLiveActionObserver(private val callback: (Unit) -> Unit) : Observer<Unit> {

    override fun onChanged(value: Unit) = callback.invoke(value)
}
