/*
 * Builds the display state for a weight widget from a Widget's recorded values, falling back to
 * seven days of placeholder readings when there are none. The constructor's init block does all
 * the work once: it sorts the values by capture date, turns them into chart points, and derives
 * the last-value text, the readings caption and the show flags. Placeholders always hold a -999
 * entry, which the code treats as a missing reading, so a widget showing them displays "--" and
 * counts as having no readings. Which widget shows depends on whether the Widget carries a care
 * program request.
 */
package com.valtarel.me.me.viewmodel

import androidx.lifecycle.ViewModel
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightDataPoint
import com.valtarel.me.common.APIDateFormat
import com.valtarel.me.me.data.domain.ValuesDataObject
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.util.TimeUtils
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

class WeightWidgetViewModel(
    private val widget: Widget,
    noReadingsText: String,
    lastReadingText: String,
): ViewModel() {

    //region Placeholder data
    private val placeholderValues: List<ValuesDataObject> = run {
        // Only six values cover the seven dates, so the last date (today) gets -999. That marks
        // the placeholder set as having no readings.
        val placeholderValues = listOf(160F, 165F, 170F, 175F, 180F, 180F)
        return@run lastSevenDays().mapIndexed { index, date ->
            ValuesDataObject(
                value = if (index < placeholderValues.size) {
                    placeholderValues[index].toDouble()
                } else {
                    -999.0
                },
                userLocalDateCaptured = date
            )
        }
    }

    /**
     * Gives today and the six days before it, oldest first. Each step reads the time and then
     * moves the calendar back one day, so reversing the list puts today at index 6.
     */
    private fun lastSevenDays(): List<Date> {
        val calendar = Calendar.getInstance()
        return List(7) {
            calendar.time.also { calendar.add(Calendar.DAY_OF_YEAR, -1) }
        }.reversed()
    }
    //endregion

    val dataPoints: List<WeightDataPoint>

    private val lastRecordedValueText: String
    private val readingsTextValue: String
    val hasSpecialValue: Boolean

    private val hasReadings: Boolean
    private val isDataState: Boolean
    private val isRequestedState: Boolean

    val showWeightDataWidget: Boolean
    val showWeightEmptyWidget: Boolean

    init {
        // Both a null list and an empty list fall back to placeholders, so dataPoints is never
        // empty and last() below cannot fail.
        val displayValues = widget.values.data?.ifEmpty {
            placeholderValues
        } ?: placeholderValues

        // Each point's x position is its index after sorting by date. A value with a null capture
        // date makes the !! throw here.
        dataPoints = displayValues
            .sortedBy { valuesDataObject -> valuesDataObject.userLocalDateCaptured }
            .mapIndexed { index, valuesDataObject ->
                WeightDataPoint(
                    datePosition = index.toFloat(),
                    date = valuesDataObject.userLocalDateCaptured!!,
                    value = valuesDataObject.value?.toFloat()
                )
            }

        // One -999 anywhere in the series is enough to replace the last value with "--" and to
        // pick the no-readings caption.
        val specialValue = dataPoints.any { it.value?.equals(-999F) ?: false }
        lastRecordedValueText = if (specialValue) "--" else dataPoints.last().value?.toInt().toString()
        readingsTextValue = if (specialValue) noReadingsText else lastReadingText
        hasSpecialValue = specialValue
        hasReadings = !hasSpecialValue && dataPoints.isNotEmpty()
        // Reads the state getter declared below. It depends only on widget, which is already set
        // by this point.
        isDataState = state == State.Data
        isRequestedState = state == State.Requested

        // The data and empty widgets are mutually exclusive, and both stay hidden in the Requested
        // state.
        showWeightDataWidget = hasReadings && isDataState
        showWeightEmptyWidget = hasReadings.not() && isDataState
    }

    enum class State {
        Requested, Data
    }

    val state: State get() = if (widget.careProgramRequest != null) {
        State.Requested
    } else {
        State.Data
    }

    fun getFormattedRequestDate(): String? {
        val requestedOn = widget.careProgramRequest?.requestedOn ?: return null
        val date = APIDateFormat.getInstance().parse(requestedOn)
        // Month is written without padding and the day always with two digits. A request date of
        // the third of the month in month one would read 1/03 followed by the year.
        val formatter = DateTimeFormatter.ofPattern("M/dd/yyyy")
        return TimeUtils.toLocalDate(date).format(formatter)
    }

    fun getLastRecordedValue() = lastRecordedValueText

    /**
     * Checks for the "--" text, so it turns gray both for placeholder data and for real data that
     * contains -999.
     */
    fun getLastRecordedValueColor(): Int =
        if (lastRecordedValueText == "--") R.color.gray_7
        else R.color.neutral_black

    fun getProgramName(): String? =
        widget.careProgramRequest?.careProgram?.careProgramMapping?.memberFacingName

    fun getReadingsText() = readingsTextValue

    /**
     * Must come after init, because isRequestedState is only assigned there.
     */
    val showRequestedWidget = isRequestedState

}
