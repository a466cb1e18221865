package com.valtarel.me.biometric.dataviz.biometricHistory.weight

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares weight history rows for DiffUtil: equal ids mean one row across lists, and items that
 * differ by equals get rebound.
 */
class WeightHistoryItemDiffCallback : DiffUtil.ItemCallback<WeightHistoryItem>() {
    override fun areItemsTheSame(oldItem: WeightHistoryItem, newItem: WeightHistoryItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: WeightHistoryItem, newItem: WeightHistoryItem): Boolean =
        oldItem == newItem
}
