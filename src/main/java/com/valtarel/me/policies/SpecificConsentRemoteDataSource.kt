/*
 * Wraps the SpecificConsentEndPoint calls that load consent modules and signatures and send
 * signatures back. Each suspend method logs the call and invokes the endpoint. Any thrown
 * Exception becomes a logged error and a null result, so callers get null instead of an exception.
 */
package com.valtarel.me.policies

import com.valtarel.me.model.ConsentModule
import com.valtarel.me.model.ConsentSignature

import org.koin.java.KoinJavaComponent

import retrofit2.Response

import timber.log.Timber

class SpecificConsentRemoteDataSource {

    private val endPoint: SpecificConsentEndPoint
        get() = KoinJavaComponent.get(SpecificConsentEndPoint::class.java)

    suspend fun getConsentModules(): List<ConsentModule>? {
        return try {
            Timber.d("calling SpecificConsentEndPoint getConsentModules")
            endPoint.getConsentModules()
        } catch (e: Exception) {
            Timber.e("error getConsentModules ${e.message}")
            null
        }
    }

    suspend fun getConsentSignatures(): List<ConsentSignature>? {
        return try {
            Timber.d("calling SpecificConsentEndPoint getConsentSignatures")
            endPoint.getConsentSignatures()
        } catch (e: Exception) {
            Timber.e("error getConsentSignatures ${e.message}")
            null
        }
    }

    suspend fun patch(consentSignatures: List<ConsentSignature>): Response<Unit>? {
        return try {
            Timber.d("calling SpecificConsentEndPoint patch")
            // The list is wrapped in ConsentSignaturesBody. An HTTP error status comes back as a
            // Response, not null, so callers must check it themselves.
            endPoint.patch(ConsentSignaturesBody(consentSignatures))
        } catch (e: Exception) {
            Timber.e("error patch ConsentSignatures ${e.message}")
            null
        }
    }
}
