package com.valtarel.me.appLaunch.landing

private const val STARTUP_SCREEN_NAME = "startup screen"
/**
 * Public so other files in this package can match this request code.
 */
const val REQUEST_CODE_CUSTOM_ENV = 5432
private const val ATTEMPT_LIMIT = 5
