package com.valtarel.me.mrc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resources tab shows the hospital's benefits, the library's articles and the health topics. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ResourcesTabTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun overviewShowsBenefitsArticlesAndTopics() {
        // Seeded before sign-in: the app fetches health topics and programs in its launch tasks.
        val state = Host.server.state
        state.addBenefit("Free gym pass", "Work out for free", "Fitness")
        state.addArticle("Eating well", "Food basics", "Eat greens.", "care_program")
        val program = state.addCareProgram("Heart Steps", "Walk with us", "EDUCATIONAL")
        program.healthTopics.add("CARDIOVASCULAR_HEALTH")
        val intent = Host.signIn("resources@example.com") { it.enrolledPrograms.add(program.id) }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_resources

        val page = main.findViewById<View>(R.id.rootScrollViewLayout)
        // The server's benefits and articles are shared by every test: the grids show the first ones.
        val firstBenefit = state.benefits.first().name
        val firstArticle = state.articles.first { it.contentType == "care_program" }.title
        for (text in listOf(firstBenefit, firstArticle, main.getString(R.string.cardiovascular_health))) {
            Host.waitFor { text in texts(page) }
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
