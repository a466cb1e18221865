/*
 * Unit LiveData whose observer block keeps running while an action is pending. call() raises the
 * flag and emits, and the block runs on each delivery until complete() clears the flag.
 */
package com.valtarel.me.util.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class CompletableLiveAction : MutableLiveData<Unit>() {

    private var pending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Use this to put the Event in the pending state.
     */
    @MainThread
    fun call() {
        // The flag is raised before the value is set, so the dispatch made during that assignment
        // already passes the check.
        pending.set(true)
        value = Unit
    }

    @MainThread
    fun complete() {
        pending.set(false)
    }

    @MainThread
    fun observe(owner: LifecycleOwner, observeBlock: () -> Unit) =
        super.observe(owner, CompletableLiveActionObserver(callback = { if (pending.get()) observeBlock() }))
}
