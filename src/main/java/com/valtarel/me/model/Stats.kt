package com.valtarel.me.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valtarel.me.reminder.medication.model.MedicationStat
import kotlinx.parcelize.Parcelize

/**
 * Stats representation.
 * @property taskStats A list of [TaskStat].
 * @property medicationStats A list of [com.valtarel.me.reminder.medication.model.MedicationStat].
 * @property physicalActivityStats A list of [PhysicalActivityStat].
 */
@Parcelize
data class Stats (
        @SerializedName("task_stats")
        var taskStats: List<TaskStat?> = ArrayList(),
        @SerializedName("medication_stats")
        var medicationStats: List<MedicationStat?> = ArrayList(),
        @SerializedName("physical_activity_stats")
        var physicalActivityStats: List<PhysicalActivityStat>? = ArrayList()
): Parcelable
