/*
 * Tells DiffUtil how to compare biometric history rows: a shared id marks the same row, and equals
 * decides whether that row needs rebinding.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem

class BiometricHistoryItemDiffCallback : DiffUtil.ItemCallback<BiometricHistoryItem>() {
    override fun areItemsTheSame(oldItem: BiometricHistoryItem, newItem: BiometricHistoryItem): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BiometricHistoryItem, newItem: BiometricHistoryItem): Boolean =
        oldItem == newItem
}
