/*
 * On each tick, asks the fragment's adapter to update its today timestamps; the Unit value carries
 * no data.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import kotlinx.coroutines.flow.FlowCollector

internal class TimestampRefreshCollector(
    private val fragment: MessagesFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.adapter.updateTodayTimestamps()
    }
}
