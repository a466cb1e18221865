/*
 * Converts Google Fit data into the app's record types. A daily summary bucket becomes one
 * Routine, a weight data set becomes one Weight per data point, and a nutrition data set becomes
 * one Nutrition per local day and meal type. Each converter is an object of the sealed parser
 * type, reached through its single parse method. The companion's constants mark the Fit
 * intermediary source and name the heart rate entries in Routine extras. Every record built here
 * starts with validated set to false.
 */
package com.belnovel.mobile.aggregator.fit

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.belnovel.mobile.record.Nutrition
import com.belnovel.mobile.record.Record
import com.belnovel.mobile.record.Routine
import com.belnovel.mobile.record.Weight
import java.math.BigDecimal
import java.security.NoSuchAlgorithmException
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Class containing helper methods for parsing [DataSet]'s into [Record]'s
 */
sealed class DataParser<T: Any, out R> {

    /**
     * The result type is nullable for the parser family as a whole, but each parser shown here
     * returns a non-null value.
     */
    @Throws(NoSuchAlgorithmException::class)
    abstract fun parse(item: T): R?

    /**
     * Factory object for parsing summary [Bucket] into a [Routine]
     */
    internal object SummaryParser : DataParser<Bucket, Routine>() {

        // Reads only the first data point of each aggregate data set. A missing data set or an
        // empty point list leaves steps at 0 and leaves distance, duration, calories and heart
        // rate unset.
        override fun parse(item: Bucket): Routine {
            val stepsDataSet = item.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA)
            val streamName = stepsDataSet?.dataSource?.streamName
            // Steps falls back to 0 so the Routine always gets a steps value, while the other
            // measures stay null when absent.
            val steps = (stepsDataSet?.dataPoints?.getOrNull(0))
                ?.getValue(Field.FIELD_STEPS)
                ?.asInt() ?: 0

            val distanceDataSet = item.getDataSet(DataType.AGGREGATE_DISTANCE_DELTA)
            val distance = (distanceDataSet?.dataPoints?.getOrNull(0))
                ?.getValue(Field.FIELD_DISTANCE)
                ?.asFloat()

            val durationDataSet = item.getDataSet(DataType.AGGREGATE_MOVE_MINUTES)
            val duration = (durationDataSet?.dataPoints?.getOrNull(0))
                ?.getValue(Field.FIELD_DURATION)
                ?.asInt()

            val heartRateDataSet = item.getDataSet(DataType.AGGREGATE_HEART_RATE_SUMMARY)
            val heartDataPoint = heartRateDataSet?.dataPoints?.getOrNull(0)

            val caloriesDataSet = item.getDataSet(DataType.AGGREGATE_CALORIES_EXPENDED)
            val calories = (caloriesDataSet?.dataPoints?.getOrNull(0))
                ?.getValue(Field.FIELD_CALORIES)
                ?.asFloat()

