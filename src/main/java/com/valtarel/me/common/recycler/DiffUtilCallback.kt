/*
 * Adapts two ItemViewModel lists to DiffUtil.Callback, asking each new item to compare itself with
 * the old item at the given position through its own areItemsTheSame and areContentsTheSame.
 */
package com.valtarel.me.common.recycler

import androidx.recyclerview.widget.DiffUtil

/**
 * Manages the differences between two different lists in RecyclerView.
 */
class DiffUtilCallback(val old: List<ItemViewModel>,
                       val new: List<ItemViewModel>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            new[newItemPosition].areContentsTheSame(old[oldItemPosition])

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            new[newItemPosition].areItemsTheSame(old[oldItemPosition])
}
