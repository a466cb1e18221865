/*
 * A chat bubble that shows one message as plain text, a remote image, a local image still being
 * sent, or a PDF filename, with optional caption text. Construction inflates the layout into this
 * view and gives the attachment container and the text view the same background drawable, taken
 * from a styleable attribute. Each setter shows the parts its content needs and removes the
 * others, so the last setter called decides what the reused view displays.
 */
package com.valtarel.me.messaging.ui

import android.content.Context
import android.text.Spannable
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import coil.Coil
import coil.ImageLoader
import coil.request.LoadRequestBuilder
import com.valtarel.me.R
import com.valtarel.me.databinding.ViewMessageContentBinding
import com.valtarel.me.util.StringProvider
import com.valtarel.me.util.setVisibleOrGone
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import com.valtarel.me.view.extensions.use
import java.io.File
import kotlin.Pair

@StabilityInferred(parameters = 0)
class MessageContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Passing this as the root attaches the inflated children directly under this LinearLayout.
     */
    private val binding: ViewMessageContentBinding =
        ViewMessageContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read only once, in init, so it styles both bubble parts for the lifetime of the view.
     */
    private var backgroundRes: Int = R.drawable.shape_message_user

    init {
        // Index 0 is the first attribute of the MessageContentView styleable; when the XML omits
        // it, the user-message shape stays in place.
        context.obtainStyledAttributes(attrs, R.styleable.MessageContentView).use {
            //Get the resource ID that will be the base for background
            backgroundRes = getResourceId(0, R.drawable.shape_message_user)
        }

        //Initialise the view with the retrieved resource ID.
        binding.messageContentAttachmentContainer.background =
            ContextCompat.getDrawable(context, backgroundRes)
        binding.messageContentTextView.background =
            ContextCompat.getDrawable(context, backgroundRes)
        // Vertical stacking puts the attachment above the caption text inside the bubble.
        orientation = VERTICAL
    }

    /**
     * Get [TextView] for messageText [TextView].
     */
    val messageText: TextView
        get() = binding.messageContentTextView

    /**
     * Prepare textView for setting [Spannable]
     */
    fun setSpannedText(spannedText: Spannable) {
        // The spans are used as given, with no auto-link mask or content description set here,
        // unlike setMessageText.
        binding.messageContentTextView.text = spannedText
        binding.messageContentTextView.show()
        binding.messageContentSendingOverlay.remove()
        binding.messageContentPdfContainer.remove()
        binding.messageContentImage.remove()
    }

    /**
     * Retrieves Image via [imageUrl] to display on Image View [android.widget.ImageView]
     */
    fun setImage(imageUrl: String, tokenData: Pair<String, String>, messageText: String? = null) {
        // The pair is a header name and value; an empty name sends the request with no extra
        // header.
        val (key, value) = tokenData
        val loader: ImageLoader = Coil.loader()
        // Builds on the shared loader's defaults and sets the remote URL as the source.
        val builder = LoadRequestBuilder(binding.messageContentImage.context, loader.defaults).data(imageUrl)
        // Targeting the ImageView makes Coil place the result there once it arrives.
        builder.target(binding.messageContentImage)
        //Send the token data as a request header
        if (key.isNotEmpty()) builder.addHeader(key, value)
        builder.crossfade(true)
        // The load runs asynchronously, so the visibility changes below take effect before the
        // image appears.
        loader.load(builder.build())

        binding.messageContentImage.show()
        binding.messageContentSendingOverlay.remove()
        binding.messageContentPdfContainer.remove()

        //Add text to appear on the same chat bubble
        binding.messageContentTextView.text = messageText
        // A null or empty caption hides the text view, and the assignment above also clears any
        // text left from earlier use.
        binding.messageContentTextView.setVisibleOrGone(!messageText.isNullOrEmpty())
    }

    /**
     * Loads image via provided [file]
     */
    fun setLoadingImage(file: File, messageText: String? = null) {
        val loader: ImageLoader = Coil.loader()
        // Same pipeline as setImage but reading a local file, so no header is added.
        val builder = LoadRequestBuilder(binding.messageContentImage.context, loader.defaults).data(file)
        builder.target(binding.messageContentImage)
        builder.crossfade(true)
        loader.load(builder.build())

        binding.messageContentImage.show()
        // The overlay marks the image as still sending, and it is the only setter that shows it.
        binding.messageContentSendingOverlay.show()
        binding.messageContentPdfContainer.remove()

        //Add text to appear on the same chat bubble
        binding.messageContentTextView.text = messageText
        binding.messageContentTextView.setVisibleOrGone(!messageText.isNullOrEmpty())
    }

    fun setMessageText(messageText: String) {
        binding.messageContentTextView.text =
            StringProvider.checkForPhoneNumberAndFormat(messageText)
        // Linkify.ALL covers web URLs, email addresses, phone numbers and map addresses.
        binding.messageContentTextView.autoLinkMask = Linkify.ALL
        binding.messageContentTextView.show()
        // Built from the text as stored after formatting, so screen readers hear the formatted
        // message.
        binding.messageContentTextView.contentDescription = "Message: ${binding.messageContentTextView.text}"
        binding.messageContentSendingOverlay.remove()
        binding.messageContentPdfContainer.remove()
        binding.messageContentImage.remove()
    }

    /**
     * Displays the PDF [filename]
     */
    fun setPdfFileName(filename: String, messageText: String? = null) {
        binding.messageContentPdfFilename.text = filename
        binding.messageContentPdfContainer.show()
        binding.messageContentSendingOverlay.remove()
        // A PDF bubble hides the image, so its filename and the caption are the only visible
        // content.
        binding.messageContentImage.remove()

        //Add text to appear on the same chat bubble
        binding.messageContentTextView.text = messageText
        binding.messageContentTextView.setVisibleOrGone(!messageText.isNullOrEmpty())
    }
}
