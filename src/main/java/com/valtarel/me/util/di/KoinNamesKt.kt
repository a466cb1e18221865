/*
 * Shared string names for Koin qualifiers and scopes, such as the user-session scope.
 */
package com.valtarel.me.util.di

const val PER_APP_PREFS = "PER_APP_PREFERENCES"
const val PER_USER_PREFS = "PER_USER_PREFERENCES"
const val USER_SESSION_SCOPE = "USER_SESSION_SCOPE"
const val REMOTE = "remote"
const val MOCK = "mock"
