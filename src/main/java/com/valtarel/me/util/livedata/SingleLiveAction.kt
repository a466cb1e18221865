/*
 * Unit LiveData that delivers each call() once to at most one observer. call() raises a pending
 * flag and emits; the first observer callback that clears the flag runs its block, and later
 * deliveries are dropped. Both observe overloads wrap the caller's code in a
 * SingleLiveActionObserver that does this check.
 */
package com.valtarel.me.util.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

private const val logTag = "SingleLiveAction"

class SingleLiveAction : MutableLiveData<Unit>() {

    private val pending = AtomicBoolean(false)

    @Deprecated(message = "(Except for Java use where it's permitted) Use observe(lifecycleOwner) { block }")
    override fun observe(owner: LifecycleOwner, observer: Observer<in Unit>) {
        // This only logs a warning: registration still goes ahead, but whichever observer is
        // dispatched first takes the action and the others see nothing.
        if (hasActiveObservers()) {
            Log.w(logTag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver only a pending action, and consume it
        super.observe(
            owner,
            SingleLiveActionObserver(callback = {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
            })
        )
    }

    @MainThread
    fun observe(owner: LifecycleOwner, observeBlock: () -> Unit) {
        if (hasActiveObservers()) {
            Log.w(logTag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver only a pending action, and consume it
        super.observe(
            owner,
            SingleLiveActionObserver(callback = {
                if (pending.compareAndSet(true, false)) {
                    observeBlock()
                }
            })
        )
    }

    @MainThread
    fun call() {
        // pending is set before value because the assignment dispatches at once. Two call()s
        // before any observer is active still leave just one pending delivery.
        pending.set(true)
        value = Unit
    }
}
