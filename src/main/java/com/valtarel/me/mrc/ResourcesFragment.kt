/*
 * Builds the resources tab from three activity-shared view models (benefits, library content and
 * health topics), each publishing a flow of UI states. onViewCreated collects these flows in the
 * view lifecycle scope and maps each state to one show* method. Each show* method toggles its
 * section's spinner, list, empty state and navigation views on the shared binding, and the
 * data-showing ones install a fresh adapter. onResume requests benefits and content again on every
 * return to the screen. Only showBenefits, showLibrary and showHealthTopics call
 * showContentLayout, so a later loading, empty or error state leaves the no-internet view in
 * place.
 */
package com.valtarel.me.mrc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarel.me.R
import com.valtarel.me.databinding.ResourcesFragmentBinding
import com.valtarel.me.mrc.benefits.ResourcesFeatureFlagDataSource
import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.ui.BenefitDetailActivity
import com.valtarel.me.mrc.benefits.ui.BenefitsAdapter
import com.valtarel.me.mrc.benefits.ui.BenefitsScreenActivity
import com.valtarel.me.mrc.benefits.viewmodel.BenefitsViewModel
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.mrc.careprograms.ui.HealthTopicsAdapter
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity
import com.valtarel.me.mrc.contentLibrary.ui.ContentListViewModel
import com.valtarel.me.mrc.contentLibrary.ui.LibraryActivity
import com.valtarel.me.mrc.contentLibrary.ui.LibraryAdapter
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get

import timber.log.Timber

/**
 * The binding and adapters are lateinit and set in onCreateView and onViewCreated, so every show*
 * method must run only after the view exists; the collectors launched in onViewCreated keep to
 * that order.
 */
@ExperimentalCoroutinesApi
class ResourcesFragment : Fragment() {

    companion object {
        /**
         * Item threshold for benefits navigation and the header, and halved to give the grid's
         * span count of 2, so four items fill two rows of two.
         */
        const val GRID_SIZE = 4
    }

    /**
     * This is resolved once when the fragment is constructed, but the flag itself is read each
     * time showContentLayout runs.
     */
    private val featureFlagDataSource = get<ResourcesFeatureFlagDataSource>(
        ResourcesFeatureFlagDataSource::class.java
    )

