/*
 * Moves message attachments between content URIs, network response bodies, the app cache directory
 * and shared device storage. Incoming uris are either copied into the cache (content scheme) or
 * used directly as file paths, and can be size-checked or resized first. Downloaded bodies are
 * written to the cache under a name checked by fileInDirectory, then re-encoded or copied into a
 * MediaStore collection or app-specific external storage, after which the cache copy is deleted.
 * All methods share the one ContentResolver taken from the context in init.
 */
package com.valtarel.me.messaging.attachments

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import com.valtarel.me.util.copyFileToDest
import com.valtarel.me.util.getCursorForUri
import com.valtarel.me.util.getFileNameFromCursor
import com.valtarel.me.util.getFileSizeFromCursor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.echodev.resizer.Resizer
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class AttachmentFileProvider(applicationContext: Context) {
    /**
     * Both fields have no initializer and are assigned in the init block at the end of the class.
     */
    private val context: Context
    private val contentResolver: ContentResolver

    // Copies the content behind the uri into a file of the cache directory.
    private suspend fun createTempFile(uri: Uri, filename: String): File? {
        return withContext(Dispatchers.IO) {
            // If the resolver yields no descriptor, the let block is skipped and the function
            // returns null below.
            contentResolver.openFileDescriptor(uri, "r")?.fileDescriptor?.let {
                val inputStream = FileInputStream(it)
                val file = fileInDirectory(context.cacheDir, filename)

                copyFileToDest(inputStream, file)

                return@withContext file
            }

            null
        }
    }

    private fun isContentUri(uri: Uri): Boolean = uri.scheme == contentScheme

    private fun fileInDirectory(directory: File?, filename: String): File {
        val file = File(directory, filename)
        // A null directory is treated as the current working directory.
        val basePath = (directory ?: File("")).canonicalPath
        // Requiring the base path plus a separator as prefix rejects names that resolve outside
        // the directory, e.g. "../x" under cacheDir resolves to cacheDir's parent and throws.
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            throw IOException("Invalid attachment file name: $filename")
        }
        return file
    }

    suspend fun downloadAttachmentToCache(
        payload: ResponseBody,
        filename: String,
    ): File {
        // The cached file is left for the caller; both save methods delete it in their finally
        // blocks.
        val file = fileInDirectory(context.cacheDir, filename)

        val inputStream = payload.byteStream()

        copyFileToDest(inputStream, file)

        return file
    }

    suspend fun getAttachmentFile(uri: Uri): File? {
        if (isContentUri(uri)) {
            // A content uri whose name cannot be read yields null rather than a temp file.
            val filename = getFilenameFromUri(uri) ?: return null
            return createTempFile(uri, filename)
        }

        // Non-content uris are not copied: the returned File points at the uri's own path.
        return File(uri.path!!)
    }

    fun getFilenameFromUri(uri: Uri): String? {
        return if (isContentUri(uri)) {
            contentResolver
                .getCursorForUri(uri)
                ?.use { cursor -> contentResolver.getFileNameFromCursor(cursor) }
        } else {
            File(uri.path!!).name
        }
    }

    fun isFileTooLarge(uri: Uri): Boolean {
        if (isContentUri(uri)) {
            // A uri the resolver cannot query is treated as too large.
            val cursor = contentResolver.getCursorForUri(uri) ?: return true

            // The limit is exclusive: a file of exactly 2097152 bytes passes, one of 2097153 bytes
            // is too large.
            return cursor.use { contentResolver.getFileSizeFromCursor(it) } > maxFileSize
        }

        return uri.path?.let(::File)?.length()!! > maxFileSize
    }

    suspend fun resizeImage(imageFile: File): File {
        // Writes a JPEG named after the source plus "_resized" into the cache directory, with 600
        // as target length and 80 as quality.
        return Resizer(context)
            .setTargetLength(600)
            .setQuality(80)
            .setOutputFormat("JPEG")
            .setOutputFilename("${imageFile.name}_resized")
            .setOutputDirPath(context.cacheDir.absolutePath)
            .setSourceImage(imageFile)
            .resizedFile
    }

    suspend fun saveImageToExternalStorage(
        payload: ResponseBody,
        fileName: String,
    ): Boolean {
        val imageFile = downloadAttachmentToCache(payload, fileName)
        // The decoded bitmap supplies the width and height stored in the MediaStore row and is
        // re-encoded as the saved image.
        val bitmap = BitmapFactory.decodeFile(imageFile.path)
        // From Android Q the primary external volume is named explicitly; older releases use the
        // fixed external images uri.
        val imageCollection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY,
                )
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        val valueMap =
            contentValuesOf(
                MediaStore.Images.Media.DISPLAY_NAME to fileName,
                MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                MediaStore.Images.Media.WIDTH to bitmap.width,
                MediaStore.Images.Media.HEIGHT to bitmap.height,
            )
        try {
            val uri =
                contentResolver.insert(imageCollection, valueMap)
                    ?: throw IOException("Couldn't create media store entry for $fileName")

            // A null output stream is turned into an IOException so it takes the same logged false
            // path as a failed compress.
            contentResolver.openOutputStream(uri)?.use { output ->
                if (!bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        95,
                        output,
                    )
                ) {
                    throw IOException("Couldn't save image attachment")
                }
            } ?: throw IOException("Couldn't save image attachment")
        } catch (e: IOException) {
            // Only IOException is mapped to false; other exceptions propagate, though the finally
            // block still runs.
            Timber.e(e)
            return false
        } finally {
            // Deletes the cached download whether saving succeeded or not.
            imageFile.delete()
        }

        return true
    }

    suspend fun savePdfToExternalStorage(
        payload: ResponseBody,
        filename: String,
    ): Boolean {
        val pdfFile = downloadAttachmentToCache(payload, filename)

        try {
            // From Android Q the PDF goes into the shared Downloads collection; older releases
            // write it to app-specific external storage instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val downloadCollection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val valueMap =
                    contentValuesOf(
                        MediaStore.Downloads.DISPLAY_NAME to filename,
                        MediaStore.Downloads.MIME_TYPE to "application/pdf",
                    )
                val uri =
                    contentResolver.insert(
                        downloadCollection,
                        valueMap,
                    ) ?: throw IOException("Couldn't create media store entry for $filename")

                val source = FileInputStream(pdfFile).source().buffer()
                val fileOutput = contentResolver.openOutputStream(uri)!!.sink().buffer()
                // Nested use closes both the output sink and the source after writeAll, even if
                // the copy throws.
                source.use {
                    fileOutput.use { it.writeAll(source) }
                }
            } else {
                // The filename passes through the same directory check as cache files, so names
                // resolving outside that directory throw and return false.
                val documentsFile = fileInDirectory(context.getExternalFilesDir(null), filename)

                val fileOutput = FileOutputStream(documentsFile).sink().buffer()
                val source = FileInputStream(pdfFile).source().buffer()
                source.use {
                    fileOutput.use { it.writeAll(source) }
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
            return false
        } finally {
            pdfFile.delete()
        }

        return true
    }

    companion object {
        /**
         * 2 * 1024 * 1024 = 2097152 bytes, the size above which isFileTooLarge reports true.
         */
        private const val maxFileSize = 2 * 1024 * 1024
        private const val contentScheme = "content"
    }

    init {
        context = applicationContext
        contentResolver = applicationContext.contentResolver
    }
}
