package com.valtarel.me.signup.ui

/**
 * Top-level constants, so any class in this package reads them unqualified.
 */
const val EXTRA_SIGNUP_ERROR_ORDINAL = "signup error ordinal"
const val ELEMENT_NAME_I_NEED_HELP = "I need help"
