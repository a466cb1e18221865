/*
 * Gson serializer and deserializer pair for LocalDate. It writes the date's toString text as a
 * JSON string and parses incoming strings with LocalDate.parse.
 */
package com.valtarel.me.networking

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDate

/**
 * A [Gson] adapter for [LocalDate] that serializes dates using ISO 8601 yyyy-MM-dd.
 */
class GsonLocalDateAPIAdapter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    @Synchronized
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext,
    ): LocalDate {
        return try {
            // asString requires a JSON primitive. Text must match LocalDate's default yyyy-MM-dd
            // form.
            LocalDate.parse(jsonElement.asString)
        } catch (e: IllegalArgumentException) {
            throw JsonParseException(e)
        }
    }

    @Synchronized
    override fun serialize(
        date: LocalDate,
        type: Type,
        jsonSerializationContext: JsonSerializationContext,
    ): JsonElement {
        // toString gives yyyy-MM-dd for four-digit years and adds a sign for years outside
        // 0000–9999.
        return JsonPrimitive(date.toString())
    }
}
