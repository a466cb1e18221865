/*
 * Decides when to ask the user to rate the app, and shows that request. shouldShowPrompt reloads
 * the stage and the last-engagement time from per-user preferences, then compares the days elapsed
 * with a threshold chosen by stage. showDialog offers Rate, which opens the store, or Later.
 * Either button records the response: Later advances the stage, and Rate ends prompting for good.
 * State lives in the companion object, so every instance shares it; callers check shouldShowPrompt
 * before calling showDialog.
 */
package com.valtarel.me.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.valtarel.me.R
import com.valtarel.me.preference.setIntPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.di.getUserSessionScope
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min

class AppRatingPrompt(private val parentContext: Activity) : KoinComponent {

    /**
     * Counts whole days, truncated, so 50 hours gives 2.
     */
    private fun daysSinceEngagement(): Long = TimeUnit.MILLISECONDS.toDays(now() - lastEngagementTime)

    //region Private/helper stuff

    private fun now(): Long = System.currentTimeMillis()

    /**
     * Returns null when no user session scope can be resolved. Every load and save then does
     * nothing, and the in-memory values stay as they were.
     */
    private fun getUserPreferences(): SharedPreferences? {
        return try {
            getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
        } catch(e: Exception) {
            Timber.e("User not logged in yet, unable to get user preferences")
            null
        }
    }

    private fun onLaterClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        recordResponse(which)
    }

    private fun onRateClicked(dialogInterface: DialogInterface, which: Int) {
        openStore()
        dialogInterface.dismiss()
        recordResponse(which)
    }

    /**
     * which is the id of the pressed button. Neutral (Later) moves to the next threshold. Any
     * other button sets noStage, which shouldShowPrompt treats as off for good. The new timestamp
     * restarts the countdown.
     */
    private fun recordResponse(which: Int) {
        lastEngagementTime = now()
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            engagementStage += 1
        } else {
            engagementStage = noStage
        }
        savePreferences(lastEngagementTime, engagementStage)
        dialogShowing = false
    }

    /**
     * Tries the market: URI first. If no activity handles it, startActivity throws
     * ActivityNotFoundException and the web store URL is opened instead.
     */
    private fun openStore() {
        try {
            // Try to open the market or in-app play store app
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=${parentContext.packageName}")
            parentContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Fallback to opening it in a web browser
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${parentContext.packageName}")
            parentContext.startActivity(intent)
        }
    }

    /**
     * A null stage writes only the timestamp. loadPreferences uses this when seeding a first-run
     * timestamp without touching the stage.
     */
    private fun savePreferences(lastEngagementTimeStamp: Long, engagementStage: Int? = null) {
        getUserPreferences()?.setLongPref(timestampKey, lastEngagementTimeStamp)
        engagementStage?.let {
            getUserPreferences()?.setIntPref(stageKey, engagementStage)
        }
    }

    private fun loadPreferences() {
        getUserPreferences()?.let {
            engagementStage = it.getInt(stageKey, 0)
            lastEngagementTime = it.getLong(timestampKey, 0)

            // 0 means no timestamp has been stored yet. Seeding it with now makes the first
            // threshold count from the first check rather than from the epoch.
            if (lastEngagementTime == 0L) {
                lastEngagementTime = now()
                savePreferences(lastEngagementTime)
            }
        }
    }

    //endregion

    //region Interface to client

    fun shouldShowPrompt(): Boolean {
        loadPreferences()
        // Returning early on noStage also keeps -1 from being used as an array index below.
        if (dialogShowing || engagementStage == noStage) {
            return false
        }

        // Stage 0 waits 3 days, stage 1 waits 27 and stage 2 waits 15. Any later stage is clamped
        // to the last entry, so stage 5 gives min(5, 2) = 2, which is 15 days.
        val threshold = dayThresholds[min(engagementStage, dayThresholds.size - 1)]

        return daysSinceEngagement() >= threshold
    }

    fun showDialog() {
        // Set before the dialog appears so that a repeat shouldShowPrompt returns false. It is
        // cleared only in recordResponse.
        dialogShowing = true
        parentContext.alertDialog {
            setTitle(parentContext.getString(R.string.app_rating_prompt_title, parentContext.getString(R.string.app_name)))
            setMessage(parentContext.getString(R.string.app_rating_prompt_message_android))
            setIcon(R.drawable.wf_icon)

            setPositiveButton(parentContext.getString(R.string.app_rating_prompt_rate)) { dialogInterface, which ->
                onRateClicked(dialogInterface, which)
            }
            setNeutralButton(parentContext.getString(R.string.app_rating_prompt_later)) { dialogInterface, which ->
                onLaterClicked(dialogInterface, which)
            }

            create()
            show()
        }
    }

    //endregion

    companion object {
        // Days to wait before each prompt; past the end of this array the last value is reused
        private val dayThresholds = arrayOf(3, 27, 15)

        private const val noStage = -1

        /**
         * These values are shared across instances and live for the whole process. loadPreferences
         * overwrites them from storage on each check.
         */
        private var lastEngagementTime = 0L
        private var engagementStage = 0

        private var dialogShowing = false

        // Preference keys
        private const val timestampKey = "engagement_timestamp"
        private const val stageKey = "engagement_stage"
    }
}
