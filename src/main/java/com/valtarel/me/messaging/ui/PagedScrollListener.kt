/*
 * Scroll listener that asks for older items when the user reaches the top of the list. When more
 * data exists, no load is pending and the first item is visible, it sets loading and passes the
 * first and last visible positions to loadMore. The caller must set loading back to false after
 * each load, and set hasMore to false when none remain.
 */
package com.valtarel.me.messaging.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagedScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val loadMore: (Int, Int) -> Unit
) : RecyclerView.OnScrollListener() {

    private var page = 0
    private val threshold = 5
    /**
     * Starts true, so nothing is requested until the caller first clears it.
     */
    var loading = true
    var hasMore = true

    // Requests the next page once the list is scrolled up to its first item.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
         // dy <= 0 accepts upward scrolls and zero-delta layout callbacks.
         if (hasMore && !loading && dy<=0 &&firstVisibleItemPosition == 0) {
                // Set before the callback so repeated scroll events can't start a second load.
                loading = true
                loadMore(firstVisibleItemPosition, lastVisibleItemPosition)
            }
         }

    fun resetState() {
        page = 0
        loading = true
    }
}
