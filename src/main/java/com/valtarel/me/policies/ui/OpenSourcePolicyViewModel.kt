/*
 * Loads the bundled list of third-party libraries once, when the view model is created, and
 * publishes it through libraryList.
 */
package com.valtarel.me.policies.ui

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.valtarel.me.R
import com.valtarel.me.policies.model.OpenSourceLibrary
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.io.BufferedReader
import timber.log.Timber

class OpenSourcePolicyViewModel(val resourceProvider: ResourceProvider) : ViewModel() {

    val libraryList = SingleLiveEvent<List<OpenSourceLibrary>>()

    init {
        try {
            val jsonStream = resourceProvider.openRawResource(
                R.raw.third_party_libraries
            )
            val jsonString = jsonStream.bufferedReader().use(BufferedReader::readText)
            val libraries = Gson().fromJson(jsonString, Array<OpenSourceLibrary>::class.java)
            // Sorting on the lowercased project name ignores case, so "beta" and "Alpha" come out
            // as Alpha, beta.
            libraryList.setValue(libraries.asList().sortedBy { it.project.lowercase() })
        } catch (e: Exception) {
            Timber.e(e, "Unable to load open source libraries")
            // Any read or parse failure is logged and yields an empty list, so observers still get
            // a value.
            libraryList.setValue(emptyList())
        }
    }
}
