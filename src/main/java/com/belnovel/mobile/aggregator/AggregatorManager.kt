package com.belnovel.mobile.aggregator

import android.app.Activity
import android.content.Intent
import com.belnovel.mobile.record.Record
import java.time.LocalDate

/**
 * An implementable template to ensure third party SDK contracts match our native methodologies
 * for HealthAggregatorWrapping.
 * @property supportedDataTypes a [Set] of [D] containing the data types natively supported
 * by the aggregator. This set may change based on the authorization of the device user
 * and should be queried after authorization is requested through [requestPermissions].
 *
 */
interface AggregatorManager<D> {

    /**
     * Check if the user is authorized to access the requested data types and returns a map with the
     * access statuses.
     * @param dataTypes the [D]s to check authorization.
     * @return a [Map] containing the [D]s linked to the [Boolean] statuses.
     */
    fun hasDataAccess(dataTypes: Set<D>): Map<D, Boolean>

    /**
     * The Aggregator's Supported Data Types. This set may change based on the authorization of the
     * device user and should be queried after authorization is requested through [requestPermissions].
     * It is required as a source of truth for the app user permissions, and so it will always include
     * all data types available to the third-party SDK and Aggregator.
     */
    val supportedDataTypes: Set<D>

    /**
     * Request authorization to use certain health data from the user.
     *
     * @param activity The [android.app.Activity] to present the request from.
     * @param dataTypes a [Set] of [D]s specifying the data the application would like access to.
     * @param listener a [PermissionsHandler] which is told of the user's authorization status result.
     */
    fun requestPermissions(activity: Activity, dataTypes: Set<D>, listener: PermissionsHandler<D>)

    /**
     * Declared as a fun interface so callers can pass a lambda to requestPermissions.
     */
    fun interface PermissionsHandler<D> {
        // Each requested data type is mapped to its authorization status.
        fun onResults(results:Map<D, Boolean>)
    }

    /**
     * HistoryType is an enum describing how a history should be fetched
     */
    enum class HistoryType { SUMMARY }

    /**
     * Interface gives a wrapped SDK the ability to return key information to our Third Party.
     */
    interface AggregatorListener {
        /**
         * The listener identifes when new Summary records have been found
         *
         * @param summary a [Map] providing a summary of the [Record.RecordType]s that were found identifying their
         * quantity by type
         */
        fun onRecords(summary: Map<Record.RecordType, Int>)

        /**
         * Failures are delivered as AggregatorException; hasResolution tells the receiver whether
         * handleResolution can act on one.
         */
        fun onException(exception: AggregatorException)
    }

    /**
     * Listens for responses through the [Activity.onActivityResult]'s [Intent].
     *
     * @param activity The [android.app.Activity] to present the request from.
     * @param requestCode the request code to listen for a result on.
     * @param resultCode the code to indicate data was received.
     * @param intent the [Intent] containing the result data.
     */
    @Deprecated(message = "No longer required. Will be removed in a future version",
            replaceWith = ReplaceWith("No longer required to be called"))
    /**
     * The default body ignores every argument, so implementations need not override it and older
     * callers can keep invoking it harmlessly.
     */
    fun handlePermissionResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {
        return
    }

    /**
     * Fetch summary data from the last 180 days
     */
    fun fetchHistory(historyType: HistoryType) {
        // This overload reaches back 180 days, while the two-date overload defaults to 30. For
        // example, a call today covers today minus 180 days through today, because the omitted
        // `to` takes its default.
        fetchHistory(historyType, LocalDate.now().minusDays(180))
    }

    /**
     * Fetch summary data over a date range
     */
    fun fetchHistory(historyType: HistoryType, from: LocalDate = LocalDate.now().minusDays(30), to: LocalDate = LocalDate.now())

    /**
     * The listener for new information
     */
    var listener: AggregatorListener?

    fun subscribe(dataTypes: Set<D>)

    fun unsubscribe(dataType: D)

    fun currentSubscriptions(): List<D>


    /**
     * Once called, all new data will be deleted locally & at the source. You can successfully
     * fetchHistory following this process, however you will only acquire data that the aggregator
     * is actively listening to and occurred before this function was called.
     */
    fun disconnect()
}
