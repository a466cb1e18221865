/*
 * Shows the status row of a paged article search list: a spinner while a page loads and a retry
 * button after a load fails. Paging asks the adapter for a holder when a status row is needed,
 * passing the constructor's retry lambda into it, and then calls onBindViewHolder with each new
 * load state so bind can switch which view is visible.
 */
package com.valtarel.me.mrc.contentLibrary.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R

class ArticleSearchLoadStateAdapter(private val retryListener: () -> Unit) :
    LoadStateAdapter<ArticleSearchLoadStateAdapter.ArticleSearchLoadStateViewHolder>() {

    inner class ArticleSearchLoadStateViewHolder(
        parent: ViewGroup,
        retry: () -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_progress, parent, false)
    ) {
        private val progressBar = itemView.findViewById<ProgressBar>(R.id.searchProgress)!!
        /**
         * The click listener is attached once when the holder is created, so rebinding with new
         * states never stacks listeners.
         */
        private val retryButton = itemView.findViewById<ImageView>(R.id.searchRetry)!!
            .also { button ->
                button.setOnClickListener { retry() }
            }

        /**
         * Exactly one view shows per state: Loading shows only the spinner, Error shows only the
         * retry button, and NotLoading hides both.
         */
        fun bind(loadState: LoadState) {
            progressBar.visibility = when (loadState) {
                is LoadState.Loading -> View.VISIBLE
                else -> View.GONE
            }

            retryButton.visibility = when (loadState) {
                is LoadState.Error -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: ArticleSearchLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ArticleSearchLoadStateViewHolder {
        return ArticleSearchLoadStateViewHolder(parent, retryListener)
    }
}
