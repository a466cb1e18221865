/*
 * Feeds a RecyclerView with rows of biometric devices. The constructor subscribes to the view
 * model's device list, replaces the whole list on each emission and redraws every row. Each row
 * binds its device and the shared view model into a data-binding layout.
 */
package com.valtarel.me.biometric.device.biometricAdminList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.databinding.PeripheralListItemViewDatabindingBinding

/* The view adapter for the biometric devices */
class BiometricDeviceAdminAdapter(
    lifecycleOwner: LifecycleOwner,
    val viewModel: BiometricDeviceAdminListViewModel
) : RecyclerView.Adapter<BiometricDeviceAdminAdapter.DeviceViewHolder>() {

    var devices: List<BiometricDevice> = listOf()

    init {
        // The subscription follows the given lifecycle owner, so updates stop once it is
        // destroyed. Until the first emission the list stays empty and getItemCount returns 0.
        viewModel.biometricDevices.observe(lifecycleOwner, Observer {
            devices = it
            notifyDataSetChanged()
        })
    }

    /**
     * The position always comes from the current list, because each list replacement is followed
     * by a full data-set refresh.
     */
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val peripheralListItemViewBinding =
            PeripheralListItemViewDatabindingBinding.inflate(layoutInflater, parent, false)
        return DeviceViewHolder(peripheralListItemViewBinding)
    }

    override fun getItemCount(): Int = devices.size

    inner class DeviceViewHolder(val binding: PeripheralListItemViewDatabindingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(device: BiometricDevice) {
            binding.device = device
            binding.viewModel = viewModel
            // Applies the new variables now instead of on the next frame, so a recycled row does
            // not briefly show the previous device's values.
            binding.executePendingBindings()
        }
    }
}
