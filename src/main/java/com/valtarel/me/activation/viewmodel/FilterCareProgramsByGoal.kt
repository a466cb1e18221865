/*
 * A suspending function object that keeps only the programs whose health goals include the state's
 * selected goal.
 */
package com.valtarel.me.activation.viewmodel

import com.valtarel.me.ui.profile.model.CareProgram

class FilterCareProgramsByGoal: suspend (List<CareProgram>, ActivationViewModel.UiState) -> List<CareProgram> {
    override suspend fun invoke(programs: List<CareProgram>, state: ActivationViewModel.UiState): List<CareProgram> =
        programs.filter {
            val programGoals = it.healthGoals
            val selectedGoal = state.selectedGoal
            // A program without goals, or a state without a selected goal, is dropped, so a null
            // selection gives an empty list.
            if(programGoals != null && selectedGoal != null){
                programGoals.contains(selectedGoal)
            } else false
        }
}
