/*
 * Defines the health goals a member can pick. Each goal carries an icon, a display-name resource,
 * an identifier string and a priority number. The priorities run from 1 to 16 in the order the
 * goals are declared. The display name is resolved through a Context, and the companion lookup
 * turns an identifier string back into a goal.
 */
package com.valtarel.me.activation.goals

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valtarel.me.R

enum class HealthGoalsEnum(
    @DrawableRes val goalIcon: Int,
    @StringRes val goalDisplayName: Int,
    val goalMappingIdentifier: String,
    val priority: Int,
) {
    LOSE_WEIGHT(
        R.drawable.lose_weight,
        R.string.health_goal_weight,
        "WEIGHT_LOSS",
        1
    ),
    BE_MORE_PHYSICALLY_ACTIVE(
        R.drawable.be_more_physically_active,
        R.string.health_goal_physical,
        "PHYSICAL_ACTIVITY",
        2
    ),
    MANAGE_PAIN(R.drawable.manage_pain, R.string.health_goal_pain, "PAIN_MANAGEMENT", 3),
    MANAGE_STRESS(R.drawable.manage_stress, R.string.health_goal_stress, "STRESS_MANAGEMENT", 4),
    WELLNESS_AND_SOCIAL_SUPPORT(
        R.drawable.wellness_and_social_support,
        R.string.health_goal_wellness,
        "WELLNESS_AND_SOCIAL_SUPPORT",
        5
    ),
    STOP_SMOKING(
        R.drawable.stop_smoking,
        R.string.health_goal_stop_smoking,
        "QUIT_SMOKING",
        6
    ),
    MATERNAL_HEALTH_SUPPORT(
        R.drawable.maternal_health_support,
        R.string.health_goal_maternal,
        "MATERNAL_HEALTH",
        7
    ),
    WOMEN_HEALTH_SUPPORT(
        R.drawable.women_s_health_support,
        R.string.health_goal_womens_health,
        "WOMENS_HEALTH",
        8
    ),
    MENTAL_HEALTH_SUPPORT(
        R.drawable.mental_health_support,
        R.string.health_goal_mental_health,
        "MENTAL_HEALTH",
        9
    ),
    MANAGE_DIABETES_OR_PRE_DIABETES(
        R.drawable.manage_diabetes_or_prediabetes,
        R.string.health_goal_manage_diabetes,
        "DIABETES_AND_PRE_DIABETES_SUPPORT",
        10
    ),
    MANAGE_HEART_HEALTH(
        R.drawable.manage_heart_health,
        R.string.health_goal_manage_heart_health,
        "CARDIOVASCULAR_HEALTH",
        11
    ),
    MANAGE_RESPIRATORY_HEALTH(
        R.drawable.manage_respiratory_health,
        R.string.health_goal_manage_respiratory_health,
        "RESPIRATORY_HEALTH",
        12
    ),
    MANAGE_KIDNEY_HEALTH(
        R.drawable.manage_kidney_health,
        R.string.health_goal_manage_kidney_health,
        "KIDNEY_HEALTH",
        13
    ),
    CANCER_SUPPORT(R.drawable.cancer_support, R.string.health_goal_cancer_support, "CANCER_SUPPORT", 14),
    MANAGE_A_CHILD_S_CARE(
        R.drawable.manage_a_child_s_care,
        R.string.health_goal_manage_a_childs_health,
        "CHILD_CARE_SUPPORT",
        15
    ),
    HOSPITALIZATION_OR_SURGERY_SUPPORT(
        R.drawable.hospitalization_or_surgery_support,
        R.string.health_goal_hospitalization,
        "HOSPITALIZATION_OR_SURGERY_SUPPORT",
        16
    ),
    /**
     * This semicolon is required because the enum declares members after its entries.
     */
    ;

    /**
     * Resolves the text through the given Context, so it follows that Context's locale.
     */
    fun getGoalDisplayName(context: Context): String = context.getString(goalDisplayName)

    companion object {
        // Scans the entries in declaration order. The match is exact and case-sensitive, so
        // "weight_loss" and "LOSE_WEIGHT" both return null, as does any unknown or empty string.
        fun finEnumByHealthGoal(identifier: String): HealthGoalsEnum? {
            return values().firstOrNull { it.goalMappingIdentifier == identifier }
        }
    }
}
