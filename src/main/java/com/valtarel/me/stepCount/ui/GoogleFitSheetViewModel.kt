package com.valtarel.me.stepCount.ui

/**
 * The data that the Google Fit Sheet needs to render itself.
 */
class GoogleFitSheetViewModel(
    val titleText: String,
    val subtitleText: String,
)
