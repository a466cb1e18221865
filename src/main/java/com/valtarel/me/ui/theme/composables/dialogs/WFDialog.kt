/*
 * Builds a Material AlertDialog with a styled title, a description and a right-aligned row of text
 * buttons, plus a preview that renders it with sample strings. The caller supplies both callbacks:
 * the dismiss label, back press and outside taps all call onDismiss, while the confirm label calls
 * onConfirm. The dismiss label appears only when dismissText is non-null, and both labels are
 * uppercased before display.
 */
package com.valtarel.me.ui.theme.composables.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import java.util.Locale

/**
 * Preview only: places the dialog in a padded column on a Pixel 6a frame, with empty callbacks.
 */
@Composable
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
fun ButtonPreview() {
    Column(modifier = Modifier
        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Sample labels are uppercased with Locale.ROOT, so the preview text does not depend on
        // the device locale.
        WFDialog(title = "Title", description = "Description...", onConfirmText = "Request".uppercase(Locale.ROOT),
            dismissText = "Cancel".uppercase(Locale.ROOT),
            onDismiss = {}, onConfirm = {})
    }
}

/**
 * The dialog shows for as long as it is composed, so the caller must stop composing it inside
 * onDismiss or onConfirm for it to close.
 */
@Composable
fun WFDialog(title: String,
             description: String,
             onConfirmText: String,
             dismissText: String?,
             onDismiss: () -> Unit,
             onConfirm: () -> Unit) {

    // onDismissRequest fires on back press or an outside tap and goes to the same onDismiss as the
    // cancel label.
    AlertDialog(onDismissRequest = { onDismiss() },
        buttons = {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
                contentAlignment = Alignment.BottomEnd) {
                Row(modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End) {
                    // spacer to push content to end
                    Spacer(modifier = Modifier.weight(1f))
                    // A null dismissText leaves only the confirm label, which the weighted spacer
                    // still keeps at the right edge.
                    if (dismissText != null) {
                        WFText(modifier = Modifier
                            .padding(end = 16.dp)
                            .clickable { onDismiss.invoke() },
                            prefix = WFPrefix.CalloutRobotoRegular,
                            text = dismissText.uppercase(),
                            color = R.color.gray_9)
                    }
                    // The confirm label is always shown in the brand colour, with 8dp end padding
                    // against the dismiss label's 16dp gap.
                    WFText(modifier = Modifier
                        .padding(end = 8.dp)
                        .clickable { onConfirm.invoke() },
                        prefix = WFPrefix.CalloutRobotoRegular,
                        text = onConfirmText.uppercase(),
                        color = R.color.brand_primary)
                }
            }
        },
        modifier = Modifier
            .padding(16.dp)
            .shadow(
                elevation = 20.dp,
            ),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = { WFText(prefix = WFPrefix.Title3RobotoMedium, text = title, color = R.color.brand_primary)},
        text = { WFText(prefix = WFPrefix.CalloutRobotoRegular, text = description, color = R.color.gray_11)})
}
