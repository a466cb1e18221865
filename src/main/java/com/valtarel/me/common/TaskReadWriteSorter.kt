/*
 * Orders task wrappers for display. Successive partition calls split them into groups, each group
 * is sorted with its own comparator, and the groups are joined in a fixed order. The order is: due
 * medication reminders, due basic reminders, remaining tasks by priority, not-yet-due medication
 * reminders, then basic reminders, custom surveys, Qualtrics tasks by date, and completed tasks.
 * The type-specific comparators cast the wrapped task, so each is applied only to a group already
 * filtered to that type.
 */
package com.valtarel.me.common

import com.valtarel.me.enums.Type
import com.valtarel.me.tasks.model.BasicReminderTask
import com.valtarel.me.tasks.model.MedicationReminderListTask
import com.valtarel.me.tasks.model.QualtricsTask
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.util.DateUtil
import java.util.Collections

object TaskReadWriteSorter {
    /**
     * Ascending priority, so a lower number sorts first. For example, priorities 1 and 3 give -2,
     * which places the task with 1 earlier.
     */
    private val byPriority = Comparator { lhs: TaskReadWrite, rhs: TaskReadWrite -> comparePriorities(lhs, rhs) }
    private val byMedicationTime = Comparator { lhs: TaskReadWrite, rhs: TaskReadWrite ->
        compareMedicationReminderTimes(lhs, rhs)
    }
    private val byBasicReminderTime = Comparator { lhs: TaskReadWrite, rhs: TaskReadWrite ->
        compareBasicReminderTimes(lhs, rhs)
    }
    private val byQualtricsDate = Comparator { lhs: TaskReadWrite, rhs: TaskReadWrite ->
        compareQualtricsDates(lhs, rhs)
    }

    /**
     * Both casts assume a BasicReminderTask and throw ClassCastException for any other task.
     */
    private fun compareBasicReminderTimes(lhs: TaskReadWrite, rhs: TaskReadWrite): Int {
        val leftTime = (lhs.get() as BasicReminderTask).time
        val rightTime = (rhs.get() as BasicReminderTask).time

        return leftTime.compareTo(rightTime)
    }

    private fun compareMedicationReminderTimes(lhs: TaskReadWrite, rhs: TaskReadWrite): Int {
        val leftTime = (lhs.get() as MedicationReminderListTask).time
        val rightTime = (rhs.get() as MedicationReminderListTask).time

        return leftTime.compareTo(rightTime)
    }

    /**
     * Priority is read through the common task type, so this comparator needs no cast.
     */
    private fun comparePriorities(lhs: TaskReadWrite, rhs: TaskReadWrite): Int {
        return (lhs.get().priority - rhs.get().priority)
    }

    private fun compareQualtricsDates(lhs: TaskReadWrite, rhs: TaskReadWrite): Int {
        val leftDate = (lhs.get() as QualtricsTask).date
        val rightDate = (rhs.get() as QualtricsTask).date

        return leftDate.compareTo(rightDate)
    }

    /**
     * A reminder is due when its time is at or before the moment sort runs, so the same list can
     * sort differently later.
     */
    private fun isBasicReminderDue(task: BasicReminderTask): Boolean {
        return DateUtil.beforeNowOrRightNow(DateUtil.toDate(task.time))
    }

    private fun isMedicationReminderDue(task: MedicationReminderListTask): Boolean {
        return DateUtil.beforeNowOrRightNow(DateUtil.toDate(task.time))
    }

    @JvmStatic
    fun sort(taskReadWrites: List<TaskReadWrite>): List<TaskReadWrite> {
        val realSorted = ArrayList<TaskReadWrite>()

        // First, pull out the stuff that's already done
        val completedGrouped = taskReadWrites.partition { it.get().completed }
        val completed = completedGrouped.first
        val uncompleted = completedGrouped.second

        // Now pull out the medication reminders from the uncompleted
        val medicationGrouped = uncompleted.partition { it.get().type == Type.MEDICATION_REMINDER_LIST }
        val medication = medicationGrouped.first
        val notMedication = medicationGrouped.second

        val medicationDueGrouped: Pair<List<TaskReadWrite>, List<TaskReadWrite>> = medication.partition {
            isMedicationReminderDue(it.get() as MedicationReminderListTask)
        }
        val dueMed = medicationDueGrouped.first
        val notDueMed = medicationDueGrouped.second

        val basicReminderGrouped: Pair<List<TaskReadWrite>, List<TaskReadWrite>> = notMedication.partition { it.get().type == Type.BASIC_REMINDER }
        val basicReminder = basicReminderGrouped.first
        val notBasicReminder = basicReminderGrouped.second

        val basicReminderDueGrouped: Pair<List<TaskReadWrite>, List<TaskReadWrite>> = basicReminder.partition {
            isBasicReminderDue(it.get() as BasicReminderTask)
        }
        val dueBasicReminder = basicReminderDueGrouped.first
        val notDueBasicReminder = basicReminderDueGrouped.second

        // The instance check comes before the cast, so non-survey tasks fall through safely.
        // Custom surveys are added without sorting.
        val customSurveyPartition: Pair<List<TaskReadWrite>, List<TaskReadWrite>> = notBasicReminder.partition {
            it.get() is SurveyTask && (it.get() as SurveyTask).isCustom
        }
        val customSurveys = customSurveyPartition.first
        val notCustomSurveys = customSurveyPartition.second

        // Only tasks that are not custom surveys reach this split, so a custom survey is never
        // placed in the Qualtrics group.
        val qualtricsGrouped = notCustomSurveys.partition { it.get().type == Type.QUALTRICS }
        val qualtrics = qualtricsGrouped.first
        // Whatever is not medication, basic reminder, custom survey or Qualtrics; these go by priority.
        var otherTasks = qualtricsGrouped.second

        // Sort each list individually
        Collections.sort(dueMed, byMedicationTime)
        Collections.sort(dueBasicReminder, byBasicReminderTime)
        Collections.sort(notDueMed, byMedicationTime)
        Collections.sort(notDueBasicReminder, byBasicReminderTime)
        Collections.sort(qualtrics, byQualtricsDate)
        Collections.sort(otherTasks, byPriority)

        // Now the tasks are in the order we want
        realSorted.addAll(dueMed)
        realSorted.addAll(dueBasicReminder)
        realSorted.addAll(otherTasks) // these are already sorted
        realSorted.addAll(notDueMed)
        realSorted.addAll(notDueBasicReminder)
        realSorted.addAll(customSurveys)
        realSorted.addAll(qualtrics)
        realSorted.addAll(completed)

        // Returns a new list and leaves the input list in its original order.
        return realSorted
    }
}
