package com.valtarel.me.common.recycler

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.BR

/**
 * Generic ViewHolder for binding
 */
class BindableViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Called on every rebind, so a recycled holder receives the new item's view model.
     */
    fun bind(itemViewModel: ItemViewModel) {
        // The data-binding variable the item layouts bind the view model to
        binding.setVariable(BR.itemViewModel, itemViewModel)
    }
}
