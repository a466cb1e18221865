/*
 * LiveData whose observer block gets values only while an event is pending. Each setValue raises
 * the flag, and the block fires on every redelivery until complete() clears it.
 */
package com.valtarel.me.util.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class CompletableLiveEvent<T> : MutableLiveData<T>() {

    private var pending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    fun complete() {
        pending.set(false)
    }

    @MainThread
    fun observe(owner: LifecycleOwner, observeBlock: (T) -> Unit) =
        super.observe(owner, CompletableLiveEventObserver(callback = { if (pending.get()) observeBlock(it) }))

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue because active observers are dispatched inside
        // that call.
        pending.set(true)
        super.setValue(value)
    }
}
