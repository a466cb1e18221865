/*
 * Generic LiveData that passes each set value to one observer, once. setValue raises a pending
 * flag before emitting, and each observer wrapper clears it atomically. Only the first wrapper to
 * run passes the value on, and redeliveries, such as when an owner becomes active again, are
 * ignored.
 */
package com.valtarel.me.util.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

private const val logTag = "SingleLiveEvent"

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @Deprecated(message = "Use observe(lifecycleOwner) { block }")
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(logTag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver only a pending value, and consume it
        super.observe(
            owner,
            Observer<T> {
                // With two observers, the first one dispatched clears the flag and delivers; the
                // second finds it false and skips the value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
            }
        )
    }

    @MainThread
    fun observe(owner: LifecycleOwner, observeBlock: (T) -> Unit) {
        if (hasActiveObservers()) {
            Log.w(logTag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver only a pending value, and consume it
        super.observe(
            owner,
            Observer<T> {
                if (pending.compareAndSet(true, false)) {
                    observeBlock(it)
                }
            }
        )
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, where active observers are dispatched. A value
        // set with no active observer stays pending until one becomes active.
        pending.set(true)
        super.setValue(value)
    }
}
