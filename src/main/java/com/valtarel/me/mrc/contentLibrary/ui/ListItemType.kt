/*
 * Two list row kinds; valueOf(Int) throws NoSuchElementException for an unmatched ordinal.
 */
package com.valtarel.me.mrc.contentLibrary.ui

enum class ListItemType {
    CATEGORY,
    BENEFIT;
   companion object {
    fun valueOf(value: Int): ListItemType = ListItemType.values()
        .first { it.ordinal == value }
}
}
