/*
 * Opens the Progress tab with one procedure subscription, taps the row whose subtitle reads Enter
 * date to open the date sheet, and then recreates MainActivity. After the main looper is idled, no
 * EditProcedureBottomSheetFragment may remain among the child fragments of the recreated
 * activity's fragments.
 */
package com.valtarel.me.procedures

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.EditProcedureBottomSheetFragment
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The date sheet, whose caller's save handler can't come back, closes when its screen is recreated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ProcedureDateSheetRecreateTest {
    @Before fun setUp() = Host.pointAppAtServer()
    @After fun tearDown() = Host.reset()

    @Test
    fun theDateSheetClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn { Host.server.state.addProcedureSubscription(it, "Knee surgery", false) }).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = controller.get().findViewById<RecyclerView>(R.id.me_recycler_view)
        // Searches only the laid-out feed children for a date subtitle and returns the first
        // found, or null.
        val subtitle = { (0 until feed.childCount).firstNotNullOfOrNull { feed.getChildAt(it).findViewById<TextView>(R.id.procedureDateSubtitle) } }
        Host.waitFor { subtitle()?.text == "Enter date" }
        (subtitle()!!.parent as View).performClick()
        // The sheet is shown as a dialog, so the test waits until the latest dialog holds the date
        // input; recreating before that would not cover an open sheet.
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dateInputView) != null }
        val main = controller.recreate().get()
        // Idling runs the work the recreation posted to the main looper before the fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked for one level down, among the child fragments of the activity's
        // top-level fragments.
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is EditProcedureBottomSheetFragment })
    }
}
