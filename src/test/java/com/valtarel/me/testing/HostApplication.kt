package com.valtarel.me.testing

import android.content.Context
import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import com.valtarel.me.WellframeApplication
import devicestub.AndroidKeyStoreProvider

/**
 * The app's own Application, started on a device whose environment setting already points at the
 * server stand-in (robolectric.properties names it): what is built at the start sees it too.
 */
open class HostApplication : WellframeApplication() {
    override fun attachBaseContext(base: Context) {
        // The device's key store is there before the app starts (its storage keyset lives in it).
        AndroidKeyStoreProvider.install()
        Host.storeEnvironment(base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        // Android starts the manifest's providers (androidx.startup's, which start the SDK) before the
        // Application's onCreate; Robolectric does not.
        InitializationProvider().attachInfo(this, ProviderInfo().apply { authority = "com.valtarel.me.androidx-startup" })
        super.onCreate()
    }
}
