/*
 * Log tag shared by the lifecycle observer's debug logging.
 */
package com.valtarel.me

internal const val LOG_TAG = "AppLifeCycleObserver"
