/*
 * Orders health goals by ascending priority value, for sorting goals with the lowest priority
 * value first.
 */
package com.valtarel.me.activation.viewmodel

import com.valtarel.me.activation.goals.HealthGoalsEnum

class HealthGoalsPriorityComparator: Comparator<HealthGoalsEnum> {
    override fun compare(first: HealthGoalsEnum, second: HealthGoalsEnum): Int = compareValues(first.priority, second.priority)

}
