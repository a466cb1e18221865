/*
 * Holds a benefit card's text, image and card views, read once from the binding so that binding
 * code does not look them up again.
 */
package com.valtarel.me.mrc.benefits.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.BenefitsCardItemBinding

internal class BenefitViewHolder(binding: BenefitsCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val nameTextView: TextView = binding.benefitsText
    val imageView: ImageView = binding.benefitsImageView
    val cardView: CardView = binding.benefitsCardItem
}
