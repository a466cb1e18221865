package com.valtarel.me.me

import android.text.SpannableString
import androidx.annotation.DrawableRes

/**
 * Content of an info bottom sheet. The body is plain text, or a spannable with links when body is
 * null. The done button shows btnOkName and runs onCTAButtonClick; a second button shows only when
 * widgetActionTitle is set and runs widgetAction. onDismiss runs whenever the sheet closes.
 */
class InfoBottomSheetViewModel @JvmOverloads constructor(
    @DrawableRes val iconRes: Int,
    val title: String,
    val body: String?,
    val bodySpannable: SpannableString? = null,
    val btnOkName: String,
    val logger: InfoBottomSheetLogging,
    @DrawableRes val illustrationRes: Int? = null,
    val onDismiss: (() -> Unit)? = null,
    val bottomText: SpannableString? = null,
    val widgetActionTitle: String? = null,
    val widgetAction: (() -> Unit)? = null,
    val onCTAButtonClick: (() -> Unit)? = null,
) {
    val description: CharSequence?
        get() = body ?: bodySpannable
}
