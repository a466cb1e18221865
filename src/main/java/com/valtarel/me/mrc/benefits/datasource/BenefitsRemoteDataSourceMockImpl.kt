/*
 * Serves canned benefits data from JSON files in the app's assets. Each call parses one fixed file
 * with parseJsonFile inside suspendCancellableCoroutine, whose block runs at once on the caller's
 * thread. It then resumes with the parsed object, or with null if anything throws. Request
 * arguments only choose between files, and the user uuid, page size and language are ignored.
 */
package com.valtarel.me.mrc.benefits.datasource

import android.content.Context

import com.valtarel.me.mrc.benefits.data.dto.BenefitDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitEnvelopeDto
import com.valtarel.me.mrc.benefits.data.dto.BenefitFeatureFlagDto
import com.valtarel.me.mrc.benefits.data.dto.CategoriesEnvelope
import com.valtarel.me.mrc.benefits.data.dto.CategoryDto
import com.valtarel.me.util.parseJsonFile

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implementation of [BenefitsRemoteDataSource] using dummy JSON files
 */

class BenefitsRemoteDataSourceMockImpl(
    val context: Context
) : BenefitsRemoteDataSource {

    /**
     * This is taken from the context once, when the source is built, and every call reads through
     * it.
     */
    private val assetManager = context.assets

    // [START] mockImpl only
    override suspend fun fetchFeatureFlag(uuid: String): BenefitFeatureFlagDto? =
        suspendCancellableCoroutine { continuation ->
            try {
                continuation.resume(
                    parseJsonFile(assetManager, "mrc_mock_hospital_enabled.json", BenefitFeatureFlagDto::class.java)
                )
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }

    override suspend fun fetchCategoryIndex(): List<CategoryDto>? =
        suspendCancellableCoroutine { continuation ->
            try {
                // Only the categories list of the parsed envelope is returned.
                continuation.resume(
                    parseJsonFile(assetManager, "mrc_mock_categories.json", CategoriesEnvelope::class.java).categories
                )
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }

    /**
     * Page 1 reads the first file and any other page number, including 0 or 3, reads the second,
     * so paging past page two repeats the same data.
     */
    override suspend fun fetchBenefitsPage(uuid: String, page: Int, pageSize: Int, lang: String): BenefitEnvelopeDto? =
        suspendCancellableCoroutine { continuation ->
            val mockFileName = if(page == 1) "mrc_mock_data1.json" else "mrc_mock_data2.json"

            try {
                continuation.resume(parseJsonFile(assetManager, mockFileName, BenefitEnvelopeDto::class.java))
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }

    /**
     * Only the benefitUuid "uuid1" selects the first detail file, and every other id gets the
     * second.
     */
    override suspend fun fetchIndividualBenefit(uuid: String, benefitUuid: String, lang: String): BenefitDto? =
        suspendCancellableCoroutine { continuation ->

            val mockFileName = if(benefitUuid == "uuid1") "mrc_mock_benefit_1.json" else "mrc_mock_benefit_2.json"

            try {
                continuation.resume(parseJsonFile(assetManager, mockFileName, BenefitDto::class.java))
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }
    // [END] mockImpl only
}
