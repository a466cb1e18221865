/*
 * Default organization, user id and token used to start the SDK session.
 */
package com.valtarel.me.biometric.device

const val DEFAULT_ORGANIZATION = "ExampleOrg"

const val DEFAULT_USER_ID = "DEFAULT_USER"

const val DEFAULT_USER_TOKEN = "USER_TOKEN"
