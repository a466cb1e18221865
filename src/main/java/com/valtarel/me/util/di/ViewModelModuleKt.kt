package com.valtarel.me.util.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin Module for ViewModels.
 */
val viewModelModule: Module = module {
    // Each entry is resolved lazily when its view model is requested, so listing order does not
    // matter and a missing dependency only fails at that point.
    viewModel(definition = ArticleSearchViewModelFactory)
    viewModel(definition = ArticleFavoritesViewModelFactory)
    viewModel(definition = BenefitDetailsViewModelFactory)
    viewModel(definition = ProfileViewModelFactory)
    viewModel(definition = SsoLoginViewModelFactory)
    viewModel(definition = IDPLoginViewModelFactory)
    viewModel(definition = AttachmentViewerViewModelFactory)
    viewModel(definition = CategorizedBenefitsViewModelFactory)
    viewModel(definition = SurveyTaskViewModelFactory)
    viewModel(definition = SurveyQuestionViewModelFactory)
    viewModel(definition = ContentListViewModelFactory)
}
