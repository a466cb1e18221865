/*
 * Runs a single-choice list of five timeout rows in a bottom sheet. Tapping a row moves a check
 * mark to it and enables the save button. currentlySelectedItem is the only state, and selectItem
 * clears the previously marked row before drawing the mark on the new one. currentSelection
 * converts between the marked row and a SecurityDuration in both directions. Save stays disabled
 * until the user taps a row, because the setter marks a row without enabling save.
 */
package com.valtarel.me.security.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valtarel.me.R
import com.valtarel.me.databinding.BottomsheetSelectTimeoutBinding
import com.valtarel.me.security.SecurityDuration

class SelectionListController(private val binding: BottomsheetSelectTimeoutBinding) {

    /**
     * Passing 0 for all four positions removes every compound drawable, including the check mark.
     */
    private fun clearSelectedIndicator(textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
    }

    /**
     * Puts the check icon in the right-hand (end) drawable slot of the row.
     */
    private fun showSelectedIndicator(textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_done,
            0
        )

        textView.compoundDrawables.lastOrNull()?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(textView.context, R.color.brand_primary),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Holds the row that currently shows the mark, or null before the first selection. Only this
     * class can change it.
     */
    var currentlySelectedItem: View? = null
        private set

    init {
        val listener = View.OnClickListener { view ->
            binding.timeoutSave.isEnabled = true

            // The cast is sound because this listener is only attached to the five TextView rows
            // below.
            selectItem(view as TextView)
        }
        binding.timeoutImmediate.setOnClickListener(listener)
        binding.timeoutFifteen.setOnClickListener(listener)
        binding.timeoutThirty.setOnClickListener(listener)
        binding.timeoutHour.setOnClickListener(listener)
        binding.timeoutFourHours.setOnClickListener(listener)

        // Save starts disabled; the first tap on any row enables it.
        binding.timeoutSave.isEnabled = false
    }

    private fun selectItem(view: TextView) {
        val selectedView = currentlySelectedItem as? TextView
        if (selectedView != null) {
            clearSelectedIndicator(selectedView)
        }

        showSelectedIndicator(view)
        currentlySelectedItem = view
    }

    var currentSelection: SecurityDuration
        get() = when (currentlySelectedItem) {
            null -> SecurityDuration.NONE
            binding.timeoutImmediate -> SecurityDuration.IMMEDIATELY
            binding.timeoutFifteen -> SecurityDuration.FIFTEEN
            binding.timeoutThirty -> SecurityDuration.THIRTY
            binding.timeoutHour -> SecurityDuration.HOUR
            binding.timeoutFourHours -> SecurityDuration.FOUR_HOURS
            else -> SecurityDuration.NONE
        }
        set(duration) {
            val textView = when (duration) {
                // NONE and IMMEDIATELY both mark the Immediate row, so setting NONE and then
                // reading back returns IMMEDIATELY.
                SecurityDuration.NONE, SecurityDuration.IMMEDIATELY -> binding.timeoutImmediate
                SecurityDuration.FIFTEEN -> binding.timeoutFifteen
                SecurityDuration.THIRTY -> binding.timeoutThirty
                SecurityDuration.HOUR -> binding.timeoutHour
                SecurityDuration.FOUR_HOURS -> binding.timeoutFourHours
            }

            currentlySelectedItem = textView
            selectItem(textView)
        }
}
