/*
 * Connects the session to Google Fit. It checks and requests read permissions, reads weight and
 * nutrition data points into records, and reads one aggregated summary per day into Routine
 * objects, passing both to the session. Subscribed types are kept as name sets in shared
 * preferences under two keys, one for instant types and one for aggregate types. Subscribing an
 * instant type registers a data-update listener whose PendingIntent targets GoogleFitReceiver.
 * Subscribing aggregate types schedules periodic summary and reconcile workers; unsubscribe and
 * disconnect undo this. A default session user makes every public operation return empty or false
 * results without calling Google Fit.
 */
package com.belnovel.mobile.aggregator.fit

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.belnovel.common.BelnovelLog
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.aggregator.AggregatorException
import com.belnovel.mobile.record.Record
import com.belnovel.mobile.record.Routine
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Maps a DataType name back to its DataType, because preferences and worker input store only
 * names; currentSubscriptions and the workers drop any name missing from this map.
 */
val dataTypeLookup: Map<String, DataType> =
    mapOf<String, DataType>(
        DataType.TYPE_STEP_COUNT_DELTA.name to DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_DISTANCE_DELTA.name to DataType.TYPE_DISTANCE_DELTA,
        DataType.TYPE_HEART_RATE_BPM.name to DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_MOVE_MINUTES.name to DataType.TYPE_MOVE_MINUTES,
        DataType.TYPE_WEIGHT.name to DataType.TYPE_WEIGHT,
        DataType.TYPE_CALORIES_EXPENDED.name to DataType.TYPE_CALORIES_EXPENDED,
        DataType.TYPE_NUTRITION.name to DataType.TYPE_NUTRITION
    )

/**
 * Types read as individual data points: parsed through the parsers map in read, and given
 * data-update listeners in subscribe rather than daily buckets.
 */
val instantDataTypes: Set<DataType> =
    setOf(
        DataType.TYPE_WEIGHT,
        DataType.TYPE_NUTRITION
    )

/**
 * Supported Google Fit data types which need to be aggregated by the SDK
 */
val aggregateDataTypes: Set<DataType> =
    setOf(
        DataType.TYPE_MOVE_MINUTES,
        DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_DISTANCE_DELTA,
        DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_CALORIES_EXPENDED
    )

/**
 * A convenience extension to abstract calling build options.
 */
private fun Iterable<DataType>.toFitnessOptions(): FitnessOptions {
    // Each type is added with the builder's single-argument overload, so the account options here
    // may differ from the ACCESS_READ options used in requestPermissions.
    val builder = FitnessOptions.builder()
    forEach { dataType ->
        builder.addDataType(dataType)
    }
    return builder.build()
}

/**
 * A convenience extension to abstract getting a GoogleSignInAccount.
 *
 * @param context the context to use in getting the account
 */
private fun Iterable<DataType>.toGoogleAccount(context: Context): GoogleSignInAccount {
    // The account is derived from the whole collection, so callers that pass a full set get one
    // account covering every type in it.
    return GoogleSignIn.getAccountForExtension(context.applicationContext, this.toFitnessOptions())
}

/**
 * The parsers map only covers weight and nutrition; read gives an empty record list for any other
 * type. Tasks continue on backgroundExecutor unless a listener is attached without one.
 */
