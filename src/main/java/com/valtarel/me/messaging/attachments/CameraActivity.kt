/*
 * Shows a full-screen CameraX viewfinder, saves a photo to a file, and lets the user retry or
 * accept it, finishing with RESULT_OK and the file path as the intent data, or with RESULT_FAILED.
 * Camera setup waits until the root view has been laid out, then builds preview and capture use
 * cases and binds them to this activity's lifecycle. The shutter callback stores the saved path in
 * the view model, passes the lens direction to rotateFile and switches the view model to review
 * mode. The mode LiveData observed from onStart then picks which view is shown: the live preview
 * or the captured image.
 */
package com.valtarel.me.messaging.attachments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.databinding.ActivityCameraBinding
import java.io.File
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A simple activity that temporarily takes over the screen to present the user with a camera viewfinder.
 *
 * When a picture is accepted, the returned intent data will contain the URI of the image file
 */
class CameraActivity : AppCompatActivity() {

    companion object {
        /**
         * A custom result code, separate from RESULT_OK (-1) and RESULT_CANCELED (0), so callers
         * can tell a camera failure apart from a cancel.
         */
        const val RESULT_FAILED = 2
        /**
         * These are passed straight to requireLensFacing, so their values must match CameraX's
         * lens-facing codes.
         */
        private const val LENS_FACING_FRONT = 0
        private const val LENS_FACING_BACK = 1

        fun getIntentForActivity(context: Context): Intent {
            return Intent(context, CameraActivity::class.java)
        }
    }

    private var binding: ActivityCameraBinding? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    /**
     * Starts on the back camera. It is read when building the selector and again after a capture,
     * to decide whether the saved image is rotated as a front-camera shot.
     */
    private var lensFacing: Int = LENS_FACING_BACK

    /**
     * Throws if called before onCreate assigns the binding.
     */
    private fun requireBinding() = binding!!

    @Suppress("RedundantNullableReturnType")
    private val viewModel: CameraViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCameraBinding.inflate(layoutInflater)

        setContentView(binding?.root)

        // Camera setup reads previewView.display.rotation, which needs an attached, laid-out view,
        // so setup is deferred until layout when it hasn't happened yet.
        if (ViewCompat.isLaidOut(requireBinding().root) && !requireBinding().root.isLayoutRequested) {
            // Layout has happened,
            // view available
            startCamera()
        } else {
            requireBinding().root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Layout has happened,
                    // view available
                    v.removeOnLayoutChangeListener(this)
                    startCamera()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()

        // In review mode with no saved path, and for any unknown mode, the activity falls back to
        // the live preview.
        viewModel.modeLiveData.observe(this) {
            when (it) {
                // Capture mode
                CameraViewModel.MODE_CAPTURE -> showLivePreview()
                // Review mode
                CameraViewModel.MODE_REVIEW -> {
                    val savedPath = viewModel.savedImagePath

                    if (savedPath != null) {
                        showCapturedImage(savedPath)
                    } else {
                        showLivePreview()
                    }
                }
                else -> {
                    showLivePreview()
                }
            }
        }
    }

    private fun startCamera() {
        lifecycleScope.launch {
            @Suppress("BlockingMethodInNonBlockingContext")
            cameraProvider = ProcessCameraProvider.getInstance(this@CameraActivity).await() ?: run {
                setResult(RESULT_FAILED)
                return@launch
            }

            // Preview and capture both take the display rotation at setup time, so the viewfinder
            // and the saved image share one orientation.
            preview = Preview.Builder().run {
                setTargetRotation(requireBinding().previewView.display.rotation)
                build()
            }

            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            preview?.setSurfaceProvider(requireBinding().previewView.surfaceProvider)

            imageCapture = ImageCapture.Builder().run {
                setTargetRotation(requireBinding().previewView.display.rotation)
                setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                build()
            }

            // The buttons are rewired on every startCamera call, including after a lens switch, so
            // the shutter always captures with the newly built ImageCapture.
            setupShutterButton(imageCapture!!)
            setupRetryButton()
            setupCaptureAcceptButton()
            // This runs after cameraProvider is assigned, so hasFrontCamera can query it rather
            // than return false.
            setupChangeCameraButton()

            // All use cases are unbound in switchCamera before this runs again, because a fresh
            // preview and capture pair is built each time.
            camera = cameraProvider?.bindToLifecycle(this@CameraActivity, cameraSelector, preview, imageCapture)
        }
    }

