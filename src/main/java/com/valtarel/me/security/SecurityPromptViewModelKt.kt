/*
 * Preference key names; SecurityPromptViewModel keeps the biometrics and PIN keys in userPrefs and
 * the other keys it uses in appPrefs.
 */
@file:JvmName("SecurityPromptViewModelKt")

package com.valtarel.me.security

const val KEY_BIOMETRICS = "biometrics"
const val KEY_PIN = "pin"
const val KEY_HAS_USED_PIN_FEATURE = "has_used_pin"
const val KEY_FIRST_LAUNCH_TIMESTAMP = "first_launch_timestamp"
const val KEY_TIMEOUT_DURATION = "timeout_duration"
const val KEY_HAS_DISMISSED_PROMPT = "has_dismissed_prompt"
const val KEY_NEEDS_UNLOCK = "needs_unlock"
