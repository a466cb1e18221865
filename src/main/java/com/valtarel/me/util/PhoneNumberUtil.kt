/*
 * Cleans up and checks typed US phone numbers using libphonenumber with the US region. Sanitising
 * drops a leading "+1" and every non-digit. Both the E.164 formatter and the validity check run on
 * that sanitised text, so a number is always treated as a US number, even if another country code
 * was typed.
 */
package com.valtarel.me.util

const val US_PHONE_REGION = "US"
const val US_COUNTRY_CODE = "+1"
const val US_PHONE_LENGTH = 10

class PhoneNumberUtil {

    private val phoneNumberUtil = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()

    /**
     * Valid numbers come back in E.164 form and anything else as bare digits; for example, "+1
     * (555) 010-0199" is first reduced to "5550100199". Null or blank input gives null.
     */
    fun getE164UsaPhoneNumberOrSanitized(phoneTextInput: String?): String? {
        // NOTE: intentionally discarding the country code prefix

        val resultString = getSanitizedPhoneNumberString(phoneTextInput)

        try {
            val phoneNumber = phoneNumberUtil.parse(resultString, US_PHONE_REGION)

            if (isValidUsaPhoneNumber(resultString)) {
                return phoneNumberUtil.format(phoneNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164)
            }
        } catch (_: Exception) {
            return resultString
        }

        return resultString
    }

    fun getSanitizedPhoneNumberString(phoneTextInput: String?): String? {
        val phoneString = if (phoneTextInput == null ||
            phoneTextInput.isBlank()
        ) {
            null
        } else if (phoneTextInput.startsWith(US_COUNTRY_CODE)) {
            // removing the country code before stripping non-digits
            phoneTextInput.replace(US_COUNTRY_CODE, "")
        } else {
            phoneTextInput
        }

        return phoneString?.replace(Regex("[^0-9]"), "")
    }

    /**
     * Counts digits only and says nothing about validity; for example, "555-0100" has 7 digits and
     * gives false.
     */
    fun isAtLeastFullLengthUsaNumber(phoneTextInput: String?): Boolean {
        val resultString = getSanitizedPhoneNumberString(phoneTextInput)
        val sanitizedNumberLength = (resultString ?: "").length
        return sanitizedNumberLength >= US_PHONE_LENGTH
    }

    fun isValidUsaPhoneNumber(phoneTextInput: String?): Boolean {
        // Null, blank or unparsable input gives false rather than throwing.
        if (phoneTextInput == null || phoneTextInput.isBlank()) {
            return false
        }
        val phoneNumberString = getSanitizedPhoneNumberString(phoneTextInput)
        try {
            val phoneNumber = phoneNumberUtil.parse(phoneNumberString, US_PHONE_REGION)
            if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                return true
            }
        } catch (_: Exception) {
            return false
        }
        return false
    }
}
