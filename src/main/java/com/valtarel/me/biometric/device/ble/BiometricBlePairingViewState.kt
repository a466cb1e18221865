/*
 * Text, image URL and View visibility values for the pairing screen; every visibility starts as
 * GONE, strings empty, imageUrl null.
 */
package com.valtarel.me.biometric.device.ble

import android.view.View.GONE

data class BiometricBlePairingViewState(
    val connectingVisibility: Int = GONE,
    val connectedVisibility: Int = GONE,
    val titleText: String = "",
    val successMessage: String = "",
    val pairingInstructions: String = "",
    val progressVisibility: Int = GONE,
    val statusMessage: String = "",
    val imageUrl: String? = null,
    val buttonText: String = ""
)
