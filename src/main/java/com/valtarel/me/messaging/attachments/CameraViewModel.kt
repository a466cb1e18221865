/*
 * Keeps the camera screen's state: a capture-or-review mode published as LiveData, plus the path
 * of the last saved image. A caller makes a file name with createFileForImage, writes the photo
 * there, and must store its path in savedImagePath before calling rotateFile or deleteImage. Both
 * of those act on that stored path. switchToCapture and switchToReview change the mode that
 * observers see.
 */
package com.valtarel.me.messaging.attachments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CameraViewModel : ViewModel() {
    companion object {
        const val MODE_CAPTURE = 0
        const val MODE_REVIEW = 1

        private const val IMAGE_FILE_EXTENSION = ".jpg"
        private const val FILE_NAME_DATE_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
    }

    /**
     * Starts in capture mode, so observers first receive MODE_CAPTURE.
     */
    private val mutableMode = MutableLiveData(MODE_CAPTURE)
    val modeLiveData: LiveData<Int> = mutableMode

    var savedImagePath: String? = null

    /**
     * Builds only a path, made of System.nanoTime() formatted with the date pattern plus ".jpg";
     * nothing is created on disk.
     */
    fun createFileForImage(directory: File): File {
        return File(directory, SimpleDateFormat(FILE_NAME_DATE_PATTERN, Locale.US)
            .format(System.nanoTime()) + IMAGE_FILE_EXTENSION)
    }

    /**
     * Does nothing when no path is stored, ignores whether the delete succeeded, and leaves
     * savedImagePath set.
     */
    fun deleteImage() {
        savedImagePath?.let {
            File(it).delete()
        }
    }

    // Rotates the saved image in place, by -90 degrees for the front camera and 90 otherwise.
    suspend fun rotateFile(isUsingFrontCamera: Boolean) = suspendCoroutine<Unit> { continuation ->
        val path = savedImagePath!!
        val matrix = Matrix()
        matrix.postRotate(if (isUsingFrontCamera) -90F else 90F)

        val bitmap = BitmapFactory.decodeFile(path)
        // Passing true for the last argument turns on filtering, which smooths the rotated pixels.
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )

        // Overwrites the original file at JPEG quality 100; the decode, rotate and write all run
        // on the caller's thread before the coroutine resumes.
        FileOutputStream(path).use { outputStream ->
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
        savedImagePath = path
        continuation.resume(Unit)
    }

    fun switchToCapture() {
        // Setting LiveData.value must happen on the main thread.
        mutableMode.value = MODE_CAPTURE
    }

    fun switchToReview() {
        mutableMode.value = MODE_REVIEW
    }
}
