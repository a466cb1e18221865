package com.valtarel.me.login

/**
 * Public so other files can pass or check this exact value.
 */
const val REDIRECT_TO_SSO_LOGIN = "start_sso_flow"
