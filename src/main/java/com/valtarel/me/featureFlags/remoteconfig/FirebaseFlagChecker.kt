/*
 * Answers feature questions for the current build by looking up a named flag in the repository on
 * every call and evaluating it, so results follow the repository's latest values and nothing is
 * cached here. Boolean checks go through one guarded evaluation, while the medication search
 * tuning values are read from the same flag's associated properties, each with a fixed fallback.
 */
package com.valtarel.me.featureFlags.remoteconfig

/**
 * Checks which flags are enabled and disabled for the current
 * application version.
 */
class FirebaseFlagChecker(private val repository: FirebaseFlagRepository) {

    /**
     * An IllegalArgumentException from the build check is turned into false, so a flag that cannot
     * be evaluated reads as disabled; other exceptions still propagate to the caller.
     */
    private fun isEnabledForBuild(flag: FirebaseFlag): Boolean {
        return try {
            flag.isEnabledForCurrentBuild()
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun isHealthConnectEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("Android_Health_Connect"))

    val isMedicationSearchEnabled: Boolean
        get() = isEnabledForBuild(repository.getCurrentValue("Medication_Search"))

    /**
     * Falls back to 50 when the flag has no associated properties or no debounce value; the two
     * helpers below do the same with 3 and 50.
     */
    private fun debounceDurationOf(flag: FirebaseFlag): Int {
        return flag.associatedProperties?.debounceDuration ?: 50
    }
    private fun minCharacterLimitOf(flag: FirebaseFlag): Int {
        return flag.associatedProperties?.minCharacterLimit ?: 3
    }
    private fun resultsSizeOf(flag: FirebaseFlag): Int {
        return flag.associatedProperties?.resultsSize ?: 50
    }

    /**
     * Each of these three getters fetches "Medication_Search" again, so the values can change
     * between reads.
     */
    val medSearchDebounceDuration: Int
        get() = debounceDurationOf(repository.getCurrentValue("Medication_Search"))

    val minimumCharacterLimit: Int
        get() = minCharacterLimitOf(repository.getCurrentValue("Medication_Search"))

    val medSearchResultsSize: Int
        get() = resultsSizeOf(repository.getCurrentValue("Medication_Search"))


    fun isSettingsReorgEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("Settings_Reorg"))

    fun isProgressScreenHealthTrackersEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("CPBE_Progress_Screen_Health_Trackers"))

    val isDay1ActivationFlowEnabled: Boolean
        get() = isEnabledForBuild(repository.getCurrentValue("Day_1_Activation_Flow"))

    /**
     * These keys use spaces instead of underscores and must match the repository's keys exactly.
     */
    val isDay1ComeBackLaterEnabled: Boolean
        get() = isEnabledForBuild(repository.getCurrentValue("Day 1 Come Back Later"))

    val isDay1SkipCareProgramsEnabled: Boolean
        get() = isEnabledForBuild(repository.getCurrentValue("Day 1 Skip Care Programs"))

    fun isDoneScreenContactInfoEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("Done_Screen_Contact_Info"))

    fun isRequiredLockScreenEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("Required_Lock_Screen"))

    fun isSSOSegmentationEnabled(): Boolean =
        isEnabledForBuild(repository.getCurrentValue("SSO_Segmentation"))

}
