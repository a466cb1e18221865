/*
 * Carries the app and device details sent with mobile event logs; Gson uses @SerializedName for
 * the snake_case keys, while hospital and sku keep their property names. The secondary constructor
 * needs only the user, hospital, verification code and device id, fixing the app id, OS name and
 * sku and reading the version and hardware values from DeviceInformation.
 */
package com.valtarel.me.logger.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.util.DeviceInformation

data class MobileEventsMetadata(
    @SerializedName("program_user")
    var programUser: LoggerDataProgramUser?,
    var hospital: LoggerDataHospital?,
    @SerializedName("verification_code")
    var verificationCode: String?,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("hardware_model")
    val hardwareModel: String,
    @SerializedName("operating_system")
    val operatingSystem: String,
    @SerializedName("os_version")
    val osVersion: String,
    val sku: String
) {
    /**
     * A null verification code becomes an empty string, so objects built this way never serialize
     * it as null.
     */
    constructor(programUser: LoggerDataProgramUser?, hospital: LoggerDataHospital?, verificationCode: String?, deviceId: String) :
            this(programUser, hospital,
                verificationCode ?: "",
                appId = "com.example.careapp",
                appVersion = DeviceInformation.getAppVersion(),
                deviceId, hardwareModel = DeviceInformation.getHardwareModel(),
                operatingSystem = "Android",
                osVersion = DeviceInformation.getOsVersion(), sku = "CareApp release") {
    }
}
