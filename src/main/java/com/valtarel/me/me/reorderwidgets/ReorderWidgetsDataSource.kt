/*
 * Stores the widget order as one JSON string under a single preference key and reads it back as a
 * list of WidgetKey.
 */
package com.valtarel.me.me.reorderwidgets

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarel.me.preference.getStringPref

open class ReorderWidgetsDataSource(val appPrefs: SharedPreferences) {

    private val gson = Gson()

    fun getSavedSortOrder(): List<WidgetKey>? {
        return appPrefs.getStringPref("me_screen_sort_order", null)?.let {
            // The TypeToken keeps the generic element type, so Gson builds WidgetKey elements.
            // When no value is stored, the method returns null.
            val type = object : TypeToken<List<WidgetKey>>() {}.type
            gson.fromJson(it, type)
        }
    }

    fun saveNewSortOrder(newSortOrder: List<WidgetKey>) {

        val serializedSortOrder = gson.toJson(newSortOrder)

        val editor = appPrefs.edit()
        editor.putString("me_screen_sort_order", serializedSortOrder)
        // apply commits in memory at once and writes to disk in the background.
        editor.apply()
    }

}
