/*
 * Binds a list of benefits to cards in a RecyclerView, showing no more than the first four. Each
 * bind loads the thumbnail URL into the card image through Coil and sets the name text and
 * accessibility labels. It also wires a click to itemClickListener and a touch animation to the
 * card.
 */
package com.valtarel.me.mrc.benefits.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import com.valtarel.me.databinding.BenefitsCardItemBinding
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.util.AnimationUtil

class BenefitsAdapter(val list: List<BenefitItem>) :
    RecyclerView.Adapter<BenefitsAdapter.ViewHolder>() {

    /**
     * The owner sets this, and while it is null a card click does nothing.
     */
    var itemClickListener: ((BenefitItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BenefitsCardItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ViewHolder(binding)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.imageView.context
        val currentItem = list[position]
        val benefitItemName = currentItem.name
        val thumbnailUriPath = currentItem.thumbnailImageUrl

        val loader = Coil.loader()
        // Each bind issues a new request into the holder's image view, using the loader's default
        // options.
        val request = LoadRequestBuilder(context, loader.defaults)
            .data(thumbnailUriPath)
            .target(holder.imageView)
            .build()

        loader.load(request)
        holder.imageView.contentDescription = "$benefitItemName Image"
        holder.titleTextView.text = benefitItemName
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(currentItem)
        }
        holder.itemView.setOnTouchListener { view, event ->
            AnimationUtil.playCardTouchAnimation(view, event.action)
            // Returning false leaves the touch unconsumed, so the click listener still fires after
            // the animation starts.
            false
        }
        holder.titleTextView.contentDescription = benefitItemName
    }

    // Shows at most four benefits.
    override fun getItemCount(): Int {
        // For example, a list of 7 gives 4 and a list of 2 gives 2, so every bound position stays
        // within the list.
        return list.size.coerceAtMost(4)
    }

    class ViewHolder(binding: BenefitsCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleTextView: TextView = binding.benefitsText
        val imageView: ImageView = binding.benefitsImageView
    }
}
