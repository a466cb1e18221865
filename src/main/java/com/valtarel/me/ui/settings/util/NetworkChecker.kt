/*
 * Declares a single connectivity query, which DefaultNetworkChecker answers through the system
 * connectivity service.
 */
package com.valtarel.me.ui.settings.util

interface NetworkChecker {
    fun hasNetworkConnection(): Boolean
}
