/*
 * Holds a three-part release version as major, minor and hot-fix numbers.
 */
package com.valtarel.me.featureFlags.remoteconfig

data class ReleaseVersion(val major: Int, val minor: Int, val hotFix: Int)
