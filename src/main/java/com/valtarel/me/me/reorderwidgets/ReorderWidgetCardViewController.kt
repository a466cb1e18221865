/*
 * Sizes and fills one draggable widget card in the reorder list. It picks one of three height
 * dimensions from the screen height, applies fixed margins, and then shows the item's icon, scale
 * and label. The adapter calls setupCardView on every bind, so each layout value is set again
 * whenever a view is reused.
 */
package com.valtarel.me.me.reorderwidgets

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemReorderWidgetsListBinding
import com.valtarel.me.util.ScreenSizeCompat

class ReorderWidgetCardViewController(private val binding: ItemReorderWidgetsListBinding) :
    ViewModel() {

    /**
     * The screen height from the passed context chooses the dimension. For example, 650 dp gives
     * small, 800 dp gives medium and 950 dp gives large. The chosen dimension is then read through
     * the binding's own context.
     */
    private fun calculateCardHeight(context: Context): Int {

        val height = ScreenSizeCompat.getScreenHeightDp(context)

        val heightResId = when (height) {
            in 0f..700f -> R.dimen.reorder_card_small_size
            in 701f..900f -> R.dimen.reorder_card_medium_size
            else -> R.dimen.reorder_card_large_size
        }

        return binding.root.context.resources.getDimension(heightResId).toInt()
    }

    fun setupCardView(item: ReorderWidgetsItem) {
        // The cast throws unless the root already carries margin layout params. The adapter
        // supplies them by inflating the card against its parent.
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = calculateCardHeight(binding.root.context)
        val resources = binding.root.context.resources
        val horizontalMargin =
            resources.getDimension(R.dimen.reorder_card_horizontal_margin).toInt()
        val verticalMargin = resources.getDimension(R.dimen.reorder_card_vertical_margin).toInt()
        layoutParams.setMargins(
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin
        )
        // The same factor scales both axes, so the icon keeps its aspect ratio. A factor of 1f
        // leaves it at its drawn size.
        binding.itemIcon.setImageResource(item.imageResource)
        binding.itemIcon.scaleX = item.sizeAdjustment
        binding.itemIcon.scaleY = item.sizeAdjustment

        binding.textView.text = binding.root.context.getText(item.localizedStringResource)
    }
}
