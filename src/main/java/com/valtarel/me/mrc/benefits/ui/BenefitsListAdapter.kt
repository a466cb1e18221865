/*
 * Binds a flat list that mixes Category headers and BenefitItem cards into a RecyclerView.
 * getItemViewType tags each position with the ordinal of a ListItemType. onCreateViewHolder turns
 * that int back into a type and inflates the matching binding. onBindViewHolder then casts the
 * item at the same position to fill that holder. Taps on a benefit card are passed out through
 * onBenefitClickListener.
 */
package com.valtarel.me.mrc.benefits.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.valtarel.me.databinding.BenefitsCardItemBinding
import com.valtarel.me.databinding.BenefitsCategoryItemBinding
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.data.domain.BenefitListItem
import com.valtarel.me.mrc.benefits.data.domain.Category
import com.valtarel.me.mrc.contentLibrary.ui.ListItemType
import com.valtarel.me.mrc.contentLibrary.ui.TitleViewHolder
import com.valtarel.me.util.AnimationUtil

/**
 * This is the Benefits List Adapter that is responsible for displaying a list of
 * [BenefitItem] and [Category]
 */

internal class BenefitsListAdapter(
    val benefitListItems: List<BenefitListItem>,
    private val onBenefitClickListener: (BenefitItem) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return benefitListItems.size
    }

    /**
     * Only Category entries map to CATEGORY; every other entry, such as a BenefitItem, maps to
     * BENEFIT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (benefitListItems[position] is Category) {
            ListItemType.CATEGORY.ordinal
        } else {
            ListItemType.BENEFIT.ordinal
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType is the value that getItemViewType gave when this holder was created, so the
        // branch picks the same holder class that onCreateViewHolder built.
        when (ListItemType.valueOf(holder.itemViewType)) {
            ListItemType.CATEGORY -> {
                val name = (benefitListItems[position] as Category).name
                with(holder as TitleViewHolder) {
                    nameTextView.text = name
                    nameTextView.contentDescription = name
                }
            }

            ListItemType.BENEFIT -> {
                val benefitItem = benefitListItems[position] as BenefitItem
                with((holder as BenefitViewHolder)) {
                    val benefitName = benefitItem.name
                    nameTextView.text = benefitName
                    nameTextView.contentDescription = benefitName
                    imageView.contentDescription = "$benefitName Image"
                    // Picasso loads the thumbnail asynchronously into the recycled ImageView, and
                    // a new load into the same target replaces any earlier pending request.
                    Picasso.get().load(benefitItem.thumbnailImageUrl).into(imageView)
                    cardView.setOnClickListener { onBenefitClickListener(benefitItem) }
                    // Returning false leaves the touch unconsumed, so the press animation plays
                    // for each touch action and the click listener above still fires.
                    cardView.setOnTouchListener { view, motionEvent ->
                        AnimationUtil.playCardTouchAnimation(view, motionEvent.action)
                        false
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (ListItemType.valueOf(viewType)) {
            ListItemType.CATEGORY -> {
                val binding =
                    BenefitsCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }

            ListItemType.BENEFIT -> {
                val binding =
                    BenefitsCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BenefitViewHolder(binding)
            }
        }
        // Counts holders created by this adapter; it grows only here, not when an existing holder
        // is rebound.
        viewHolderCounter++
        return viewHolder
    }

    var viewHolderCounter = 0
}
