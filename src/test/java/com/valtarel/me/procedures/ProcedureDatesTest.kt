/*
 * Enters a procedure date through the Progress tab's date sheet and checks that the stub server
 * stores it and the feed shows it. A separate check covers `Strings.capitalizeWords` with doubled
 * spaces. The date test taps the row whose subtitle reads Enter date and waits for the sheet
 * dialog. It opens the date picker from the first clickable TextView in the
 * ProcedureDateInputView, confirms a day ten days ahead, and presses the sheet's main button. It
 * then waits for the server value and the updated subtitle. `subtitle` and `textViews` are the
 * view-tree searches used along this path.
 */
package com.valtarel.me.procedures

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.testing.Host
import com.valtarel.me.util.Strings
import com.valtarel.me.view.ProcedureDateInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** The procedure date entered on the Progress tab's widget is saved on the server and shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ProcedureDatesTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun procedureDateEnteredOnTheProgressTabIsSaved() {
        lateinit var subscription: stubserver.State.ProcedureSubscription
        // The subscription is kept from the openMain callback so its server-side procedureDate can
        // be polled after the save.
        val main = Host.openMain { subscription = Host.server.state.addProcedureSubscription(it, "Knee surgery", false) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        Host.waitFor { subtitle(feed)?.text == "Enter date" }
        (subtitle(feed)!!.parent as View).performClick()

        val day = LocalDate.now().plusDays(10)
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dateInputView) != null }
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val input = sheet.findViewById<ProcedureDateInputView>(R.id.dateInputView)
        // The input view's TextViews are walked in order, and the first one with a click listener
        // is clicked to open the date picker dialog.
        textViews(input).first { it.hasOnClickListeners() }.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, so LocalDate's 1 to 12 value is lowered by one.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picked date reaches the input view asynchronously, so the main button is pressed
        // only once date is set.
        Host.waitFor { input.date != null }
        sheet.findViewById<View>(R.id.mainButton).performClick()
        Host.waitFor { subscription.procedureDate != null }
        // Only the ISO date part, the first ten characters of the stored value, is compared.
        assertEquals(day.toString(), subscription.procedureDate!!.take(10))
        // Only the day number is checked, so the subtitle's date format does not matter; for a day
        // of 5, any subtitle containing "5" passes.
        Host.waitFor { subtitle(feed)?.text?.contains(day.dayOfMonth.toString()) == true }
        Host.screenshot(main, File("target/procedure-dates.png"))
    }

    /** A procedure title with two spaces in a row has its words capitalized, spacing kept (the empty word threw). */
    @Test
    fun wordsOfATitleWithTwoSpacesInARowAreCapitalized() = assertEquals("Knee  Surgery Date", Strings.capitalizeWords("knee  surgery date"))

    /**
     * Returns the procedureDateSubtitle of the first laid-out feed child that has one, or null.
     */
    private fun subtitle(feed: RecyclerView): TextView? =
        (0 until feed.childCount).firstNotNullOfOrNull { feed.getChildAt(it).findViewById<TextView>(R.id.procedureDateSubtitle) }

    /**
     * Flattens a view tree depth-first into its TextViews in child order; views of any other kind
     * that are not groups add nothing.
     */
    private fun textViews(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}
