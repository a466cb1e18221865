/*
 * Exercises the biometric debug menu against the stub server. The member is seeded with one
 * fasting glucose reading. The list is then cleared, filled from the first sample data set,
 * cleared again and refilled from the server. Each button's effect is awaited through the list
 * adapter's item count.
 */
package com.valtarel.me.biometric

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugMenuActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/** The debug menu loads a sample data set, clears it and fetches the member's readings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class BiometricDebugMenuTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun loadClearAndFetch() {
        Host.openMain { user -> Host.server.state.addReading(user, "blood_glucose", Instant.now(), 104.0).relationshipToMeal = "fasting_breakfast" }
        val menu = Robolectric.buildActivity(BiometricDebugMenuActivity::class.java).setup().get()
        val list = menu.findViewById<RecyclerView>(R.id.biometric_history_debug_data_list)
        // Clearing first gives a known empty list, whatever opening the menu loaded.
        menu.findViewById<View>(R.id.clearDataButton).performClick()
        Host.waitFor { list.adapter!!.itemCount == 0 }
        menu.findViewById<View>(R.id.loadDataset1Button).performClick()
        Host.waitFor { list.adapter!!.itemCount > 0 }
        // The first sample data set yields fourteen list items.
        assertEquals(14, list.adapter!!.itemCount)
        menu.findViewById<View>(R.id.clearDataButton).performClick()
        Host.waitFor { list.adapter!!.itemCount == 0 }
        menu.findViewById<View>(R.id.fetchDataButton).performClick()
        // A single item: the one reading seeded on the server for this member.
        Host.waitFor { list.adapter!!.itemCount == 1 }
    }
}
