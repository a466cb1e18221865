/*
 * Shows medication search results in a RecyclerView whose first row is always a header offering to
 * add the typed query, followed by one row per result. Position 0 maps to the header holder and
 * position n to items[n - 1]. Both holders report taps through the shared ItemClickCallback, and
 * isHeaderRow tells the two apart. The query string is shared by header and item rows for
 * highlighting. updateQuery rebinds only the header, while updateItems swaps the list, rebinds
 * every row and then posts its callback to the main thread.
 */
package com.valtarel.me.reminder.reminderSchedule.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import com.valtarel.me.util.StringUtils
import timber.log.Timber

class MedSearchResultsAdapter (
    private val context: Context,
    private var items: List<MedicationSearchResults>,
    private var query: String,
    private val itemClickCallback: ItemClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * The header type is 0 on purpose, because getItemViewType compares the adapter position
         * against this constant, so only position 0 becomes the header.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
    interface ItemClickCallback {
        fun onItemClick(item: MedicationSearchResults, isHeaderRow: Boolean)

    }

    private fun invokeOnUpdated(onItemsUpdatedCallBack: () -> Unit) {
        Timber.d("Inside Adapter Handler")
        onItemsUpdatedCallBack()
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty result list still yields a count of 1 and
        // shows the add-query header.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // This matches position 0 only because TYPE_HEADER is 0; changing the constant would
            // move the header type to a different position.
            TYPE_HEADER -> return TYPE_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(query,itemClickCallback)
        } else if (holder is ItemViewHolder) {
            // Position 1 binds items[0], position 3 binds items[2], and so on.
            val item = items[position - 1] // Adjust for header
            holder.bind(item, query, itemClickCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(context, inflater.inflate(R.layout.item_med_search_header_row, parent, false))
        } else {
            ItemViewHolder(context, inflater.inflate(R.layout.item_med_search_results, parent, false))
        }
    }

    fun updateItems(newItems: List<MedicationSearchResults>, onItemsUpdatedCallBack: () -> Unit) {
        Timber.d("Inside Updating items: $newItems")

        this.items = newItems
        // Every row is rebound, including the header, so it also picks up the current query.
        notifyDataSetChanged()

        // Trigger callback after the UI update
        Handler(Looper.getMainLooper()).post {
            // Posting defers the callback to a later turn of the main looper instead of running it
            // inside updateItems.
            invokeOnUpdated(onItemsUpdatedCallBack)
        }
    }

    // USE TO UPDATE QUERY VALUE AFTER QUERY CHANGED
    fun updateQuery(newQueryValue: String) {
        query = newQueryValue
        // Only the header is rebound, so item rows keep the old query highlight until they are
        // next bound.
        notifyItemChanged(0)
    }


    class ItemViewHolder(
        private val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val resultView  = itemView.findViewById<TextView>(R.id.searchResultText)!!

        fun bind(item: MedicationSearchResults, query: String, callback: ItemClickCallback) {
            // A result whose name equals the search error string is shown as a plain message, with
            // its whole text highlighted and taps swallowed.
            if(item.name == context.getString(R.string.medication_search_error)) {
                StringUtils.setSpannableString(item.name,item.name, resultView)
                // Listeners are replaced rather than cleared because holders are recycled;
                // otherwise a holder that showed a real result would keep dispatching that result.
                resultView.setOnClickListener  {
                    ignoreClick(it)
                }
                itemView.setOnClickListener { ignoreClick(it) }
            } else {
                // Newlines become spaces and the query is highlighted, wrapping to at most two
                // lines with an ellipsis at the end.
                StringUtils.setSpannableString(item.name.replace("\n"," "),query, resultView)
                resultView.ellipsize = TextUtils.TruncateAt.END
                resultView.isSingleLine = false
                resultView.maxLines = 2
                itemView.setOnClickListener { view -> dispatchItemClick(callback, item,  view) }
                resultView.setOnClickListener { view -> dispatchItemClick(callback, item, view) }
            }
        }

        private fun ignoreClick(view: View) {
            return
        }

        private fun dispatchItemClick(callback: ItemClickCallback, item: MedicationSearchResults, view: View) {
            // Result rows always report isHeaderRow as false.
            callback.onItemClick(item,false)
        }
    }

    class HeaderViewHolder(
        private val context: Context,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val headerView = itemView.findViewById<TextView>(R.id.headerText)!!
        fun bind(query: String, callback: ItemClickCallback) {
            // For a query "asp" the title is a space, the add label, a space and then "asp" in
            // quotes, with "asp" highlighted.
            val title = " ${context.getString(R.string.checklist_add)} \"$query\""
            StringUtils.setSpannableString(title, query, headerView)
            headerView.maxLines = 2
            headerView.ellipsize = TextUtils.TruncateAt.END
            headerView.isSingleLine = false // this one makes the text to display on two lines instead of one
            headerView.setOnClickListener { dispatchAddClick(callback, query, it) }
        }

        private fun dispatchAddClick(callback: ItemClickCallback,query: String, view: View) {
            // The typed query becomes the item name, with an empty medId and isHeaderRow set
            // to true.
            callback.onItemClick(MedicationSearchResults(query, medId = ""),true)
        }
    }
}
