/*
 * Holds the shared string names for error screens, variants and button elements that
 * SignUpServerError passes to its constants.
 */
package com.valtarel.me.signup.models

// common
const val ACCESS_ERROR_SCREEN = "access code error"
const val ELIGIBILITY_ERROR_SCREEN = "eligibility error"
const val ACCOUNT_ERROR_SCREEN = "account creation error"
const val ELEMENT_NAME_TRY_AGAIN = "try again"
const val ELEMENT_NAME_LOG_IN = "log in"
const val ELEMENT_NAME_OK = "ok"

// specific
const val SCREEN_VARIANT_ELIGIBILITY_ERROR_UNDERAGE = "underage"
/**
 * Variants tell apart error cases that share one screen key.
 */
const val SCREEN_VARIANT_EMAIL_IN_USE = "email in use"
const val SCREEN_VARIANT_ACCOUNT_CREATION_FAILURE = "account creation failure"
