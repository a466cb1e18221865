/*
 * Describes each widget that can appear in the reorder list as a fixed singleton. Each object
 * carries a label string, its WidgetKey, an icon, a size float and a shouldShow flag.
 * DIFF_CALLBACK lets list diffing match old and new entries by the key's keyName.
 */
package com.valtarel.me.me.reorderwidgets

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.R
import com.valtarel.me.me.reorderwidgets.WidgetKey.BLOOD_GLUCOSE_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.BLOOD_PRESSURE_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.CHECKLIST_COMPLETION_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.MEDICATIONS_TAKEN_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.MY_PREGNANCY_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.PROCEDURE_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.STEP_COUNT_Widget
import com.valtarel.me.me.reorderwidgets.WidgetKey.WEIGHT_Widget

/**
 * sizeAdjustment ranges from 0.8 to 1.1 across the shown objects, for example 1.05 for blood
 * glucose.
 */
sealed class ReorderWidgetsItem(
    @StringRes val localizedStringResource: Int,
    val widgetKey: WidgetKey,
    val imageResource: Int,
    val sizeAdjustment: Float,
    val shouldShow: Boolean
) {

    /**
     * This entry and ProcedureWidget are the only ones with shouldShow false and imageResource 0.
     * Zero is never a valid Android resource id.
     */
    object MyPregnancyWidget : ReorderWidgetsItem(
        R.string.my_pregnancy, MY_PREGNANCY_Widget,
        imageResource = 0, 1f,
        shouldShow = false
    )

    object BloodGlucoseWidget : ReorderWidgetsItem(
        R.string.blood_sugar, BLOOD_GLUCOSE_Widget,
        R.drawable.ic_me_tab_blood_sugar, 1.05f, true
    )

    object BloodPressureWidget : ReorderWidgetsItem(
        R.string.blood_pressure, BLOOD_PRESSURE_Widget,
        R.drawable.blood_pressure, 1.1f, true
    )

    object MedicationsTakenWidget : ReorderWidgetsItem(
        R.string.medications_taken, MEDICATIONS_TAKEN_Widget,
        R.drawable.ic_task_medication, 0.8f, true
    )

    object WeightWidget : ReorderWidgetsItem(
        R.string.weight, WEIGHT_Widget,
        R.drawable.weight, 0.8f, true
    )

    object ChecklistCompletionWidget : ReorderWidgetsItem(
        R.string.checklist_completion, CHECKLIST_COMPLETION_Widget,
        R.drawable.ic_me_tab_checklist_completion, 0.85f, true
    )

    object StepCountWidget : ReorderWidgetsItem(
        R.string.step_count, STEP_COUNT_Widget, R.drawable.ic_me_tab_step_count, 1f, true
    )

    object ProcedureWidget : ReorderWidgetsItem(
        R.string.procedure_dates, PROCEDURE_Widget, 0, 1f,
        shouldShow = false
    )

    companion object {
        /**
         * Identity and contents are both judged only by comparing keyName by content. Two entries
         * with the same key therefore count as unchanged, and DiffUtil will neither move nor
         * rebind them.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ReorderWidgetsItem>() {
            override fun areItemsTheSame(
                oldItem: ReorderWidgetsItem,
                newItem: ReorderWidgetsItem
            ): Boolean {
                return oldItem.widgetKey.keyName.contentEquals(newItem.widgetKey.keyName)
            }

            override fun areContentsTheSame(
                oldItem: ReorderWidgetsItem,
                newItem: ReorderWidgetsItem
            ): Boolean {
                return oldItem.widgetKey.keyName.contentEquals(newItem.widgetKey.keyName)
            }
        }
    }
}
