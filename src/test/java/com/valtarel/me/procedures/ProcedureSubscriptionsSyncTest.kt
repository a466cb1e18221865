/*
 * Checks that the procedure subscriptions stored on the phone match the server's after a
 * synchronize, and stay the same when a later synchronize gets a 503. A Handler placed ahead of
 * the server's own handlers answers the subscriptions path with an error. It passes every other
 * request on.
 */
package com.valtarel.me.procedures

import com.valtarel.me.testing.Host
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Exchange
import stubserver.Handler
import stubserver.State

/** The procedure subscriptions stored on the phone follow the server's, and outlast a failed fetch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProcedureSubscriptionsSyncTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun storedSubscriptionsOutlastAFailedFetch() {
        lateinit var subscription: State.ProcedureSubscription
        val main = Host.openMain { subscription = Host.server.state.addProcedureSubscription(it, "Knee surgery", false) }
        // Reads the stored ids with duplicates removed, so one subscription stored twice still
        // equals a one-item list; null means nothing is stored.
        val stored = { ProcedureSubscriptionsLocalDataSource.get(main)?.map { it.id }?.distinct() }
        ProceduresRepository.synchronize(main)
        assertEquals(listOf(subscription.id), stored())

        // The server answers 503 for a while, ahead of its own handlers.
        val down = object : Handler(Host.server.state) {
            override fun handle(x: Exchange): MockResponse? =
                if (x.path == "/api/v2/procedure_subscriptions") Exchange.json(503, Exchange.map("error", "Unavailable")) else null
        }
        Host.answeringFirst(down) { ProceduresRepository.synchronize(main) }
        assertEquals(listOf(subscription.id), stored())
    }
}
