/*
 * Registers the Samsung Health manager with androidx App Startup, so it is built and starts
 * observing subscriptions during app launch.
 */
package com.belnovel.mobile.shealth

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import com.belnovel.mobile.BelnovelIntializer
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Startup initializer that creates the SHealthManager and starts observing its current subscriptions
 */
@ExperimentalCoroutinesApi
class SHealthInitializer : Initializer<SHealthManager> {
    override fun create(context: Context): SHealthManager {
        return SHealthComponent.getInstance(context).sHealthManager.apply {
            observeCurrentSubscriptions()
        }
    }

    /**
     * App Startup runs these initializers first, so the app initializer and WorkManager are ready
     * before the manager is fetched from the component.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            BelnovelIntializer::class.java,
            WorkManagerInitializer::class.java
        )
    }

}
