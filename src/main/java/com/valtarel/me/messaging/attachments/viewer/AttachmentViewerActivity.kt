/*
 * Shows one message attachment full-screen: an image fetched through Coil with the view model's
 * auth header, or a PDF that the view model downloads and PdfRenderer draws one page at a time.
 * The static start method packs the message details into intent extras, and onStart reads them
 * back, sets up the action bar and listeners, then branches on the attachment type. The renderer,
 * the open page and the page number are shared by openPdf, showPage, the previous/next buttons and
 * close, and openPdf must run before showPage. Tapping hidden content brings back the action bar
 * and button row, and a coroutine job hides them again after three seconds.
 */
package com.valtarel.me.messaging.attachments.viewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.LoadRequestBuilder

import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityAttachmentViewerBinding
import com.valtarel.me.messaging.data.dto.cableDateFormat
import com.valtarel.me.messaging.util.AttachmentType
import com.valtarel.me.messaging.util.MessageTimestampUtils
import com.valtarel.me.util.showLongToast

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

class AttachmentViewerActivity : AppCompatActivity() {

    companion object {

        private const val EXTRA_FROM_SELF = "fromSelf"
        private const val EXTRA_SEND_DATE = "sendDate"
        /**
         * This key carries the Int message id, and start and onStart both use this constant to
         * write and read it.
         */
        private const val EXTRA_ATTACHMENT_MESSAGE_ID = "attachmentUrl"
        private const val EXTRA_ATTACHMENT_TYPE = "attachmentType"
        private const val EXTRA_ATTACHMENT_FILENAME = "attachmentFilename"

        /**
         * Sends the type as its MIME string rather than the enum, so onStart has to map it back
         * with AttachmentType.fromTypeString.
         */
        fun start(
            context: Context,
            fromSelf: Boolean,
            sendDateTimestamp: String,
            messageId: Int,
            attachmentType: AttachmentType,
            filename: String
        ) {
            Intent(
                context,
                AttachmentViewerActivity::class.java
            ).apply {
                putExtra(EXTRA_FROM_SELF, fromSelf)
                putExtra(EXTRA_SEND_DATE, sendDateTimestamp)
                putExtra(EXTRA_ATTACHMENT_MESSAGE_ID, messageId)
                putExtra(EXTRA_ATTACHMENT_TYPE, attachmentType.mimeType)
                putExtra(EXTRA_ATTACHMENT_FILENAME, filename)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private val viewModel by viewModel<AttachmentViewerViewModel>()
    /**
     * The MIME string from the intent, or empty when the extra is missing.
     */
    private lateinit var attachmentType: String
    private var attachmentFilename: String? = null
    /**
     * -1 when the extra is missing, and both load paths return early on -1.
     */
    private var attachmentMessageId: Int? = null
    private lateinit var binding: ActivityAttachmentViewerBinding
    /**
     * pdfRenderer and currentPage are assigned together in openPdf, so checking
     * currentPage.isInitialized also tells callers that the renderer exists.
     */
    private lateinit var pdfRenderer: PdfRenderer
    private lateinit var currentPage: PdfRenderer.Page
    /**
     * openPdf and the first showPage call read this value, so a PDF opens at page index 0.
     */
    private var currentPageNumber = 0
    /**
     * Holds the pending auto-hide coroutine so a new tap can cancel it before starting another.
     */
    private var hideBarsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAttachmentViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The flipper stays on its loading child until a load path calls showContent.
        binding.attachmentLoadingView.updateViewToLoadingState()
        binding.attachmentFlipper.showLoading()
    }

    override fun onStart() {
        super.onStart()

        // These extras are read in onStart, so this block runs each time the activity becomes
        // visible, not only once.
        attachmentType = intent.getStringExtra(EXTRA_ATTACHMENT_TYPE) ?: ""
        attachmentMessageId = intent.getIntExtra(EXTRA_ATTACHMENT_MESSAGE_ID, -1)
        attachmentFilename = intent.getStringExtra(EXTRA_ATTACHMENT_FILENAME)

        val fromSelf = intent.getBooleanExtra(EXTRA_FROM_SELF, true)
        val sendDateTimestamp = intent.getStringExtra(EXTRA_SEND_DATE) ?: ""

        setupActionBar(sendDateTimestamp, fromSelf)

        bindClickListeners()

        // Any type string that fromTypeString does not map to Image takes the PDF path.
        if (AttachmentType.fromTypeString(attachmentType) == AttachmentType.Image) {
            loadImage(attachmentMessageId!!)
            // An image has no pages, so the page buttons are hidden; INVISIBLE keeps the space
            // they take in the layout.
            binding.attachmentPreviousButton.visibility = View.INVISIBLE
            binding.attachmentNextButton.visibility = View.INVISIBLE
        } else {
            loadPdfAttachment(attachmentMessageId!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the open PDF page and the renderer, if a PDF was opened.
        close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadImage(messageId: Int) {
        if (messageId == -1) return

        // With no token the method returns and the flipper stays on the loading view.
        val authToken = viewModel.getAuthToken() ?: return
        val header = authToken.first to authToken.second
        val imageUrlStr = viewModel.getUrlForImage(messageId)
        val imageLoader = Coil.loader()
        val imageRequest = LoadRequestBuilder(binding.attachmentContentView.context, imageLoader.defaults)
            .data(imageUrlStr)
            .apply {
                target(binding.attachmentContentView)
                addHeader(header.first, header.second)
                crossfade(true)
            }
            .build()

        // load runs asynchronously, so the flipper switches to content right away and Coil fills
        // the view, with a crossfade, when the image arrives.
        imageLoader.load(imageRequest)
        binding.attachmentFlipper.showContent()
    }

    private fun loadPdfAttachment(messageId: Int) {
        // With no filename or a -1 id nothing is downloaded and the loading view stays up.
        val filename = attachmentFilename ?: return

        if (messageId == -1) return
        lifecycleScope.launch {
            // The download runs on the IO dispatcher, and the result comes back on the main thread
            // for rendering.
            val pdfFile = withContext(Dispatchers.IO) {
                viewModel.getPdfAttachmentForMessage(
                    messageId,
                    filename
                )
            }
            // A null file skips rendering, but the flipper still switches to the empty content
            // view.
            pdfFile?.let {
                openPdf(pdfFile)
                showPage(currentPageNumber)
            }
            binding.attachmentFlipper.showContent()
        }
    }

    private fun openPdf(pdf: File) {
        val fileDescriptor = openFileDescriptor(pdf)
        pdfRenderer = PdfRenderer(fileDescriptor)
        // Open the page at the current page number and keep it to track the displayed page.
        currentPage = pdfRenderer.openPage(currentPageNumber)
    }

    /**
     * The page is closed before the renderer that opened it, and the isInitialized check makes
     * this do nothing for images or before a PDF has loaded.
     */
    fun close() {
        if (::currentPage.isInitialized) {
            currentPage.close()
            pdfRenderer.close()
        }
    }

    private fun bindClickListeners() {
        binding.attachmentSaveButton.setOnClickListener {
            lifecycleScope.launch {
                // The Boolean result from downloadFile picks which toast the user sees.
                val success = viewModel.downloadFile(
                    messageId = attachmentMessageId!!,
                    filename = attachmentFilename!!,
                    type = attachmentType
                )

                if (success) {
                    showLongToast("Attachment saved")
                } else {
                    showLongToast("Unable to save attachment")
                }
            }
        }
        binding.attachmentContentView.setOnClickListener {
            // A tap only acts while the button row is GONE, that is, after the auto-hide has
            // finished, so taps while the bars are showing do not restart the timer.
            if (binding.attachmentButtonContainer.visibility == View.GONE) {
                showBars()
            }
        }
        // The target index comes from the page that is open now, and showPage ignores anything
        // outside 0 until pageCount, so taps past either end do nothing.
        binding.attachmentPreviousButton.setOnClickListener { if (::currentPage.isInitialized) showPage(currentPage.index - 1) }
        binding.attachmentNextButton.setOnClickListener { if (::currentPage.isInitialized) showPage(currentPage.index + 1) }
    }

    private fun setupActionBar(sendDateTimestamp: String, fromSelf: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Looks up the action bar's own view by its resource name; this can be null, so every use
        // below is null-safe.
        val parent = findViewById<ViewGroup>(resources.getIdentifier("action_bar", "id", packageName))
        val title = (if (fromSelf) getString(R.string.sent_by_you) else getString(R.string.sent_by_care_manager))
        supportActionBar?.title = title
        // The title goes on child 0 as its content description, and the subtitle description goes
        // on child 2 below.
        parent?.getChildAt(0)?.contentDescription = title

        parent?.children?.forEach {
            if (it is TextView) {
                it.typeface = ResourcesCompat.getFont(this, R.font.roboto_medium)
            }
        }

        // The subtitle and its description are set only when parse returns a date.
        cableDateFormat.parse(sendDateTimestamp)?.let {
            supportActionBar?.subtitle = MessageTimestampUtils.getPrettyTimestamp(it)
            parent?.getChildAt(2)?.contentDescription = "Attachment Subtitle"
        }
    }

    private fun showBars() {
        supportActionBar?.show()
        // Fades the button row in over 300 ms and sets it VISIBLE when the animation ends.
        binding.attachmentButtonContainer.apply {
            animate()
                .alpha(1f)
                .setDuration(300L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.attachmentButtonContainer.visibility = View.VISIBLE
                    }
                }).start()
        }

        // Cancelling the pending hide means the three-second countdown restarts from this tap.
        hideBarsJob?.cancel()
        hideBarsAfterTimeout()
    }

    private fun hideBarsAfterTimeout() {
        hideBarsJob = lifecycleScope.launch {
            // The job runs in lifecycleScope, so it is cancelled with the activity, and cancel()
            // in showBars can stop it during this delay.
            delay(3_000L)
            supportActionBar?.hide()
            binding.attachmentButtonContainer.animate()
                .alpha(0f)
                .setDuration(300L)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.attachmentButtonContainer.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * Child 0 of the flipper is the content and child 1 is the loading view.
     */
    private fun ViewFlipper.showContent() {
        displayedChild = 0
    }

    private fun ViewFlipper.showLoading() {
        displayedChild = 1
    }

    /**
     * Negative indexes and indexes at or past pageCount return without changing the page.
     */
    private fun showPage(index: Int) {
        if (index < 0) return

        if (index < pdfRenderer.pageCount) {
            // Close the current page before opening another one.
            currentPage.close()
            // Use `openPage` to open a specific page in PDF.
            currentPage = pdfRenderer.openPage(index)
            val width = currentPage.width
            val height = currentPage.height
            // Page sizes are in PDF points, so a page of 4096 points or less on each side gets one
            // pixel per point. A larger page is scaled until its longer side is 4096 and keeps its
            // aspect ratio.
            val bitmap = when {
                width <= 4096 && height <= 4096 -> {
                    Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                }
                width > height -> {
                    // For example, 8000x2000 points becomes (4096 / 8000) * 2000 = 1024, giving a
                    // 4096x1024 bitmap.
                    val targetWidth = 4096
                    val targetHeight = ((targetWidth / width.toFloat()) * height).toInt()
                    Bitmap.createBitmap(
                        targetWidth,
                        targetHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                else -> {
                    // For example, 3000x6000 points becomes (4096 / 6000) * 3000 = 2048, giving a
                    // 2048x4096 bitmap.
                    val targetHeight = 4096
                    val targetWidth = ((targetHeight / height.toFloat()) * width).toInt()
                    Bitmap.createBitmap(
                        targetWidth,
                        targetHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
            }

            // Pass the bitmap to `render` to draw content onto the bitmap.
            currentPage.render(
                bitmap,
                null,
                null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            )

            // A new attacher is made for each page shown, which turns on pinch zoom for the
            // content view.
            val photoView = PhotoViewAttacher(binding.attachmentContentView)
            photoView.setZoomable(true)
            photoView.update()

            binding.attachmentContentView.setImageBitmap(bitmap)

            val pageCount = pdfRenderer.pageCount

            binding.attachmentPreviousButton.apply {
                // Previous is disabled on page 0, and disabled buttons are dimmed to half alpha.
                val enabled = currentPage.index != 0
                isEnabled = enabled
                alpha = if (enabled) {
                    1f
                } else {
                    0.5f
                }
            }

            binding.attachmentNextButton.apply {
                // Next is disabled on the last page. With 3 pages and index 2, 3 < 3 is false, so
                // the button is turned off.
                val enabled = (currentPage.index + 1) < pageCount
                isEnabled = enabled
                alpha = if (enabled) {
                    1f
                } else {
                    0.5f
                }
            }
        }
    }


    /**
     * Opens a read-only [ParcelFileDescriptor] for the given file.
     */
    private fun openFileDescriptor(file: File): ParcelFileDescriptor {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
