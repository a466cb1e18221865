/*
 * Declares the click callbacks that a host implements to react to taps in the adapter package. It
 * extends ProcedureDatePresenter, so an implementer must supply both date-editing methods along
 * with the chart, goal, info, medication, health tracker and date-selection callbacks.
 */
package com.valtarel.me.me.adapter

import com.valtarel.me.enums.HealthTrackerEnum
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.model.ProcedureSubscription

interface MeClickInterface : ProcedureDatePresenter {
    /**
     * The two edit methods are redeclared as overrides without bodies, so they stay abstract and
     * their signatures must match ProcedureDatePresenter exactly.
     */
    override fun editDischargeDate(procedureSubscription: ProcedureSubscription)
    override fun editProcedureDate(procedureSubscription: ProcedureSubscription)
    fun onWeightChartClick(hasSpecialValue: Boolean)
    fun onUpdateStepGoalClick()
    fun onInfoSheetClick()
    fun onBloodSugarChartClick()
    fun onBloodPressureChartClick(hasSpecialValue: Boolean)
    fun onAddAMedicationReminderClick()
    fun onHealthTrackerWidgetClicked(source: HealthTrackerEnum)
    fun onProcedureDatesClick(subscription: ProcedureDatesSelectionData)
    fun onMaternityDatesClick(subscription: ProcedureDatesSelectionData)
}
