/*
 * Defines the Remote Config key names for feature flags and the list allFirebaseFeatureFlags.
 * FirebaseFlagDataSource reads every entry in that list by name to seed its flag map. Each string
 * is used unchanged as the lookup key, so it must match the remote parameter name exactly.
 */
package com.valtarel.me.featureFlags.remoteconfig

import com.valtarel.me.featureFlags.FeatureFlag

const val FEATURE_FLAG_SSO_SEGMENTATION_SUPPORT = "SSO_Segmentation" // If you remove these names the remote config flags will break
const val FEATURE_FLAG_TEST_FIREBASE = "Test_Flag"
const val FEATURE_FLAG_REQUIRED_LOCK_SCREEN = "Required_Lock_Screen"
const val FEATURE_FLAG_DAY_1_ACTIVATION_FLOW = "Day_1_Activation_Flow"
const val FEATURE_FLAG_HEALTH_CONNECT = "Android_Health_Connect"
const val FEATURE_FLAG_DONE_SCREEN_CONTACT_INFO = "Done_Screen_Contact_Info"
const val FEATURE_FLAG_PROGRESS_SCREEN_HEALTH_TRACKERS = "CPBE_Progress_Screen_Health_Trackers"
const val FEATURE_FLAG_MEDICATION_SEARCH = "Medication_Search"
/**
 * This key and the next use spaces instead of underscores; they are passed to Remote Config as
 * written, so the remote parameter names must contain the same spaces.
 */
const val FEATURE_FLAG_DAY_1_COME_BACK_LATER = "Day 1 Come Back Later"
const val FEATURE_FLAG_DAY_1_SKIP_CARE_PROGRAMS ="Day 1 Skip Care Programs"
const val FEATURE_FLAG_SETTINGS_REORG = "Settings_Reorg"

// put all the firebase flags here
val allFirebaseFeatureFlags: List<FeatureFlag> = listOf(
        FeatureFlag(FEATURE_FLAG_SSO_SEGMENTATION_SUPPORT, default = false),
        FeatureFlag(FEATURE_FLAG_TEST_FIREBASE, default = false),
        FeatureFlag(FEATURE_FLAG_REQUIRED_LOCK_SCREEN, default = false),
        FeatureFlag(FEATURE_FLAG_DAY_1_ACTIVATION_FLOW, default = false),
        FeatureFlag(FEATURE_FLAG_HEALTH_CONNECT, default = false),
        FeatureFlag(FEATURE_FLAG_DONE_SCREEN_CONTACT_INFO, default = false),
        FeatureFlag(FEATURE_FLAG_PROGRESS_SCREEN_HEALTH_TRACKERS, default = false),
        FeatureFlag(FEATURE_FLAG_MEDICATION_SEARCH, default = false),
        FeatureFlag(FEATURE_FLAG_DAY_1_COME_BACK_LATER, default = false),
        FeatureFlag(FEATURE_FLAG_DAY_1_SKIP_CARE_PROGRAMS, default = false),
        FeatureFlag(FEATURE_FLAG_SETTINGS_REORG, default = false),
    )
