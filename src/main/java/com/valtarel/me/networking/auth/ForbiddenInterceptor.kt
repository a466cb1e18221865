/*
 * Watches responses for HTTP 403 on the OkHttp 3 chain and on the older com.squareup.okhttp chain,
 * and passes every other status through untouched. On a 403 it reads the body into a string. If
 * the request path ends in v4/me and the JSON body has type "ineligible", it posts a forbidden
 * event through BusEvent. Reading the body consumes it, so the response is rebuilt with the text
 * that was read, which lets later readers still get the content.
 */
package com.valtarel.me.networking.auth

import com.valtarel.me.base.BusEvent
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ForbiddenInterceptor : Interceptor, com.squareup.okhttp.Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 403) {
            return handleForbiddenOkHttp3(response, request)
        }
        return response
    }

    override fun intercept(chain: com.squareup.okhttp.Interceptor.Chain): com.squareup.okhttp.Response {
        val request = chain.request()
        val response = chain.proceed(chain.request())

        if (response.code() == 403) {
            return handleForbidden(response, request)
        }
        return response
    }

    private fun handleForbidden(response: com.squareup.okhttp.Response, request: com.squareup.okhttp.Request): com.squareup.okhttp.Response {
        val jsonBody = response.body()?.string()
        // An empty or absent body skips the event check, but the response is still rebuilt below.
        if (!jsonBody.isNullOrEmpty()) {
            // Malformed JSON falls back to an empty object, so optString returns an empty string
            // and no event is posted.
            val jsonObject = try { JSONObject(jsonBody) } catch (e: JSONException) { JSONObject() }
            if (request.url().path.endsWith("v4/me")) {
                Timber.d("ForbiddenInterceptor: RF1 - 403 Forbidden response received for v4/me")
                val type: String = jsonObject.optString("type")
                if (type == "ineligible") {
                    postForbiddenEvent()
                }
            }
        }
        // The body has been consumed above, so the response is rebuilt with the read content.
        return response.newBuilder()
                .body(com.squareup.okhttp.ResponseBody.create(
                        response.body()?.contentType(),
                        jsonBody
                ))
                .build()
    }

    private fun handleForbiddenOkHttp3(response: Response, request: Request): Response {
        val jsonBody = response.body?.string()
        if (!jsonBody.isNullOrEmpty()) {
            val jsonObject = try { JSONObject(jsonBody) } catch (e: JSONException) { JSONObject() }
            // This is a suffix match on the path only. "/api/v4/me" matches, while "/api/v4/me/"
            // does not, and a query string never affects it.
            if (request.url.encodedPath.endsWith("v4/me")) {
                Timber.d("ForbiddenInterceptor: RF1 - 403 Forbidden response received for v4/me")
                val type: String = jsonObject.optString("type")
                if (type == "ineligible") {
                    postForbiddenEvent()
                }
            }
        }
        // The body has been consumed above, so the response is rebuilt with the read content.
        return response.newBuilder()
                .body(jsonBody?.let { it -> it.toResponseBody(response.body?.contentType()) })
                .build()
    }

    /**
     * Both client versions end up here, so the event is posted the same way whichever chain saw
     * the 403.
     */
    private fun postForbiddenEvent() {
        Timber.d("ForbiddenInterceptor: Posting ForbiddenEvent")
        BusEvent.postForbidden()
    }
}
