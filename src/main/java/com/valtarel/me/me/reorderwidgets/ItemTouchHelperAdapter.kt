/*
 * Contract that lets a drag helper ask a list to move one item.
 */
package com.valtarel.me.me.reorderwidgets

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
