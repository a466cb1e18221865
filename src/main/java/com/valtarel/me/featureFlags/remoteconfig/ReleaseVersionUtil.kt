/*
 * Compares release versions and parses them from dot-separated strings.
 */
package com.valtarel.me.featureFlags.remoteconfig

/**
 * Compares fields in the order major, minor, hotFix, and equal versions count as on or after; for
 * example, 1.4.0 against 1.3.9 is true on minor alone.
 */
fun ReleaseVersion.isOnOrAfter(other: ReleaseVersion): Boolean {
    return this.major > other.major ||
            this.major == other.major && this.minor > other.minor ||
            this.major == other.major && this.minor == other.minor && this.hotFix >= other.hotFix
}

fun String.toReleaseVersion(): ReleaseVersion {
    val arrayOfVersions = try {
        split('.')
    } catch (e: Exception) {
        throw IllegalArgumentException("This string cannot be converted to a [ReleaseVersion] instance.")
    }
    if (arrayOfVersions.size != 3) {
        throw IllegalArgumentException("This string cannot be converted to a [ReleaseVersion] instance.")
    }
    // A part that is not an Int, as in "1.2.x", fails toInt and is rethrown as
    // IllegalArgumentException.
    try {
        return ReleaseVersion(arrayOfVersions[0].toInt(), arrayOfVersions[1].toInt(), arrayOfVersions[2].toInt())
    } catch (e: Exception) {
        throw IllegalArgumentException("This string cannot be converted to a [ReleaseVersion] instance.")
    }
}
