package com.valtarel.me.util

import android.content.Intent
import android.os.Bundle

/**
 * Marks intents and bundles for screens opened from the system settings, and detects such intents
 * (including health permissions rationale intents).
 */
object OpenedFromSettingsIntentUtil {

    private const val EXTRA_OPENED_FROM_SETTINGS = "extra_opened_from_settings"

    @JvmStatic
    fun addExtraOpenedFromSettings(intent: Intent, openedFromSettings: Boolean): Intent {
        // Returns the same intent so calls can be chained.
        intent.putExtra(EXTRA_OPENED_FROM_SETTINGS, openedFromSettings)
        return intent
    }

    @JvmStatic
    fun getExtraOpenedFromSettings(intent: Intent?): Boolean {
        // A null intent, missing extras or a missing key all count as not marked.
        val fromExtra = intent
            ?.extras
            ?.getBoolean(EXTRA_OPENED_FROM_SETTINGS, false) ?: false

        // if already marked, to true
        if (fromExtra) {
            return true
        }
        // or check manifest category
        if (intent?.hasCategory("android.intent.category.HEALTH_PERMISSIONS") == true) {
            return true
        }
        // or check the health permissions rationale action
        val action = intent?.action
        // A substring match, so any action whose text contains this name counts.
        if (action?.contains("ACTION_SHOW_PERMISSIONS_RATIONALE") == true) {
            return true
        }
        return false
    }

    // analogous to above, but for bundles
    @JvmStatic
    fun addExtraOpenedFromSettings(bundle: Bundle, openedFromSettings: Boolean): Bundle {
        bundle.putBoolean(EXTRA_OPENED_FROM_SETTINGS, openedFromSettings)
        return bundle
    }

    @JvmStatic
    fun getExtraOpenedFromSettings(bundle: Bundle?): Boolean {
        // Bundles have only the extra; there is no category or action to fall back on.
        return bundle?.getBoolean(EXTRA_OPENED_FROM_SETTINGS, false) ?: false
    }
}
