/*
 * Describes one screen or UI-element event, mapped to snake_case JSON keys through Gson.
 */
package com.valtarel.me.logger.model

import com.google.gson.annotations.SerializedName
import com.valtarel.me.logger.ILoggerSerializable
import java.util.Calendar
import java.util.UUID

data class MobileEvent(
    @SerializedName("event_type") var eventType: String,
    @SerializedName("event_name") var eventName: String? = null,
    @SerializedName("log_level") var logLevel: String,
    @SerializedName("screen_name") var screenName: String,
    @SerializedName("screen_variant") var screenVariant: String?,
    @SerializedName("ui_element") var uiElement: String,
    @SerializedName("ui_element_name") var uiElementName: String?,
    @SerializedName("additional_info") var additionalInfo: Map<String, String>? = null,
    val timestamp: Long = Calendar.getInstance().timeInMillis,
    val uuid: String = UUID.randomUUID().toString(),
) : ILoggerSerializable
