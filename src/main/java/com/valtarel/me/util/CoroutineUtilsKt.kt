@file:JvmName("CoroutineUtilsKt")

package com.valtarel.me.util

import kotlin.coroutines.coroutineContext
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/**
 * Creates an (infinite) flow that emits values with the specified [period] after an optional [initialDelay]
 * The first value is emitted immediately (after the delay) and then periodically with [period] delay
 * If [initialDelay] equals 0 then the first value is always emitted immediately
 */
@ExperimentalTime
fun fixedRateTimer(
    period: Long,
    initialDelay: Long = 0L
): Flow<Unit> = flow {
    // A zero delay returns at once, so the first emit is immediate.
    delay(initialDelay)
    while(true) {
        // Stops once the collecting coroutine is cancelled. Time spent in emit adds to each gap,
        // so the spacing is at least period milliseconds, not a fixed rate.
        if (coroutineContext.isActive) {
            emit(Unit)
            delay(period)
        } else {
            return@flow
        }
    }
}
