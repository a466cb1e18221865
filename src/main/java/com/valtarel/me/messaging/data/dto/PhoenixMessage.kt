/*
 * Models one chat message whose JSON keys are mapped through Gson SerializedName annotations, and
 * implements java.io.Serializable. The updatedAt string is parsed through ApiDateFormatter on each
 * read of updatedAtDate, while the companion formats Dates back into strings.
 */
package com.valtarel.me.messaging.data.dto

import com.google.gson.annotations.SerializedName
import com.valtarel.me.common.ApiDateFormatter
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PhoenixMessage(
    val id: Long,
    @SerializedName("message_text")
    val text: String,
    @SerializedName("from_self")
    val fromSelf: Boolean,
    @SerializedName("sent_by")
    val sentBy: String,
    @SerializedName("staff_title")
    val staffTitle: String?,
    @SerializedName("updated_at")
    val updatedAt: String,
    val read: Boolean
) : Serializable {

    val updatedAtDate: Date? get() = ApiDateFormatter.parse(updatedAt)

    companion object {
        // Offsets are written in the device's default zone as RFC 822 values, for example -0500.
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }

        fun format(date: Date): String {
            return dateFormatter.format(date)
        }
    }
}
