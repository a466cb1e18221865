/*
 * Feeds WeightHistoryItem lists to a RecyclerView through ListAdapter. ListAdapter compares each
 * submitted list with the previous one using WeightHistoryItemDiffCallback and rebinds only the
 * rows that changed. Each row is a data-bound layout: the holder hands the item to the binding,
 * and the layout's expressions fill in the text.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemWeightHistoryListBinding

class WeightHistoryListAdapter :
    ListAdapter<WeightHistoryItem, WeightHistoryListAdapter.WeightListItemViewHolder>(
        WeightHistoryItemDiffCallback()
    ) {
    override fun onBindViewHolder(
        holder: WeightListItemViewHolder,
        position: Int
    ) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WeightListItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself; attaching it here
        // would give the view two parents.
        val binding: ItemWeightHistoryListBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_weight_history_list,
                parent,
                false
            )
        return WeightListItemViewHolder(binding)
    }

    inner class WeightListItemViewHolder(
        private val binding: ItemWeightHistoryListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds a weight history item to the RecyclerView Item.
         *
         * @param historyItem history item to update layout
         */
        fun bind(historyItem: WeightHistoryItem) {
            // Set the DataViz Item.
            binding.item = historyItem
            // Applies the new item immediately rather than on the next frame. A recycled row is
            // then measured and drawn with this item's values instead of the previous item's.
            binding.executePendingBindings()
        }
    }
}
