/*
 * Lists the peripherals a user can pick from, using three holder kinds chosen by view type. The
 * Bluetooth holder shows a fixed glucose-meter label and a bundled icon. The generic holder loads
 * the peripheral's image URL and shows its manufacturer and model. Tapping either kind of
 * peripheral row hands that Peripheral to onPeripheralSelected; the header has no listener. The
 * nullable Context is used only for string lookups, so a null Context skips them.
 */
package com.valtarel.me.biometric.device.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.valtarel.me.R
import com.valtarel.me.databinding.PeripheralListHeaderViewBinding
import com.valtarel.me.databinding.PeripheralListItemViewBinding
import com.valtarel.me.util.Strings

// Position 0 shows the first peripheral as the Bluetooth item, position 1 the header,
// and the remaining positions the other peripherals.
class PeripheralListAdapter(
    private val peripherals: List<Peripheral>,
    private val context: Context?,
    private val onPeripheralSelected: (Peripheral) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One slot is added for the header. For example, 3 peripherals give 4 items: the Bluetooth
     * row, the header, peripherals[1] and peripherals[2].
     */
    override fun getItemCount(): Int {
        return peripherals.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return BLUETOOTH_VIEW_TYPE
        }

        if (position == 1) {
            return HEADER_VIEW_TYPE
        }

        // Every other position gets the default type 0, which onCreateViewHolder sends to
        // PeripheralHolder through its else branch.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header is checked first because position 1 has no peripheral of its own.
        if (position == 1) {
            (holder as PeripheralHeaderHolder).bind()
            return
        }

        if (position == 0) {
            val peripheral = peripherals[position]

            (holder as PeripheralBluetoothHolder).bind(peripheral)
            // The listener captures the Peripheral object, not the position, so the callback gets
            // the item bound here.
            holder.itemView.setOnClickListener(View.OnClickListener { onPeripheralSelected(peripheral) })
        } else {
            // Subtracting one steps over the header, so position 2 maps to peripherals[1].
            val peripheral = peripherals[position - 1]

            (holder as PeripheralHolder).bind(peripheral)
            holder.itemView.setOnClickListener(View.OnClickListener { onPeripheralSelected(peripheral) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                val binding =
                    PeripheralListHeaderViewBinding.inflate(layoutInflater, parent, false)
                PeripheralHeaderHolder(binding, context)
            }
            BLUETOOTH_VIEW_TYPE -> {
                val binding = PeripheralListItemViewBinding
                    .inflate(layoutInflater, parent, false)
                PeripheralBluetoothHolder(binding, context)
            }
            else -> {
                val binding = PeripheralListItemViewBinding
                    .inflate(layoutInflater, parent, false)
                PeripheralHolder(binding, context)
            }
        }
    }

    class PeripheralHeaderHolder(
        binding: PeripheralListHeaderViewBinding,
        val context: Context?
    ) : RecyclerView.ViewHolder(binding.root) {
        private val titleText: TextView = binding.devicesByNameTextView

        fun bind() {
            titleText.text = Strings.capitalizeWords(context?.getString(R.string.devices_by_name))
        }
    }

    class PeripheralBluetoothHolder(
        binding: PeripheralListItemViewBinding,
        val context: Context?
    ) : RecyclerView.ViewHolder(binding.root) {
        private val deviceIcon: ImageView = binding.peripheralListAdapterDeviceIcon
        private val deviceText: TextView = binding.peripheralListAdapterDeviceText
        private val deviceTypeText: TextView = binding.peripheralListAdapterDeviceType
        /**
         * deviceImage is the same ImageView as deviceIcon; the two names refer to one view.
         */
        private val deviceImage: ImageView = binding.peripheralListAdapterDeviceIcon

        fun bind(peripheral: Peripheral) {
            deviceIcon.visibility = View.VISIBLE
            // Picasso loads a bundled drawable that also serves as its own placeholder;
            // deviceImage below sets a resource on that same view.
            Picasso.get().load(R.drawable.ic_bluetooth_glucose_device).placeholder(R.drawable.ic_bluetooth_glucose_device)
                .into(deviceIcon)

            // The label is fixed; only the type line below comes from the peripheral.
            deviceText.text = context?.getString(R.string.bluetooth_glucose_meter)

            deviceTypeText.text = peripheral.type.getName()

            // A BluetoothPeripheral gets the Bluetooth icon, and any other kind gets the camera
            // icon.
            deviceImage.setImageResource(
                when (peripheral) {
                    is BluetoothPeripheral -> { R.drawable.ic_bluetooth }
                    else -> { R.drawable.ic_camera_alt }
                }
            )
        }
    }

    class PeripheralHolder(
        binding: PeripheralListItemViewBinding,
        val context: Context?
    ) : RecyclerView.ViewHolder(binding.root) {
        private val deviceIcon: ImageView = binding.peripheralListAdapterDeviceIcon
        private val deviceText: TextView = binding.peripheralListAdapterDeviceText
        private val deviceTypeText: TextView = binding.peripheralListAdapterDeviceType
        /**
         * deviceImage is the same view as deviceIcon here as well.
         */
        private val deviceImage: ImageView = binding.peripheralListAdapterDeviceIcon

        fun bind(peripheral: Peripheral) {
            deviceIcon.visibility = View.VISIBLE
            deviceImage.setImageResource(
                when (peripheral) {
                    is BluetoothPeripheral -> { R.drawable.ic_bluetooth }
                    else -> { R.drawable.ic_camera_alt }
                }
            )
            // The request targets the view that setImageResource just filled. noPlaceholder keeps
            // Picasso from replacing that icon while the image loads.
            Picasso.get().load(peripheral.imageUrl).rotate(360f).noPlaceholder().into(deviceIcon)

            // Formats R.string.peripheral_name with manufacturer and model as its two arguments.
            deviceText.text = context?.getString(
                R.string.peripheral_name,
                peripheral.manufacturer,
                peripheral.model
            )

            deviceTypeText.text = peripheral.type.getName()
        }
    }

    companion object {

        /**
         * These types are kept apart from 0, the default type used for ordinary peripheral rows.
         */
        private const val HEADER_VIEW_TYPE = 1
        private const val BLUETOOTH_VIEW_TYPE = 2
    }
}
