/*
 * Shows a modal bottom sheet with an icon, a title, a description, a primary button that only
 * closes it, and an optional secondary button that opens an activity. ComposeInfoSheet wraps
 * InfoSheetDialog in a ModalBottomSheetLayout driven by a ModalBottomSheetState the caller owns.
 * The two buttons and the back press all call the caller's dismissDialog, and nothing here changes
 * the sheet state, so that callback must hide the sheet itself. The preview builds an expanded
 * state with sample strings.
 */
package com.valtarel.me.ui.theme.composables.dialogs

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Showing or hiding the sheet is up to the caller, through the state it passes in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeInfoSheet(
    modalBottomSheetState: ModalBottomSheetState,
    sheetData: InfoSheetData,
    dismissDialog: () -> Unit
) {

    // Only the top corners are rounded, because the sheet's bottom edge meets the screen edge.
    val sheetShape = RoundedCornerShape(
        topStart = 4.dp,
        topEnd = 4.dp
    )

    ModalBottomSheetLayout(
        modifier = Modifier,
        sheetState = modalBottomSheetState,
        sheetContent = {
            InfoSheetDialog(
                sheetData = sheetData,
                dismissDialog = dismissDialog
            )

        },
        sheetShape = sheetShape,
        content = {
            BackHandler(modalBottomSheetState.isVisible) {
                // The handler is enabled only while the sheet is visible, so a back press closes
                // the sheet instead of leaving the screen. When the sheet is hidden, back presses
                // fall through to normal handling.
                dismissDialog()
            }
        }
    )
}

/**
 * Lays out the fields of InfoSheetData top to bottom, centred horizontally.
 */
@Composable
fun InfoSheetDialog(
    sheetData: InfoSheetData,
    dismissDialog: () -> Unit
) {
    // The context is read during composition so the secondary button's click lambda can start the
    // activity later.
    val context = LocalContext.current
    Column(
        Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, so it has no content description.
        Image(
            painter = painterResource(id = sheetData.imageResId),
            contentDescription = null,
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        WFText(
            prefix = WFPrefix.Title3RobotoMedium,
            text = sheetData.title,
            color = R.color.brand_primary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = sheetData.description,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(50.dp))
        // The primary button does nothing but close the sheet.
        WFButton(
            WFButtonPrefix.PRIMARY,
            text = sheetData.primaryButtonText,
            onClick = {
                dismissDialog()
            },
        )
        Spacer(modifier = Modifier.height(10.dp))
        // When this flag is false, no secondary button is drawn, but the 10 dp spacer above still
        // stays. On click, the intent is started before the sheet is dismissed.
        if (sheetData.isSecondaryButtonVisible)
            WFButton(
                WFButtonPrefix.SECONDARY,
                text = sheetData.secondaryButtonText,
                onClick = {
                    context.startActivity(sheetData.secondaryButtonIntent)
                    dismissDialog()
                },
            )
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
@Composable
fun SheetPreview() {
    val context = LocalContext.current
    // Starting Expanded with skipHalfExpanded shows the whole sheet at once. The empty trailing
    // lambda means the buttons never close the preview.
    ComposeInfoSheet(
        modalBottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded,
            skipHalfExpanded = true
        ),
        InfoSheetData(
            imageResId = R.drawable.ic_info,
            title = context.getString(R.string.about_care_programs),
            description = context.getString(R.string.care_program_sheet_body),
            primaryButtonText = context.getString(R.string.btn_dialog_ok),
            isSecondaryButtonVisible = true,
            secondaryButtonText = context.getString(R.string.browse_cta_info_card),
            secondaryButtonIntent = Intent(
                context,
                HealthTopicListActivity::class.java
            )
        )
    ) { }
}
