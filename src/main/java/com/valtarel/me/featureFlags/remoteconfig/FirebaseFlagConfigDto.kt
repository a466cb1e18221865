/*
 * Turns a remote-config JSON string into per-platform flag settings read from its "android" and
 * "iOS" keys.
 */
package com.valtarel.me.featureFlags.remoteconfig

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class FirebaseFlagConfigDto (
    @SerializedName("android") val android: FirebaseRemoteConfigPlatform,
    @SerializedName("iOS") val iOS: FirebaseRemoteConfigPlatform
)

/**
 * Malformed JSON makes Gson throw JsonSyntaxException to the caller.
 */
@Throws(JsonSyntaxException::class)
fun String.convertJsonToModel(): FirebaseFlagConfigDto {
    return Gson().fromJson(this, FirebaseFlagConfigDto::class.java)
}
