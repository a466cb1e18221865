package com.valtarel.me.logger

import com.valtarel.me.logger.model.MobileEventsBody
import com.valtarel.me.util.HandleNetworkErrorUtil

import org.koin.java.KoinJavaComponent

import timber.log.Timber

object MobileEventsRemoteDataStore {
    suspend fun submitMobileEvents(body: MobileEventsBody) {
        // The endpoint is resolved from Koin on every call. Exceptions go to the shared handler
        // and are then rethrown to callers.
        try {
            Timber.d("calling MobileEventsEndpoint submit")
            KoinJavaComponent.get<MobileEventsEndpoint>(MobileEventsEndpoint::class.java).submit(body)
        } catch (exception: Exception) {
            HandleNetworkErrorUtil.handleNetworkException(exception, "submitMobileEvents")
            throw exception
        }
    }
}
