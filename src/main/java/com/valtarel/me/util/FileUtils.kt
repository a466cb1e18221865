/*
 * Provides Android I/O helpers: one streams an InputStream into a file from a coroutine, others
 * read the display name and size from a ContentResolver cursor, and the rest parse JSON assets
 * with Gson. The cursor helpers close the cursor they receive, so a cursor from getCursorForUri
 * can feed only one of them.
 */
package com.valtarel.me.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.res.AssetManager
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets

/**
 * The copy runs on the calling thread inside the suspend block and resumes exactly once: with Unit
 * on success, or with the IOException (FileNotFoundException included).
 */
suspend fun copyFileToDest(inputStream: InputStream, dest: File): Unit = suspendCancellableCoroutine { continuation ->
    try {
        inputStream.source().buffer().use { source ->
            dest.sink().buffer().use { sink ->
                sink.writeAll(source)
            }
        }
        continuation.resume(Unit)
    } catch (e: FileNotFoundException) {
        continuation.resumeWithException(e)
    } catch (e: IOException) {
        continuation.resumeWithException(e)
    }
}

/**
 * Lint's Recycle warning is suppressed because closing is left to the caller, and query can return
 * null, which callers must check before passing the cursor on.
 */
@SuppressLint("Recycle")
fun ContentResolver.getCursorForUri(uri: Uri) =
    query(uri, null, null, null, null)

fun ContentResolver.getFileNameFromCursor(cursor: Cursor): String? =
    cursor.use {
        // An empty cursor gives null, and returning from inside use still closes the cursor.
        if (!it.moveToFirst()) return null

        with(it) {
            val columnIndex = getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex == -1) return null

            getString(columnIndex)
        }
    }

fun ContentResolver.getFileSizeFromCursor(cursor: Cursor): Int {
    cursor.use {
        if (it.moveToFirst()) {
            val columnIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (columnIndex != -1) {
                // A provider may leave SIZE null when the size is unknown, and -1 marks unknown
                // here as well.
                if (it.isNull(columnIndex)) return -1
                // Sizes above Int.MAX_VALUE are clamped, so a 3,000,000,000-byte file reports
                // 2147483647.
                return it.getLong(columnIndex).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            }
        }
    }

    return -1
}

fun <T> parseJsonFile(assetManager: AssetManager, filename: String, clazz: Class<T>): T {
    val gson = Gson()

    assetManager.open(filename).use {
        val inputStream = assetManager.open(filename)
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        // The bytes are decoded as UTF-8 before Gson maps the text onto clazz.
        val json = buffer.toString(Charsets.UTF_8)
        return gson.fromJson(json, clazz)
    }
}

/**
 * Gson builds the list elements from typeToken, not from T, so the two must describe the same
 * element type.
 */
inline fun <reified T> parseJsonList(assetManager: AssetManager, filename: String, typeToken: Type): List<T> {
    val gson = Gson()

    return assetManager.open(filename).use {
        val inputStream = assetManager.open(filename)
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        val json = buffer.toString(Charsets.UTF_8)
        gson.fromJson<List<T>>(json, typeToken)
    }
}
