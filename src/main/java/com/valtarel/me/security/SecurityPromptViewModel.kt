/*
 * Stores the lock-screen setup choices: the PIN and the biometrics flag go to userPrefs, while the
 * timeout, the used-PIN flag and the dismissed flag go to appPrefs. pinSaved and biometricsSaved
 * record only saves made through this instance. pinExists and isBiometricsEnabled check the stored
 * keys instead. The required-lock-screen flag is read once, at construction.
 */
package com.valtarel.me.security

import android.content.Context
import android.content.SharedPreferences
import androidx.biometric.BiometricManager
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.security.ui.SecurityStringProvider

class SecurityPromptViewModel(
    private val userPrefs: SharedPreferences,
    private val appPrefs: SharedPreferences,
    private val firebaseFlagChecker: FirebaseFlagChecker
) : ViewModel() {
    private var pinSaved = false
    private var biometricsSaved = false
    private val lockScreenRequired = firebaseFlagChecker.isRequiredLockScreenEnabled()

    fun getDuration(forceSelection: Boolean = false): SecurityDuration {
        // The duration is stored as an enum ordinal and defaults to NONE. With forceSelection, a
        // missing or NONE value (ordinal 5) is saved as IMMEDIATELY (ordinal 0) before it is read
        // back.
        if (forceSelection && appPrefs.getInt(KEY_TIMEOUT_DURATION, SecurityDuration.NONE.ordinal) == SecurityDuration.NONE.ordinal)
            saveDuration(SecurityDuration.IMMEDIATELY)
        return SecurityDuration.values()[appPrefs.getInt(KEY_TIMEOUT_DURATION, SecurityDuration.NONE.ordinal)]
    }

    fun isRequiredLockScreenEnabled() = lockScreenRequired

    fun getPinSaved() = pinSaved
    fun getBiometricsSaved() = biometricsSaved
    fun isBiometricsEnabled() = userPrefs.contains(KEY_BIOMETRICS)
    fun pinExists() = userPrefs.contains(KEY_PIN)

    fun getBiometricPromptTitle(stringProvider: SecurityStringProvider) : String {
        return if (lockScreenRequired) stringProvider.titleCreatePinSecurity else stringProvider.titleCreatePin
    }

    fun savePin(pin: String) {
        userPrefs.edit {
                putString(KEY_PIN, pin)
            // Saving a PIN also marks in appPrefs that the PIN feature has been used.
            appPrefs.edit {
                putBoolean(KEY_HAS_USED_PIN_FEATURE, true)
            }
        }
        pinSaved = true
    }

    fun saveBiometricPreference() {
        userPrefs.edit {
            putBoolean(KEY_BIOMETRICS, true)
        }
        biometricsSaved = true
    }

    fun saveDuration(duration: SecurityDuration, fromOnPause: Boolean = false) {
        // Calls with fromOnPause set to true write nothing.
        if (!fromOnPause) appPrefs.edit{ putInt(KEY_TIMEOUT_DURATION,  duration.ordinal) }
    }

    fun setHasDismissed() {
        appPrefs.edit{ putBoolean(KEY_HAS_DISMISSED_PROMPT,  true) }
    }

    fun canAuthenticateWithBiometrics(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        // Only weak-class biometrics that can be used right now make this true.
        return biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * The clear methods remove stored keys only; pinSaved and biometricsSaved keep their values.
     */
    fun clearPinData() {
        userPrefs.edit{ remove(KEY_PIN) }
    }

    fun clearBiometricsData() {
        userPrefs.edit { remove(KEY_BIOMETRICS) }
    }

    fun clearTimeoutData() {
        appPrefs.edit{ remove(KEY_TIMEOUT_DURATION) }
    }
}
