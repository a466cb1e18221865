package com.valtarel.me.me

import com.valtarel.me.model.Stats
import com.valtarel.me.networking.StatsEndPoint
import org.koin.java.KoinJavaComponent

/**
 * Fetches the member's task, medication and step stats for the Me tab through the Koin-provided
 * endpoint; network and HTTP errors reach the caller.
 */
object StatsRemoteStore {
    private val endpoint: StatsEndPoint
        get() = KoinJavaComponent.get(StatsEndPoint::class.java)

    suspend fun getStats(): Stats = endpoint.getStats()
}
