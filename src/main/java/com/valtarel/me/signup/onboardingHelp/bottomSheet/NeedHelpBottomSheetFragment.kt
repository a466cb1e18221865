package com.valtarel.me.signup.onboardingHelp.bottomSheet

/**
 * Tag and extra key; every writer and reader must use these same strings.
 */
const val NEED_HELP_TAG = "need_help_tag"
const val EXTRA_SOURCE_SCREEN = "extra_source_screen"