    private fun setupCaptureAcceptButton() {
        requireBinding().captureAccept.setOnClickListener(this::acceptCapture)
    }

    private fun acceptCapture(view: View) {
        val intent = Intent()
        // The saved value is a plain file path taken from what the capture returned.
        intent.data = Uri.parse(viewModel.savedImagePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupChangeCameraButton() {
        // With no front camera, the switch button is removed from the layout rather than left
        // without a listener.
        if (!hasFrontCamera()) {
            requireBinding().changeCameraButton.visibility = View.GONE
        } else {
            requireBinding().changeCameraButton.setOnClickListener(this::switchCamera)
        }
    }

    private fun switchCamera(view: View) {
        lensFacing = if (lensFacing == LENS_FACING_BACK) {
            LENS_FACING_FRONT
        } else {
            LENS_FACING_BACK
        }

        // Unbinds the current use cases. startCamera then rebuilds them for the new lens.
        cameraProvider?.unbindAll()
        startCamera()
    }

    private fun setupRetryButton() {
        requireBinding().captureRetryButton.setOnClickListener(this::retryCapture)
    }

    private fun retryCapture(view: View) {
        // The file is deleted first, then the mode changes, and the observer responds by showing
        // the live preview again.
        viewModel.deleteImage()

        viewModel.switchToCapture()
    }

    private fun setupShutterButton(captureCase: ImageCapture) {
        requireBinding().shutterButton.setOnClickListener { takePhoto(captureCase, it) }
    }

    private fun takePhoto(captureCase: ImageCapture, view: View) {
        // The file lives in the app's private files directory.
        val file = viewModel.createFileForImage(this.filesDir)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()

        // Callbacks run on the main thread, so they can touch views and call finish directly.
        captureCase.takePicture(outputOptions, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                setResult(RESULT_FAILED)
                finish()
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                lifecycleScope.launch {
                    // The path of the returned URI is used when present; otherwise the file
                    // created above is used.
                    viewModel.savedImagePath = (output.savedUri?.path
                        ?: file.absolutePath)
                    // Rotate the image depending on whether the front camera took it
                    viewModel.rotateFile(lensFacing == LENS_FACING_FRONT)

                    // Switching happens after rotateFile in the same coroutine, so review decodes
                    // the rotated file.
                    viewModel.switchToReview()
                }
            }
        })
    }

    private fun hideAnimated(view: View) {
        val duration = 300L

        // Fades out over 300 ms and only then sets GONE, so the fade stays visible.
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            hideViewAfterAnimation(view)
        }.start()
    }

    private fun hideViewAfterAnimation(view: View) {
        view.visibility = View.GONE
    }

    private fun showAnimated(view: View) {
        val duration = 300L

        // Visibility becomes VISIBLE only once the fade to full alpha ends.
        view.animate().alpha(1f).setDuration(duration).withEndAction {
            showViewAfterAnimation(view)
        }.start()
    }

    private fun showViewAfterAnimation(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun showLivePreview() {
        hideAnimated(requireBinding().capturePreview)
        showAnimated(requireBinding().previewView)

        // Child 0 is shown with the live preview and child 1 while reviewing a capture.
        requireBinding().cameraControlFlipper.displayedChild = 0
    }

    private fun showCapturedImage(pathToFile: String) {
        val file = File(pathToFile)

        // A missing file, for example after deletion, falls back to the live preview.
        if (!file.exists()) {
            // TODO show alert
            showLivePreview()
            return
        }

        // Decodes the whole file at its stored resolution.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)

        requireBinding().capturePreview.setImageBitmap(bitmap)

        showAnimated(requireBinding().capturePreview)
        hideAnimated(requireBinding().previewView)

        requireBinding().cameraControlFlipper.displayedChild = 1
    }

    /** Returns true if the device has a front camera available, false otherwise */
    private fun hasFrontCamera(): Boolean =
        cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

}
