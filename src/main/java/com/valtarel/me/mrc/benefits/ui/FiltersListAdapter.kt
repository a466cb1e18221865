/*
 * Shows one row per category from a map of category to selected flag, and flips that flag when a
 * row is tapped. Each toggle is written straight into the map passed to the constructor, so the
 * caller's map holds the current selections. The category and its new state are then passed to the
 * click callback. Row order follows the map's key iteration order, which stays the same while only
 * values change.
 */
package com.valtarel.me.mrc.benefits.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.FilterCategoryItemBinding
import com.valtarel.me.mrc.benefits.data.domain.Category

class FiltersListAdapter(
    private val filtersMapItems: HashMap<Category, Boolean>,
    private val onFilterClickListener: (Pair<Category, Boolean>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Inflates a filter category row */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FilterCategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FilterViewHolder(binding)
    }

    override fun getItemCount(): Int = filtersMapItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FilterViewHolder).apply {

            // Position is turned into a key by walking the key set, so row order is the HashMap's
            // iteration order; changing values does not reorder it.
            val category = filtersMapItems.keys.elementAt(position)
            name.text = category.name
            checkbox.isEnabled = filtersMapItems[category] == true

            // The listener is set again on every bind so that a recycled row reports the category
            // it now shows.
            holder.itemView.setOnClickListener {
                handleFilterClick(category, it)
            }

            // Hides the divider under the last row only; with three categories, position 2 gets
            // GONE and positions 0 and 1 stay VISIBLE.
            divider.visibility = if (position == filtersMapItems.size - 1) View.GONE else View.VISIBLE
        }
    }

    /** Toggles the category's selection and reports the new state. */
    private fun handleFilterClick(category: Category, view: View) {
        // Only a stored false becomes true; a stored true becomes false, and a category missing
        // from the map is stored as false.
        filtersMapItems[category] = filtersMapItems[category] == false
        onFilterClickListener.invoke(Pair(category, filtersMapItems[category] ?: false))
    }

    class FilterViewHolder (binding: FilterCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.categoryName
        val checkbox: ImageView = binding.checkbox
        val divider: View = binding.divider
    }
}
