/*
 * Gson body that nests a mobile app version string under a program_user key.
 */
package com.valtarel.me.networking

import com.google.gson.annotations.SerializedName

class AppVersionBody(
    @SerializedName("program_user")
    var appVersion: AppVersion) {

    data class AppVersion(
        @SerializedName("mobile_app_version")
        var mobileAppVersion: String)
}
