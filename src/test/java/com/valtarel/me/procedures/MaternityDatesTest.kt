/*
 * Leads a maternity program from its Progress tab card through stage selection to the date entry
 * screen, and saves a discharge date twice. The first save runs after the subscription has been
 * removed from the stub user, and must bring up an alert with the generic failure text. The
 * subscription is then restored and a later day is picked. That save must be stored as the
 * subscription's discharge date and must start MainActivity. `pick` drives the date picker dialog,
 * and `card` finds the feed's first visible dates card.
 */
package com.valtarel.me.procedures

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** A maternity program's card leads through the stage choice to the date entry; a refused save is shown, a later one is kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MaternityDatesTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun deliveryDateIsSavedAfterARefusedSave() {
        // Both are captured in the openMain callback, so the test can later remove the
        // subscription from this user and add it back.
        lateinit var user: stubserver.State.User
        lateinit var subscription: stubserver.State.ProcedureSubscription
        val main = Host.openMain {
            user = it
            subscription = Host.server.state.addProcedureSubscription(it, "Healthy Pregnancy", true)
            subscription.procedure.addProperty("id", 84) // one of the app's maternal health programs
        }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        // The feed fills asynchronously after the tab switch, so the test waits until a card with
        // a visible dates label is laid out.
        Host.waitFor { card(feed) != null }
        card(feed)!!.performClick()
        val stage = Robolectric.buildActivity(MaternityStageSelectionActivity::class.java, Host.nextStarted(main, MaternityStageSelectionActivity::class.java)).setup().get()
        stage.findViewById<View>(R.id.alreadyHadBabyButton).performClick()
        val entry = Robolectric.buildActivity(ProcedureDatesEntryActivity::class.java, Host.nextStarted(stage)).setup().get()

        pick(entry, LocalDate.now().minusDays(3))
        // The program ended on the server meanwhile: the save is refused and the screen says so.
        user.procedures.remove(subscription)
        // Dialogs shown before the save are counted, so only dialogs that appear after it are
        // searched.
        val shown = ShadowDialog.getShownDialogs().size
        entry.findViewById<View>(R.id.b_save).performClick()
        // ProgressDialog is a subclass of AlertDialog, so it is excluded. The last new alert that
        // is still showing is taken as the failure message, or null while none has appeared.
        val failed = { ShadowDialog.getShownDialogs().drop(shown).lastOrNull { it is AlertDialog && it !is ProgressDialog && it.isShowing } as AlertDialog? }
        Host.waitFor { failed() != null }
        Host.screenshot(entry, File("target/maternity-save-failed.png"))
        assertEquals(entry.getString(R.string.generic_failure_error), failed()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        failed()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The screen keeps the refused dates as its stored ones, so the member picks another day (a day later) and saves.
        user.procedures.add(subscription)
        val born = LocalDate.now().minusDays(2)
        pick(entry, born)
        entry.findViewById<View>(R.id.b_save).performClick()
        Host.waitFor { subscription.dischargeDate != null }
        // Only the first ten characters, the ISO yyyy-MM-dd part, are compared, so any time suffix
        // on the server value is ignored.
        assertEquals(born.toString(), subscription.dischargeDate!!.take(10))
        assertEquals(MainActivity::class.java.name, Host.nextStarted(entry).component?.className)
    }

    private fun pick(entry: ProcedureDatesEntryActivity, day: LocalDate) {
        entry.findViewById<View>(R.id.discharge_date).findViewById<TextView>(R.id.tv_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, while LocalDate.monthValue runs from 1 to 12; a
        // March day is passed as month 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the dialog's positive button click reach the entry screen before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle() // the dialog's button hands its click on through the main looper
    }

    private fun card(feed: RecyclerView): View? =
        (0 until feed.childCount).map { feed.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.tv_procedure_dates_label)?.isShown == true }
}
