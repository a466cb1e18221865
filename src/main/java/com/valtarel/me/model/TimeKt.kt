@file:JvmName("TimeKt")

package com.valtarel.me.model

/**
 * The default [Time], 9:00.
 * @return The default [Time].
 */
fun getDefaultTime(): Time {
    // Each call builds a new instance, because Time's fields are mutable.
    return Time(9, 0)
}
