package com.valtarel.me.main

/**
 * A tab of the main screen's pager, known by its page index.
 */
interface TabNavigationPaging {
    val pagerIndex: Int
}
