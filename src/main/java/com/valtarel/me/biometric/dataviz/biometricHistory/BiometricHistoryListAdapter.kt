/*
 * Shows biometric history items as rows in a RecyclerView, with the diff callback letting
 * ListAdapter update only the rows that changed when a new list is submitted. Each row is inflated
 * into a data binding, given its item, and then has its meal icon and meal label set from the
 * item's relationship to the meal.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.databinding.ItemBiometricHistoryListBinding

/**
 * The context resolves the icon drawables and label strings for each row.
 */
class BiometricHistoryListAdapter(private val context: Context) :
    ListAdapter<BiometricHistoryItem, BiometricHistoryListAdapter.BloodGlucoseListItemViewHolder>(BiometricHistoryItemDiffCallback()) {
    inner class BloodGlucoseListItemViewHolder(val binding: ItemBiometricHistoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(historyItem: BiometricHistoryItem) {
            binding.apply {
                item = historyItem
                // Applies the new item right away so a recycled row does not briefly show the
                // previous item's values.
                executePendingBindings()
            }
        }
    }

    override fun onBindViewHolder(holder: BloodGlucoseListItemViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem)

        val iconResourceId = currentItem.relationshipToMeal.getIconResourceId()
        // When no icon maps to the meal relation, the background is cleared.
        holder.binding.bloodGlucoseListMealIcon.background = iconResourceId?.let {
            context.getDrawable(it)
        }
        val filterLabelResourceId = currentItem.relationshipToMeal.getFilterLabelResourceId()
        // The label is always set, so a recycled row never keeps an older label.
        holder.binding.bloodGlucoseListMealLabel.text = context.getString(filterLabelResourceId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BloodGlucoseListItemViewHolder {
        // The row is inflated without attaching it to the parent, because the RecyclerView adds it
        // itself.
        return BloodGlucoseListItemViewHolder(
            ItemBiometricHistoryListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
