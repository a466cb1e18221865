/*
 * Maps each WidgetKey constant to its matching ReorderWidgetsItem object, so lists of stored keys
 * become the items the reorder sheet works with.
 */
package com.valtarel.me.me.reorderwidgets

/**
 * The when has one branch per constant and no else, so a new WidgetKey constant will not compile
 * until a branch is added here.
 */
fun WidgetKey.mapToDomainModel(): ReorderWidgetsItem = when (this) {
    WidgetKey.MY_PREGNANCY_Widget -> ReorderWidgetsItem.MyPregnancyWidget
    WidgetKey.PROCEDURE_Widget -> ReorderWidgetsItem.ProcedureWidget
    WidgetKey.CHECKLIST_COMPLETION_Widget -> ReorderWidgetsItem.ChecklistCompletionWidget
    WidgetKey.MEDICATIONS_TAKEN_Widget -> ReorderWidgetsItem.MedicationsTakenWidget
    WidgetKey.STEP_COUNT_Widget -> ReorderWidgetsItem.StepCountWidget
    WidgetKey.BLOOD_GLUCOSE_Widget -> ReorderWidgetsItem.BloodGlucoseWidget
    WidgetKey.BLOOD_PRESSURE_Widget -> ReorderWidgetsItem.BloodPressureWidget
    WidgetKey.WEIGHT_Widget -> ReorderWidgetsItem.WeightWidget
}
