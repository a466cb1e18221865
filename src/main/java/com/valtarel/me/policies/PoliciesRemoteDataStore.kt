/*
 * Fetches the most recent policies for a verification code and exposes the call to Java as a Guava
 * ListenableFuture launched in a scope on the IO dispatcher. Any exception from the request is
 * passed to HandleNetworkErrorUtil and becomes a null result. The future therefore completes with
 * null both on failure and when the endpoint returns null.
 */
package com.valtarel.me.policies

import com.google.common.util.concurrent.ListenableFuture
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.util.HandleNetworkErrorUtil
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent
import timber.log.Timber

object PoliciesRemoteDataStore {
    /**
     * Has no backing field, so every access asks Koin for the PoliciesEndPoint again.
     */
    private val endPoint: PoliciesEndPoint
        private get() = KoinJavaComponent.get(PoliciesEndPoint::class.java)

    private val scope = CoroutineScope(Dispatchers.IO)

    private suspend fun fetchMostRecentPolicies(verificationCode: String): Policies? {
        return try {
            Timber.d("calling getMostRecentPolicies")
            endPoint.getMostRecentPolicies(verificationCode)
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(exception, "getMostRecentPolicies")
            null
        }
    }
    @JvmStatic
    @Throws(IOException::class)
    fun getMostRecentPoliciesFuture(verificationCode: String): ListenableFuture<Policies?> {
        return scope.future { fetchMostRecentPolicies(verificationCode) }
    }
}
