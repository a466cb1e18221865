/*
 * Maps each navigation tab to its pager position, menu item id and action bar title string, and
 * finds a tab by pager index or by menu item id. Pager indices run 0 to 4 in declaration order.
 */
package com.valtarel.me.main

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.valtarel.me.R

import kotlin.jvm.JvmStatic

enum class UpdatedTabNavigationResource(
    override val pagerIndex: Int,
    @IdRes val menuItemId: Int,
    @StringRes val actionBarTitleResource: Int,
) : TabNavigationPaging {
    NEW_TAB_TASK_CHECKLIST(0, R.id.action_checklist, R.string.label_checklist),
    NEW_TAB_PROGRESS(1, R.id.action_progress, R.string.progress_tab_text),
    NEW_TAB_CHAT(2, R.id.action_chat, R.string.messages_tab_text),
    NEW_TAB_RESOURCES(3, R.id.action_resources, R.string.resource),
    NEW_TAB_PROFILE(4, R.id.action_profile, R.string.profile_tab_text),
    ;


    companion object {
        /**
         * Returns the tab shown at the given pager index, or null if there is none.
         */
        @JvmStatic
        fun getTabFromIndex(index: Int): UpdatedTabNavigationResource? =
            values().firstOrNull {
                it.pagerIndex == index
            }

        /**
         * Unlike getTabFromIndex, this uses first, so an id that matches no entry throws
         * NoSuchElementException instead of returning null.
         */
        @JvmStatic
        fun getTabResourceForMenuItem(@IdRes menuItemId: Int): UpdatedTabNavigationResource =
            values().first {
                it.menuItemId == menuItemId
            }

    }
}
