package com.valtarel.me.featureFlags.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Wraps one platform's object, reading its "v1" key into schema.
 */
data class FirebaseRemoteConfigPlatform(
    @SerializedName("v1") val schema: FirebaseRemoteConfigSchema
)
