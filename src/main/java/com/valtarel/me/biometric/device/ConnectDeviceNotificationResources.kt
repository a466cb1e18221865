/*
 * Holds the string and drawable resource ids for a device connect prompt, as supplied by
 * BiometricType.
 */
package com.valtarel.me.biometric.device

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ConnectDeviceNotificationResources(
        @StringRes val headerStringId: Int,
        @StringRes val bodyStringId: Int,
        @StringRes val instructionsStringId: Int,
        @DrawableRes val deviceIconId: Int
)