    /**
     * Hides the benefits section when the resources feature flag is disabled,
     * lets the library section fill the width without margins and applies
     * the primary brand background to the scroll view.
     */
    private fun hideBenefitsForLegacyLayout() {
        if (!featureFlagDataSource.isFlagEnabled()) {
            binding.benefitsLayout.visibility = View.GONE
            // The new params replace whatever the layout had set for the library section, with
            // full width, wrapped height and no margins.
            binding.libraryLayout.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(0, 0, 0, 0)
                    }
            binding.rootScrollViewLayout.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.brand_background_primary
                )
            )
        }
    }

    /**
     * Koin activity-scoped delegates, so the instances are shared with the host activity; each is
     * resolved on first read through the getters further down.
     */
    private val benefitsViewModelLazy = activityViewModel<BenefitsViewModel>()
    private val contentViewModelLazy = activityViewModel<ContentListViewModel>()
    /**
     * The parameters factory supplies RESOURCE_TAB as the browse source when this view model is
     * first created.
     */
    private val healthTopicViewModelLazy = activityViewModel<HealthTopicViewModel>(
        parameters = ResourceTabParamsFactory.instance
    )

    /**
     * Called when the topic flow emits an empty list; showHealthTopics shows both views again when
     * a non-empty list arrives.
     */
    internal fun hideHealthTopics() {
        binding.healthTopicsLayout.remove()
        binding.careProgramsCardView.remove()
    }

    /**
     * Assigned in onCreateView; any read before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ResourcesFragmentBinding

    /**
     * Created with empty lists in onViewCreated and replaced with a new adapter each time
     * showBenefits or showLibrary runs.
     */
    private lateinit var benefitsAdapter: BenefitsAdapter
    private lateinit var libraryAdapter: LibraryAdapter

    /**
     * Undoes showNoInternet by removing the offline view and its retry listener and showing both
     * main sections again.
     */
    private fun showContentLayout() {
        binding.noInternet.root.remove()
        binding.benefitsLayout.show()
        binding.libraryLayout.show()
        // Must come after benefitsLayout.show(), so a disabled flag hides the benefits section
        // again on every call.
        hideBenefitsForLegacyLayout()
        binding.noInternet.root.setOnClickListener(null)
    }

    private fun openHealthTopicList() {
        // Shared by the three health topic click targets; each logs a different event first.
        HealthTopicListActivity.start(binding.root.context, CareProgramBrowseSource.RESOURCE_TAB)
    }

    /**
     * The grid here is a plain two-column GridLayoutManager rebuilt on each call, so unlike
     * benefits and library it keeps normal scrolling and measuring.
     */
    internal fun showHealthTopics(healthTopicsAdapter: HealthTopicsAdapter) {
        showContentLayout()

        binding.careProgramsCardView.show()
        binding.healthTopicsLayout.show()
        binding.healthTopicsLoading.remove()
        binding.healthTopicsList.show()

        binding.healthTopicsList.layoutManager = GridLayoutManager(
            binding.root.context,
            2
        )

        binding.healthTopicsList.adapter = healthTopicsAdapter

        binding.healthTopicsHeader.setOnClickListener {
            healthTopicViewModel.logCareProgramsHeaderTapped()
            openHealthTopicList()
        }

        binding.healthTopicsNavigation.setOnClickListener {
            healthTopicViewModel.logViewAllHealthTopicsTapped()
            openHealthTopicList()
        }

        binding.careProgramsCardView.setOnClickListener {
            healthTopicViewModel.logCareProgramImageCardTapped()
            openHealthTopicList()
        }
    }

    internal fun showBenefits(benefits: List<BenefitItem>) {
        showContentLayout()

        binding.benefitListEmptyState.root.remove()
        binding.benefitsLoading.remove()
        binding.benefitsList.show()
        binding.benefitsNavigation.show()

        // The click listener gets the tapped item; its uuid is both logged and passed to the
        // detail screen.
        benefitsAdapter = BenefitsAdapter(benefits)
        benefitsAdapter.itemClickListener = {
            benefitsViewModel.logger.logBenefitTapped(it.uuid)
            BenefitDetailActivity.start(binding.root.context, it.uuid)
        }
        binding.benefitsList.adapter = benefitsAdapter
        configureGridLayout(binding.benefitsList, benefits)

        // With exactly four benefits the navigation stays hidden because 4 is in 0..GRID_SIZE,
        // while the header below becomes enabled because 4 >= GRID_SIZE; from five items on, both
        // are active.
        updateNavigationVisibility(binding.benefitsNavigation, benefits.size)

        binding.benefitsHeader.isEnabled = benefits.size >= GRID_SIZE
    }

    /**
     * Unlike showBenefits, library navigation is shown whatever the item count.
     */
    internal fun showLibrary(libraryItems: List<CareContent>) {
        showContentLayout()

        binding.libraryListEmptyState.root.remove()
        binding.libraryLoading.remove()
        binding.libraryLayout.show()
        binding.libraryList.show()
        binding.libraryNavigation.show()

        libraryAdapter = LibraryAdapter(
            libraryItems,
            binding.libraryList.context.resources,
            contentViewModel.userId
        )
        // Logs title and url, then hands the whole CareContent item to the article screen.
        libraryAdapter.itemClickedListener = {
            contentViewModel.logger.logArticleTapped(it.title, it.url)
            ArticleActivity.start(binding.libraryList.context, it)
        }
        binding.libraryList.adapter = libraryAdapter
        configureGridLayout(binding.libraryList, libraryItems)
    }

    /**
     * Only the size of items is used, to compute the row count; the grid never scrolls vertically,
     * so the list works as a fixed preview of its first rows.
     */
    private fun configureGridLayout(recyclerView: RecyclerView, items: List<Any>) {
        recyclerView.layoutManager = object : GridLayoutManager(
            binding.root.context,
            GRID_SIZE / 2
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            // Limits the list height to at most two rows of the first child's size.
            override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {

                var height = heightSize

                if (childCount >= 1) {
                    // Rows needed in a two-column grid, capped at 2: 1 item gives 0 + 1 = 1, 3
                    // items give 1 + 1 = 2, and 7 items give 4, capped to 2.
                    val calculatedGridSize = ((items.size - 1) / 2 + 1).coerceAtMost(2)
                    val view = getChildAt(0)
                    if (view != null) {
                        // Every row is taken to be as tall as the first child plus its vertical
                        // margins: a 120px child with 8px top and bottom margins and five items
                        // gives 136 * 2 = 272px.
                        height = (view.height + view.marginTop + view.marginBottom) *
                            calculatedGridSize
                    }
                }
                // Call super to set the dimensions
                super.setMeasuredDimension(widthSize, height)
            }
        }
    }

    /**
     * Does not call showContentLayout, so it leaves a section hidden by showNoInternet hidden.
     */
    internal fun showBenefitsEmpty() {
        binding.benefitsList.remove()
        binding.benefitsLoading.remove()
        binding.benefitsNavigation.remove()
        binding.benefitListEmptyState.root.show()
    }
    /**
     * Reuses the empty state and only swaps its title text.
     */
    internal fun showBenefitsError() {
        showBenefitsEmpty()
        binding.benefitListEmptyState.title.text =
            getString(R.string.member_resources_benefits_loading_error_title)
    }
    /**
     * Unlike the benefits empty state, libraryNavigation stays visible.
     */
    internal fun showLibraryEmpty() {
        binding.libraryList.remove()
        binding.libraryLoading.remove()
        binding.libraryListEmptyState.root.show()
        binding.libraryNavigation.show()
    }
    internal fun showLibraryError() {
        showLibraryEmpty()
        binding.libraryListEmptyState.title.text =
            getString(R.string.member_resources_library_loading_error_title)
    }

    /**
     * Navigation views are not changed here; only the list, empty state and spinner are.
     */
    internal fun showBenefitsLoading() {
        binding.benefitsList.remove()
        binding.benefitListEmptyState.root.remove()
        binding.benefitsLoading.show()
    }
    internal fun showLibraryLoading() {
        binding.libraryList.remove()
        binding.libraryListEmptyState.root.remove()
        binding.libraryLoading.show()
    }

    /**
     * Reached only from the benefits flow's InternetError state, since the library flow has no
     * such branch. The health topic views are not touched. A tap refetches content and benefits
     * only when hasNetworkConnection returns true; otherwise it does nothing.
     */
    internal fun showNoInternet() {

        binding.noInternet.root.show()
        binding.benefitsLayout.remove()
        binding.libraryLayout.remove()

        binding.noInternet.root.setOnClickListener {
            if (hasNetworkConnection()) {
                contentViewModel.fetchContent()
                benefitsViewModel.fetchBenefits()
            }
        }
    }

    // Navigation is hidden for fewer than five items.
    private fun updateNavigationVisibility(nav: LinearLayout, size: Int) {
        if (size in 0..GRID_SIZE) nav.remove() else nav.show()
    }

    /**
     * Each read goes through the lazy delegate, so the first read creates or fetches the
     * activity-shared instance.
     */
    private val benefitsViewModel: BenefitsViewModel
        get() {
            return benefitsViewModelLazy.value
        }

    private val contentViewModel: ContentListViewModel
        get() {
            return contentViewModelLazy.value
        }

    private val healthTopicViewModel: HealthTopicViewModel
        get() {
            return healthTopicViewModelLazy.value
        }

    /**
     * Stores the binding before returning its root; attachToParent is false because the fragment
     * manager adds the view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ResourcesFragmentBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    /**
     * onResume follows onViewCreated, so the collectors are already active when these fetches are
     * requested.
     */
    override fun onResume() {
        super.onResume()
        benefitsViewModel.logger.logResourcesScreenAppeared()
        contentViewModel.fetchContent()
        benefitsViewModel.fetchBenefits()
    }

    /**
     * A function object that returns Koin parameters holding RESOURCE_TAB; the single instance in
     * its companion is reused by every fragment.
     */
    private class ResourceTabParamsFactory : () -> ParametersHolder {
        override fun invoke(): ParametersHolder {
            return parametersOf(CareProgramBrowseSource.RESOURCE_TAB)
        }

        companion object {
            val instance = ResourceTabParamsFactory()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        benefitsAdapter = BenefitsAdapter(ArrayList())
        libraryAdapter = LibraryAdapter(ArrayList(), resources, contentViewModel.userId)
        // Stays disabled until showBenefits receives at least GRID_SIZE items.
        binding.benefitsHeader.isEnabled = false

        binding.benefitsNavigation.setOnClickListener {
            benefitsViewModel.logger.logViewAllBenefitsButtonPressed()
            BenefitsScreenActivity.start(binding.root.context)
        }

        binding.benefitsHeader.setOnClickListener {
            benefitsViewModel.logger.logBenefitsHeaderPressed()
            BenefitsScreenActivity.start(binding.root.context)
        }

        binding.libraryHeader.setOnClickListener {
            contentViewModel.logger.logArticlesHeaderPressed()
            LibraryActivity.start(binding.root.context)
        }

        binding.libraryViewAll.setOnClickListener {
            contentViewModel.logger.logViewAllArticlesButtonPressed()
            LibraryActivity.start(binding.root.context)
        }

        // These collectors run in the view lifecycle's scope and are cancelled when the
        // fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading, Empty and InternetError are matched by equality, ShowingBenefits carries
            // the list, and any other state falls to the error view.
            benefitsViewModel.benefitsFlow.collect(
                object : FlowCollector<BenefitsViewModel.UiState> {
                    override suspend fun emit(uiState: BenefitsViewModel.UiState) {
                        when (uiState) {
                            BenefitsViewModel.UiState.Loading -> showBenefitsLoading()
                            BenefitsViewModel.UiState.Empty -> showBenefitsEmpty()
                            // This hides the library section as well, even though the library flow
                            // may have loaded fine.
                            BenefitsViewModel.UiState.InternetError -> showNoInternet()
                            is BenefitsViewModel.UiState.ShowingBenefits -> showBenefits(uiState.value)
                            else -> showBenefitsError()
                        }
                    }
                }
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            contentViewModel.contentFlow.collect(
                object : FlowCollector<ContentListViewModel.UiState> {
                    override suspend fun emit(uiState: ContentListViewModel.UiState) {
                        when (uiState) {
                            ContentListViewModel.UiState.Loading -> showLibraryLoading()
                            ContentListViewModel.UiState.Empty -> showLibraryEmpty()
                            is ContentListViewModel.UiState.ShowingContent -> showLibrary(uiState.value)
                            else -> showLibraryError()
                        }
                    }
                }
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            healthTopicViewModel.healthTopicFlow.collect(
                object : FlowCollector<List<HealthTopic>> {
                    override suspend fun emit(healthTopics: List<HealthTopic>) {
                        Timber.d("Loading Health topics ui: $healthTopics")
                        if (healthTopics.isNotEmpty()) {
                            // A non-empty list gets a new adapter each time, and showHealthTopics
                            // also calls showContentLayout, so topic data alone clears the
                            // no-internet view.
                            showHealthTopics(
                                HealthTopicsAdapter(healthTopics)
                            )
                        } else hideHealthTopics()
                    }
                }
            )
        }
    }
}
