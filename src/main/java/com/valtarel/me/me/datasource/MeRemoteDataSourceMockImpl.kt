/*
 * Serves Me tab sections from a bundled JSON asset instead of a remote call. Inside a cold flow,
 * each collection reads the asset and parses it with Gson. It then emits a single result in which
 * only the section list is filled and every other field is null.
 */
package com.valtarel.me.me.datasource

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.me.data.dto.MeEachSectionDto
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class MeRemoteDataSourceMockImpl(val context: Context) : MeRemoteDataSource {

    override fun fetchMeTabData(): Flow<MeRemoteDataSourceResult> = flow {
        // Any exception while opening or parsing is caught and resumed as null, and the check
        // after this block turns that null into an IllegalStateException thrown from the flow to
        // its collector.
        val meDataList = suspendCancellableCoroutine<List<MeEachSectionDto>?> { continuation ->
            try {
                // The TypeToken keeps the generic List element type at runtime so that Gson builds
                // MeEachSectionDto items rather than untyped maps.
                val type = object : TypeToken<List<MeEachSectionDto>>() {}.type
                val assetManager = context.assets
                val gson = Gson()
                val list: List<MeEachSectionDto> = assetManager.open("me_tab_mock_data1.json").use {
                    val inputStream = assetManager.open("me_tab_mock_data1.json")
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    inputStream.close()
                    gson.fromJson<List<MeEachSectionDto>>(String(buffer, Charsets.UTF_8), type)
                }
                continuation.resume(list)
            } catch (exception: Exception) {
                continuation.resume(null)
            }
        }

        val meStructuredResult = meDataList ?: throw IllegalStateException("Mock data was null")

        emit(
            MeRemoteDataSourceResult(
                stats = null,
                localStepCount = null,
                biometricsHistory = null,
                weightHistory = null,
                bloodPressureHistory = null,
                procedureSubscription = null,
                meSectionDtoList = meStructuredResult
            )
        )
    }
}
