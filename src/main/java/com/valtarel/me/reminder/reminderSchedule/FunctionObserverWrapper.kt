/*
 * Wraps a lambda as a lifecycle Observer and exposes it through FunctionAdapter, so two wrappers
 * around the same function compare equal and hash alike.
 */
package com.valtarel.me.reminder.reminderSchedule

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer that delegates to a function; equality follows the wrapped function
internal class FunctionObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        this.function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can match, not only this class;
        // hashCode uses the same delegate so it stays consistent with equals.
        return if (other is Observer<*> && other is FunctionAdapter) {
            this.getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
