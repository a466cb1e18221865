/*
 * Maps the health-topic strings sent by the server to a display name, priority, icon and colour,
 * and falls back to GENERIC for any unmatched or null topic. Lookup is case-insensitive and runs
 * over the entries in declaration order, so the first match wins. A program is resolved through
 * its first health topic only, so the program overloads of the icon and colour helpers give the
 * same result as passing that first topic string.
 */
package com.valtarel.me.ui.profile.enum_

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valtarel.me.R
import com.valtarel.me.ui.profile.model.CareProgram

/**
 * The look of each health topic: healthTopic is the identifier the server sends. GENERIC stands for
 * any other identifier; its negative priority keeps unknown topics out of the topic list.
 */
enum class CareProgramEnum(
    val healthTopic: String,
    @StringRes val displayName: Int,
    val priority: Int,
    @DrawableRes val icon: Int,
    @ColorRes val color: Int,
) {
    WELLNESS_AND_SOCIAL_SUPPORT(
        "WELLNESS_AND_SOCIAL_SUPPORT",
        R.string.wellness_and_social_support,
        1,
        R.drawable.wellness_and_social_support,
        R.color.program_wellbeing_social_support
    ),
    MENTAL_AND_BEHAVIORAL_HEALTH(
        "MENTAL_AND_BEHAVIORAL_HEALTH",
        R.string.mental_and_behavioral_health,
        2,
        R.drawable.mental_health_support,
        R.color.program_mental_behavioral_health
    ),
    PAIN_MANAGEMENT(
        "PAIN_MANAGEMENT",
        R.string.pain_management,
        3,
        R.drawable.manage_pain,
        R.color.program_plain_management
    ),
    CARDIOVASCULAR_HEALTH(
        "CARDIOVASCULAR_HEALTH",
        R.string.cardiovascular_health,
        4,
        R.drawable.manage_heart_health,
        R.color.program_cardiovascular_health
    ),
    /**
     * GENERIC also matches a literal "GENERIC" topic, which gives the same result as no match at
     * all.
     */
    GENERIC("GENERIC", R.string.unknown, -1, R.drawable.ic_care_program, R.color.program_generic);

    /**
     * Every lookup scans values() linearly, and a null topic never matches because equals on a
     * non-null receiver with a null argument returns false, so it yields GENERIC.
     */
    companion object {
        @JvmStatic
        fun findCareProgramByHealthTopic(healthTopic: String?): CareProgramEnum =
            values().firstOrNull { it.healthTopic.equals(healthTopic, ignoreCase = true) } ?: GENERIC

        /** A program takes the look of its first health topic. */
        private fun findCareProgram(careProgram: CareProgram): CareProgramEnum =
            findCareProgramByHealthTopic(careProgram.healthTopic?.firstOrNull())

        @JvmStatic
        @DrawableRes
        fun getCareProgramIcon(healthTopic: String?): Int = findCareProgramByHealthTopic(healthTopic).icon

        /**
         * Example: a program with healthTopic ["pain_management", "CARDIOVASCULAR_HEALTH"] gets
         * manage_pain, because the case is ignored and the second topic is never read, while a
         * null or empty list gets GENERIC's ic_care_program.
         */
        @JvmStatic
        @DrawableRes
        fun getCareProgramIcon(careProgram: CareProgram): Int = findCareProgram(careProgram).icon

        @JvmStatic
        @ColorRes
        fun getCareProgramColor(healthTopic: String?): Int = findCareProgramByHealthTopic(healthTopic).color

        @JvmStatic
        @ColorRes
        fun getCareProgramColor(careProgram: CareProgram): Int = findCareProgram(careProgram).color
    }
}
