package com.belnovel.mobile.shealth

import androidx.test.core.app.ApplicationProvider
import com.belnovel.mobile.Session
import com.belnovel.mobile.User
import com.valtarel.me.testing.Host
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Samsung Health data subscribed through the SDK (started by SHealthInitializer) reaches the record API. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SHealthTest {
    @Before fun setUp() = Host.pointSdkAtServer()

    @After fun tearDown() = Host.endSdkSession()

    @Test
    fun subscribedStepsAndBloodPressureReachTheRecordApi() {
        Session.getInstance().startSessionWithUser(User("org-1", "member-1", "token-1"))
        val stored = Host.sdkServer.state.sdkUser("org-1", "member-1").records
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val component = SHealthComponent.getInstance(app)
        component.sHealthManager.subscribe(setOf(SHealthDataResolver.STEP_COUNT, SHealthDataResolver.BLOOD_PRESSURE))

        // Samsung Health (the store the SDK connected to on its thread) records the member's steps and a blood pressure reading.
        Host.waitFor { component.dataStore.store != null }
        val store = component.dataStore.store!!
        store.insert(SHealthDataResolver.STEP_COUNT, mapOf("count" to 6400, "datauuid" to "steps-1"))
        store.insert(SHealthDataResolver.BLOOD_PRESSURE, mapOf("systolic" to 128, "diastolic" to 84, "datauuid" to "bp-1"))
        Host.waitFor { stored.keys.containsAll(listOf("steps-1", "bp-1")) }
        assertEquals(listOf("6400", "128/84"), listOf(stored["steps-1"]!!.get("steps").asString,
            stored["bp-1"]!!.let { it.get("systolic").asString + "/" + it.get("diastolic").asString }))

        // Unsubscribed from blood pressure: a later reading stays in Samsung Health, later steps still arrive.
        component.sHealthManager.unsubscribe(SHealthDataResolver.BLOOD_PRESSURE)
        assertEquals(setOf(SHealthDataResolver.STEP_COUNT), component.sHealthManager.currentSubscriptions())
        store.insert(SHealthDataResolver.BLOOD_PRESSURE, mapOf("systolic" to 131, "diastolic" to 86, "datauuid" to "bp-2"))
        store.insert(SHealthDataResolver.STEP_COUNT, mapOf("count" to 800, "datauuid" to "steps-2"))
        Host.waitFor { "steps-2" in stored }
        assertEquals(setOf("steps-1", "bp-1", "steps-2"), stored.keys)
    }
}
