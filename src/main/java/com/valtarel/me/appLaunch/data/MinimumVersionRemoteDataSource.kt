/*
 * Offers one server call in three forms: a suspend function, a Guava ListenableFuture launched on
 * an IO-dispatched scope, and a Bolts Task that blocks a background thread on that future. Each
 * form ends in the same suspend call, which looks up the endpoint from Koin every time it runs.
 */
package com.valtarel.me.appLaunch.data

import bolts.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.annotations.SerializedName
import com.valtarel.me.common.ApplicationVersion
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 *  Fetches the minimum supported app version from the server
 */
object MinimumVersionRemoteDataSource {

    data class MinimumVersionBody(
        @SerializedName("min_version")
        var minimumVersion: String? = null
    )

    private val scope = CoroutineScope(Dispatchers.IO)

    private fun getMinimumVersionEndpoint() : MinimumVersionEndpoint =
        KoinJavaComponent.get(MinimumVersionEndpoint::class.java)

    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    private fun getMinimumVersionBlocking(): ApplicationVersion = getMinimumVersionFuture().get()

    suspend fun getMinimumVersion(): ApplicationVersion {
        Timber.d("calling getMinimumVersion")
        val minimumVersionBody = getMinimumVersionEndpoint().getMinimumVersion()

        /**
         * A null body or a missing min_version still yields an ApplicationVersion, built from
         * null.
         */
        return ApplicationVersion(minimumVersionBody?.minimumVersion)
    }

    @Throws(IOException::class)
    fun getMinimumVersionFuture(): ListenableFuture<ApplicationVersion> = scope.future { getMinimumVersion() }

    /**
     * Each read of this property starts a new request, and a failure reaches the task's error
     * wrapped in ExecutionException by the blocking get.
     */
    @JvmStatic
    val minimumVersionTask: Task<ApplicationVersion>
        get() = Task.callInBackground { getMinimumVersionBlocking() }

}
