/*
 * Fetches biometric history for one user and type, drops entries whose relationshipToMeal is NONE,
 * and caches the rest through the DAO. Callers never receive the fetched list directly; they
 * observe the table through getBiometricHistoryForType, which re-emits after each insert. Database
 * and network calls are moved onto the IO dispatcher. A debug path loads the same table from a
 * JSON raw resource.
 */
package com.valtarel.me.biometric.dataviz.data

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.dataviz.BiometricHistoryItemDto
import com.valtarel.me.biometric.dataviz.RelationshipToMeal
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.database.ClearAppDataUseCase
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.networking.AuthenticatedFileApi
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.di.catchWithSQLiteCheck
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

@LegacyBiometricsApi
@StabilityInferred(parameters = 0)
class BiometricHistoryRepository(
    private val dao: BiometricHistoryDao,
    private val api: AuthenticatedWellframeApi,
    private val downloadApi: AuthenticatedFileApi,
    private val dispatcherProvider: DispatcherProvider,
    private val resourceProvider: ResourceProvider,
    private val mobileEventLogger: MobileEventLogger,
    private val clearAppDataUseCase: ClearAppDataUseCase,
) {
    /**
     * Removes only rows of the given type; other types stay cached.
     */
    suspend fun clearLocalBiometricHistory(type: BiometricType) =
        withContext(dispatcherProvider.io()) {
            dao.deleteBiometricHistoryForType(type)
        }

    private suspend fun insertHistory(historyItems: List<BiometricHistoryItem>) {
        dao.insertBiometricHistory(historyItems)
    }

    /**
     * Returns Unit, and failures are logged, not thrown, so callers cannot tell a failed fetch
     * from an empty one. A null user id throws here and lands in the same catch.
     */
    suspend fun fetchBiometricHistory(
        user: ProgramUser,
        type: BiometricType,
    ): Unit = withContext(dispatcherProvider.io()) {
        try {
            Timber.d("calling getBiometricHistory")
            val historyDtos = api.getBiometricHistory(
                programUserId = user.id!!,
                biometricTypeKey = type.key,
            )
            // For example, three DTOs of which one has relationshipToMeal NONE yield two inserted
            // rows.
            val historyItems = historyDtos.map { BiometricHistoryItem(it) }
                .filter { it.relationshipToMeal != RelationshipToMeal.NONE }

            //caching
            if (historyItems.isNotEmpty()) {
                insertHistory(historyItems)
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to fetch biometric history for $type")
            // The same fixed label is logged for every biometric type.
            mobileEventLogger.logError("blood glucose details", e.message)
        }
    }

    suspend fun getBiometricHistoryForType(type: BiometricType): Flow<List<BiometricHistoryItem>> {
        return withContext(dispatcherProvider.io()) {
            // withContext covers only building the flow; the query runs later, when the caller
            // collects it.
            dao.getBiometricHistoryForType(type).catchWithSQLiteCheck(clearAppDataUseCase)
        }
    }

    suspend fun loadDebugBiometricHistory(resId: Int) {
        // Runs outside the try, so a missing or unreadable resource throws to the caller instead
        // of being logged.
        val json = resourceProvider.openRawResource(resId).bufferedReader().use { it.readText() }
        try {
            // Unlike fetchBiometricHistory, debug items are not filtered by relationshipToMeal.
            val items = Gson().fromJson(json, Array<BiometricHistoryItemDto>::class.java)
                .map { dto -> BiometricHistoryItem(dto) }
            if (json.isNotBlank()) insertHistory(items)
        } catch (e: Exception) {
            Timber.e(e, "Fail to load debug biometric history for resource $resId")
        }
    }
}
