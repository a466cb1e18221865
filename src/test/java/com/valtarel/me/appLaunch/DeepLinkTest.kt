/*
 * Checks that a browsable profile link resolves to DeepLinkRouterActivity, that the router starts
 * MainActivity, and that MainActivity shows the profile tab.
 */
package com.valtarel.me.appLaunch

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.annotation.Config

/** An app link goes through DeepLinkRouterActivity to the screen its DeepLink.Type names. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkTest {

    @Before fun setUp() = Host.pointAppAtServer()

    @After fun tearDown() = Host.reset()

    @Test
    fun profileLinkOpensTheProfileTab() {
        Host.signIn("link@example.com")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://go.careapp.example/profile"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolution goes through the package manager, so this checks the manifest's intent filter
        // for the link and not only the router's code.
        val handler = ApplicationProvider.getApplicationContext<android.app.Application>()
            .packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(DeepLinkRouterActivity::class.java.name, handler)

        val router = Robolectric.buildActivity(DeepLinkRouterActivity::class.java, link).setup().get()
        // Host.nextStarted returns the intent the router started, and MainActivity is built from
        // it so that the link's target travels with it.
        val main = Robolectric.buildActivity(MainActivity::class.java, Host.nextStarted(router)).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.mainContent)
        // The pager switches pages asynchronously; the title check below ties index 4 to the
        // profile tab.
        Host.waitFor { pager.currentItem == 4 }
        assertEquals(main.getString(R.string.profile_tab_text), main.supportActionBar?.title)
    }
}
