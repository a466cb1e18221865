/*
 * Shared constants: the version label format, the invalid-domain error text and the tap threshold.
 */
@file:JvmName("SetEnvironmentDialogViewModelKt")

package com.valtarel.me.signup.onboarding.debug

const val BUILD_AND_VERSION_STRING = "Version: %s | Build: %s | Build type: %s"

const val INVALID_DOMAIN_TEXT = "Not a valid staging domain"

const val TAPS_TO_TOGGLE_STAGING = 7
