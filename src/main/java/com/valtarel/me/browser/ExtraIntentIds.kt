/*
 * Intent extra keys for the web view activity and fragment.
 */
package com.valtarel.me.browser

object ExtraIntentIds {
    const val url = "extra_id_url"
    const val title = "extra_id_title"
    const val showNavBar = "extra_show_nav_bar"
}
