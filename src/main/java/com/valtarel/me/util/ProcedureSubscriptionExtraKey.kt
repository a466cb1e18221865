/*
 * Declares enum keys whose names match their lowercase identifiers.
 */
package com.valtarel.me.util

enum class ProcedureSubscriptionExtraKey {
    parcel,
    hideBadge,
}
