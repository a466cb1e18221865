/*
 * Loads consent modules and signatures from local storage, falls back to the remote source when
 * nothing is stored, and writes fetched items back locally. A sync pass applies each signature to
 * shared preferences and client-side processing, then passes module 1's consent to crash logging.
 * Signature patches reach local storage only after the remote patch returns a 2xx code. The
 * top-level patch function upserts one JSON record per matching item, so repeated fetches replace
 * records rather than duplicating them.
 */
package com.valtarel.me.policies

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.JsonSyntaxException
import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature
import com.valtarel.me.networking.BaseController
import com.valtarel.me.preference.SpecificConsentSharedPreferences
import com.valtarel.me.settings.ConsentClientSideProcessing
import com.valtarel.me.storage.StorageManager
import com.valtarel.me.util.FirebaseCrashlyticsUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

class SpecificConsentRepository(private val specificConsentRemoteDataSource: SpecificConsentRemoteDataSource, private val specificConsentLocalDataSource: SpecificConsentLocalDataSource,  val appPrefs: SharedPreferences) {

        /**
         * Modules are loaded fully before signatures start, because the two calls run one after
         * the other, not in parallel.
         */
        private suspend fun fetchModulesAndSignatures(context: Context): Pair<List<ConsentModule>?, List<ConsentSignature>?> {
            return getConsentModules(context) to getConsentSignatures(context)

        }

        private suspend fun getConsentSignatures(context: Context): List<ConsentSignature>? =
            CoroutineScope(Dispatchers.IO).async {
                // An empty local list counts the same as null, so both trigger a remote fetch
                // whose results are then stored locally.
                specificConsentLocalDataSource.getConsentSignatures(context)?.takeIf { it.isNotEmpty() } ?: fetchAndPatchSignatures(context)
            }.await()

    /**
     * Returns the remote list unchanged after patching each module locally; a null remote result
     * patches nothing and returns null.
     */
    private suspend fun fetchAndPatchModules(context: Context): List<ConsentModule>? {
        return specificConsentRemoteDataSource.getConsentModules()?.onEach { module ->
            specificConsentLocalDataSource.patchConsentModule(context, module)
        }
    }

    private suspend fun fetchAndPatchSignatures(context: Context): List<ConsentSignature>? {
        return specificConsentRemoteDataSource.getConsentSignatures()?.onEach { signature ->
            specificConsentLocalDataSource.patchConsentSignature(context, signature)
        }
    }

    /**
     * Like signatures, falls back to the remote source when local modules are null or empty.
     */
    suspend fun getConsentModules(context: Context): List<ConsentModule>? =
        CoroutineScope(Dispatchers.IO).async { specificConsentLocalDataSource.getConsentModules(context).takeIf { !it.isNullOrEmpty() } ?: fetchAndPatchModules(context) }.await()

    /**
     * Returns at once, before the launched coroutine finishes, so callers cannot wait on or see
     * the outcome.
     */
    fun patchConsentSignatures(context: Context, consentSignatures: List<ConsentSignature>) {
        val coroutineScope = CoroutineScope(Dispatchers.IO)
            coroutineScope.launch {
                val patchResult = specificConsentRemoteDataSource.patch(consentSignatures)
                // A null response or a non-2xx code leaves local signatures untouched.
                if (patchResult != null && patchResult.isSuccessful) {
                    consentSignatures.forEach { consentSignature ->
                        specificConsentLocalDataSource.patchConsentSignature(context, consentSignature)
                    }
                }
            }
    }

    /**
     * Runs in the background and returns immediately; the work continues after the call.
     */
    fun synchronizeConsentPreferences(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d("Synchronizing consent preferences...")
            // Fetch modules and signatures
            val modulesAndSignatures = fetchModulesAndSignatures(context)
            Timber.d("Modules and signatures: $modulesAndSignatures")
            // Either half may be null if both local and remote sources yield nothing.
            val (consentModules, consentSignatures) = modulesAndSignatures

            // Forward and store signatures in local preferences
            consentSignatures?.forEach { signature ->
                // Store signatures in local preferences
               SpecificConsentSharedPreferences.setSignature(signature)

                // Process signatures via the client side
                consentModules?.find { module -> module.id == signature.moduleId }?.let { module ->
                    ConsentClientSideProcessing.process(module.type!!, signature.consented)
                }
            }
            // Only the first signature with module id 1 drives crash logging; with none, the
            // logging consent is left unchanged.
            val consent = consentSignatures?.firstOrNull { it.moduleId == 1 }
            Timber.d("Modules and signatures consent ${consent?.consented}")
            consent?.consented?.let {
                FirebaseCrashlyticsUtil.setConsentForLogging(appPrefs, it)
            }
        }
    }


}

/**
 * Reified T lets stored JSON be decoded into the same type as data. Records with null data or
 * malformed JSON count as non-matches.
 */
inline fun <reified T> patch(context: Context, data: T, type: Int, crossinline matches: (T, T) -> Boolean) {
    val storageManager = StorageManager.getStorageManager(context)
    val dataJson = BaseController.GSON.toJson(data)

    val existingRecord = storageManager.findAllRecordsByDataType(type)
        .find { it.data?.let { storedJson ->  try {matches(BaseController.GSON.fromJson(storedJson, T::class.java), data) } catch (e: JsonSyntaxException) { false } } ?: false }

    // Only the first matching record is overwritten; with no match a new synced record is created.
    if (existingRecord != null) {
        existingRecord.data = dataJson
        storageManager.updateRecord(existingRecord)
    } else {
        storageManager.createSyncedRecord(type, dataJson)
    }
}

/**
 * Counts any 2xx code as success, so 204 passes while 304 fails.
 */
val Response<Unit>.isSuccessful: Boolean
    get() = code() in 200..299
