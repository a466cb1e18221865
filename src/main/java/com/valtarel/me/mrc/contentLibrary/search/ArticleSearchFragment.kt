/*
 * Runs a live article search: every edit to the search field in the host activity's toolbar
 * cancels the previous search coroutine, starts a new paging flow from the view model and submits
 * its pages to a paged adapter. A separate collector watches the adapter's combined load states
 * and, once a refresh finishes or fails, switches between the loading, failed, no-results and
 * results views. The views are looked up in onViewCreated, so the visibility helpers do nothing
 * before then. Picking a result logs an analytics event and opens the article.
 */
package com.valtarel.me.mrc.contentLibrary.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarel.me.R
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.mrc.contentLibrary.model.SubArticle
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.util.ProviderUtils
import com.valtarel.me.view.EmptyResultsView

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleSearchFragment : BaseFragment() {

    private val pagedAdapter = ArticleSearchPagedAdapter { onArticleSelected(it) }
    /**
     * Stays null until the first edit, and LoadStateCollector uses that null to ignore load states
     * emitted before any search.
     */
    internal var searchJob: Job? = null
    private var queryEnteredView: View? = null
    private var resultsRecyclerView: RecyclerView? = null
    private var resultsCountView: TextView? = null
    private var emptyQueryView: View? = null
    private var emptyResultsView: EmptyResultsView? = null
    private val viewModel by viewModel<ArticleSearchViewModel>()
    private val eventLogger = MobileEventLogger()
    /**
     * Set in beforeTextChanged, so it holds the text as it was before the latest edit, not the
     * current field text.
     */
    private var searchQuery: String = ""

    /**
     * The toolbar, search bar and clear button come from the host activity's layout, not this
     * fragment's, hence activity?.findViewById.
     */
    private var toolbar: Toolbar? = null

    private var searchBar: EditText? = null
    private var clearButton: ImageView? = null
    private var searchTextWatcher: TextWatcher? = null

    override fun getLayout(): Int {
        return R.layout.article_search_fragment
    }

    companion object {
        private const val ANALYTICS_CATEGORY = "content library"

        @JvmStatic
        fun newInstance(args: Bundle?): ArticleSearchFragment {
            return ArticleSearchFragment().apply {
                arguments = args
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The job runs in the view lifecycle scope, so it is normally already cancelled with the
        // view; this also clears the reference.
        searchJob?.cancel()
        searchJob = null
    }

    override fun onDestroyView() {
        // The search bar belongs to the activity and outlives this fragment's view, so the watcher
        // is removed here to stop it touching views of a destroyed fragment.
        searchTextWatcher?.let { searchBar?.removeTextChangedListener(it) }
        searchTextWatcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        toolbar = activity?.findViewById(R.id.toolbar)
        searchBar = toolbar?.findViewById(R.id.search_bar)
        clearButton = toolbar?.findViewById(R.id.clear_button)
        emptyQueryView = findViewById(R.id.v_empty_query)
        queryEnteredView = findViewById(R.id.v_query_entered)
        resultsRecyclerView = findViewById(R.id.rv_search_results) as RecyclerView?
        resultsRecyclerView?.layoutManager = LinearLayoutManager(view.context)
        emptyResultsView = findViewById(R.id.v_empty_result) as EmptyResultsView?
        emptyResultsView?.apply {
            setLoadingResultsText(R.string.article_search_loading)
            setFailedToLoadResultsTextResourceId(R.string.article_search_failed)
        }
        resultsCountView = findViewById(R.id.results_count_view) as TextView?
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
            // restarts with a new view.
            pagedAdapter.loadStateFlow.collect(LoadStateCollector(this@ArticleSearchFragment))
        }
        searchBar?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Cancelling first keeps pages from an older query from being submitted after
                // those of the newer one.
                searchJob?.cancel()
                searchJob = null
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.search(s.toString()).collectLatest { pagingData ->
                        pagedAdapter.submitData(pagingData)
                    }
                }

                // Runs after onTextChanged has hidden the states. For example, typing "b" after
                // "a": beforeTextChanged stores "a", onTextChanged calls resetState, then this
                // searches "ab" and shows the loading view.
                queryEnteredView?.visibility = View.VISIBLE
                resultsRecyclerView?.visibility = View.INVISIBLE
                emptyQueryView?.visibility = View.GONE
                emptyResultsView?.visibility = View.VISIBLE
                emptyResultsView?.updateViewToLoadingState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                searchQuery = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resetState()
            }
        }.also { searchTextWatcher = it })

        clearButton?.setOnClickListener {
            clearSearch(it)
        }

        // The footer shows append progress and errors below the list, and its retry button retries
        // the adapter.
        resultsRecyclerView?.adapter = pagedAdapter.withLoadStateFooter(
                footer = ArticleSearchLoadStateAdapter(pagedAdapter::retry)
        )

        hideAllStates()

        searchBar?.requestFocus()

        // The keyboard is shown 200 ms after focus is requested on the search bar.
        searchBar?.postDelayed({
            showKeyboard()
        }, 200L)
    }

    private class LoadStateCollector(private val fragment: ArticleSearchFragment) : FlowCollector<CombinedLoadStates> {
        override suspend fun emit(value: CombinedLoadStates) {
            // Only the refresh state drives these views; append progress is left to the footer.
            when (value.refresh) {
                is LoadState.NotLoading -> {
                    // A null searchJob means no query has been typed yet, so load states emitted
                    // before the first search are ignored. A finished refresh shows the results;
                    // a loading state leaves the views as they are.
                    fragment.searchJob
                            ?.let {
                                // A blank query such as "  " hides every state instead of showing
                                // results or the no-results view.
                                val queryEmpty = fragment.searchBar?.text.isNullOrBlank()
                                if (queryEmpty) {
                                    fragment.hideAllStates()
                                    return@let // query is cleared - don't show any states
                                }

                                // This counts the items the adapter currently holds, so with 20
                                // items loaded the count text shows 20.
                                val itemCount = fragment.pagedAdapter.itemCount
                                when (itemCount) {
                                    0 -> fragment.showNoResults()
                                    else -> fragment.showResults(itemCount)
                                }
                            }
                }
                // A failed search shows its failed state, and a tap on it tries again.
                is LoadState.Error -> fragment.emptyResultsView?.apply {
                    // Each error replaces the previous click listener, so a tap retries the failed
                    // load once.
                    setOnClickListener { fragment.pagedAdapter.retry() }
                    updateViewToFailedToLoadResultsState()
                }
                else -> Unit
            }
        }
    }

    private fun openArticle(article: SubArticle) {
        // Throws if the fragment is not attached to an activity.
        val activity = requireActivity()
        // Only the title and url are copied into the new Article.
        val contentArticle = Article().apply {
            this.title = article.title
            this.url = article.url
        }

        ArticleActivity.start(activity, contentArticle)
    }

    private fun resetState() {
        hideAllStates()
        emptyQueryView?.visibility = View.GONE
    }

    private fun onArticleSelected(article: SubArticle?) {
        // A null item is ignored, so nothing is logged or opened.
        if (article != null) {
            val metadata = HashMap<String, String>()
            metadata["article_id"] = article.headerContentId.toString()
            // Because of how searchQuery is recorded, this is the field text before the last edit.
            metadata["query"] = searchQuery
            metadata["source"] = article.contentType

            eventLogger.logListItemSelected(ANALYTICS_CATEGORY, "search", "article", metadata)

            openArticle(article)
        }
    }

    private fun clearSearch(view: View) {
        // Setting empty text fires the watcher, which launches a search for "" and shows the
        // loading view before the states are hidden here. The collector then hides them again
        // because the query is blank.
        searchBar?.setText("")
        hideAllStates()
    }

    private fun showKeyboard() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and the cast assumes this
        // call returns an InputMethodManager.
        val inputMethodManager = ProviderUtils.getSystemService("input_method") as InputMethodManager
        inputMethodManager.showSoftInput(searchBar, 0)
    }

    /**
     * The result list and emptyResultsView are not touched here; callers set those separately.
     */
    private fun hideAllStates() {
        queryEnteredView?.visibility = View.GONE
        emptyQueryView?.visibility = View.GONE
        resultsCountView?.visibility = View.GONE
    }

    /**
     * The empty-query view doubles as the no-results view, and the loading view is hidden.
     */
    private fun showNoResults() {
        eventLogger.logNoResults(ANALYTICS_CATEGORY, "no results")

        queryEnteredView?.visibility = View.GONE
        resultsRecyclerView?.visibility = View.INVISIBLE
        emptyResultsView?.visibility = View.GONE
        emptyQueryView?.visibility = View.VISIBLE
        resultsCountView?.visibility = View.GONE
    }

    private fun showResults(resultsSize: Int) {
        queryEnteredView?.visibility = View.VISIBLE
        emptyResultsView?.visibility = View.GONE
        emptyQueryView?.visibility = View.GONE
        resultsRecyclerView?.visibility = View.VISIBLE
        resultsCountView?.visibility = View.VISIBLE
        // The count is passed as a string argument. For example, 3 items fills the format with
        // "3".
        resultsCountView?.text = resources.getString(R.string.library_search_result_count_plural, resultsSize.toString())
    }
}
