/*
 * Backs the privacy settings screen: the presenter loads consent modules from the repository,
 * pairs each with the signature stored in shared preferences, and submits signature changes.
 * Fetching and submitting each run on the main dispatcher in GlobalScope. Each shows a progress
 * view first, then a success or error view. Any exception in a step ends in that step's error
 * view. The log methods only forward to an injected logger facade.
 */
package com.valtarel.me.settings

import android.content.Context
import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature
import com.valtarel.me.policies.SpecificConsentRepository
import com.valtarel.me.preference.SpecificConsentSharedPreferences
import com.valtarel.me.view.BaseView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object PrivacySettingsContract {
    interface Presenter {
        fun fetchConsentModulesAndSignatures()
        fun submitSignature(type: String, signature: ConsentSignature)
        fun logScreenOpened()
        fun logScreenClosed()
        fun logActionCheckbox(settingName: String, settingValue: String)
        fun logSubmit()
    }

    interface View : BaseView<Presenter> {
        fun showModulesAndSignaturesLoadingProgressView()
        fun showModulesAndSignaturesLoadingSuccessView(consentModules: List<ConsentModule>, consentSignatures: Map<Int, ConsentSignature?>)
        fun showModulesAndSignaturesLoadingErrorView()

        fun showSignatureSubmittingProgressView()
        fun showSignatureSubmittingSuccessView(signature: ConsentSignature)
        fun showSignatureSubmittingErrorView(signature: ConsentSignature)
        fun showSignatureSubmittingRetryCancelView()

        fun showPrivacyPolicyUrlView(url: String, title: String?)
    }

    class PresenterImpl(private val context: Context, private val view: View) : Presenter, KoinComponent {
        /**
         * Both dependencies are resolved through Koin only on first use, via the repository and
         * loggerFacade getters at the bottom of the class.
         */
        private val loggerFacadeLazy: Lazy<PrivacySettingLoggerFacade> = inject()
        private val repositoryLazy: Lazy<SpecificConsentRepository> = inject()

        init {
            // The presenter registers itself while it is being constructed, so the view must
            // already accept setPresenter when this object is created.
            view.setPresenter(this)
        }

        override fun fetchConsentModulesAndSignatures() {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    view.showModulesAndSignaturesLoadingProgressView()
                    val loadedModules = loadConsentModules()
                    // Sorts ascending by type and then reverses, giving descending order; for
                    // example, types "a", "c", "b" become "c", "b", "a". Modules with equal types
                    // also end up in reverse order relative to each other.
                    val sortedModules = loadedModules.sortedBy { it.type }.reversed()
                    // The signature map is built from the unsorted list, which is harmless because
                    // it is keyed by module id, not position.
                    view.showModulesAndSignaturesLoadingSuccessView(sortedModules, getSignaturesByModuleId(loadedModules))
                } catch (e: Exception) {
                    view.showModulesAndSignaturesLoadingErrorView()
                }
            }
        }

        override fun submitSignature(type: String, signature: ConsentSignature) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    view.showSignatureSubmittingProgressView()
                    // The order matters: if the patch throws, nothing is saved or processed
                    // locally. If a later step throws, the remote patch has already gone through
                    // but the error view is still shown.
                    repository.patchConsentSignatures(context, listOf(signature))
                    saveSignature(signature)
                    processConsent(type, signature)
                    view.showSignatureSubmittingSuccessView(signature)
                } catch (e: Exception) {
                    view.showSignatureSubmittingErrorView(signature)
                }
            }
        }

        override fun logScreenOpened() {
            loggerFacade.logScreenAppear()
        }

        override fun logScreenClosed() {
            loggerFacade.logScreenDisappear()
        }

        override fun logActionCheckbox(settingName: String, settingValue: String) {
            loggerFacade.logActionOnCheckbox(settingName = settingName, settingValue = settingValue)
        }

        override fun logSubmit() {
            loggerFacade.logSubmit()
        }

        /**
         * A null result from the repository becomes an empty list, so the screen reaches the
         * success view with no modules rather than the error view.
         */
        private suspend fun loadConsentModules(): List<ConsentModule> = repository.getConsentModules(context) ?: emptyList()

        /**
         * A null id returns null without reading preferences.
         */
        private fun findSignature(id: Int?): ConsentSignature? = id?.let { SpecificConsentSharedPreferences.getSignature(id) }

        private fun getSignaturesByModuleId(modules: List<ConsentModule>): Map<Int, ConsentSignature?> {
            val signatures = HashMap<Int, ConsentSignature?>()
            // A module with a null id throws at the !! assertion, which sends the whole fetch to
            // the loading error view. A repeated id simply overwrites the earlier entry.
            modules.forEach { module ->
                signatures[module.id!!] = findSignature(module.id)
            }
            return signatures
        }

        private fun processConsent(type: String, signature: ConsentSignature) = ConsentClientSideProcessing.process(type, signature.consented)

        private fun saveSignature(signature: ConsentSignature) = SpecificConsentSharedPreferences.setSignature(signature)

        /**
         * Reading this getter is what first triggers injection of the logger facade.
         */
        private val loggerFacade get() = loggerFacadeLazy.value

        private val repository get() = repositoryLazy.value
    }
}
