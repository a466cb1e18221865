/*
 * Shows the meal-relationship filters as a legend row list and passes taps back to the view model.
 * Two LiveData observers, registered at construction, copy the available relationships and the
 * selected series into adapter state and redraw every row. Binding reads that state to set each
 * row's icon, label colour and underline. A tap only calls onFilterItemSelected, so the highlight
 * moves only after the view model posts a new selectedSeries.
 */
package com.valtarel.me.biometric.dataviz.biometricHistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.databinding.ItemBloodGlucoseChartLegendBinding

class BloodGlucoseLegendAdapter(
    private val context: Context,
    private val viewModel: BiometricHistoryViewModel,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<BloodGlucoseLegendAdapter.BiometricHistoryLegendViewHolder>() {

    /**
     * Rows in enum declaration order; each adapter position indexes into this list.
     */
    private var sortedMeals : List<RelationshipToMeal> = listOf()
    /**
     * If NONE is among the available relationships, its row is the one highlighted whenever no
     * specific meal is selected.
     */
    private var selectedMeal : RelationshipToMeal = RelationshipToMeal.NONE

    init {
        viewModel.availableRelationshipsToMeal.observe(lifecycleOwner) {
            // The collection is copied to a list and sorted by ordinal, so row order does not
            // depend on the order the source supplies.
            sortedMeals = it.toList().sortedBy { it.ordinal }
            // Reset when data changes
            selectedMeal = RelationshipToMeal.NONE
            // A whole-list refresh is used because both the row set and the highlighted row may
            // have changed.
            notifyDataSetChanged()
        }
        viewModel.selectedSeries.observe(lifecycleOwner) {
           // A null selection maps to NONE, so no specific meal row is highlighted.
           selectedMeal = it ?: RelationshipToMeal.NONE

           notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BiometricHistoryLegendViewHolder, position: Int) {
        val itemMeal = sortedMeals[position]
        holder.filterLabel.text = context.getString(itemMeal.getFilterLabelResourceId())
        val iconResource = itemMeal.getIconResourceId()
        // Only NONE has no icon, so its row hides the icon entirely.
        if (iconResource != null) {
            holder.legendIcon.visibility = View.VISIBLE
            holder.legendIcon.background = context.getDrawable(iconResource)
        } else {
            holder.legendIcon.visibility = View.GONE
        }
        val mealIsSelected = itemMeal == selectedMeal
        with(holder.selectedUnderline) {
            visibility = if (mealIsSelected) {
                View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the underline's space, so rows do not shift
                // height when the selection moves.
                View.INVISIBLE
            }
        }
        with (holder.filterLabel) {
            if (mealIsSelected) {
                setTextColor(ContextCompat.getColor(context, R.color.brand_primary))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.gray_11))
            }
        }
        // The listener is replaced on every bind because holders are recycled across positions; it
        // captures this row's meal.
        holder.itemView.setOnClickListener {
            onFilterItemClick(itemMeal,it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): BiometricHistoryLegendViewHolder {
        return BiometricHistoryLegendViewHolder(
            ItemBloodGlucoseChartLegendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class BiometricHistoryLegendViewHolder(
        binding : ItemBloodGlucoseChartLegendBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val legendIcon : View = binding.bloodGlucoseChartLegendIcon
        val filterLabel : TextView = binding.bloodGlucoseChartLegendFilterLabel
        val selectedUnderline : View = binding.selectedUnderline
    }

    private fun onFilterItemClick(
        relationshipToMeal: RelationshipToMeal,
        view: View
    ) {
        viewModel.onFilterItemSelected(relationshipToMeal)
    }

    /**
     * This is zero until the first list of available relationships is observed.
     */
    override fun getItemCount() = sortedMeals.size

}
