/*
 * Saves the activation UiState as a JSON string in encrypted shared preferences, under one key,
 * and reads it back. Gson turns the state into JSON on save and back into an object on load, using
 * a LocalDate adapter for date fields. Each access fetches the Context from Koin, so Koin must be
 * started before any call.
 */
package com.valtarel.me.activation.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.networking.GsonLocalDateAPIAdapter
import com.valtarel.me.util.getEncryptedSharedPreferences
import java.time.LocalDate
import org.koin.java.KoinJavaComponent

/**
 * Used to temporarily hold activation user steps of health goals and conditions.
 */
class ActivationUiStateLocalStore {

    private val gson: Gson =
        GsonBuilder().registerTypeAdapter(LocalDate::class.java, GsonLocalDateAPIAdapter())
            .create()

    private val prefFile = "handler"

    /**
     * Built again on every access, so no preferences object is kept between calls.
     */
    private val encryptedPrefs: SharedPreferences
        get() = getEncryptedSharedPreferences(KoinJavaComponent.getKoin().get<Context>(), prefFile)

    fun clearUIState() {
        encryptedPrefs.edit().remove(UI_STATE_PREF).apply()
    }

    fun getUiState(): ActivationViewModel.UiState? {
        // A missing key gives a null string, which Gson turns into null. Any failure while reading
        // or parsing also gives null.
        return try {
            val uiString = encryptedPrefs.getString(UI_STATE_PREF, null)
            gson.fromJson(uiString, ActivationViewModel.UiState::class.java)
        } catch (ignore: Exception) {
            null
        }
    }

    fun saveUiState(uiState: ActivationViewModel.UiState) {
        val uiString = gson.toJson(uiState)
        // apply() writes in the background, so the call returns before the data reaches storage.
        encryptedPrefs.edit().putString(UI_STATE_PREF, uiString).apply()
    }

    companion object {
        const val UI_STATE_PREF = "activationUiStatePref"
    }
}
