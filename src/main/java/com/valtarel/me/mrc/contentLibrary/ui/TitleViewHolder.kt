/*
 * Holds the category title TextView from an inflated BenefitsCategoryItemBinding, so an adapter
 * can set its text when binding.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.databinding.BenefitsCategoryItemBinding

class TitleViewHolder(binding: BenefitsCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    val nameTextView: TextView = binding.categoryTitle
}
