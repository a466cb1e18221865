/*
 * Renders the page shown to an ineligible member, picking its content from which of the two
 * contact values is non-null, with email taking precedence over phone. The body, primary label,
 * icon and click action are all worked out up front from the same null checks, and the column
 * layout below reads them. With contact info, the primary button opens a mail or dial chooser
 * through launchIntent. Without it, the primary button calls the dismiss callback, and the body
 * becomes tappable text whose tagged tail opens the onboarding help sheet.
 */
package com.valtarel.me.ui.theme.composables.screens.ineligible

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtarel.me.R
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Ineligible screen offering to contact by [email] or [phone].
 *
 * When both are null, the primary button calls [dismissDialog] and the
 * secondary "Close" button is omitted.
 */
@Composable
fun WFIneligibleScreen(
    email: String?,
    phone: String?,
    dismissDialog: () -> Unit
) {
    val title = stringResource(id = R.string.done_or_ineligible_title)
    val emailOrPhone = stringResource(id = R.string.done_or_ineligible_email_and_phone_body)
    val line1 = stringResource(id = R.string.done_or_ineligible_no_contact_info_line_one)
    val line2 = stringResource(id = R.string.done_or_ineligible_no_contact_info_line_two)
    val line3 = stringResource(id = R.string.done_or_ineligible_no_contact_info_line_three)

    // Used only in the no-contact branch. Blank lines separate the three lines, and the tagged
    // annotation wraps only the blue suffix appended after line3, so only taps on that suffix
    // match in the click handler.
    val annotatedString = buildAnnotatedString {
        append(line1)
        append("\n\n\n")
        append(line2)
        append("\n\n\n")
        append(line3)
        pushStringAnnotation(tag = "Wellframe", annotation = "")
        withStyle(style = SpanStyle(color = Color.Blue)) {
            append(" Brightpath.")
        }
        pop()
    }

    val context = LocalContext.current

    // This value is shown only in the branch where email or phone exists, so on screen it is
    // always the shared email-and-phone body text.
    val body = if (email == null && phone == null) line1 + line2 + line3 else emailOrPhone

    val buttonText = when {
        email != null -> stringResource(id = R.string.done_or_ineligible_email_cta)
        phone != null -> stringResource(id = R.string.done_or_ineligible_phone_cta)
        else -> stringResource(id = R.string.close)
    }

    val hasContactInfo = email != null || phone != null

    val icon = when {
        email != null -> R.drawable.ic_ineligible_email
        phone != null -> R.drawable.ic_phone
        else -> null
    }

    // Repeats the check order used by buttonText and icon, so the label, icon and action always
    // describe the same contact method.
    val onClick: () -> Unit = {
        if (email != null) {
            launchIntent(context, Intent.ACTION_SENDTO, "mailto:$email", "Email")
        } else if (phone != null) {
            launchIntent(context, Intent.ACTION_DIAL, "tel:$phone", "Choose Dialer")
        } else {
            dismissDialog()
        }
    }

    // fillMaxHeight with SpaceEvenly spreads the children down the screen, and verticalScroll lets
    // the content scroll when it is taller than the viewport.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(20.dp)
            .fillMaxHeight(1f)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_ineligible),
            contentDescription = null,
            modifier = Modifier.height(257.dp)
        )

        Spacer(modifier = Modifier.height(20.dp))

        WFText(
            color = R.color.brand_primary,
            prefix = WFPrefix.Title2MerriweatherLight,
            text = title,
            textAlign = TextAlign.Center
        )

        if (email != null || phone != null) {
            WFText(
                prefix = WFPrefix.CalloutRobotoRegular,
                text = body,
                textAlign = TextAlign.Center,
                fontSize = 24.sp
            )
        } else {
            // The handler looks up annotations with the tag that cover the tapped character
            // offset. A tap inside line1 to line3 returns an empty list, so firstOrNull gives null
            // and nothing happens.
            ClickableText(
                text = annotatedString,
                style = TextStyle(color = Color.Black, fontSize = 16.sp, textAlign = TextAlign.Center),
                onClick = { offset ->
                    annotatedString
                        .getStringAnnotations(tag = "Wellframe", start = offset, end = offset)
                        .firstOrNull()
                        ?.let { OnboardingHelpBottomSheetActivity.start(context, "Member Is Ineligible") }
                }
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The copy row appears whenever email is present, whatever the phone value. A tap places
        // the address on the clipboard under the localized email label, and the safe call skips
        // the copy if the service is unavailable.
        if (email != null) {
            val emailLabel = stringResource(id = R.string.email)
            TextButton(onClick = {
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                val clip = ClipData.newPlainText(emailLabel, email)
                clipboard?.setPrimaryClip(clip)
            }) {
                Icon(
                    painter = painterResource(id = R.drawable.content_copy),
                    contentDescription = email,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = Color.Black
                )
                WFText(prefix = WFPrefix.CalloutRobotoMedium, text = email)
            }
        }

        Spacer(modifier = Modifier.height(50.dp))

        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            text = buttonText,
            iconRes = icon,
            onClick = onClick
        )

        // A secondary Close button is added only when the primary button performs a contact
        // action, because without contact info the primary button already dismisses.
        if (hasContactInfo) {
            WFButton(
                buttonPrefix = WFButtonPrefix.SECONDARY,
                text = "Close",
                onClick = { dismissDialog() }
            )
        }
    }
}

/**
 * Wraps the intent in a system chooser titled chooserTitle. The data string is parsed as given, so
 * the caller must include the scheme, such as "mailto:" or "tel:". Any exception thrown while
 * starting the activity, for example when no app can handle it, becomes a short toast instead of
 * propagating.
 */
fun launchIntent(context: Context, action: String, data: String, chooserTitle: String) {
    val intent = Intent(action)
    intent.data = Uri.parse(data)
    try {
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    } catch (e: Exception) {
        Toast.makeText(context, "No app found to handle this action", Toast.LENGTH_SHORT).show()
    }
}

/**
 * The previews cover phone only, email only and neither, each with an empty dismiss callback.
 */
@Preview(showBackground = true, device = "id:pixel_6a", showSystemUi = false)
@Composable
fun ScreenPreviewWithPhone() {
    WFIneligibleScreen(
        email = null,
        phone = "123-456-7890"
    ) {}
}

@Preview(showBackground = true, device = "id:pixel_6a", showSystemUi = false)
@Composable
fun ScreenPreviewWithEmail() {
    WFIneligibleScreen(
        email = "test@email.com",
        phone = null
    ) {}
}

@Preview(showBackground = true, device = "id:pixel_6a", showSystemUi = false)
@Composable
fun ScreenPreviewWithNeither() {
    WFIneligibleScreen(
        email = null,
        phone = null
    ) {}
}
