package com.valtarel.me.featureFlags

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.valtarel.me.databinding.ItemFeatureFlagBinding

class FeatureFlagAdapter(
    private val list: List<FeatureFlagSetting>,
    private val viewModel: FeatureFlagSettingsViewModel,
) :
    RecyclerView.Adapter<FeatureFlagAdapter.FeatureFlagViewHolder>() {

    inner class FeatureFlagViewHolder(
        binding: ItemFeatureFlagBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.featureFlagName
        val toggle: SwitchCompat = binding.featureToggle
    }

    override fun onBindViewHolder(holder: FeatureFlagViewHolder, position: Int) {
        val currentItem: FeatureFlagSetting = list[position]

        // Content descriptions tell each flag's label and toggle apart
        holder.name.text = currentItem.featureFlag.name
        holder.name.contentDescription = "${currentItem.featureFlag.name} Label"
        holder.toggle.isChecked = currentItem.enabled
        holder.toggle.contentDescription = "${currentItem.featureFlag.name} Toggle"

        // When the user toggles a switch, we pass the updated setting to the view model
        // The NotifyItemChanged handles making sure the view is updated
        holder.toggle.setOnClickListener {
            // Invert the enabled state whenever the toggle is clicked
            currentItem.enabled = !currentItem.enabled
            // The setting is changed in place before this call, so the list entry and the view
            // model hold the same new value.
            viewModel.onFeatureToggled(currentItem)
            // Rebinding this row reads the updated enabled value back into the switch and attaches
            // a fresh listener for it.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureFlagViewHolder {
        val binding = ItemFeatureFlagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FeatureFlagViewHolder(binding)
    }

    /**
     * One row per setting. The list is fixed when the adapter is built, so adding flags needs a
     * new adapter.
     */
    override fun getItemCount(): Int = list.size
}
