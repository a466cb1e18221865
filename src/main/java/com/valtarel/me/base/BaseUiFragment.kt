package com.valtarel.me.base

import android.os.Bundle
import android.view.View

/**
 * A fragment that sets up its views and then their listeners once its view is created.
 */
abstract class BaseUiFragment : BaseFragment() {

    abstract fun setupViews()

    open fun setupListener() {
        // Fragments whose views have listeners set them here.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListener()
    }
}
