/*
 * Holds the keys used by IDPLoginFragment: its URL argument name and its logged event name.
 */
@file:JvmName("IDPLoginFragmentKt")

package com.valtarel.me.login

internal const val URL_TO_LOAD = "url to load"

internal const val SSO_LOGIN_EVENT_NAME = "sso login"
