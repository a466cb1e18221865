/*
 * Seeds two instructions for a signed-in member and opens them from the chat tab's toolbar menu.
 * Robolectric only records the activity MainActivity starts, so the test builds
 * InstructionsActivity from that intent. The Compose rule then finds and taps the list rows in
 * that screen. The test waits for the server to flag the tapped instruction as read and checks
 * that the screen shows its title.
 */
package com.valtarel.me.messaging

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valtarel.me.R
import com.valtarel.me.instructions.InstructionsActivity
import com.valtarel.me.main.MainActivity
import com.valtarel.me.testing.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The care team's instructions open from the chat toolbar; opening one marks it read on the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InstructionsTest {

    /**
     * An empty compose rule hosts no content of its own. It finds the composition of whichever
     * activity Robolectric builds.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun instructionsListOpensAndMarksRead() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.signIn("notes@example.com")).setup().get()
        val user = Host.server.state.userByEmail("notes@example.com")
        Host.server.state.addInstruction(user, "Wound care", "<p>Change the dressing daily.</p>", "Dana Reed")
        // Only the second instruction is kept, because its readByPatient flag is what the test
        // waits on.
        val note = Host.server.state.addInstruction(user, "After surgery", "<p>Rest for two days.</p>", "Dana Reed")
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_chat
        // The click is repeated until it reports the item as handled, which needs the chat
        // toolbar's menu to have been created.
        Host.waitFor { shadowOf(main).clickMenuItem(R.id.action_instructions) }
        // nextStarted gives the intent that main started for InstructionsActivity, and it is built
        // into a running screen here.
        val screen = Robolectric.buildActivity(InstructionsActivity::class.java, Host.nextStarted(main, InstructionsActivity::class.java)).setup().get()
        // The screen's composition may not be attached yet on a slow machine: no hierarchy counts as not shown.
        Host.waitFor { runCatching { compose.onAllNodesWithText("Wound care").fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }
        Host.screenshot(screen, File("target/instructions.png"))
        compose.onNodeWithText("After surgery").performClick()
        Host.waitFor { note.readByPatient }
        // The action bar's title is used when there is one; otherwise the activity's own title is
        // used.
        assertEquals("After surgery", screen.supportActionBar?.title?.toString() ?: screen.title.toString())
    }
}
