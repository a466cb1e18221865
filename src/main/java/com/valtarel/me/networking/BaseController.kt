package com.valtarel.me.networking

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate

/**
 * The JSON serializers shared by the API clients and the local stores. Dates are written in the
 * API's date-time form.
 */
object BaseController {

    private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private fun builder(): GsonBuilder = GsonBuilder()
        .setDateFormat(DATE_TIME_FORMAT)
        .registerTypeAdapter(LocalDate::class.java, GsonLocalDateAPIAdapter())

    @JvmField
    val GSON: Gson = builder().create()

    /**
     * Like [GSON], but writes null fields too, for requests that clear values on the server.
     */
    @JvmField
    val GSON_SERIALIZE_NULLS: Gson = builder().serializeNulls().create()
}
