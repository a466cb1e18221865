/*
 * Seeds four Dental benefits and one Fitness benefit, then follows the resources tab's view-all
 * link into BenefitsScreenActivity. The test waits for both category names and an item to be
 * shown, then taps that item and waits for its description to appear. find() does every lookup
 * with a depth-first search for a shown TextView with exactly the given text.
 */
package com.valtarel.me.mrc.benefits

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.mrc.benefits.ui.BenefitsScreenActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** All benefits by category from "view all", and a benefit's details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BenefitsTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun viewAllListsBenefitsByCategoryAndOpensDetails() {
        val intent = Host.signIn("benefits@example.com")
        val state = Host.server.state
        // Four benefits share one category and one has another, so the screen has two category
        // groups to show.
        for (i in 1..4) state.addBenefit("Dental plan $i", "Cleanings $i", "Dental")
        state.addBenefit("Yoga class", "Stretch weekly", "Fitness")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources
        val viewAll = main.findViewById<View>(R.id.benefits_navigation)
        // The link is only tapped once it is shown, because clicking it before the tab has laid
        // out would start nothing.
        Host.waitFor { viewAll.isShown }
        viewAll.performClick()

        val list = Robolectric.buildActivity(BenefitsScreenActivity::class.java, Host.nextStarted(main)).setup().get()
        val root = list.window.decorView
        for (text in listOf("Dental", "Fitness", "Yoga class")) Host.waitFor { find(root, text) != null }
        var item: View = find(root, "Yoga class")!!
        // The matching TextView is usually not clickable itself, so the loop climbs to the nearest
        // clickable ancestor, which is the row.
        while (!item.isClickable) item = item.parent as View
        item.performClick()
        // The description is looked for under the same window's root, so the details appear inside
        // BenefitsScreenActivity.
        Host.waitFor { find(root, "Stretch weekly") != null }
    }

    /**
     * Only exact, shown matches count. The first match in child order wins, and null means none
     * exists yet.
     */
    private fun find(view: View, text: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
