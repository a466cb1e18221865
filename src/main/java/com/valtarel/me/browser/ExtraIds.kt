/*
 * Argument keys the web view fragment uses for its URL.
 */
package com.valtarel.me.browser

object ExtraIds {
    const val url = "extra_id_url"
    const val title = "extra_id_title"
}
