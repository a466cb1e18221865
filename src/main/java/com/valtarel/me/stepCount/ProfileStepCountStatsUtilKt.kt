/*
 * Sentinel day value that the stats methods map to the list's last element.
 */
@file:JvmName("ProfileStepCountStatsUtilKt")

package com.valtarel.me.stepCount

const val TODAY = 999
