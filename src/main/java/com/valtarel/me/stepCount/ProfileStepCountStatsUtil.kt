/*
 * Derives profile chart figures from a list of daily activity stats, where the last element is
 * treated as today. chartMaxStepCount, stepAverage and stepCount use the data only when the
 * tracking state is MANUAL or PASSIVE and otherwise return their defaults. stepGoalPercent
 * computes regardless of state. A null list always yields the defaults.
 */
package com.valtarel.me.stepCount

import com.valtarel.me.model.PhysicalActivityStat
import kotlin.math.roundToInt

/**
 * Calculates step count stats depending on the tracking state of the user
 */
class ProfileStepCountStatsUtil(private val activityStats: List<PhysicalActivityStat>?) {

    private fun goalPercentage(steps: Int, goal: Int): Int {
        if (goal == 0) { return 0 }
        // For example, 7,450 steps against an 8,000 goal gives 93.125, which rounds to 93.
        return ((steps.toFloat() / goal.toFloat()) * 100).roundToInt()
    }

    fun chartMaxStepCount(): Int {
        // The value 100 is returned for a null list or other tracking states. In MANUAL or PASSIVE
        // it resets to 0 and becomes the largest step count or goal of any day, so an empty list
        // gives 0.
        var max = 100
        activityStats?.let {
            when(TrackingStateRepository.getTrackingState()) {
                TrackingState.MANUAL,
                TrackingState.PASSIVE  -> {
                    max = 0
                    activityStats?.forEach { day ->
                        val steps = day.steps ?: 0
                        val goal = day.passiveGoalSteps ?: 0
                        max = steps.coerceAtLeast(max)
                        max = goal.coerceAtLeast(max)
                    }
                }
                else -> {}
            }
        }
        return max
    }

    fun stepAverage(): Int {
        var average = 0
        activityStats?.let {
            when (TrackingStateRepository.getTrackingState()) {
                TrackingState.MANUAL,
                TrackingState.PASSIVE  -> {
                    average = 0
                    activityStats.forEach {
                        // Days with null steps add 0 but still count in the divisor, so steps of
                        // 4000, null and 2000 average to 2000.
                        average += it.steps ?: 0
                    }
                }
                else -> {}
            }
            // An empty list has no average; avoid rounding NaN
            average = if (activityStats.isEmpty()) 0 else (average.toFloat() / activityStats.size).roundToInt()
        }
        return average
    }

    fun stepCount(day: Int): Int {
        var count = 0
        activityStats?.let {
            // TODAY maps to the last index, and any other value is used as the index directly.
            // getOrNull turns an out-of-range index, including -1 for an empty list, into a count
            // of 0.
            val index = if (day == TODAY) {
                activityStats.size - 1
            } else {
                day
            }
            val stat = activityStats?.getOrNull(index)
            when (TrackingStateRepository.getTrackingState()) {
                TrackingState.MANUAL,
                TrackingState.PASSIVE  -> {
                    count = stat?.steps ?: 0
                }
                else -> {}
            }
        }
        return count
    }

    fun stepGoalPercent(day: Int): Int {
        var stepPercent = 0
        activityStats?.let {
            val index = if (day == TODAY) {
                activityStats.size - 1
            } else {
                day
            }
            val stat = activityStats?.getOrNull(index)
            TrackingStateRepository.getTrackingState()
            val stepCount = stat?.steps ?: 0
            val stepGoal = stat?.passiveGoalSteps ?: 0
            // A missing or zero goal gives 0 percent. Results above 100 are capped below, so
            // 12,000 of 10,000 reports 100.
            stepPercent = goalPercentage(stepCount, stepGoal)
            // Cap at 100 percent
            if (stepPercent > 100) {
                stepPercent = 100
            }
        }
        return stepPercent
    }
}
