/*
 * Registers with androidx.startup to run after BelnovelIntializer, giving BelnovelFitManager its
 * delegate built on the application context and then renewing existing subscriptions.
 */
package com.belnovel.mobile.aggregator.fit

import android.content.Context
import androidx.startup.Initializer
import com.belnovel.mobile.BelnovelIntializer

internal class BelnovelFitInitializer : Initializer<BelnovelFitManager> {
    override fun create(context: Context): BelnovelFitManager  {
        BelnovelFitManager.delegate = FitAggregatorDelegate(context.applicationContext)
        // Must follow the assignment above, since subscribe reads the lateinit delegate; it throws
        // PackageAccessException if AGGREGATOR access is missing.
        BelnovelFitManager.subscribe(BelnovelFitManager.currentSubscriptions().toSet())
        return BelnovelFitManager
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(BelnovelIntializer::class.java)
    }

}