            return Routine().apply {
                this.steps = BigDecimal.valueOf(steps.toLong())
                // Going through the float's toString keeps its short decimal form, so 1234.5f
                // becomes BigDecimal 1234.5 rather than the float's full binary expansion.
                this.distance = distance?.let { distance ->
                    BigDecimal(distance.toString())
                }
                // The move-minutes duration is multiplied by 60, turning minutes into seconds. For
                // example, 45 becomes 2700.
                activeDuration = duration?.let { duration ->
                    BigDecimal.valueOf((duration * 60).toLong())
                }
                this.caloriesBurned = calories?.let { calories ->
                    BigDecimal(calories.toString())
                }
                // Heart rate extras are written only when a summary point exists, and then all
                // three of average, max and min are read from it.
                heartDataPoint?.apply {
                    val avgHeart = this.getValue(Field.FIELD_AVERAGE).asFloat()
                    val maxHeart = this.getValue(Field.FIELD_MAX).asFloat()
                    val minHeart = this.getValue(Field.FIELD_MIN).asFloat()

                    extras[AVG_HEART_KEY] = BigDecimal(avgHeart.toString())
                    extras[MAX_HEART_KEY] = BigDecimal(maxHeart.toString())
                    extras[MIN_HEART_KEY] = BigDecimal(minHeart.toString())
                }

                /*
                * Use the last millisecond inside the bucket
                * */
                val epochTimeInMillis = item.getEndTime(TimeUnit.MILLISECONDS) - 1
                // The bucket's end time is exclusive, so a bucket ending at local midnight
                // resolves to 23:59:59.999 of the day it covers rather than to the next day.
                setTimeStampToMidnight(Date(epochTimeInMillis), TimeZone.getDefault())

                // The Calendar uses the default time zone and a zero-based month, hence the +1.
                // The ID fields are not zero-padded, so the fifth of March gives month 3 and day
                // 5.
                val calendar = Calendar.getInstance(Locale.getDefault()).also { cal ->
                    cal.timeInMillis = epochTimeInMillis
                }
                activityID = String.format(
                    Locale.getDefault(),
                    "routine-%d-%d-%d",
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                )
                intermediarySource = FIT_INTERMEDIARY_SOURCE
                // Both source fields come from the steps data set only and are null when that data
                // set is missing.
                originalSource = stepsDataSet?.dataSource?.appPackageName
                sourceName = streamName
                validated = false
            }
        }
    }

    /**
     * Factory object for parsing [DataSet] into a [Weight]
     */
    internal object WeightParser : DataParser<DataSet, Collection<Record>>() {

        @Throws(NoSuchAlgorithmException::class)
        override fun parse(item: DataSet): Collection<Weight> {
            // Produces one Weight per data point, in data set order. An empty data set yields an
            // empty list.
            return item.dataPoints.map { point ->
                val weight = Weight()
                weight.apply {
                    // The ID joins the stream name with the point's time in whole seconds, so two
                    // points from one stream within the same second share an ID.
                    hashedActivityId =
                        item.dataSource.streamName + "-" + point.getTimestamp(TimeUnit.SECONDS)
                    val floatWeight = point.getValue(Field.FIELD_WEIGHT).asFloat()
                    this.weight = BigDecimal(floatWeight.toString())
                    intermediarySource = FIT_INTERMEDIARY_SOURCE
                    originalSource = item.dataSource.appPackageName
                    sourceName = item.dataSource.streamName
                    // The timestamp keeps millisecond precision, although the ID above is cut to
                    // seconds.
                    timestamp = Date(point.getTimestamp(TimeUnit.MILLISECONDS))
                    validated = false
                }
            }
        }
    }

    internal object NutritionParser : DataParser<DataSet, Collection<Record>>() {

        /**
         * The data set's points are scanned five times, once per meal type.
         */
        override fun parse(item: DataSet): Collection<Nutrition> {
            // Each point is grouped by its calendar day in the device's default time zone. Only
            // meal types 0 to 4 are grouped, and points with any other value are dropped.
            val datesToPointsBreakfast: Map<LocalDate, List<DataPoint>> = item
                .dataPoints
                .filter { it.getValue(Field.FIELD_MEAL_TYPE).asInt() == 1 }
                .groupBy(::localDay)

            val datesToPointsLunch: Map<LocalDate, List<DataPoint>> = item
                .dataPoints
                .filter { it.getValue(Field.FIELD_MEAL_TYPE).asInt() == 2 }
                .groupBy(::localDay)

            val datesToPointsDinner: Map<LocalDate, List<DataPoint>> = item
                .dataPoints
                .filter { it.getValue(Field.FIELD_MEAL_TYPE).asInt() == 3 }
                .groupBy(::localDay)

            val datesToPointsSnack: Map<LocalDate, List<DataPoint>> = item
                .dataPoints
                .filter { it.getValue(Field.FIELD_MEAL_TYPE).asInt() == 4 }
                .groupBy(::localDay)

            val datesToPointsUnknown: Map<LocalDate, List<DataPoint>> = item
                .dataPoints
                .filter { it.getValue(Field.FIELD_MEAL_TYPE).asInt() == 0 }
                .groupBy(::localDay)

            // Results come out ordered breakfast, lunch, dinner, snack, then unknown. Within each
            // meal type, days follow the order in which they first appear among the points.
            return parseMealType(1, datesToPointsBreakfast) +
                    parseMealType(2, datesToPointsLunch) +
                    parseMealType(3, datesToPointsDinner) +
                    parseMealType(4, datesToPointsSnack) +
                    parseMealType(0, datesToPointsUnknown)
        }

        /**
         * The day is taken in the system default zone, so changing the device zone can move points
         * between groups and change IDs.
         */
        private fun localDay(point: DataPoint): LocalDate =
            Instant.ofEpochMilli(point.getTimestamp(TimeUnit.MILLISECONDS)).atZone(ZoneId.systemDefault()).toLocalDate()

        /**
         * Each day group becomes one Nutrition, with every nutrient summed over that group's
         * points.
         */
        private fun parseMealType(mealType: Int, points: Map<LocalDate, List<DataPoint>>): List<Nutrition> {
            return points.filter { it.value.isNotEmpty() }.map {
                Nutrition().apply {
                    // A point without a given nutrient key counts as 0. Sums are taken as doubles
                    // and built from their string form, so 12.5 and 7.25 give 19.75, and a group
                    // lacking the key entirely gives 0.0.
                    carbohydrates = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("carbs.total") ?: 0f
                    }.sumOf { carbsTotal -> carbsTotal.toDouble() }.toString())
                    calories = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("calories") ?: 0f
                    }.sumOf { calories -> calories.toDouble() }.toString())
                    fat = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("fat.total") ?: 0f
                    }.sumOf { fatTotal -> fatTotal.toDouble() }.toString())
                    // Nutrients without a dedicated property are stored in extras under the names
                    // used here, which differ from some of the Fit keys.
                    extras["calcium"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("calcium") ?: 0f
                    }.sumOf { calcium -> calcium.toDouble() }.toString())
                    extras["cholesterol"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("cholesterol") ?: 0f
                    }.sumOf { cholesterol -> cholesterol.toDouble() }.toString())
                    extras["dietary_fiber"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("dietary_fiber") ?: 0f
                    }.sumOf { fiber -> fiber.toDouble() }.toString())
                    extras["unsaturated_fat"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("fat.unsaturated") ?: 0f
                    }.sumOf { unsaturatedFat -> unsaturatedFat.toDouble() }.toString())
                    extras["saturated_fat"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("fat.saturated") ?: 0f
                    }.sumOf { saturatedFat -> saturatedFat.toDouble() }.toString())
                    sodium = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("sodium") ?: 0f
                    }.sumOf { sodium -> sodium.toDouble() }.toString())
                    protein = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("protein") ?: 0f
                    }.sumOf { protein -> protein.toDouble() }.toString())
                    extras["sugars"] = BigDecimal(it.value.map { point ->
                        point.getValue(Field.FIELD_NUTRIENTS).getKeyValue("sugar") ?: 0f
                    }.sumOf { sugars -> sugars.toDouble() }.toString())

                    // Source fields and the timestamp come from the group's first point in data
                    // set order; the other points only add to the sums.
                    val dataPoint = it.value[0]
                    intermediarySource = FIT_INTERMEDIARY_SOURCE
                    originalSource = dataPoint.dataSource.appPackageName
                    sourceName = dataPoint.dataSource.streamName
                    // Passes the first point's instant together with the default time zone, the
                    // same zone used for grouping.
                    setTimeStampToMidnight(
                        Date(dataPoint.getTimestamp(TimeUnit.MILLISECONDS)),
                        TimeZone.getDefault()
                    )
                    validated = false
                    // Any meal type other than 1 to 4 is titled Unknown, which here means type 0,
                    // since only types 0 to 4 reach this method.
                    title = when(mealType) {
                        1 -> "Breakfast"
                        2 -> "Lunch"
                        3 -> "Dinner"
                        4 -> "Snack"
                        else -> "Unknown"
                    }
                    // The ID is the group's local day in ISO form plus the title, so it is unique per
                    // day and meal type within one data set.
                    activityID = "${it.key.format(DateTimeFormatter.ISO_LOCAL_DATE)}-$title"
                }
            }
        }
    }

    companion object {

        /**
         * The source constant is stamped as intermediarySource on every record, and the three
         * heart keys name the Routine extras entries.
         */
        const val FIT_INTERMEDIARY_SOURCE = "BelnovelMobile Google Fit"
        const val AVG_HEART_KEY = "avg_heart_rate"
        const val MAX_HEART_KEY = "max_heart_rate"
        const val MIN_HEART_KEY = "min_heart_rate"
    }
}
