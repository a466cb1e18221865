/*
 * String constants used to build environment and custom https URLs.
 */
@file:JvmName("WellframeEnvironmentKt")

package com.valtarel.me.util

const val HTTPS_PREFIX = "https://"

const val NGROK_DOMAIN = "ngrok"

const val WELLFRAME_SUFFIX = "wellframe.com"
