/*
 * Turns a blood pressure widget's readings into fixed values for its views, all computed once in
 * init. Readings are sorted by capture date and mapped to BloodPressureItem, or replaced by
 * generated placeholders when there are none. A systolic value of -999 marks the placeholder set:
 * the last value becomes "--" and the text becomes the no-readings text. Whether the widget
 * carries a care program request decides between the requested widget and the data or empty
 * widget.
 */
package com.valtarel.me.me.viewmodel

import androidx.lifecycle.ViewModel
import com.valtarel.me.R
import com.valtarel.me.common.APIDateFormat
import com.valtarel.me.me.bloodpressure.BloodPressureItem
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.util.TimeUtils
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date

class BloodPressureWidgetViewModel(
    private val widget: Widget,
    noReadingsText: String,
    lastReadingText: String
) : ViewModel()
{
    enum class State { Requested, Data }

    private val captureDates: MutableList<Date?> = mutableListOf()

    val bpItems: List<BloodPressureItem>

    val hasSpecialValue: Boolean

    val lastRecordedValue: String

    val readingsText: String

    private val hasReadings: Boolean

    private val isDataState: Boolean

    private val isRequestedState: Boolean

    private val showBPDataWidgetFlag: Boolean

    private val showBPEmptyWidgetFlag: Boolean

    /**
     * Null when there is no request or no requested-on string. Otherwise the string is parsed with
     * the API date format and shown with an unpadded month and a two-digit day.
     */
    val formattedRequestDate: String?
        get() {
            val careProgramRequest = widget.careProgramRequest ?: return null
            val dateString = careProgramRequest.requestedOn ?: return null
            val parsedDate = APIDateFormat.getInstance().parse(dateString)
            val dateFormatter = DateTimeFormatter.ofPattern("M/dd/yyyy")
            return TimeUtils.toLocalDate(parsedDate).format(dateFormatter)
        }

    val lastRecordedValueColor: Int
        get() = if (lastRecordedValue == "--") R.color.gray_7 else R.color.neutral_black

    val programName: String?
        get() = widget.careProgramRequest?.careProgram?.careProgramMapping?.memberFacingName

    val showBPDataWidget: Boolean
        get() = showBPDataWidgetFlag

    val showBPEmptyWidget: Boolean
        get() = showBPEmptyWidgetFlag

    val showRequestedWidget: Boolean
        get() = isRequestedState

    /**
     * Read during init, so the state flags below are fixed at construction from
     * widget.careProgramRequest.
     */
    val state: State
        get() = if (widget.careProgramRequest != null) State.Requested else State.Data

    init
    {
        val refinedData = widget.values.data ?: emptyList()

        bpItems =
            if (refinedData.isEmpty())
            {
                createPlaceholderBpItems()
            }
            else
            {
                refinedData
                    .sortedBy { it.userLocalDateCaptured }
                    .also {
                        // captureDates is filled in the same sorted order as bpItems, so index i
                        // of one matches index i of the other.
                        captureDates.addAll(it.map { it.userLocalDateCaptured })
                    }
                    .map { dataObject ->
                        BloodPressureItem(
                            dataObject.id!!.toInt(),
                            dataObject.timestamp!!,
                            dataObject.values?.get(0),
                            dataObject.values?.get(1)
                        )
                    }
            }

        hasSpecialValue = bpItems.any { it.systolicValue == -999 }

        lastRecordedValue =
            if (bpItems.any { it.systolicValue == -999 } || bpItems.any { it.diastolicValue == -999 })
            {
                "--"
            }
            else
            {
                // After sorting, the last item is the latest capture, shown as
                // "systolic/diastolic"; for example, 120 and 80 give "120/80".
                bpItems.lastOrNull().let { "${it?.systolicValue}/${it?.diastolicValue}" }
            }

        readingsText =
            if (bpItems.any { it.systolicValue == -999 })
            {
                noReadingsText
            }
            else
            {
               lastReadingText
            }

        // The placeholder list always contains -999, so empty data always ends with hasReadings
        // false and, without a request, the empty widget.
        hasReadings = !hasSpecialValue && bpItems.isNotEmpty()

        isDataState = this.state == State.Data
        isRequestedState = this.state == State.Requested

        showBPDataWidgetFlag = hasReadings && isDataState
        showBPEmptyWidgetFlag = !hasReadings && isDataState
    }

    // Sample items used when the widget has no data; the -999 entry marks them as a special value
    private fun createPlaceholderBpItems(): List<BloodPressureItem>
    {
        // Builds six items with day numbers 1 to 6 and timestamps 1 to 6 days before now, so the
        // -999 item is the oldest. Diastolic values are random in 0..140.
        val systolicArray = arrayOf(0, 80, 100, 120, 140, -999)

        return systolicArray.mapIndexed { index, systolicValue ->
            val dayNumber = index + 1

            val timeStamp = Instant.now()
                .minus(dayNumber.toLong(), ChronoUnit.DAYS).toString()

            BloodPressureItem(
                dayNumber,
                timeStamp,
                systolicValue,
                (0..140).random()
            ).also {
                captureDates.add(Date.from(Instant.parse(it.timestamp)))
            }
        }
    }
}
