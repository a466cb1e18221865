package com.valtarel.me.mrc.benefits

import android.content.SharedPreferences
import com.valtarel.me.mrc.benefits.datasource.BenefitsRemoteDataSource
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.user.ProgramUserRepository
import timber.log.Timber

/**
 * This class is used to retrieve and track a feature flag for the
 * "Resources" within the application.
 *
 * The feature flag is fetched per tenant via
 * [BenefitsRemoteDataSource.fetchFeatureFlag].
 *
 * ## Usage
 *
 * This class is used to retrieve whether a given user should be able to
 * see the "Resources" content or not based on the uuid of the program
 * user's hospital.
 *
 * ## Storage
 *
 * This class reads from and writes to internal app preferences. In order
 * to limit the amount of api calls that are necessary to determine whether
 * a user should or should not see the Resources content, the dto's state is
 * held in internal app preferences. It is then held within the in-memory
 * instance.
 *
 * ## Initialization
 *
 * The value is not fetched within the constructor, so there needs to be a
 * specific call to [initialize]. Otherwise the value returned from
 * [isFlagEnabled] would be false.
 */
class ResourcesFeatureFlagDataSource(
    private val remoteDataSource: BenefitsRemoteDataSource,
    private val programUserRepository: ProgramUserRepository,
    private val appPrefs: SharedPreferences
) {

    /**
     * Null means nothing loaded yet from preferences or the remote source.
     */
    private var cachedFlag: Boolean? = null

    /**
     * This must be called early within a user's experience. If this is not called
     * prior to calling [isFlagEnabled] there is a chance that it will return false.
     *
     * This function checks for the content within the local preferences field "previous_resources_feature".
     * If the local preferences value is present for this key, the value will be stored in [cachedFlag].
     *
     * If the value is not present and there is a value present for the program user's
     * hospital uuid, the flag will be fetched from [remoteDataSource]. The content of
     * that response will be saved within the local preferences and [cachedFlag] if the response is successful.
     */
    suspend fun initialize() {
        // A stored value always wins: once saved, this method never calls the remote source again,
        // so a flag changed on the server is not picked up here.
        if (appPrefs.contains(PREVIOUS_RESOURCES_ENABLED_VALUE)) {
            cachedFlag = appPrefs.getBoolean(
                PREVIOUS_RESOURCES_ENABLED_VALUE,
                (true).also {
                    Timber.d(
                        "This should never run. \\\"appPrefs\\\" reported having\na value for \\\"PREVIOUS_RESOURCES_ENABLED_VALUE\\\" but it \nultimately returned null\""
                    )
                }
            )
            return
        }
        // Without a hospital uuid there is nothing to fetch; cachedFlag stays null, so
        // isFlagEnabled returns false and a later initialize call tries again.
        val uuid = programUserRepository.programUser?.hospital?.uuid
        if (uuid == null) {
            Timber.e(
                "the call to the remote Resources feature api did not get made, \n because the expression \\\"getProgramUser()?.hospital?.uuid?\\\"\n returned null. "
            )
            return
        }
        try {
            // A null response leaves both the preference and cachedFlag unchanged. The preference
            // is written before the in-memory value.
            remoteDataSource.fetchFeatureFlag(uuid)?.let {
                appPrefs.setBooleanPref(PREVIOUS_RESOURCES_ENABLED_VALUE, it.memberBenefitsEnabled)
                cachedFlag = it.memberBenefitsEnabled
            }
        } catch (t: Throwable) {
            Timber.e(t, "Error fetching feature flag from benefits data source")
        }
    }

    /**
     * This function returns the in-memory flag value.
     *
     * Should it be null, the default of false is returned.
     */
    fun isFlagEnabled() = cachedFlag ?: false


    companion object {
        /**
         * This key is persisted; renaming it drops stored values and forces a remote fetch.
         */
        private const val PREVIOUS_RESOURCES_ENABLED_VALUE = "previous_resources_feature"
    }

}
