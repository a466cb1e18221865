package com.valtarel.me.fragment

import com.valtarel.me.base.BaseFragment

/**
 * A [BaseFragment] whose subclasses observe lifecycle-aware data (view models, live data) with the
 * fragment as lifecycle owner.
 */
abstract class BaseLifecycleFragment : BaseFragment()
