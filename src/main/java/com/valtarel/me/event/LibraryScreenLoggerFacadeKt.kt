@file:JvmName("LibraryScreenLoggerFacadeKt")

package com.valtarel.me.event

// PROGRAM_USER-LIBRARY_VIEW_APPEAR event name logged when the library view opens
const val LOGGER_LIBRARY_VIEW_ON_RESUME = "PROGRAM_USER-LIBRARY_VIEW_APPEAR"

// PROGRAM_USER-LIBRARY_VIEW_DISAPPEAR event name logged when the library view closes
const val LOGGER_LIBRARY_VIEW_ON_PAUSE = "PROGRAM_USER-LIBRARY_VIEW_DISAPPEAR"

// PROGRAM_USER-TAPPED_LIBRARY_SEARCH_ICON event name for tapping the Search icon in the library view
const val LOGGER_TAPPED_LIBRARY_SEARCH_ICON = "PROGRAM_USER-TAPPED_LIBRARY_SEARCH_ICON"
