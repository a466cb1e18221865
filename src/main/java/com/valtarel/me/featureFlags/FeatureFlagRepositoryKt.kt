@file:JvmName("FeatureFlagRepositoryKt")

package com.valtarel.me.featureFlags

// Feature flags
// ADD TO END of list if adding a new flag
// Mind the default boolean in case you're doing something temporary
// Removing a previously existing feature flag is done by removing from here
val allFeatureFlags = listOf(
    // Resources - All default to false
    FeatureFlag(FEATURE_FLAG_RESOURCES_MOCK_DATA),

    // New Me Tab
    FeatureFlag(FEATURE_FLAG_NEW_ME_TAB_MOCK_DATA),

    // Accelerated Notifications for PDateNotifications
    FeatureFlag(FEATURE_FLAG_P_DATE_NOTIFICATIONS_ACCELERATED),

    // Profile - Care Programs
    FeatureFlag(FEATURE_FLAG_CARE_PROGRAMS_MOCK_DATA),

    // Health Topic - Care Programs
    FeatureFlag(FEATURE_FLAG_HEALTH_TOPIC_CARE_PROGRAMS_MOCK_DATA),

    // Health Topic - Empty Care Programs
    FeatureFlag(FEATURE_FLAG_CARE_PROGRAMS_EMPTY_MOCK_DATA),

    // Mock User as Maintenance
    FeatureFlag(FEATURE_FLAG_MAINTENANCE_PROGRAM_USER),

    // Mock Approved Care Program Request
    FeatureFlag(FEATURE_FLAG_APPROVED_CARE_PROGRAM_REQUESTS),

    // Mock Declined Care Program Request
    FeatureFlag(FEATURE_FLAG_DECLINED_CARE_PROGRAM_REQUESTS),

    // Mock Display State for Showing Google Connect Sheet
    FeatureFlag(FEATURE_FLAG_OVERRIDE_SHOWING_GOOGLE_CONNECT_SHEET),

)

// Strings for each of the features for use in display
// Remember to update the object feature flags if adding one or removing
const val FEATURE_FLAG_RESOURCES_MOCK_DATA = "Resources Mock Data"
/**
 * Each string is both the label on the Feature Flags Screen and the preference key. Changing one
 * leaves the old stored value unread, and the flag reverts to its default.
 */
const val FEATURE_FLAG_P_DATE_NOTIFICATIONS_ACCELERATED = "Accelerated Procedure Notifications Schedule"
const val FEATURE_FLAG_NEW_ME_TAB_MOCK_DATA = "New Me Tab Mock Data"
/**
 * Values must stay unique. Two flags with the same string would share one stored value, and the
 * lookup by name returns only the first match's default.
 */
const val FEATURE_FLAG_CARE_PROGRAMS_MOCK_DATA = "Profile - Show Mock Care Programs"
const val FEATURE_FLAG_HEALTH_TOPIC_CARE_PROGRAMS_MOCK_DATA = "Use Mock Care Programs on resources"
const val FEATURE_FLAG_CARE_PROGRAMS_EMPTY_MOCK_DATA = "Use Empty Mock Care Programs on resources"
const val FEATURE_FLAG_MAINTENANCE_PROGRAM_USER = "User is Maintenance"
const val FEATURE_FLAG_APPROVED_CARE_PROGRAM_REQUESTS = "Approved Care Program Requests"
const val FEATURE_FLAG_DECLINED_CARE_PROGRAM_REQUESTS = "Declined Care Program Requests"
const val FEATURE_FLAG_OVERRIDE_SHOWING_GOOGLE_CONNECT_SHEET = "Override Showing Google Connect Sheet"
