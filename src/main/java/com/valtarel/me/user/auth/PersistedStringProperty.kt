/*
 * Backs one String? property with a single SharedPreferences key and an in-memory cache; reads
 * return the cache or fall back to storage, and writes persist only when the value differs from
 * the cache.
 */
package com.valtarel.me.user.auth

import android.content.SharedPreferences
import kotlin.reflect.KProperty
import timber.log.Timber

class PersistedStringProperty(private val sharedPreferences: SharedPreferences, private val key: String) {
    private var cachedValue: String? = null

    operator fun getValue(thisRef: AuthDataSource?, property: KProperty<*>) : String? = synchronized(this) {
        cachedValue ?: sharedPreferences.getString(key, null)
    }

    operator fun setValue(thisRef: AuthDataSource, property: KProperty<*>, value: String?) = synchronized(this) {
        if ( this.cachedValue != value) {
            Timber.d("AuthDataSource setValue ${property.name}")

            // The first apply is Kotlin's scope function; the second is Editor.apply(), which
            // saves asynchronously.
            sharedPreferences.edit().apply {
                this.putString(key, value)
            }.apply()
            cachedValue = value
        }
    }
}
