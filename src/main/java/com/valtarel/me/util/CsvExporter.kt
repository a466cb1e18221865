/*
 * Writes the given bytes to a CSV file in the exports folder of the app cache and returns a
 * FileProvider content URI for it. The index picks the file name from exportNames, whose order
 * matches the DEFAULT to WEIGHT constants. Each export therefore overwrites the earlier file of
 * the same kind. The work runs on the IO dispatcher.
 */
package com.valtarel.me.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CsvExporter(private val context: Context) {
    companion object {
        const val DEFAULT = 0
        const val BLOOD_GLUCOSE = 1
        const val BLOOD_PRESSURE = 2
        const val WEIGHT = 3
        const val EXPORT_FILENAME = "/export.csv"
        const val EXPORT_FILENAME_BLOOD_GLUCOSE_DATA = "/bio_history_blood_sugar.csv"
        const val EXPORT_FILENAME_BLOOD_PRESSURE_DATA = "/bio_history_blood_pressure.csv"
        const val EXPORT_FILENAME_WEIGHT_DATA = "/bio_history_weight.csv"
        private const val exportDirectory = "exports/"
        private const val fileAuthority = "com.wellframe.blueforme.fileprovider"
    }

    /**
     * Order must match the index constants, so BLOOD_PRESSURE (2) maps to the blood pressure file
     * name; an index outside 0..3 throws IndexOutOfBoundsException.
     */
    private val exportNames = listOf(
        EXPORT_FILENAME,
        EXPORT_FILENAME_BLOOD_GLUCOSE_DATA,
        EXPORT_FILENAME_BLOOD_PRESSURE_DATA,
        EXPORT_FILENAME_WEIGHT_DATA
    )

    suspend fun getCsvUri(
        bytes: ByteArray,
        index: Int = DEFAULT
    ): Uri {
        return withContext(Dispatchers.IO) {
            val exportedFilesDir = File(context.cacheDir, exportDirectory)
            if (!exportedFilesDir.exists()) {
                exportedFilesDir.mkdir()
            }
            // Every name starts with "/", so appending it to the directory path yields a file such
            // as exports/bio_history_weight.csv.
            val file = File(exportedFilesDir.path + exportNames[index])
            file.writeBytes(bytes)
            FileProvider.getUriForFile(context, fileAuthority, file)
        }
    }
}
