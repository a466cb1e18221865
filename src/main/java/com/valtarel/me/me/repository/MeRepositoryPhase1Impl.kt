/*
 * Turns remote Me-tab data into a list of dashboard widgets. Each widget is a Widget with a
 * priority, a section type, a data type and rows of ValuesDataObject. fetchMeTabFeed maps every
 * emission from the remote data source through one builder per source and leaves out any widget
 * whose source is null. The checklist, medication and glucose builders share getLastSevenDays,
 * which yields local midnights oldest first. Each of them seeds a zero placeholder for every day,
 * overlays backend values, and ends up with today first. The medications widget also reads the
 * local reminder store, and the step builder writes today's local step count into the Stats it is
 * given.
 */
package com.valtarel.me.me.repository

import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem
import com.valtarel.me.common.ApiDateFormatter
import com.valtarel.me.me.bloodpressure.BloodPressureItem
import com.valtarel.me.me.data.domain.Configuration
import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.SectionType
import com.valtarel.me.me.data.domain.ValuesDataObject
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.data.domain.WidgetValues
import com.valtarel.me.me.datasource.MeRemoteDataSource
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.model.Stats
import com.valtarel.me.model.toDomainModel
import com.valtarel.me.reminder.medication.model.MedicationStat
import com.valtarel.me.reminder.medication.storage.MedicationReminderLocalStore
import com.valtarel.me.util.NotificationsUtil
import com.valtarel.me.util.TimeUtils
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class MeRepositoryPhase1Impl(val dataSource: MeRemoteDataSource) : MeRepository {
    companion object {
        /**
         * Steps divided by this give miles in buildStepCountWidget; 4500 steps come to 2.0 miles.
         */
        const val AVERAGE_STEPS_PER_MILE = 2250.0
    }

    /**
     * Widgets are listed in a fixed order: procedure, checklist, medications, steps, glucose,
     * weight, blood pressure. A null stats removes three widgets at once. Because catch sits after
     * map, an exception thrown inside any builder is also turned into the error emission, and the
     * flow completes after it.
     */
    override fun fetchMeTabFeed(): Flow<MeRepositoryResult> =
        dataSource.fetchMeTabData()
            .map { remoteData ->
                MeRepositoryResult.FetchedMeFeed(
                    listOfNotNull(
                        remoteData.procedureSubscription?.let { buildProcedureWidget(it) },
                        remoteData.stats?.let { buildChecklistWidget(it) },
                        remoteData.stats?.let { buildMedicationsWidget(it) },
                        remoteData.stats?.let { buildStepCountWidget(it, remoteData.localStepCount) },
                        remoteData.biometricsHistory?.let { buildBloodGlucoseWidget(it) },
                        remoteData.weightHistory?.let { buildWeightWidget(it) },
                        remoteData.bloodPressureHistory?.let { buildBloodPressureWidget(it) }
                    )
                )
            }
            .catch<MeRepositoryResult> {
                // an error reaches the screen as MeRepositoryResult.Error
                emit(MeRepositoryResult.Error)
            }

    /**
     * Returns seven daily rows, today first, each holding that day's total and completed task
     * counts from the stats, or zeros when no stat matches the day.
     */
    internal fun buildChecklistWidget(stats: Stats) : Widget {
        val last7Days: List<Date> = getLastSevenDays()

        val newTaskList = arrayListOf<ValuesDataObject>()

        // Slots line up with last7Days, oldest first, so index 6 is today until the reversal
        // below.
        newTaskList.addAll(last7Days.map {
            ValuesDataObject(
                date = it,
                total = 0,
                completed = 0,
            )
        })

        // A stat is matched only when its date equals one of the local-midnight Dates exactly.
        // Stats for other days or times are ignored, and a later stat for the same day overwrites
        // an earlier one.
        stats.taskStats.forEach { taskStat ->

            val index = last7Days.indexOfFirst { it == taskStat?.date }

            if (index != -1) {
                // A matched stat with a null total or completed count leaves that day's zero
                // placeholder in place.
                val total = taskStat?.total?.toInt() ?: return@forEach
                val completed = taskStat.completed?.toInt() ?: return@forEach

                newTaskList[index] = ValuesDataObject(
                    date = last7Days[index],
                    total = total,
                    completed = completed
                )
            }
        }

        // Reversal puts today first: a stat dated today moves from index 6 to index 0.
        newTaskList.reverse()

        return Widget(
            priority = 1,
            name = "Checklist Completion",
            sectionType = SectionType.TaskCompletion("taskCompletion"),
            dataType = DataType.TaskCompletion("taskCompletion"),
            values = WidgetValues(
                configuration = listOf(Configuration(showsTodayCompletion = true)),
                data = newTaskList
            ),
        )
    }

    /**
     * Unlike the checklist, backend medication stats are placed by position in the list, not
     * matched by date.
     */
    internal fun buildMedicationsWidget(stats: Stats): Widget {
        // fetch last 7 days of medication_adherence
        // if no medication schedules exist, the widget is marked as NoMedicationAdherence
        val last7Days: List<Date> = getLastSevenDays()

        val newMedicationList = arrayListOf<ValuesDataObject>()

        // create a basic object for each of last 7 days
        newMedicationList.addAll(last7Days.map {
            ValuesDataObject(
                date = it,
                total = 0,
                completed = 0
            )
        })

        // After this reversal, slot 0 is today and slot 6 is six days ago.
        newMedicationList.reverse()

        // Reversing the backend list lines its last element up with slot 0. With five stats, slots
        // 0 to 4 are overwritten and slots 5 and 6 keep their zero placeholders.
        val backendMedicationStats = stats.medicationStats.reversed()

        // Each overwritten row takes the stat's own date, total and completed, so nulls in a stat
        // replace the placeholder's date or zeros.
        backendMedicationStats.forEachIndexed { i: Int, medicationStat: MedicationStat? ->
            newMedicationList[i] = ValuesDataObject(
                date = medicationStat?.date,
                total = medicationStat?.total,
                completed = medicationStat?.completed
            )
        }

        // The local store is read on every build, so the result depends on local schedules as well
        // as on the remote stats.
        val medicationSchedulesPresent = MedicationReminderLocalStore.getMedicationSchedules().isNotEmpty()

        val dataType = when(medicationSchedulesPresent) {
            true -> DataType.MedicationAdherence("medicationAdherence")
            false -> DataType.NoMedicationAdherence("medicationAdherence")
        }

        return Widget(
            priority = 2,
            name = "Medications Taken",
            sectionType = SectionType.TaskCompletion("taskCompletion"),
            dataType = dataType,
            values = WidgetValues(
                configuration = null,
                data = newMedicationList
            ),
        )
    }

    /**
     * Subscriptions whose procedure id is in the maternal health id list get the pregnancy widget
     * and all others get the dates widget; both use priority 0.
     */
    internal fun buildProcedureWidget(procedure: ProcedureSubscription): Widget =
        if (NotificationsUtil.maternalHealthIdsList.contains(procedure.procedure?.id))
            buildPregnancyWidget(procedure)
        else
            buildProcedureDatesWidget(procedure)

    /**
     * Produces a single row that copies the domain model's dates and description, plus the raw
     * procedure and the whole domain model for date selection.
     */
    private fun buildProcedureDatesWidget(procedure: ProcedureSubscription): Widget {
        val procedureData = procedure.toDomainModel()

        val newProcedureData = arrayListOf(
            ValuesDataObject(
                id = procedureData.id,
                startDate = procedureData.startDate,
                endDate = procedureData.endDate,
                procedureDate = procedureData.procedureDate,
                dischargeDate = procedureData.dischargeDate,
                description = procedureData.description,
                procedure = procedure.procedure,
                procedureDateSelectionData = procedureData
            )

        )

        return Widget(
            priority = 0,
            name = "Procedure Dates",
            sectionType = SectionType.Procedure("procedure"),
            dataType = DataType.Procedure("procedure"),
            values = WidgetValues(
                configuration = null,
                data = newProcedureData
            ),
        )
    }

    /**
     * Carries only the domain model, in a single row; every other field of the row keeps its
     * default.
     */
    private fun buildPregnancyWidget(procedure: ProcedureSubscription): Widget {
        val newProcedureData = arrayListOf(
            ValuesDataObject(
                procedureDateSelectionData = procedure.toDomainModel()
            )
        )

        return Widget(
            priority = 0,
            name = "My Pregnancy",
            sectionType = SectionType.Pregnancy("pregnancy"),
            dataType = DataType.Pregnancy("pregnancy"),
            values = WidgetValues(
                configuration = null,
                data = newProcedureData
            ),
        )
    }

    /**
     * Returns one bar per backend activity stat, in backend order, with weekly distance, daily
     * average and the goal in the configuration.
     */
    internal fun buildStepCountWidget(stats: Stats, todaysLocalSteps: Int?): Widget {

        val backendStats = stats.physicalActivityStats ?: arrayListOf()

        val newStepsList = arrayListOf<ValuesDataObject>()

        // The local count overwrites steps on the first stat dated today, which mutates the Stats
        // object passed in. If no stat is for today, the local count is dropped.
        todaysLocalSteps?.let { steps ->
            backendStats.find { stat -> stat.date?.let { TimeUtils.isToday(it) } == true }?.steps = steps
        }

        newStepsList.addAll(
            backendStats.map {
                // A stat with null steps yields a null bar value rather than zero.
                ValuesDataObject(value = it.steps?.toDouble())
            }
        )

        // Nulls count as zero here. For example, 10000 steps give 10000 / 2250 = 4.444…, which
        // times 100 rounds to 444, so 4.44 miles.
        val weeklyStepTotal = backendStats.map { it.steps ?: 0 }.sum()

        // we get the distance from the step count - assuming 2250 steps per mile
        // is rounding this to a 2 decimal place
        val weeklyStepDistance =
            ((weeklyStepTotal.toDouble() / AVERAGE_STEPS_PER_MILE * 100.0).roundToInt() / 100.0)

        // This is integer division by a fixed 7, not by the number of stats: 10000 steps give 1428
        // even if only three days were returned.
        val avgStepsPerDay = weeklyStepTotal / 7

        // use the goal of the most recent day
        val goal = backendStats.lastOrNull()?.passiveGoalSteps ?: 0

        // The subtitle reads "Goal: 0" when the list is empty or the last stat has no goal.
        return Widget(
            priority = 3,
            name = "Step Count",
            subtitle = "Goal: $goal",
            sectionType = SectionType.BarChart("barChart"),
            dataType = DataType.Steps("steps"),
            values = WidgetValues(
                configuration = listOf(
                    Configuration(
                        showsTodayCompletion = true,
                        goal = goal,
                        miles = weeklyStepDistance.toFloat(),
                        average = avgStepsPerDay
                    )
                ),
                data = newStepsList
            ),
        )
    }

    /**
     * Returns today-first daily rows for the last seven days. Days with matched readings hold
     * those readings, and other days keep a zero-value placeholder.
     */
    internal fun buildBloodGlucoseWidget(biometricsHistory: List<BiometricHistoryItem>): Widget {
        // get last seven days
        val last7Days: List<Date> = getLastSevenDays()

        val newBloodGlucoseList = arrayListOf<ValuesDataObject>()

        last7Days.forEach { day ->
            newBloodGlucoseList.add(
                ValuesDataObject(
                    date = day,
                    userLocalDateCaptured = day,
                    createdAt = day,
                    value = 0.0
                )
            )
        }

        // Reversed so index 0 is today; last7Days itself stays oldest first, which the filter
        // below relies on.
        newBloodGlucoseList.reverse()

        // find all bloodGlucose history readings from last 7 days
        val lastWeekReadings = biometricsHistory.filter { item ->
            val validParsedDate =
                ApiDateFormatter.parse(item.dateOfReading) ?: return@filter false

            // last7Days.first() is the oldest day, so readings from six days ago onward pass,
            // including any dated after today. Readings whose date fails to parse were already
            // dropped.
            return@filter !TimeUtils.dayIsBefore(validParsedDate, last7Days.first())
        }

        lastWeekReadings.forEachIndexed { index, item ->

            val parsedReadingDate = ApiDateFormatter.parse(item.dateOfReading)

            // A reading is placed only if its parsed date equals an entry's userLocalDateCaptured,
            // which for placeholders is local midnight; readings that match no entry are dropped
            // without notice.
            val readingListIndex =
                newBloodGlucoseList.indexOfFirst { it.userLocalDateCaptured == parsedReadingDate }

            if (readingListIndex != -1) {
                // The day's first reading replaces its zero-value placeholder, the only entry
                // without a meal relation; a further reading that day is inserted beside it.
                if (newBloodGlucoseList[readingListIndex].relationshipToMeal == null) {
                    // Removing and then adding at the same index keeps the list in today-first
                    // order.
                    newBloodGlucoseList.removeAt(readingListIndex)
                }
                newBloodGlucoseList.add(
                    readingListIndex,
                    ValuesDataObject(
                        createdAt = item.dateOfReadingAsDate,
                        dataSourceType = item.dataSourceType,
                        dataSourceDeviceModel = item.dataSourceDeviceModel,
                        date = item.dateOfReadingAsDate,
                        userLocalDateCaptured = item.dateOfReadingAsDate,
                        relationshipToMeal = item.relationshipToMeal,
                        value = item.value.toDouble()
                    )
                )
            }
        }
        return Widget(
            priority = 4,
            name = "Blood Glucose",
            sectionType = SectionType.BloodGlucose("bloodGlucose"),
            dataType = DataType.BloodGlucose("bloodGlucose"),
            values = WidgetValues(
                configuration = null,
                data = newBloodGlucoseList
            ),
        )
    }

    /**
     * Produces one row per weight reading in input order, with no filtering or date window; id and
     * value are converted to Long and Double.
     */
    internal fun buildWeightWidget(weightData: List<WeightHistoryItem>): Widget {

        val newWeightList = arrayListOf<ValuesDataObject>()

        weightData.forEach { weight ->

            newWeightList.add(
                ValuesDataObject(
                    id = weight.id.toLong(),
                    value = weight.value.toDouble(),
                    timestamp = weight.dateOfReading,
                    createdAt = weight.dateOfReadingAsDate,
                    userLocalDateCaptured = weight.dateOfReadingAsDate
                )
            )
        }

        return Widget(
            priority = 6,
            name = "Weight",
            sectionType = SectionType.Weight("weight"),
            dataType = DataType.Weight("weight"),
            values = WidgetValues(
                configuration = null,
                data = newWeightList
            ),
        )
    }

    /**
     * Rows keep input order, and values holds systolic first and diastolic second.
     */
    internal fun buildBloodPressureWidget(bloodPressureData: List<BloodPressureItem>): Widget {

        val newBloodPressureList = arrayListOf<ValuesDataObject>()

        // A record missing systolicValue or diastolicValue is skipped.
        bloodPressureData.forEach { bloodPressure ->
            val systolic = bloodPressure.systolicValue ?: return@forEach
            val diastolic = bloodPressure.diastolicValue ?: return@forEach

            newBloodPressureList.add(
                ValuesDataObject(
                    id = bloodPressure.id.toLong(),
                    values = listOf(systolic, diastolic),
                    timestamp = bloodPressure.timestamp,
                    createdAt = bloodPressure.dateOfReadingAsDate,
                    userLocalDateCaptured = bloodPressure.dateOfReadingAsDate
                )
            )
        }

        return Widget(
            priority = 7,
            name = "Blood Pressure",
            sectionType = SectionType.BloodPressure("blood pressure"),
            dataType = DataType.BloodPressure("blood pressure"),
            values = WidgetValues(
                configuration = null,
                data = newBloodPressureList
            ),
        )
    }

    /**
     * Returns local midnights for today and the six days before it, oldest first; if today is day
     * D, the list runs from D-6 to D.
     */
    private fun getLastSevenDays(): List<Date> {
        val today = LocalDate.now()
        // Midnight is taken in the system default zone, so equality checks against these Dates
        // match only values built the same way, and results shift if the device zone changes.
        return (0..6).map { today.minusDays(it.toLong()) }.map {
            Date.from(
                it.atStartOfDay(
                    ZoneId.systemDefault()
                ).toInstant()
            )
        }.reversed()
    }
}
