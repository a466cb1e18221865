/*
 * Robolectric tests of the SDK's Google Fit aggregator, run against the Host test server and an
 * in-memory FitnessStore. The first test expects the initializer and each BelnovelFitManager call
 * to throw PackageAccessException. The second test installs a FitAggregatorDelegate directly, so
 * it gets past that gate. It then follows Fit data through subscription, update notifications, a
 * history fetch and unsubscription until records appear on the server. The third test checks that
 * a dinner's nutrition points merge by local date. tearDown empties the store and ends the
 * session, so each test starts with no Fit data and no session.
 */
package com.belnovel.mobile.aggregator.fit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.belnovel.mobile.aggregator.AggregatorException
import com.belnovel.mobile.aggregator.AggregatorManager
import com.belnovel.mobile.auth.PackageAccessException
import com.belnovel.mobile.record.Record
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.FitnessStore
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone

/** The SDK's Google Fit aggregator, refused by the licence gate, and behind it. */
@RunWith(RobolectricTestRunner::class)
class FitAggregatorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() = Host.pointSdkAtServer()

    @After fun tearDown() {
        FitnessStore.clear()
        Host.endSdkSession()
    }

    /** The SDK's initializer (which an app licensed for the aggregator lists) and the manager's calls refuse without a licence. */
    @Test
    fun withoutALicenceTheAggregatorRefuses() {
        // These calls run with no session and no Google sign-in; each is expected to throw
        // PackageAccessException.
        assertThrows(PackageAccessException::class.java) { BelnovelFitInitializer().create(app) }
        val steps = setOf(DataType.TYPE_STEP_COUNT_DELTA)
        assertThrows(PackageAccessException::class.java) { BelnovelFitManager.subscribe(steps) }
        assertThrows(PackageAccessException::class.java) { BelnovelFitManager.fetchHistory(AggregatorManager.HistoryType.SUMMARY) }
        assertThrows(PackageAccessException::class.java) { BelnovelFitManager.unsubscribe(DataType.TYPE_STEP_COUNT_DELTA) }
    }

    /** Behind the gate: subscribing, Fit's update notifications and the history reach the SDK's record API as records. */
    @Test
    fun subscribedFitDataReachesTheRecordApi() {
        Session.getInstance().startSessionWithUser(User("org-1", "member-1", "token-1"))
        // The server's records for this user; each waitFor check below reads them again as uploads
        // arrive.
        val stored = Host.sdkServer.state.sdkUser("org-1", "member-1").records
        // Collects the distinct string values of one key across all stored records, e.g.
        // setOf("4200") once the steps record is stored.
        fun values(key: String) = stored.values.mapNotNull { it.get(key)?.asString }.toSet()
        val now = System.currentTimeMillis()
        // Both points are inserted a minute in the past and before subscribing, so the first
        // upload must come from data already in Fit.
        fit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 4200, now - 60_000)
        fit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 72.5f, now - 60_000)
        val summaries = mutableListOf<Map<Record.RecordType, Int>>()
        // Each summary is kept for later waits; an aggregator exception is rethrown and fails the
        // test.
        val listener = object : AggregatorManager.AggregatorListener {
            override fun onRecords(summary: Map<Record.RecordType, Int>) { summaries += summary }
            override fun onException(exception: AggregatorException) = throw exception
        }
        BelnovelFitManager.listener = listener

        // The signed-in account is granted both data types that are subscribed below.
        Host.signInToGoogle(FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA).addDataType(DataType.TYPE_WEIGHT).build())
        // What BelnovelFitInitializer builds before its refused subscribe call.
        BelnovelFitManager.delegate = FitAggregatorDelegate(app)
        // The test calls delegate.subscribe directly, not BelnovelFitManager.subscribe, which
        // throws as in the first test.
        BelnovelFitManager.delegate.subscribe(setOf(DataType.TYPE_STEP_COUNT_DELTA, DataType.TYPE_WEIGHT))
        Host.waitFor { values("steps") == setOf("4200") && values("weight") == setOf("72.5") }
        // Subscribing is expected to leave the reconcile worker enqueued under its unique name.
        val reconcile = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FitAggregatorDelegate.RECONCILE_WORKER_TAG).get()
        assertEquals(WorkInfo.State.ENQUEUED, reconcile.single().state)

        // A new weight in Fit: its update notification reaches GoogleFitReceiver, whose FitReadWorker reads it.
        fit(DataType.TYPE_WEIGHT, Field.FIELD_WEIGHT, 71.9f, System.currentTimeMillis())
        // 72.5 stays stored while 71.9 is added, and this delivery's summary counts one Weight
        // record.
        Host.waitFor { values("weight") == setOf("72.5", "71.9") && mapOf(Record.RecordType.Weight to 1) in summaries }
        // Yesterday's steps, from the history's daily summaries (SummaryWorker).
        val yesterday = LocalDate.now().minusDays(1)
        // Noon yesterday in the default zone lies inside yesterday's daily summary, which
        // fetchHistory over yesterday..yesterday is expected to store as a Routine record.
        fit(DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 3000, yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        BelnovelFitManager.delegate.fetchHistory(yesterday, yesterday)
        Host.waitFor { values("steps") == setOf("4200", "3000") && mapOf(Record.RecordType.Routine to 1) in summaries }

        BelnovelFitManager.delegate.unsubscribe(DataType.TYPE_WEIGHT)
        Host.waitFor { BelnovelFitManager.currentSubscriptions() == listOf(DataType.TYPE_STEP_COUNT_DELTA) }
        // Unsubscribing the last aggregate type stops the summary and reconcile workers.
        BelnovelFitManager.delegate.unsubscribe(DataType.TYPE_STEP_COUNT_DELTA)
        // The state is expected to be CANCELLED, since the unique work's info is still listed
        // after cancellation.
        Host.waitFor { WorkManager.getInstance(app).getWorkInfosForUniqueWork(FitAggregatorDelegate.RECONCILE_WORKER_TAG).get().single().state == WorkInfo.State.CANCELLED }
    }

    /** A dinner logged on one local evening that straddles UTC midnight is one record of that local day. */
    @Test
    fun oneLocalEveningsDinnerIsOneRecord() {
        // The default zone is replaced and restored in finally, so later tests keep the original
        // zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val source = DataSource.Builder().setDataType(DataType.TYPE_NUTRITION).setType(DataSource.TYPE_RAW)
                .setAppPackageName("com.example.diary").setStreamName("raw").build()
            // 18:30 and 19:30 in New York on 15 December are 23:30 and 00:30 UTC, which fall on
            // different UTC days.
            val evening = LocalDate.of(2026, 12, 15).atTime(18, 30).atZone(ZoneId.systemDefault())
            val points = listOf(evening, evening.plusHours(1)).map {
                val at = it.toInstant().toEpochMilli()
                // Two points of 300 calories each with the same meal type; the parser is expected
                // to merge them into one record of 600, keyed by the local date.
                DataPoint(source, at, at).setValue(Field.FIELD_MEAL_TYPE, 3).setValue(Field.FIELD_NUTRIENTS, mapOf("calories" to 300f))
            }
            val dinner = DataParser.NutritionParser.parse(DataSet(source, points)).single()
            assertEquals(listOf("2026-12-15-Dinner", 600), listOf(dinner.activityID, dinner.calories.toInt()))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Inserts one raw point with a single field value, whose start and end times are both at.
     */
    private fun fit(type: DataType, field: Field, value: Number, at: Long) {
        val source = DataSource.Builder().setDataType(type).setType(DataSource.TYPE_RAW)
            .setAppPackageName("com.example.scale").setStreamName("raw").build()
        FitnessStore.insert(DataPoint(source, at, at).setValue(field, value))
    }
}
