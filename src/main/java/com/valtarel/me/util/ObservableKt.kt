package com.valtarel.me.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Like Kotlin's `Delegates.observable`, but [onChange] is also invoked once with the initial value.
 */
public inline fun <T> observable(initialValue: T, crossinline onChange: (newValue: T) -> Unit): ReadWriteProperty<Any?, T> =
    object :
        ReadWriteProperty<Any?, T> {
        // onChange runs once with the initial value before the delegate is returned, so no
        // property read can happen first.
        private var value: T = onChange(initialValue).let { initialValue }
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Stored before notifying, so onChange reading the property sees the new value.
            this.value = value
            onChange(value)
        }
    }
