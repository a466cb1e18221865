package com.valtarel.me.procedures

import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.networking.Client
import com.valtarel.me.util.HandleNetworkErrorUtil
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.GET
import retrofit.http.PATCH
import retrofit.http.Path
import timber.log.Timber

class ProcedureSubscriptionsRemoteDataSource {

    companion object {

        interface ProcedureSubscriptionsEndPoint {

            @GET("/api/v2/procedure_subscriptions")
            fun get(): List<ProcedureSubscription>

            @PATCH("/api/v2/procedure_subscriptions/{id}")
            fun patch(@Path("id") id: String, @Body procedureSubscription: ProcedureSubscription): Response

        }

        private fun createEndPoint(): ProcedureSubscriptionsEndPoint {
            return Client.getAuthenticatedRestAdapter().create(ProcedureSubscriptionsEndPoint::class.java)
        }


        /**
         * Any exception is handed to the error handler and turns into null, so callers can tell a
         * failure from no subscriptions.
         */
        fun get(): List<ProcedureSubscription>? {
            return try {

                Timber.d("calling getProcedureSubscriptions")

                val endPoint = createEndPoint()

                endPoint.get()

            } catch (networkException: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(networkException, "getProcedureSubscriptions")
                null
            }

        }

        /**
         * Failures are logged through the error handler and rethrown, so the caller sees the save
         * fail; the server response is ignored.
         */
        fun patch(procedureSubscription: ProcedureSubscription) {
            try {
                Timber.d("calling patch ProcedureSubscriptions")
                val endPoint: ProcedureSubscriptionsEndPoint = createEndPoint()

                // A null id is sent as an empty path segment.
                endPoint.patch(procedureSubscription.id?.toString() ?: "", procedureSubscription)
            } catch (networkException: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(networkException, "patchProcedureSubscriptions")
                throw networkException
            }
        }
    }
}
