package com.valtarel.me.policies

import com.valtarel.me.model.Settings
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.policies.model.Policy
import com.valtarel.me.policies.model.PolicyEffectiveDate
import com.valtarel.me.policies.storage.PoliciesLocalDataStore
import com.valtarel.me.settings.repository.SettingsRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import java.util.Date
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Records the effective date of each incoming policy that requires signing into Settings, then
 * refreshes the locally stored Policies.
 */
class UpdatePoliciesUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val settingsRepository: SettingsRepository,
    private val programUserRepository: ProgramUserRepository
) {
    // ========== APIs for use ========== //

    /**
     * Runs the UpdatePoliciesUseCase. For each provided Policy that requires signature,
     * its effective date is written into the Settings, the Settings are patched and the
     * most recent Policies are fetched and stored.
     * If no Policy requires signature, the Settings are returned unchanged.
     */
    suspend fun updatePolicies(policies: Policies) : UseCaseResponse<Settings> {
        // ========== 1. Load the current Settings from the repository ========== //
        // ========== 1.a) Check the EULA and Privacy Policies for a signature requirement ========== //
        // ========== 2. Set the effective date of each Policy that requires signing ========== //
        // ========== 3. Patch repository with the updated Settings ========== //
        // ========== 4. Fetch and persist the most recent Policies version ========== //
        // ========== 5. If no Policy requires signing, no-op. ========== //
        return withContext(dispatcherProvider.io()) {
            try {

                // Loaded before the check so the no-op path can return the Settings as they
                // currently stand.
                val currentSettings = loadSettings()

                val newEulaEffectiveDate = getSignatureEffectiveDate(policies.eulaPolicy)
                val newPrivacyEffectiveDate = getSignatureEffectiveDate(policies.privacyPolicy)
                // Both are null when each policy is absent or has signatureRequired false.
                if (newEulaEffectiveDate == null && newPrivacyEffectiveDate == null) {
                    // Neither updated policy requires signature
                    // Policies are up to date; nothing to update
                    Timber.d("Policies up to date; no action needed")
                    return@withContext UseCaseResponse.UseCaseSuccess(currentSettings)
                }
                // Only a policy that requires signing overwrites its date; the other keeps its
                // existing effective date.
                if (newEulaEffectiveDate != null)
                    currentSettings.eulaPolicyEffectiveDate = PolicyEffectiveDate(newEulaEffectiveDate)
                if (newPrivacyEffectiveDate != null)
                    currentSettings.privacyPolicyEffectiveDate = PolicyEffectiveDate(newPrivacyEffectiveDate)
                // Update the UserSettings
                saveSettings(currentSettings)
                // Also update the latest Policies since a new version requires signature
                fetchAndStoreMostRecentPolicies()
                // Reached only after both the patch and the fetch succeed; a fetch failure after
                // patching still yields UseCaseError although the Settings were already patched.
                return@withContext UseCaseResponse.UseCaseSuccess(currentSettings)
            } catch (e: Exception) {
                // Also catches the NullPointerException from a missing program user or
                // verification code and any failure of the remote fetch.
                Timber.e(e)
                return@withContext UseCaseResponse.UseCaseError(e)
            }

        }
    }


    // ========== Helpers ========== //

    /**
     * Retrieve the current UserSettings from the local repository
     */
    private fun loadSettings(): Settings {
        return settingsRepository.fetchSettings()
    }


    /**
     * Get the effective date for the provided Policy only if it requires signature;
     * Otherwise, a null effective date will be returned
     */
    private fun getSignatureEffectiveDate(updatedPolicy: Policy?): Date? {
        // A null policy and one with signatureRequired false are treated alike.
        val isUpdatedPolicyRequiredSignature = updatedPolicy != null && updatedPolicy.signatureRequired
        return if (isUpdatedPolicyRequiredSignature) {
            updatedPolicy?.effectiveDate
        } else {
            null
        }
    }

    /**
     * Fetch the latest Policies from the remote data store and store them in the local data store
     */
    private fun fetchAndStoreMostRecentPolicies(): Policies {
        // Throws if no program user is set; updatePolicies turns that into UseCaseError.
        val currentProgramUser = programUserRepository.programUser!!
        val fetchedMostRecentPolicies = PoliciesRemoteDataStore
            .getMostRecentPoliciesFuture(currentProgramUser.verificationCode!!)
        // Store the current Policies locally for retrieval later
        PoliciesLocalDataStore.putMostRecentPolicies(fetchedMostRecentPolicies.get())
        // A completed Future returns the same result on a second get(); !! throws if that result
        // is null.
        return fetchedMostRecentPolicies.get()!!
    }

    private fun saveSettings(settings: Settings) {
        // The Settings are patched first, then fetched again.
        settingsRepository.patchSettings(settings)
        // Reload the settings after patching
        loadSettings()
    }


}
