/*
 * Suspends while collecting a fixed-rate timer flow and hands each tick to
 * TimestampRefreshCollector to refresh the adapter's today timestamps.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import com.valtarel.me.util.fixedRateTimer
import kotlin.time.Duration.Companion.minutes

internal class TimestampRefreshLoop(
    private val fragment: MessagesFragment,
) : suspend () -> Unit {

    // Refreshes "today" timestamps once a minute.
    override suspend fun invoke() =
        fixedRateTimer(1.minutes.inWholeMilliseconds)
            .collect(TimestampRefreshCollector(fragment))
}
