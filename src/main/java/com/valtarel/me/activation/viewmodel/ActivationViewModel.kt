package com.valtarel.me.activation.viewmodel

import com.valtarel.me.activation.goals.HealthGoalsEnum
import com.valtarel.me.ui.profile.model.CareProgram
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ActivationViewModel {

    suspend fun userEligibleHealthGoalsList(sourceList: List<CareProgram>): Flow<List<HealthGoalsEnum>> {
        // Goals from every program are merged, duplicates dropped and sorted by enum name; a null
        // healthGoals adds nothing.
        return buildList {
            for (eligibleItem in sourceList) {
                val value = eligibleItem.healthGoals ?: listOf()
                addAll(value)
            }
        }.let {
            flowOf(
                it.distinct()
                    .sortedBy { goal -> goal.name }
            )
        }
    }
}
