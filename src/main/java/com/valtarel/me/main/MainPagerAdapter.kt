/*
 * Maps each pager position to the fragment for that tab. getCount is the number of
 * UpdatedTabNavigationResource values, and getItem turns a position into a tab through
 * getTabFromIndex before building that tab's fragment. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets
 * only the page on screen reach the resumed state.
 */
package com.valtarel.me.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valtarel.me.me.MeFragment
import com.valtarel.me.messaging.ui.MessagesFragment
import com.valtarel.me.mrc.ResourcesFragment
import com.valtarel.me.tasks.ui.ChecklistFragment
import com.valtarel.me.ui.profile.ProfileComposeFragment
import kotlin.time.ExperimentalTime

/**
 * The main screen's pages, one fragment per UpdatedTabNavigationResource, at its pager index.
 */
@ExperimentalTime
class MainPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * There is one messages fragment per adapter, kept as a field so callers can reach the chat
     * page; getItem hands out this same instance.
     */
    val messagesFragment: MessagesFragment = MessagesFragment()

    override fun getCount(): Int = UpdatedTabNavigationResource.values().size

    /**
     * Any position that getTabFromIndex does not turn into one of the four tabs below falls
     * through to the checklist page.
     */
    override fun getItem(position: Int): Fragment =
        when (UpdatedTabNavigationResource.getTabFromIndex(position)) {
            UpdatedTabNavigationResource.NEW_TAB_PROGRESS -> MeFragment.newInstance()
            UpdatedTabNavigationResource.NEW_TAB_CHAT -> messagesFragment
            UpdatedTabNavigationResource.NEW_TAB_RESOURCES -> ResourcesFragment()
            UpdatedTabNavigationResource.NEW_TAB_PROFILE -> ProfileComposeFragment.newInstance()
            else -> ChecklistFragment()
        }
}
