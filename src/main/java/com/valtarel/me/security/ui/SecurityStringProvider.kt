/*
 * Looks up the localized text used by the security screens once, when the object is built, and
 * keeps it in plain properties: titles, bodies, button labels and the timeout option labels. After
 * that, callers need no Context. Each value is fixed in the locale of the Context passed in, so a
 * later locale change shows up only in a new instance.
 */
package com.valtarel.me.security.ui

import android.content.Context

import com.valtarel.me.R

class SecurityStringProvider(context: Context) {
    val titleEnableBiometricAuth = context.getString(R.string.enable_biometric_lock_sheet)
    val titleCreatePin = context.getString(R.string.create_a_pin)
    val titleCreatePinSecurity = context.getString(R.string.create_pin_extra_security)
    val titleVerifyPin = context.getString(R.string.verify_pin_code)
    val titleEnterPin = context.getString(R.string.enter_pin_code)
    val titleChangeYourMind = context.getString(R.string.enable_feature_in_settings)
    private val bodyPinTemplate = context.getString(R.string.enable_biometrics_id_prompt_subtitle)
    val bodyEnablePin = context.getString(R.string.biometrics_extra_security_layer)

    /**
     * Fills the subtitle template's format placeholder with the "create a PIN" text, using
     * Kotlin's String.format.
     */
    val bodyPinAuth = bodyPinTemplate.format(
        context.getString(R.string.create_a_pin)
    )

    /**
     * Reads the same template resource again instead of using bodyPinTemplate, and fills it with
     * the fixed literal "biometrics" rather than with a resource string.
     */
    val bodyBiometricAuth = context.getString(R.string.enable_biometrics_id_prompt_subtitle).format(
        "biometrics"
    )
    val bodyChangeYourMind = context.getString(R.string.biometrics_change_mind)

    val messageFailedAttempts = context.getString(R.string.log_out_alert_3_incorrect_attempts)

    val buttonBiometrics = context.getString(R.string.enable_biometric_lock_title)
    /**
     * Reuses the same resource as titleCreatePin, so the button and the title always show
     * identical text.
     */
    val buttonCreatePin = context.getString(R.string.create_a_pin)

    val selectionImmediately = context.getString(R.string.biometrics_timeout_option_immediately)
    val selectionFifteenMinutes = context.getString(R.string.biometrics_timeout_option_fifteen_minutes)
    val selectionThirtyMinutes = context.getString(R.string.biometrics_timeout_option_thirty_minutes)
    val selectionOneHour = context.getString(R.string.biometrics_timeout_option_one_hour)
    val selectionFourHours = context.getString(R.string.biometrics_timeout_option_four_hours)
}
