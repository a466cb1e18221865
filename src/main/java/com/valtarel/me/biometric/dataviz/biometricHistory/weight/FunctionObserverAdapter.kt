/*
 * Wraps an (Any?) -> Unit lambda as a LiveData Observer that forwards each value to it; equals and
 * hashCode go by the wrapped function, so adapters around the same lambda match.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
