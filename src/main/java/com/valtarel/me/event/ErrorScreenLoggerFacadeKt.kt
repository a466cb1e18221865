@file:JvmName("ErrorScreenLoggerFacadeKt")

package com.valtarel.me.event

// PROGRAM_USER-FULLSCREEN_ERROR_APPEAR event name logged when the fullscreen error opens
internal const val LOGGER_FULLSCREEN_ERROR_ON_RESUME = "PROGRAM_USER-FULLSCREEN_ERROR_APPEAR"

// PROGRAM_USER-FULLSCREEN_ERROR_DISAPPEAR event name logged when the fullscreen error closes
internal const val LOGGER_FULLSCREEN_ERROR_ON_PAUSE = "PROGRAM_USER-FULLSCREEN_ERROR_DISAPPEAR"

// PROGRAM_USER-TAPPED_CONTACT_LINK_ON_FULLSCREEN_ERROR event name for tapping the contact link
internal const val LOGGER_TAPPED_CONTACT_LINK =
    "PROGRAM_USER-TAPPED_CONTACT_LINK_ON_FULLSCREEN_ERROR"
