/*
 * Builds the header row for the enrolled care programs section: a label, a 5dp gap and an info
 * icon that invokes an optional callback. A preview renders the header with no callback on a Pixel
 * 6a device profile.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun EnrolledCareProgramsHeader(onInfoClick:(() -> Unit)? =null){
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // weight(1f, false) gives the label only the width it needs, up to the space left over. A
        // long label then wraps instead of pushing the icon out, and the icon sits right after the
        // text rather than at the row's end. With Alignment.Top, the icon lines up with the
        // label's first line when it wraps.
        WFText(modifier = Modifier
            .padding(start = 4.dp)
            .weight(1f, false),prefix = WFPrefix.CalloutRobotoMedium, text = stringResource(id = R.string.enrolled_care_programs))

        Spacer(modifier = Modifier
            .width(5.dp))

        // The icon reuses the section title string as its contentDescription. Its tap area is only
        // the icon's own wrapped size, and a null onInfoClick makes the tap a no-op.
        Image(
            painter = painterResource(
                id = R.drawable.ic_info),
            contentDescription = stringResource(id = R.string.enrolled_care_programs),
            modifier = Modifier
                .wrapContentSize()
                .clickable { onInfoClick?.invoke() },
            colorFilter = ColorFilter.tint(colorResource(id = R.color.brand_secondary))
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
private fun EnrolledCareProgramsPreview() {
    // Uses the default null callback, so tapping the info icon in the preview does nothing.
    EnrolledCareProgramsHeader()
}
