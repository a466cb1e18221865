/*
 * Shows blood pressure items in a RecyclerView: each submitted list is diffed by the callback,
 * each row is inflated as a data-binding layout, and the holder pushes its item into the binding.
 */
package com.valtarel.me.me.bloodpressure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemBloodPressureListBinding

class BloodPressureListAdapter :
    ListAdapter<BloodPressureItem, BloodPressureListAdapter.BloodPressureListItemViewHolder>
        (BloodPressureDiffCallback()) {

    override fun onBindViewHolder(holder: BloodPressureListItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BloodPressureListItemViewHolder {

        // attachToRoot is false because RecyclerView adds the row itself; the cast relies on this
        // layout generating ItemBloodPressureListBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_blood_pressure_list,
            parent,
            false
        ) as ItemBloodPressureListBinding
        return BloodPressureListItemViewHolder(binding)
    }

    inner class BloodPressureListItemViewHolder(
        private val binding: ItemBloodPressureListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bloodPressureItem: BloodPressureItem) {
            binding.item = bloodPressureItem
            // Applies the new item at once, so the row shows its values before it is measured
            // rather than on the next frame.
            binding.executePendingBindings()
        }
    }

    private class BloodPressureDiffCallback : DiffUtil.ItemCallback<BloodPressureItem>() {
        override fun areItemsTheSame(oldItem: BloodPressureItem, newItem: BloodPressureItem): Boolean {
            // Identity is the reading id, so a reading whose values changed under the same id
            // counts as a change, not a removal plus an insertion.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BloodPressureItem, newItem: BloodPressureItem): Boolean {
            // Data class equality compares only id, timestamp and the two values; the derived date
            // fields follow from timestamp.
            return oldItem == newItem
        }
    }
}
