/*
 * Checks the Me tab's widget sort sheet. Moving the first card down reorders the feed. The order
 * is saved in the per-user preferences of whoever signs in after a logout. The sheet comes back
 * after the activity is recreated. The tracker tile refuses a card dragged onto it.
 * moveFirstWidgetDown drives the sheet the way a drag would: it calls the adapter's onItemMove and
 * then presses Save. Most tests seed a weight reading so the feed has more than one widget to
 * order.
 */
package com.valtarel.me.me.reorderwidgets

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.login.LogoutActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.openMeAtTrackerTile
import com.valtarel.me.testing.Host
import com.valtarel.me.util.di.getUserSessionScope
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Instant

/** The order chosen in the sort sheet is kept and the feed follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
class ReorderWidgetsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun movedWidgetLeadsTheFeed() {
        val main = Host.openMain { user -> Host.server.state.addReading(user, "weight", Instant.now(), 180.0) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        val feed = main.findViewById<RecyclerView>(R.id.me_recycler_view)
        // At least two rows are needed, since the test swaps the first two.
        Host.waitFor { feed.childCount > 1 }
        // The checklist widget leads the default order, which the move then changes.
        assertTrue(texts(feed.getChildAt(0)).any { it.contains("Checklist completion") })

        moveFirstWidgetDown(main)

        // The feed reorders after Save without blocking, so the test waits for the first row to
        // change.
        Host.waitFor { !texts(feed.getChildAt(0)).any { it.contains("Checklist completion") } }
        // The move swaps places 0 and 1, so the checklist widget must now be second.
        assertTrue(texts(feed.getChildAt(1)).any { it.contains("Checklist completion") })
    }

    @Test
    fun theNextMembersOrderIsSavedForThem() {
        // One member looks at the Me tab and logs out; another signs in on the same phone.
        val first = Host.openMain()
        first.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        // Waits for at least one row, so the first member's Me tab has loaded before logout.
        Host.waitFor { first.findViewById<RecyclerView>(R.id.me_recycler_view)?.childCount ?: 0 > 0 }
        // Building LogoutActivity runs the logout. The landing activity it starts becomes the
        // starting point of the second sign-in.
        val landing = Host.nextStarted(Robolectric.buildActivity(LogoutActivity::class.java).setup().get(), LandingActivity::class.java)
        val main = Host.openMain("ben@example.com", landing) { user -> Host.server.state.addReading(user, "weight", Instant.now(), 180.0) }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        Host.waitFor { main.findViewById<RecyclerView>(R.id.me_recycler_view).childCount > 1 }

        moveFirstWidgetDown(main)

        // The key is read from the current session scope's per-user preferences, so its presence
        // shows the order was saved for the second member.
        assertTrue(getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES")).contains("me_screen_sort_order"))
    }

    @Test
    fun theSortSheetComesBackWhenTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated later in the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Host.signIn { user -> Host.server.state.addReading(user, "weight", Instant.now(), 180.0) }).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_progress
        Host.waitFor { controller.get().findViewById<RecyclerView>(R.id.me_recycler_view).childCount > 1 }
        // The action_sort menu item opens the sort sheet as a dialog.
        shadowOf(controller.get()).clickMenuItem(R.id.action_sort)
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        // recreate destroys and rebuilds the activity. The sheet is looked up by its tag in the
        // new activity's fragment manager, and the cast fails if it is missing or of another type.
        val sheet = controller.recreate().get().supportFragmentManager.findFragmentByTag("ReorderWidgetsFragmentTag") as ReorderWidgetsFragment
        // The restored sheet must rebuild its list with more than one card, not merely reappear.
        Host.waitFor { (sheet.dialog?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 1 }
    }

    private fun moveFirstWidgetDown(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.action_sort)
        // The sheet's dialog is shown after the menu click, so the test waits until its list has
        // an adapter.
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        val sheet = ShadowDialog.getLatestDialog()
        // A drag of the first card one place down, as the touch helper reports it.
        (sheet.findViewById<RecyclerView>(R.id.recycler_view).adapter as ReorderWidgetsAdapter).onItemMove(0, 1)
        // Save is pressed after the move, so the new order leaves the sheet.
        sheet.findViewById<View>(R.id.save).performClick()
    }

    @Test
    fun aWidgetDraggedOntoTheTrackerTileIsRefused() {
        val main = openMeAtTrackerTile("tile@example.com")

        shadowOf(main).clickMenuItem(R.id.action_sort)
        Host.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null }
        val adapter = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view).adapter as ReorderWidgetsAdapter
        // The last widget dragged down onto the tile below it, as the touch helper reports it.
        val tile = adapter.itemCount - 1
        // The tile is taken to be the adapter's last item. A false return from onItemMove means
        // the move was refused.
        assertFalse(adapter.onItemMove(tile - 1, tile))
    }

    /**
     * Collects every TextView's text in depth-first order. Other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
