/*
 * Shows BiometricHistoryItem values as data-bound rows in a RecyclerView. ListAdapter compares
 * each submitted list with BiometricHistoryItemDiffCallback in the background and updates only the
 * rows that changed. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the
 * item at that position to the holder, which sets it on the binding.
 */
package com.valtarel.me.biometric.dataviz.biometricDebug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryItemDiffCallback
import com.valtarel.me.databinding.ItemBiometricDebugListBinding
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi

@LegacyBiometricsApi
class BiometricDebugAdapter : ListAdapter<BiometricHistoryItem, BiometricDebugAdapter.BiometricDebugItemViewHolder>(
  BiometricHistoryItemDiffCallback()
) {
  
  override fun onBindViewHolder(holder: BiometricDebugItemViewHolder, position: Int) {
    holder.bind(getItem(position))
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BiometricDebugItemViewHolder {
    val binding = DataBindingUtil.inflate<ItemBiometricDebugListBinding>(
      LayoutInflater.from(parent.context),
      R.layout.item_biometric_debug_list, parent, false
    )
    return BiometricDebugItemViewHolder(binding)
  }
  
  inner class BiometricDebugItemViewHolder(private val binding: ItemBiometricDebugListBinding) :
    RecyclerView.ViewHolder(binding.root) {
    
    fun bind(historyItem: BiometricHistoryItem) {
      binding.item = historyItem
      // Applies the new item right away instead of on the next frame, so a recycled row never
      // briefly shows the previous item's values.
      binding.executePendingBindings()
    }
  }
}
