/*
 * Feeds a RecyclerView from a list of ItemViewModel objects, inflating each item's data-binding
 * layout and binding the model into it. getItemViewType records each view type's layout id before
 * onCreateViewHolder reads it, and updateItems diffs the old list against the new one so only
 * changed rows are notified.
 */
package com.valtarel.me.common.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates a hierarchy of generic items and the binding for it in the Recycler View.
 */
class BindableRecyclerViewAdapter : RecyclerView.Adapter<BindableViewHolder>() {

    var itemViewModels: List<ItemViewModel>
        get() = items
        set(value) {
            items = value
        }

    private var items: List<ItemViewModel> = emptyList()
    /**
     * Maps view type to layout id; the first item seen for a type fixes its layout, so items
     * sharing a viewType must share a layoutId.
     */
    private val layoutIds = mutableMapOf<Int, Int>()

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindableViewHolder(
                DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutIds[viewType] ?: 0, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        with(items[position]) {
            if (!layoutIds.containsKey(viewType)) {
                layoutIds[viewType] = layoutId
            }
            return viewType
        }
    }

    fun updateItems(items: List<ItemViewModel>?) {
        // The diff must run before items is replaced so the callback still sees the old list; null
        // counts as empty and moves are not detected.
        val result = DiffUtil.calculateDiff(DiffUtilCallback(this.items, items ?: emptyList()), false)
        this.items = (items ?: emptyList()).toMutableList()
        result.dispatchUpdatesTo(this)
    }
}
