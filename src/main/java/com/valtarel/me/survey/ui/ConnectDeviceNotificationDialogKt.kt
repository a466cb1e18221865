/*
 * Shared keys: the argument name for the biometric type and the fragment tag for the
 * connect-device dialog.
 */
@file:JvmName("ConnectDeviceNotificationDialogKt")

package com.valtarel.me.survey.ui

const val EXTRA_BIOMETRIC_KEY = "biometric_key"

const val FRAG_TAG_CONNECT_DEVICE_DIALOG = "ConnectDeviceDialog"
