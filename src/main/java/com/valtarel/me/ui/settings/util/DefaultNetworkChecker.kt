/*
 * Implements NetworkChecker by asking the system connectivity service whether the currently active
 * network offers internet capability.
 */
package com.valtarel.me.ui.settings.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class DefaultNetworkChecker(private val context: Context) : NetworkChecker {
    override fun hasNetworkConnection(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // With no active network the capabilities are null, so the safe call makes the comparison
        // false instead of throwing.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
