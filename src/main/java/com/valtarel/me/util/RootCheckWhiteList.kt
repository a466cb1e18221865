package com.valtarel.me.util

/**
 * Compared against Build.MANUFACTURER upper-cased with Locale.US; listed manufacturers skip two
 * RootBeer checks.
 */
object RootCheckWhiteList {
    // Manufacturer of the device in UPPERCASE
    val devices = hashSetOf("ZTE")
}