class FitAggregatorDelegate(private val appContext: Context,
                            private val session: Session = Session.getInstance(),
                            private val parsers: Map<DataType, DataParser<DataSet, Collection<Record>>> = mapOf(
                                DataType.TYPE_WEIGHT to DataParser.WeightParser,
                                DataType.TYPE_NUTRITION to DataParser.NutritionParser
                            ),
                            private val summaryParser: DataParser<Bucket, Routine> = DataParser.SummaryParser,
                            private val preferences: SharedPreferences = appContext.getSharedPreferences(
                                SHARED_PREFS_FILE,
                                Context.MODE_PRIVATE
                            ),
                            private val backgroundExecutor: Executor = Executors.newCachedThreadPool()):
    Session.SessionConnectionListener {

    init {
        // Registering here means a session stop ends in disconnect, which clears preferences and
        // cancels the Fit work.
        session.addSessionConnectionListener(this)
    }

    @JvmSynthetic
    fun hasPermissions(permissions: Set<DataType>): Map<DataType, Boolean> {
        // A default user gets false for every requested type, and Google Fit is not queried.
        return if(session.user == User.DEFAULT_USER) {
            BelnovelLog.w("Default User cannot perform this action")
            permissions.associate { it to false }
        } else {
            // Each type is checked alone against options holding only that type, while the account
            // comes from the whole set; {weight, steps} yields a two-entry map, one flag per type.
            permissions.associateWith {
                val permissionOptions = FitnessOptions.builder()
                    .addDataType(it)
                    .build()

                GoogleSignIn.hasPermissions(
                    permissions.toGoogleAccount(appContext),
                    permissionOptions
                )
            }
        }
    }

    @JvmSynthetic
    fun requestPermissions(activity: Activity, dataTypes: Set<DataType>, listener: (results: Map<DataType, Boolean>) -> Unit) {
        // The listener is called at once on the caller's thread, and the sign-in flow is never
        // started.
        if(session.user == User.DEFAULT_USER) {
            BelnovelLog.w("Default user cannot perform this action")
            listener.invoke(dataTypes.associateWith { false })
            return
        }

        val fitnessOptionsBuilder = FitnessOptions.builder()
        // Only read access is requested for each type.
        dataTypes.forEach { fitnessOptionsBuilder.addDataType(it, FitnessOptions.ACCESS_READ) }

        // This cast assumes the activity's application context is the Application, which is where
        // the lifecycle callbacks must be registered.
        val app = activity.applicationContext as Application
        // Reports the permission results once the Google sign-in activity is closed
        val permissionLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            // The result is the permission state read again after the sign-in activity closes, not
            // the activity result. The callback unregisters itself so it reports only once.
            override fun onActivityDestroyed(activity: Activity) {
                if(activity is SignInHubActivity) {
                    listener.invoke(hasPermissions(dataTypes))
                    app.unregisterActivityLifecycleCallbacks(this)
                }
            }
        }
        // Registration happens before the sign-in flow is launched, so the activity's destruction
        // cannot be missed.
        app.registerActivityLifecycleCallbacks(permissionLifecycleCallbacks)

        // GoogleSignIn also delivers the outcome to the calling activity under request code 10001.
        GoogleSignIn.requestPermissions(
            activity,
            GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
            dataTypes.toGoogleAccount(activity),
            fitnessOptionsBuilder.build()
        )
    }

    /**
     * Sends one history request per type over [from, to] in epoch milliseconds. whenAllComplete
     * makes the outer task succeed even when some per-type tasks fail; its list holds those tasks
     * so callers can inspect each one.
     */
    @JvmSynthetic
    fun read(dataTypes: Set<DataType>, from: Long, to: Long): Task<MutableList<Task<*>>> {
        return if(session.user == User.DEFAULT_USER) {
            BelnovelLog.w("Default user cannot perform this action")
            Tasks.forResult(mutableListOf())
        } else {
            return Tasks.whenAllComplete(
                dataTypes.map { dataType ->
                    val requestBuilder = DataReadRequest.Builder()
                        .setTimeRange(from, to, TimeUnit.MILLISECONDS)
                        .enableServerQueries()

                    BelnovelLog.i("Reading dataType ${dataType.name} from:$from to:$to")

                    // The account covers all requested types, not just the one being read.
                    Fitness.getHistoryClient(appContext, dataTypes.toGoogleAccount(appContext))
                        .readData(requestBuilder.read(dataType).build())
                        .onSuccessTask(backgroundExecutor) {
                            // A non-success status turns into a FitAggregatorException. Each
                            // returned data set is parsed by the parser for that data set's own
                            // type, so reading steps gives an empty list.
                            it?.let {
                                BelnovelLog.i("Response status: ${it.status.statusCode}")
                                if (it.status == Status.RESULT_SUCCESS) {
                                    Tasks.forResult(it.dataSets.flatMap {  parsers[it.dataType]?.parse(it) ?: emptyList() })
                                } else {
                                    Tasks.forException(FitAggregatorException(it.status))
                                }

                            } ?: Tasks.forException(AggregatorException("Invalid response"))
                        }
                        .addOnSuccessListener(backgroundExecutor) {
                            // Records go to the session newest first. An empty result is still
                            // submitted as an empty list.
                            session.submitRecords(it.toList().sortedByDescending { it.timestamp })
                        }
                        .addOnFailureListener(backgroundExecutor) {
                            // Only ApiException failures unsubscribe the type; other failures just
                            // leave this per-type task failed.
                            when(it) {
                                is ApiException -> {
                                    unsubscribe(dataType)
                                }
                            }

                        }
                }
            )
        }
    }

    /**
     * Builds one request per calendar day from from to to inclusive. Each request asks for a
     * single bucket covering the whole local day, and each bucket is parsed into a Routine.
     */
    @JvmSynthetic
    fun readBucket(dataTypes: Set<DataType>, from: LocalDate, to: LocalDate): Task<List<Routine>> {
        return if(session.user == User.DEFAULT_USER) {
            BelnovelLog.w("Default user cannot perform this action")
            Tasks.forResult(emptyList())
        } else {
            // require's message lambda returns from readBucket before require can throw, so bad
            // input gives a failed task rather than an exception. No failure listener is attached
            // on this path.
            require(from.isBefore(to) || from == to) {
                return@readBucket Tasks.forException<List<Routine>>(AggregatorException(cause = IllegalArgumentException("from parameter must be before to parameter")))
            }

            // Steps are required because the day summaries are filtered on step count below; a
            // request for heart rate alone fails here.
            require(dataTypes.contains(DataType.TYPE_STEP_COUNT_DELTA)) {
                return@readBucket Tasks.forException<List<Routine>>(AggregatorException(cause = IllegalArgumentException("Requested DataTypes must contain ${DataType.TYPE_STEP_COUNT_DELTA.name}")))
            }
            // Google Fit end times are exclusive, so the range runs to the start of the day after "to"
            val duration = Duration.between(from.atStartOfDay(), to.plusDays(1).atStartOfDay()).toDays()

            // For from equal to to, duration is 1 and one request is made; for Monday to Wednesday
            // it is 3, and days are offset 0, 1 and 2.
            val requests = (0L until duration).map {
                val historyDate = from.plusDays(it)
                val startOfDay = historyDate.atStartOfDay(ZoneId.systemDefault())
                // Adding a Period of one day to a zoned start keeps local-day length, so this is
                // 86,400,000 ms on most days and one hour less or more on daylight-saving change
                // days.
                val differenceTime = Duration.between(startOfDay, startOfDay.plus(Period.ofDays(1))).toMillis()

                // The time range and the bucket span are the same length, so the response should
                // hold exactly one bucket. The millisecond length of a day fits easily in an Int.
                val requestBuilder = DataReadRequest.Builder()
                    .enableServerQueries()
                    .setTimeRange(
                        startOfDay.toInstant().toEpochMilli(),
                        startOfDay.plus(differenceTime, ChronoUnit.MILLIS).toInstant().toEpochMilli(),
                        TimeUnit.MILLISECONDS
                    )
                    .bucketByTime(differenceTime.toInt(), TimeUnit.MILLISECONDS)

                dataTypes.forEach { dataType ->
                    BelnovelLog.i("Adding ${dataType.name} to Summary Request")
                    // The step delta type is swapped for the derived estimated_steps stream
                    // from Google Play services. Other types are aggregated as given.
                    if(dataType == DataType.TYPE_STEP_COUNT_DELTA) {
                        // Use the derived estimated steps stream so totals match the Google Fit app
                        requestBuilder.aggregate(DataSource.Builder()
                            .setAppPackageName("com.google.android.gms")
                            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                            .setType(DataSource.TYPE_DERIVED)
                            .setStreamName("estimated_steps")
                            .build())
                    } else {
                        // Types whose aggregateType is null are left out of the summary request.
                        dataType.aggregateType?.let { requestBuilder.aggregate(dataType) }
                    }
                }

                BelnovelLog.i("Reading Summary for $historyDate")

                // The account covers every requested type, matching the aggregates added above.
                Fitness.getHistoryClient(appContext, dataTypes.toGoogleAccount(appContext))
                    .readData(requestBuilder.build())
                    .onSuccessTask(backgroundExecutor) { response ->
                        BelnovelLog.i("Response code ${response.status.statusCode}")

                        response?.let {
                            if (it.status == Status.RESULT_SUCCESS) {
                                // Only the first bucket is kept; if none come back, first() throws
                                // and this day's task fails.
                                Tasks.forResult(response.buckets.map { bucket ->
                                    summaryParser.parse(bucket)
                                }.first())
                            } else {
                                Tasks.forException<Routine?>(FitAggregatorException(it.status))
                            }
                        }
                            ?: Tasks.forException<Routine?>(AggregatorException("Invalid response"))
                    }
                    .addOnSuccessListener { BelnovelLog.i("Fetched Summary data for $historyDate") }
            }

            // whenAllSuccess fails as a whole if any single day fails, and on success gives the
            // Routines in day order before they are sorted.
            Tasks.whenAllSuccess<Routine>(requests)
                .addOnSuccessListener(backgroundExecutor) {
                    val nonZeroRecords = it.filter {
                        // Days whose step value is not equal to BigDecimal.ZERO are kept; the rest
                        // are logged and dropped before submission.
                        val hasSteps = it.steps != BigDecimal.ZERO

                        if(!hasSteps) {
                            BelnovelLog.d("Filtered 0 step summary for day ${it.activityID}")
                        }
                        hasSteps
                    }.sortedByDescending { it.timestamp }
                    // Surviving day summaries are sent to the session newest first.
                    session.submitRecords(nonZeroRecords)
                }
                .addOnFailureListener {
                    // Any failed day unsubscribes every requested type, steps included, and that
                    // can cancel the workers when no aggregate remains.
                    dataTypes.forEach {
                        unsubscribe(it)
                    }
                }
        }
    }

    /**
     * Splits the request into instant and aggregate types; a type in neither set is ignored. The
     * returned task joins every per-type task and succeeds even if some fail.
     */
    @JvmSynthetic
    fun subscribe(dataTypes: Set<DataType>): Task<MutableList<Task<*>>> {
        return if(session.user == User.DEFAULT_USER) {
            BelnovelLog.w("Default user cannot perform this action")
            Tasks.forResult(mutableListOf<Task<*>>())
        } else {
            val aggregates = dataTypes.intersect(aggregateDataTypes)
            val instant = dataTypes.intersect(instantDataTypes)

            // For each instant type the listener is registered, the preference is added or removed
            // depending on the outcome, and on success today's data is read. The preference
            // listeners and the read all hang off the same registration task.
            val tasks = instant.map { dataType ->
                createNotificationTask(dataType)
                    .addOnSuccessListener(backgroundExecutor) {
                        addSubscriptionsToPrefs(setOf(dataType))
                    }
                    .addOnFailureListener(backgroundExecutor) {
                        removeSubscriptionsFromPrefs(setOf(dataType))
                    }
                    .onSuccessTask(backgroundExecutor) {
                        // Today's local span, from midnight to LocalTime.MAX, converted to epoch
                        // milliseconds.
                        val startTime = ZonedDateTime.now().toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        val endTime = ZonedDateTime.now().toLocalDate().atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

                        read(setOf(dataType), startTime, endTime)
                    }
            }

            // Already stored aggregates are read along with the new ones, but only the new ones
            // are added to or removed from preferences. With heart rate stored and steps
            // requested, both are read and steps is stored.
            val allAggregates = (currentSubscriptions() + aggregates).intersect(aggregateDataTypes)
            // With no aggregate types, no summary read is made and no worker is scheduled.
            val aggTask = if(allAggregates.isNotEmpty()) {
                readBucket(
                    allAggregates,
                    LocalDate.now(),
                    LocalDate.now()
                )
                    .addOnFailureListener(backgroundExecutor) {
                        // This also runs when readBucket rejects its input, for example when the
                        // combined set lacks steps, so the new aggregates are not kept.
                        removeSubscriptionsFromPrefs(aggregates)
                    }
                    .addOnSuccessListener(backgroundExecutor) {
                        addSubscriptionsToPrefs(aggregates)
                    }
                    .addOnSuccessListener(backgroundExecutor) {
                        // Every successful subscribe replaces the 15-minute summary worker and
                        // restarts its schedule. With no input, SummaryWorker reads yesterday
                        // through today.
                        BelnovelLog.i("Registering Summary Worker")
                        val request =
                            PeriodicWorkRequest.Builder(SummaryWorker::class.java, 15, TimeUnit.MINUTES)
                                .addTag(FIT_WORK_TAG)
                                .build()

                        WorkManager.getInstance(appContext)
                            .enqueueUniquePeriodicWork(SUMMARY_WORKER_TAG, ExistingPeriodicWorkPolicy.REPLACE, request)
                        BelnovelLog.i("Registered Summary Worker")
                    }
                    .addOnSuccessListener(backgroundExecutor) {
                        // Seconds until the next local 06:00, for example 1800 at 05:30, or 82800
                        // at 07:00 on a normal day.
                        val secondsUntil6AM = if (LocalTime.now().isBefore(LocalTime.of(6, 0, 0))) {
                            LocalDateTime.of(LocalDate.now(), LocalTime.of(6, 0, 0))
                                .atZone(ZoneId.systemDefault()).toEpochSecond() - ZonedDateTime.now()
                                .toEpochSecond()
                        } else {
                            LocalDate.now().plusDays(1).atTime(LocalTime.of(6, 0, 0))
                                .atZone(ZoneId.systemDefault()).toEpochSecond() - ZonedDateTime.now()
                                .toEpochSecond()
                        }
                        // Runs daily with the minimum flex window, so each run falls near the end
                        // of its period.
                        val reconcileRequest = PeriodicWorkRequest.Builder(
                            FitReconcileWorker::class.java,
                            1,
                            TimeUnit.DAYS,
                            PeriodicWorkRequest.MIN_PERIODIC_FLEX_MILLIS,
                            TimeUnit.MILLISECONDS
                        )
                            .setInitialDelay(secondsUntil6AM, TimeUnit.SECONDS)
                            // the initial delay needs a constraint to take effect
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiresBatteryNotLow(true)
                                    .build()
                            )
                            .addTag(FIT_WORK_TAG)
                            .build()

                        // REPLACE resets the reconcile schedule each time an aggregate
                        // subscription succeeds.
                        WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(RECONCILE_WORKER_TAG, ExistingPeriodicWorkPolicy.REPLACE, reconcileRequest)
                        BelnovelLog.i("Registered Reconcile Worker")
                    }
            } else {
                Tasks.forResult<Void>(null)
            }

            // When there are no aggregates, aggTask is an already completed placeholder, so the
            // list still has one entry per instant type plus one.
            Tasks.whenAllComplete(tasks + aggTask)
        }
    }

    @JvmSynthetic
    internal fun createNotificationTask(dataType: DataType): Task<Void> {
        val request = DataUpdateListenerRegistrationRequest.Builder()
            .setDataType(dataType)
            .setPendingIntent(createPendingIntent(appContext, dataType))
            .build()

        BelnovelLog.i("Registering Data Update Notification to ${dataType.name}")
        return Fitness.getHistoryClient(appContext, setOf(dataType).toGoogleAccount(appContext))
            .registerDataUpdateListener(request)
            .addOnSuccessListener { BelnovelLog.i("Registered Data Update Notification for ${dataType.name}") }
    }

    @JvmSynthetic
    fun unsubscribe(dataType: DataType): Task<*> {
        // Both lists are read before the prefs change below. The aggregate list leaves out dataType,
        // so it holds the aggregates that remain.
        val aggregateTypes = currentSubscriptions().filter { aggregateDataTypes.contains(it) && it != dataType }
        // Both lists are read before the preference change, so instantTypes still holds dataType
        // if it was stored.
        val instantTypes = currentSubscriptions().filter { instantDataTypes.contains(it) }
        // The preference removal runs on the background executor; the steps below run only after
        // it succeeds.
        val prefsTasks = Tasks.call(backgroundExecutor) { removeSubscriptionsFromPrefs(setOf(dataType)) }

        return prefsTasks
            .addOnSuccessListener(backgroundExecutor) {
                // Workers are cancelled only when no other aggregate remains. With steps and heart
                // rate stored, unsubscribing heart rate leaves [steps], so the workers keep
                // running.
                if(aggregateTypes.isEmpty()) {
                    WorkManager.getInstance(appContext).cancelUniqueWork(SUMMARY_WORKER_TAG)
                    WorkManager.getInstance(appContext).cancelUniqueWork(RECONCILE_WORKER_TAG)
                }
            }
            .onSuccessTask(backgroundExecutor) {
                // Only a stored instant type has a listener to remove; anything else finishes with
                // a null result.
                if(instantTypes.contains(dataType)) {
                    return@onSuccessTask removeUpdateNotification(dataType)
                } else {
                    return@onSuccessTask Tasks.forResult<Void>(null)
                }
            }
    }

    @JvmSynthetic
    internal fun removeUpdateNotification(dataType: DataType): Task<Void> {
        BelnovelLog.i("Removing Data Update notification for ${dataType.name}")
        return Fitness.getHistoryClient(appContext, listOf(dataType).toGoogleAccount(appContext))
            .unregisterDataUpdateListener(createPendingIntent(appContext, dataType))
            .onSuccessTask(backgroundExecutor) {
                Fitness.getRecordingClient(appContext, listOf(dataType).toGoogleAccount(appContext)).unsubscribe(dataType)
            }
            .addOnSuccessListener { BelnovelLog.i("Removed Data Update notification for ${dataType.name}") }
    }

    @JvmSynthetic
    fun currentSubscriptions(): List<DataType> {
        // Instant types come first, then aggregates. Unknown names are dropped, and the list is
        // empty when nothing is stored.
        return preferences.getStringSet(INSTANT_PREFS_KEY, emptySet())?.map { dataTypeLookup[it] }?.filterNotNull().orEmpty() +
                preferences.getStringSet(AGGREGATE_PREFS_KEY, emptySet())?.map { dataTypeLookup[it] }?.filterNotNull().orEmpty()
    }

    /**
     * Merges the given types into both stored sets by category. A union means repeating a type
     * adds no duplicate, and apply writes asynchronously.
     */
    private fun addSubscriptionsToPrefs(dataTypes: Iterable<DataType>) {
        val aggregates = dataTypes.intersect(aggregateDataTypes)
            .map { it.name }
            .union(preferences.getStringSet(AGGREGATE_PREFS_KEY, emptySet()) ?: emptySet())
        val instant = dataTypes.intersect(instantDataTypes)
            .map { it.name }
            .union(preferences.getStringSet(INSTANT_PREFS_KEY, emptySet()) ?: emptySet())

        dataTypes.forEach {
            BelnovelLog.i("Adding subscription preference for ${it.name}")
        }

        preferences.edit()
            .putStringSet(AGGREGATE_PREFS_KEY, aggregates.toSet())
            .putStringSet(INSTANT_PREFS_KEY, instant.toSet())
            .apply()
    }

    /**
     * Removes the given names from both sets; names not stored are ignored.
     */
    private fun removeSubscriptionsFromPrefs(dataTypes: Iterable<DataType>) {
        val aggregates = (preferences.getStringSet(AGGREGATE_PREFS_KEY, emptySet()) ?: emptySet())
            .minus(dataTypes.map { it.name }.toSet())

        val instant = (preferences.getStringSet(INSTANT_PREFS_KEY, emptySet()) ?: emptySet())
            .minus(dataTypes.map { it.name }.toSet())

        dataTypes.forEach {
            BelnovelLog.i("Removing subscription preference for ${it.name}")
        }

        preferences.edit()
            .putStringSet(AGGREGATE_PREFS_KEY, aggregates)
            .putStringSet(INSTANT_PREFS_KEY, instant)
            .apply()
    }

    @JvmSynthetic
    fun disconnect() {
        // Subscriptions are captured before clearing, because the account and sign-out options
        // below are built from them.
        val subscriptions = currentSubscriptions()

        preferences.edit()
            .clear()
            .apply()

        // Fit is disabled first, and continueWithTask signs out whether disabling succeeded or
        // failed.
        Fitness.getConfigClient(appContext, subscriptions.toGoogleAccount(appContext))
            .disableFit()
            .addOnFailureListener { BelnovelLog.w("Could not disable fit. It could already be disconnected") }
            .addOnSuccessListener { BelnovelLog.i("Disabled Google Fit") }

            .continueWithTask(backgroundExecutor) {
                GoogleSignIn.getClient(appContext, GoogleSignInOptions.Builder().addExtension(subscriptions.toFitnessOptions()).build())
                    .signOut()
                    .addOnSuccessListener { BelnovelLog.i("Logged out of Google Fit") }
                    .addOnFailureListener { BelnovelLog.w("User will need to grant permissions again") }
            }

        // WorkManager tags each request with its worker class name, so these calls also reach work
        // enqueued without FIT_WORK_TAG.
        WorkManager.getInstance(appContext).cancelAllWorkByTag(SummaryWorker::class.java.name)
        WorkManager.getInstance(appContext).cancelAllWorkByTag(FitReadWorker::class.java.name)
        WorkManager.getInstance(appContext).cancelAllWorkByTag(HistoryWorker::class.java.name)
        WorkManager.getInstance(appContext).cancelAllWorkByTag(FIT_WORK_TAG)
    }

    @JvmSynthetic
    override fun onSessionStarted(user: User?) {}

    /**
     * Ending the session fully disconnects Google Fit.
     */
    @JvmSynthetic
    override fun onSessionStopped(user: User, records: List<Record>) = disconnect()

    @JvmSynthetic
    internal fun fetchHistory(from: LocalDate = LocalDate.now().minusDays(179), to: LocalDate = LocalDate.now()) {
        val request = OneTimeWorkRequest.Builder(SummaryWorker::class.java)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .addTag(FIT_WORK_TAG)
            .setInputData(
                Data.Builder()
                    .putString(SummaryWorker.FROM_DATE_KEY, from.toString())
                    .putString(SummaryWorker.TO_DATE_KEY, to.toString())
                    .build()
            )
            .build()

        WorkManager.getInstance(appContext)
            .enqueue(request)
    }

    internal companion object {
        private const val GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10001
        private const val GOOGLE_FIT_NOTIFICATION_REQUEST_CODE = 10002
        /**
         * HistoryWorker reads this file and the aggregate key by their literal values, so renaming
         * either here would break it.
         */
        @JvmSynthetic internal const val SHARED_PREFS_FILE = "fit.prefs"
        @JvmSynthetic internal const val AGGREGATE_PREFS_KEY = "aggregate"
        @JvmSynthetic internal const val INSTANT_PREFS_KEY = "instant"
        @JvmSynthetic internal const val SUMMARY_WORKER_TAG = "Belnovel Summary Worker"
        @JvmSynthetic internal const val RECONCILE_WORKER_TAG = "Belnovel Reconcile Worker"
        /**
         * GoogleFitReceiver and FitReconcileWorker use this tag's literal value, so disconnect's
         * tag cancel also reaches their work.
         */
        @JvmSynthetic internal const val FIT_WORK_TAG = "BELNOVEL_FIT_WORK"

        /** Value of PendingIntent.FLAG_MUTABLE, defined here so it can be used on older SDKs. */
        private const val FLAG_MUTABLE = 1 shl 25

        /**
         * The lint warning is suppressed because FLAG_MUTABLE is a local constant rather than the
         * platform field.
         */
        @SuppressLint("WrongConstant")
        private fun createPendingIntent(context: Context, dataType: DataType): PendingIntent {
            // Every type shares one request code, so the action is what tells the intents apart;
            // equal type names yield the same PendingIntent, which lets unregistering match
            // registration.
            val intent = Intent(context, GoogleFitReceiver::class.java)
            intent.action = dataType.name

            // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent, replacing its extras
            // rather than creating a second one.
            return PendingIntent.getBroadcast(
                context,
                GOOGLE_FIT_NOTIFICATION_REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or FLAG_MUTABLE
            )
        }
    }
}
