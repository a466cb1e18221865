/*
 * Shows the widget sort order as draggable cards. When both the remote health tracker flag and
 * showHealthTrackerTile are on, a fixed health tracker tile follows the cards. The count and the
 * bound items come from viewModel.sortOrderForUI, not from the list submitted to ListAdapter. A
 * touch on a card's drag icon starts an ItemTouchHelper drag. The helper then calls onItemMove,
 * which reorders that live list, animates the change and stages the order on the view model.
 */
package com.valtarel.me.me.reorderwidgets

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ItemReorderWidgetsListBinding
import com.valtarel.me.enums.HealthTrackerEnum
import com.valtarel.me.enums.HealthTrackerLaunchSource
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.me.healthtracker.HealthTrackerFlowActivity
import com.valtarel.me.me.viewmodel.MeViewModel
import java.util.Collections

class ReorderWidgetsAdapter(
    private val viewModel: ReorderWidgetsViewModel,
    private val itemTouchHelper: ItemTouchHelper,
    private val firebaseFlagChecker: FirebaseFlagChecker,
    private val showHealthTrackerTile: Boolean,
    private val meViewModel: MeViewModel
)
    : ListAdapter<ReorderWidgetsItem, RecyclerView.ViewHolder>(ReorderWidgetsItem.DIFF_CALLBACK),
    ItemTouchHelperAdapter {

    override fun getItemCount(): Int {
        // A null sort order counts as zero widgets. For example, five widgets with the tile
        // enabled give six positions.
        val originalCount = viewModel.sortOrderForUI.value?.size ?: 0
        return if (firebaseFlagChecker.isProgressScreenHealthTrackersEnabled() && showHealthTrackerTile) {
            originalCount + 1 // Add one for the custom view at the end
        } else {
            originalCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The same two checks as getItemCount keep the tile on the last position. With six
        // positions, position 5 is the tile.
        return if (firebaseFlagChecker.isProgressScreenHealthTrackersEnabled()
            && showHealthTrackerTile
            && position == itemCount - 1) {
            VIEW_TYPE_HEALTH_TRACKER
        } else {
            VIEW_TYPE_WIDGET
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Position indexes the list directly, because the tile is the only extra position, it
            // sits last, and it never reaches this branch.
            viewModel.sortOrderForUI.value?.let { items ->
                holder.viewController.setupCardView(items[position])
            }
        } else if (holder is PermanentCardViewHolder) {
            // Setup click listener for the health tracker card
            holder.itemView.findViewById<CardView>(R.id.rootHealthTrackerCardView)?.setOnClickListener {
                // The click is recorded before the activity starts. Each bind replaces the
                // previous listener.
                meViewModel.onHealthTrackerWidgetClicked(HealthTrackerEnum.REORDER_WIDGETS)
                // Launch the health tracker activity
                holder.itemView.context.startActivity(
                    Intent(holder.itemView.context, HealthTrackerFlowActivity::class.java)
                        .apply {
                            // The launch source travels under this extra key.
                            putExtra("health_tracker_launch_source", 
                                HealthTrackerLaunchSource.REORDER_WIDGETS_SHEET)
                        }
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_WIDGET -> {
                // Inflating against the parent without attaching generates the margin layout
                // params that setupCardView casts.
                val binding = ItemReorderWidgetsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, itemTouchHelper)
            }
            VIEW_TYPE_HEALTH_TRACKER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_health_tracker_card, parent, false)
                PermanentCardViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class ViewHolder(val binding: ItemReorderWidgetsListBinding, itemTouchHelper: ItemTouchHelper) : RecyclerView.ViewHolder(binding.root) {

        /**
         * There is one controller per holder, tied to this holder's binding and reused across
         * binds.
         */
        val viewController = ReorderWidgetCardViewController(binding)

        init {
            // A drag starts on the first touch of the icon rather than after a long press.
            binding.dragIcon.setOnTouchListener { _, event ->
                onDragTouch(itemTouchHelper, this, event)
            }
        }

        private fun onDragTouch(
            itemTouchHelper: ItemTouchHelper,
            holder: ViewHolder,
            event: MotionEvent
        ): Boolean {
            // Only ACTION_DOWN is consumed. Returning false for every other event leaves those
            // events unhandled by this listener.
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    itemTouchHelper.startDrag(holder)
                    true
                }

                else -> false
            }
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The swap edits the list held by sortOrderForUI in place. getItemCount and
        // onBindViewHolder read that list, so they see the new order at once.
        @Suppress("UNCHECKED_CAST")
        val currentSortOrder =
            viewModel.sortOrderForUI.value as MutableList<ReorderWidgetsItem>?

        if (currentSortOrder != null && toPosition < currentSortOrder.size) {
            // For example, moving 1 to 2 in [A, B, C] gives [A, C, B].
            Collections.swap(currentSortOrder, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            // The view model receives the already-swapped list to stage.
            viewModel.stageNewWidgetOrder(currentSortOrder)
            // Allow the item to be dragged - it'll be animated into place
            return true
        }

        // With no list set yet, or with the tile position as the target, the move is refused.
        return false
    }

    /**
     * This holder has no bindings; onBindViewHolder does all of the tile's setup.
     */
    class PermanentCardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * getItemViewType returns these ids and onCreateViewHolder switches on them, so the two
         * must match.
         */
        private const val VIEW_TYPE_WIDGET = 0
        private const val VIEW_TYPE_HEALTH_TRACKER = 1
    }
}
