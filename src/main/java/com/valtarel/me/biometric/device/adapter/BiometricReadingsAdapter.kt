/*
 * Shows biometric readings as a single-choice list in which submitted readings are dimmed and
 * cannot be picked. setData replaces the list and preselects the first unsubmitted reading. A row
 * click logs the choice and moves the check, redrawing only the old and new rows. Callers then
 * read the choice through currentlySelectedReading.
 */
package com.valtarel.me.biometric.device.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.biometric.device.BiometricReading
import com.valtarel.me.biometric.device.screenVariant
import com.valtarel.me.databinding.ItemBiometricReadingBinding
import com.valtarel.me.logger.MobileEventLogger
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

class BiometricReadingsAdapter :
    RecyclerView.Adapter<BiometricReadingsAdapter.BiometricReadingViewHolder>() {

    private val logger = MobileEventLogger()

    private var readings: List<BiometricReading> = emptyList()
    /**
     * This is computed against the empty list, so it starts at -1, the same value as
     * RecyclerView.NO_POSITION, and nothing is selected until setData runs.
     */
    private var selectedPosition: Int = readings.indexOfFirst { !it.submitted }

    override fun getItemCount(): Int {
        return readings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BiometricReadingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            ItemBiometricReadingBinding.inflate(layoutInflater, parent, false)
        return BiometricReadingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BiometricReadingViewHolder, position: Int) {
        val reading = readings[position]

        // Submitted rows are disabled and drawn at 66% opacity; a disabled View does not fire its
        // click listener on touch.
        holder.itemView.isEnabled = !reading.submitted
        holder.itemView.alpha = if (reading.submitted) 0.66f else 1.0f
        holder.readingText.text = reading.formattedReading()
        holder.timestampText.text = reading.formattedTimestamp()
        // The radio state comes only from selectedPosition, never from the button itself.
        holder.radioButton.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener {
            logger.logListItemSelected(
                "select biometric reading",
                readings[position].biometricType.screenVariant(),
                "reading",
                mapOf("index" to position.toString()))
            selectReading(position)
        }
    }

    private fun selectReading(position: Int) {
        val prevSelectedPosition = selectedPosition
        // Tapping the row that is already checked does nothing. Otherwise both rows are rebound,
        // so the old radio clears and the new one checks.
        if (position != prevSelectedPosition) {
            selectedPosition = position
            notifyItemChanged(prevSelectedPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    val currentlySelectedReading: BiometricReading?
        get() {
            return if (selectedPosition != RecyclerView.NO_POSITION) {
                readings[selectedPosition]
            } else {
                null
            }
        }

    fun setData(newReadings: List<BiometricReading>) {
        readings = newReadings
        // For [submitted, open, open] this selects index 1. An empty or fully submitted list gives
        // -1, so currentlySelectedReading returns null.
        selectedPosition = newReadings.indexOfFirst { !it.submitted }
        notifyDataSetChanged()
    }

    inner class BiometricReadingViewHolder(val binding: ItemBiometricReadingBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val readingText: TextView = binding.readingValue
        val timestampText: TextView = binding.readingTimestamp
        val radioButton: RadioButton = binding.readingRadioButton
    }
}

/**
 * The value and the units are joined with no space between them.
 */
fun BiometricReading.formattedReading() = "$asRoundedString${biometricType.unitsLabel}"

/**
 * The pattern gives an unpadded hour, minutes and an am/pm marker, then month/day/year;
 * lowercasing with the default locale turns "PM" into "pm".
 */
fun BiometricReading.formattedTimestamp(): String =
    timeOfReading
        .format(DateTimeFormatter.ofPattern("h:mma, M/d/yyyy"))
        .lowercase(Locale.getDefault())
