/*
 * Shows health topics as tappable cards in a RecyclerView. onCreateViewHolder inflates the item
 * binding, and the holder keeps its title, image and card views. onBindViewHolder fills those
 * views from CareProgramEnum lookups on the topic's identifier and sets the listeners. A tap opens
 * CareProgramListActivity for that topic, and touches play a card animation without taking over
 * the gesture.
 */
package com.valtarel.me.mrc.careprograms.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.HealthTopicsItemBinding
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.util.AnimationUtil

class HealthTopicsAdapter(private val healthTopicsList: List<HealthTopic>) :
    RecyclerView.Adapter<HealthTopicsAdapter.HealthTopicsViewHolder>() {

    class HealthTopicsViewHolder(binding: HealthTopicsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.healthTopicsText
        val imageView: ImageView = binding.healthTopicsImageView
        val healthTopicItem: CardView = binding.healthTopicsItem
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: HealthTopicsViewHolder, position: Int) {
        // Positions stay below getItemCount, so this index never passes the fourth topic.
        val healthTopic = healthTopicsList[position]
        // getColor takes the returned color as a resource ID, resolved below through the item's
        // context.
        val careProgramColor = CareProgramEnum.getCareProgramColor(healthTopic.identifier)
        val careProgramIcon = CareProgramEnum.getCareProgramIcon(healthTopic.identifier)

        holder.titleTextView.setText(healthTopic.name)
        holder.imageView.setImageResource(careProgramIcon)
        holder.imageView.setBackgroundColor(
            ContextCompat.getColor(
                holder.itemView.context,
                careProgramColor
            )
        )
        // The listeners are set again on every bind, so a recycled holder opens the topic it shows
        // at that moment.
        holder.healthTopicItem.setOnClickListener {
            openCareProgramList(holder, healthTopic, it)
        }
        holder.healthTopicItem.setOnTouchListener { view, event ->
            handleCardTouch(view, event)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthTopicsViewHolder {
        val binding = HealthTopicsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HealthTopicsViewHolder(binding)
    }

    /**
     * Starts the list screen from the item's context and marks the browse source as the resource
     * tab.
     */
    private fun openCareProgramList(holder: HealthTopicsViewHolder, healthTopic: HealthTopic, view: View) {
        CareProgramListActivity.start(
            holder.itemView.context,
            healthTopic = healthTopic,
            source = CareProgramBrowseSource.RESOURCE_TAB
        )
    }

    private fun handleCardTouch(view: View, event: MotionEvent): Boolean {
        AnimationUtil.playCardTouchAnimation(view, event.action)
        // Returning false leaves the event unconsumed, so the card's click listener still fires
        // after the animation.
        return false
    }

    override fun getItemCount(): Int {
        // Limits the count to four. With six topics, only positions 0 to 3 are bound; with two,
        // both are shown.
        return healthTopicsList.size.coerceAtMost(4)
    }
}
