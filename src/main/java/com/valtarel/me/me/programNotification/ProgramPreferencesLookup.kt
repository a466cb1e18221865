/*
 * Fetches the SharedPreferences bound in Koin under a given qualifier, lazily on first read of
 * value.
 */
package com.valtarel.me.me.programNotification

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.Qualifier

// Resolves the qualified SharedPreferences instance from Koin
class ProgramPreferencesLookup(
    qualifier: Qualifier
) : KoinComponent {
    /**
     * Typed as Any, so callers cast it back to SharedPreferences.
     */
    val value: Any by inject<SharedPreferences>(qualifier)
}
