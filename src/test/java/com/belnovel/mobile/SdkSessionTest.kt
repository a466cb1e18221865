package com.belnovel.mobile

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.belnovel.mobile.record.Diabetes
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** SDK calls: a session for a user and the record queue's upload. */
@RunWith(RobolectricTestRunner::class)
class SdkSessionTest {

    @Before fun setUp() = Host.pointSdkAtServer()

    @After fun tearDown() = Host.endSdkSession()

    /** The SDK validates a started session's user; the server's 401 ends the session. */
    @Test
    fun sessionKeepsOnlyAUserTheServerAccepts() {
        Session.getInstance().startSessionWithUser(User("org-1", "member-1", "stolen"))
        Host.waitFor { Session.getInstance().user == null }

        val member = User("org-1", "member-1", "token-1")
        Session.getInstance().startSessionWithUser(member)
        Host.waitFor { validation()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals(member, Session.getInstance().user)
    }

    /** A submitted record is uploaded by the queue's worker and stored by the record API. */
    @Test
    fun submittedRecordReachesTheRecordApi() {
        Session.getInstance().startSessionWithUser(User("org-1", "member-1", "token-1"))
        val reading = Diabetes().apply { setBloodGlucose(BigDecimal("123")) }
        Session.getInstance().submitRecord(reading)

        val stored = Host.sdkServer.state.sdkUser("org-1", "member-1").records
        Host.waitFor { stored.isNotEmpty() && Session.getInstance().queuedRecords.isEmpty() }
        assertEquals(123, stored.values.single().getAsJsonPrimitive("blood_glucose").asInt)
    }

    private fun validation(): WorkInfo? = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        .getWorkInfosForUniqueWork("BelnovelLogin").get().firstOrNull()
}
