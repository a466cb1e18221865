/*
 * Lets callers send a named event with optional, nullable properties.
 */
package com.valtarel.me.logger

interface PendoTracking {
    fun track(eventName: String?, properties: Map<String, Any?>?)
}
