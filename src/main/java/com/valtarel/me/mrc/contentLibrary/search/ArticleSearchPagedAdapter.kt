/*
 * Binds paged SubArticle search results to list rows that show a title and a content-type icon.
 * PagingDataAdapter supplies items by position and diffs them with SubArticleComparator. Tapping a
 * row passes that row's article, which may be null, to the constructor's listener.
 */
package com.valtarel.me.mrc.contentLibrary.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ArticleListItemBinding
import com.valtarel.me.mrc.contentLibrary.model.SubArticle

class ArticleSearchPagedAdapter(private val onSubArticleClickedListener: (SubArticle?) -> Unit)
    : PagingDataAdapter<SubArticle, ArticleSearchPagedAdapter.SearchResultViewHolder>(
    SubArticleComparator
) {

    inner class SearchResultViewHolder(binding: ArticleListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val articleTitle = binding.tvTitle
        val iconImageView = binding.contentTypeIcon
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // getItem can return null for a position whose page is not loaded yet. The row then keeps
        // the default icon, gets a null title, and sends null when clicked.
        val article = getItem(position)
        // The default icon holds unless contentType matches "on_demand" exactly. For example,
        // "on_demand" gives ic_self_service, while "On_Demand" keeps ic_care_content.
        var iconRes = R.drawable.ic_care_content
        article?.let {
            if (article.contentType.contentEquals("on_demand")) {
                iconRes = R.drawable.ic_self_service
            }
        }
        holder.iconImageView.setImageDrawable(
            ContextCompat.getDrawable(
                holder.iconImageView.context, iconRes)
        )
        holder.articleTitle.text = article?.title
        // The listener is reset on every bind, so a recycled row reports the article bound to it
        // now, not the one it showed before.
        holder.itemView.setOnClickListener { view: View? -> onSubArticleClickedListener(article)}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ArticleListItemBinding.inflate(inflater, parent, false)
        return SearchResultViewHolder(binding)
    }
}
