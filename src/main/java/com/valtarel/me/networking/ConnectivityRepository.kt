/*
 * Exposes network connectivity as a Flow backed by a MutableStateFlow. The system default-network
 * callback registered in the constructor updates it: true on onAvailable and false on onLost.
 */
package com.valtarel.me.networking

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectivityRepository(connectivityManager:ConnectivityManager) {

    /**
     * Starts false, so collectors see "disconnected" until the first onAvailable arrives. Repeated
     * equal values are not re-emitted.
     */
    private val connectedState = MutableStateFlow(false)
    private val isConnectedFlow: Flow<Boolean> = connectedState

    init {
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectedState.value = true
            }

            override fun onLost(network: Network) {
                connectedState.value = false
            }
        })
    }

    val isConnected = isConnectedFlow
}
