package com.valtarel.me.util.zendesk

import android.os.Build
import com.valtarel.me.util.DeviceInformation

/**
 * What a help-desk ticket carries about the person asking and the device. The access code and
 * member id typed on the sign-up screens are kept in the companion so the help form can send them.
 */
class HelpRequestData @JvmOverloads constructor(
    val fullName: String,
    val email: String?,
    val language: String,
    val sourceScreen: String = "",
) {
    var phoneNumber: String? = null
    var dateOfBirth: String? = null
    var memberID: String? = null
    var invitedBy: String? = null
    val accessCode: String = ACCESS_CODE_ENTERED_BY_THE_USER
    val appStoreName: String = "Google Play"
    val appVersion: String? = DeviceInformation.getAppVersion()
    val deviceType: String = DeviceInformation.getHardwareModel()
    val deviceVersion: String = DeviceInformation.getOsVersion()
    val deviceId: String = Build.ID

    companion object {
        @JvmField
        var ACCESS_CODE_ENTERED_BY_THE_USER: String = ""

        @JvmField
        var MEMBER_ID_ENTERED_BY_THE_USER: String = ""
    }
}
