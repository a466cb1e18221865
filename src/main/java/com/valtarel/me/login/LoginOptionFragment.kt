package com.valtarel.me.login

/**
 * Public, unlike the private tag below, so other files can look this fragment up.
 */
const val LOGIN_OPTION_FRAGMENT_TAG = "login_option_fragment"
private const val LOGIN_FRAGMENT_TAG_PRIVATE = "login_fragment"
