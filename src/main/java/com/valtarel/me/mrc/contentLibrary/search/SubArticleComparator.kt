package com.valtarel.me.mrc.contentLibrary.search

import androidx.recyclerview.widget.DiffUtil
import com.valtarel.me.mrc.contentLibrary.model.SubArticle

/**
 * Sub-articles are keyed by url (their primary key); equal contents mean an unchanged row.
 */
object SubArticleComparator : DiffUtil.ItemCallback<SubArticle>() {
    override fun areItemsTheSame(oldItem: SubArticle, newItem: SubArticle): Boolean =
        oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: SubArticle, newItem: SubArticle): Boolean =
        oldItem == newItem
}
