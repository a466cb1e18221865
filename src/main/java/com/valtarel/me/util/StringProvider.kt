package com.valtarel.me.util

import androidx.annotation.StringRes
import com.valtarel.me.WellframeApplication
import java.net.URI

/**
 * String utility class.
 * It mainly provides access to Android context resources, such as String instances.
 */
object StringProvider {


    /**
     * If message contains a phone number fetch as digits only and then format to match standardized US.
     * Otherwise or upon error, returns the original string.
     * @param message the message string to be tested
     * @return String with phone number formatted or original message on failure
     */
    @JvmStatic
    fun checkForPhoneNumberAndFormat(message: String): String {

        // messy method to check if there could be a phone number inside the string
        val messageReduced = message.replace(Regex("[^\\-()0-9]"), "")

        // Only digits, dashes and parentheses survive, gathered from the whole message. The
        // replace below changes the message only if that reduced text appears in it as one run,
        // e.g. "Call 555-123-4567" but not "Call (555) 123-4567".
        val util = PhoneNumberUtil()
        return if (util.isValidUsaPhoneNumber(messageReduced)) {
            // This return exits the whole function with the unchanged message.
            val updatedPhoneNumber = formatStringAsPhoneNumber(messageReduced) ?: run {
                return message
            }
            // string contains phone number which hyperlinks well for SMS based on prefix
            message.replace(messageReduced, updatedPhoneNumber)

        } else {
            // failure, return original
            message
        }
    }


    /**
     * Neat tool to go from map to formatted JSON string.
     * Format: {"key" : "value", "key" : "value", "key" : "value", "key" : "value"}
     */
    @JvmStatic
    fun formatLogStringFromMap(keyValuePairs: Map<String, String>): String {

        // Keys and values are inserted as-is; an empty map gives "{}", and {"a": "1"} gives {"a" :
        // "1"}.
        val collection = keyValuePairs.entries.mapTo(
            mutableListOf<String>(),
            { "\"${it.key}\" : \"${it.value}\"" }
        )

        return collection.joinToString(
            separator = ", ",
            prefix = "{",
            postfix = "}"
        ) {
            it
        }
    }

    /**
     * Pass a string and it will attempt to format w/ +1 prefix if not already present.
     * If fails, it will return null
     * @param value String value:  expect 10 or 11 or 13 chars
     */
    fun formatStringAsPhoneNumber(value: String): String? {
        // Only dashes and parentheses are stripped; spaces and other characters stay and change
        // the length checks.
        val valueStripped = value.replace("[\\-()]".toRegex(), "")
        return when {
            // E.g. "555-123-4567" becomes "+1 (555) 123-4567".
            valueStripped.length == 10 -> {
                "+1 (%s) %s-%s".format(
                    valueStripped.substring(0, 3),
                    valueStripped.substring(3, 6),
                    valueStripped.substring(6, 10)
                )
            }
            // E.g. "15551234567" becomes "+1 (555) 123-4567".
            valueStripped.length == 11 && valueStripped.startsWith("1") -> {
                "+%s (%s) %s-%s".format(
                    valueStripped.substring(0, 1),
                    valueStripped.substring(1, 4),
                    valueStripped.substring(4, 7),
                    valueStripped.substring(7, 11)
                )
            }
            valueStripped.length == 13 && valueStripped.startsWith("+1") -> {
                "%s (%s) %s-%s".format(
                    valueStripped.substring(0, 3),
                    valueStripped.substring(3, 6),
                    valueStripped.substring(6, 9),
                    valueStripped.substring(9, 13)
                )
            }
            else -> null
        }
    }


    /** @return String generic message */
    operator fun get(@StringRes stringRes: Int, vararg formatArgs: Any): String =
        WellframeApplication.instance.getString(stringRes, *formatArgs)

    fun getInternalHostName(url: String): String {
        val host = URI(url).host
        val secondLevel = host.substringBeforeLast("." , host)
        val firstLevel = secondLevel.substringAfterLast(".", secondLevel)
        return firstLevel + "." + host.substringAfterLast(".")
    }

}
