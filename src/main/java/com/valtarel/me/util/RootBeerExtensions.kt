package com.valtarel.me.util

import android.os.Build
import com.scottyab.rootbeer.RootBeer
import java.util.Locale

/**
 * Upper-cases the manufacturer with the US locale to match whitelist entries. A whitelisted maker
 * skips only the dangerous-apps and busybox checks. The || chain stops at the first positive.
 */
fun RootBeer.isRootedExceptWhiteListed(whiteListedDevices: Set<String>): Boolean {
    val manufacturerDevice = Build.MANUFACTURER?.uppercase(Locale.US)
    val isWhiteListed = whiteListedDevices.contains(manufacturerDevice)

    return detectRootManagementApps()
            || rootCheckUnlessWhiteListed({ detectPotentiallyDangerousApps() }, isWhiteListed)
            || rootCheckUnlessWhiteListed({ checkForBinary("busybox") }, isWhiteListed)
            || checkForBinary("su")
            || checkForDangerousProps()
            || checkForRWPaths()
            || detectTestKeys()
            || checkSuExists()
            || checkForRootNative()
}

/**
 * Inline, so the lambda runs only when not whitelisted.
 */
private inline fun rootCheckUnlessWhiteListed(
    rootCheck: () -> Boolean,
    whiteListed: Boolean
): Boolean {
    return if (whiteListed) {
        false
    } else {
        rootCheck()
    }
}
