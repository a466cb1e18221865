/*
 * Shows a list of care content by collecting the view model's UI state flow and switching which of
 * four child views is visible. Each state handler first hides the list, the no-internet panel, the
 * empty view and the loading view, then shows one of them. Content is drawn by a Compose list
 * whose item clicks open an article screen. Each resume logs the screen as opened and asks the
 * view model to fetch again, each pause logs it as closed, and tapping the no-internet panel
 * retries the fetch.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.base.BaseUiFragment
import com.valtarel.me.databinding.ContentListFragmentBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.mrc.contentLibrary.logging.ContentListScreenLoggerFacade
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.contentLibrary.ui.composable.CareContentList
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

@ExperimentalCoroutinesApi
class ContentListFragment : BaseUiFragment() {

    /**
     * Set in onCreateView; any use before that throws, so setupViews depends on the view having
     * been inflated first.
     */
    private lateinit var binding: ContentListFragmentBinding
    private val viewModel: ContentListViewModel by viewModel()
    private val eventLogger = MobileEventLogger()
    private val loggerFacade = ContentListScreenLoggerFacade(eventLogger)

    override fun setupViews() {
        binding.vEmptyResult.setLoadingResultsText(R.string.content_list_loading)
        binding.vEmptyResult.setTabSpecificFailureTextId(R.string.content_error_title)

        // The fragment's lifecycleScope is cancelled when the fragment is destroyed, not when its
        // view is.
        lifecycleScope.launch {
            viewModel.contentFlow.collect { newUiState ->
                when (newUiState) {
                    ContentListViewModel.UiState.Empty -> showEmptyView()
                    ContentListViewModel.UiState.InternetError -> showInternetError()
                    ContentListViewModel.UiState.Loading -> showLoadingView()
                    is ContentListViewModel.UiState.ShowingContent -> showContent(newUiState.value)
                    // A generic error reuses the no-internet panel, so it shows the same title and
                    // retries on tap.
                    ContentListViewModel.UiState.GenericError -> showInternetError()
                }
            }
        }
    }

    private fun hideAllViews() {
        listOf(
            binding.list,
            binding.noInternet.root,
            binding.empty,
            binding.vEmptyResult
        ).forEach { it.remove() }
    }

    private fun showContent(newCareContentItems: List<CareContent>) {
        hideAllViews()
            binding.list.setContent {
                CareContentList(
                    careContentItems = newCareContentItems,
                    offset = viewModel.userId,
                    onClick = ::openArticle
                )
            }
        // showListView hides everything again and then shows the list, keeping the content just
        // set.
        showListView()
    }

    private fun showEmptyView() {
        hideAllViews()
        binding.empty.show()
    }

    private fun showLoadingView() {
        hideAllViews()
        binding.vEmptyResult.show()
        // Clears any earlier click listener, so tapping the loading view does nothing.
        binding.vEmptyResult.setOnClickListener(null)
        binding.vEmptyResult.updateViewToLoadingState()
    }

    private fun openArticle(careContent: CareContent) {
        ArticleActivity.start(binding.root.context, careContent.toArticle())
    }

    private fun retryFetch() {
        viewModel.fetchContent()
    }

    private fun showListView() {
        hideAllViews()
        binding.list.show()
    }

    private fun showInternetError() {
        hideAllViews()
        // The `!!` throws if the panel has no TextView with this id; if the fragment is detached,
        // the text is set to null.
        binding.noInternet.root.findViewById<TextView>(R.id.title)!!.text =
            context?.getString(R.string.content_error_title)
        binding.noInternet.root.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContentListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        loggerFacade.logScreenClosed()
    }

    override fun onResume() {
        super.onResume()
        loggerFacade.logScreenOpened()
        // Fetches on every resume, including the first display and the return from an article.
        retryFetch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noInternet.root.setOnClickListener { retryFetch() }
    }
}
