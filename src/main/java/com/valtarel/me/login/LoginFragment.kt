package com.valtarel.me.login

/**
 * Only two login modes exist here, numbered 0 and 1.
 */
private const val LOGIN_MODE_DEFAULT = 0
private const val LOGIN_MODE_OPTION = 1
private const val LOGIN_TAG = "login"
private const val FORGOT_PASSWORD_TEXT = "forgot password"
private const val LOG_IN_TEXT = "log in"
