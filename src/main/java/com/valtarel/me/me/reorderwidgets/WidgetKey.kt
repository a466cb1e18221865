/*
 * Lists the reorderable widgets; keyName is matched against Widget.name, and declaration order is
 * the default sort order.
 */
package com.valtarel.me.me.reorderwidgets

enum class WidgetKey(val keyName: String) {
    MY_PREGNANCY_Widget("My Pregnancy"),
    PROCEDURE_Widget("Procedure Dates"),
    CHECKLIST_COMPLETION_Widget("Checklist Completion"),
    MEDICATIONS_TAKEN_Widget("Medications Taken"),
    STEP_COUNT_Widget("Step Count"),
    BLOOD_GLUCOSE_Widget("Blood Glucose"),
    BLOOD_PRESSURE_Widget("Blood Pressure"),
    WEIGHT_Widget("Weight")
}
