/*
 * Keeps a StateFlow of feature-flag configs, keyed by Remote Config name and filled from Firebase
 * Remote Config. initialize or initializeWithForceUpdate applies fetch settings and installs local
 * defaults. Once the defaults are set, it seeds the flow from them and then fetches and activates
 * remote values. Each successful fetch posts RemoteConfigUpdatedEvent on the EventBus and merges
 * every fetched key into the flow, keeping the current value when a fetched entry has an
 * unsupported Android schema version. The force-update path fetches with no minimum interval,
 * restores the normal settings afterwards and listens for real-time updates that trigger another
 * fetch.
 */
package com.valtarel.me.featureFlags.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.valtarel.me.base.BusEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class FirebaseFlagDataSource {
    /**
     * A zero minimum interval makes fetchAndActivate ask the server instead of reusing cached
     * values; only initializeWithForceUpdate applies it.
     */
    private val forceUpdateSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 0 }

    private val defaultSettings = remoteConfigSettings {
        // library default settings
    }

    private val remoteConfig = Firebase.remoteConfig
    private val configSettings = defaultSettings
    /**
     * Null until loadDefaultFlags runs; after that it holds one entry per name in
     * allFirebaseFeatureFlags, plus any other fetched keys.
     */
    private val mutableConfig = MutableStateFlow<Map<String, FirebaseFlagConfigDto>?>(value = null)
    private val configState: StateFlow<Map<String, FirebaseFlagConfigDto>?> = mutableConfig

    init {
        // Every instance starts the default setup, so initializeWithForceUpdate always runs on top
        // of this first initialization.
        initialize()
    }

    private fun loadDefaultFlags() {
        // Runs only after setDefaultsAsync completes, so each lookup returns the activated value
        // or else the local default for that name.
        mutableConfig.value = allFirebaseFeatureFlags.map { flag ->
            flag.name to Firebase.remoteConfig[flag.name].asString().convertJsonToModel()
        }.toMap()
    }

    /**
     * Fetches and activates the remote config and saves the flags to the state flow,
     * which can be observed through getRemoteConfigFlow()
     * this way in either activity or compose we can observe changes in the flow
     *
     */
    private fun fetchRemoteConfig(onCompleteFetch: () -> Unit = {}) {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            onFetchComplete(onCompleteFetch, it)
        }
    }

    private fun onFetchComplete(onCompleteFetch: () -> Unit, task: Task<Boolean>) {
        if (task.isSuccessful) {
            // The event is posted before the flow is updated, so a subscriber that reads the flow
            // at once may still see the old map.
            EventBus.getDefault().post(BusEvent.RemoteConfigUpdatedEvent)
            Firebase.remoteConfig.all.forEach {
                try {
                    // If parsing throws, the catch logs it and only this key is skipped; the loop
                    // continues with the remaining keys.
                    val configDto = it.value.asString().convertJsonToModel()
                    val itemMap = mutableMapOf(it.key to configDto)

                    // Example: if current is {A, B} and fetched A has a valid version, the result
                    // is {A fetched, B}. If A's version is invalid, it is dropped, so the current
                    // A is put back. If the flow is still null, the map holds only this one entry.
                    mutableConfig.value?.let { currentValueMap ->
                        // fetched values with a valid version override the current ones
                        val validItems = itemMap.filterValidVersions().toMap()
                        itemMap.putAll(currentValueMap)
                        itemMap.putAll(validItems)
                    }
                    mutableConfig.value = itemMap
                    // Called once for each key merged without an exception, not once per fetch.
                    onCompleteFetch()
                }catch (e: Exception) {
                    Timber.e("Exception caught in fetchFromFirebase ${e.message}")
                }

            }
        }
    }

    /**
     * Removes the entries whose Android schema version is not a valid release version
     *
     */
    private fun MutableMap<String, FirebaseFlagConfigDto>.filterValidVersions(): MutableMap<String, FirebaseFlagConfigDto> {
        // Drops each entry whose schema version makes toReleaseVersion throw
        // IllegalArgumentException, then returns the same map.
        this.forEach { mapItem ->
            val minVersion = mapItem.value.android.schema.version
            try {
                minVersion.toReleaseVersion()
            } catch (e: IllegalArgumentException) {
                // unsupported version: drop it so the current value is kept
                remove(mapItem.key)
            }
        }
        return this
    }

    private fun onDefaultsSet(task: Task<Void>) {
        loadDefaultFlags()
        fetchRemoteConfig()
    }

    private fun onDefaultsSetForceUpdate(task: Task<Void>) {
        loadDefaultFlags()
        // After the forced fetch, the callback puts configSettings (the default settings) back, so
        // later fetches use the normal interval again.
        fetchRemoteConfig { remoteConfig.setConfigSettingsAsync(configSettings) }
    }

    fun initialize() {
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(getAllLocalFlagsJsonStrings()).addOnCompleteListener {
            onDefaultsSet(it)
        }
    }

    fun initializeWithForceUpdate() {
        remoteConfig.setConfigSettingsAsync(forceUpdateSettings)
        remoteConfig.setDefaultsAsync(getAllLocalFlagsJsonStrings()).addOnCompleteListener {
            onDefaultsSetForceUpdate(it)
        }
        // Each real-time update triggers a plain fetch with no callback, so the default settings
        // are not reapplied there.
        registerConfigUpdateListener()
    }

    /**
     * This listener is only needed for flags that need to be updated immediately without
     * restarting the app.
     *
     */
    private fun registerConfigUpdateListener() {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onError(error: FirebaseRemoteConfigException) {
                Timber.e("Config update error with code: " + error.code, error)
            }

            override fun onUpdate(configUpdate: ConfigUpdate) {
                Timber.i("Firebase Remote Config flag got updated")
                fetchRemoteConfig()
            }
        })
    }

    fun getCurrentValue(key: String): FirebaseFlagConfigDto {
        // Reads Remote Config directly rather than the flow, so it returns the activated value or
        // default even before the flow has been seeded.
        return Firebase.remoteConfig[key].asString().convertJsonToModel()
    }

    fun getRemoteConfigFlow(): StateFlow<Map<String, FirebaseFlagConfigDto>?> {
        return configState
    }
}
