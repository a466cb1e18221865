/*
 * Names local broadcast events, each prefixing a fixed package string.
 */
package com.valtarel.me.util

enum class BroadcastAction {
    ProcedureSubscriptionsRefreshed,
    ApplicationEnteredForeground;

    /**
     * For example, ApplicationEnteredForeground gives
     * "com.example.careapp.ApplicationEnteredForeground".
     */
    val action = "com.example.careapp.$name"
}
