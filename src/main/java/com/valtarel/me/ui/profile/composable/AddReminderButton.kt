/*
 * Draws a full-width white card row with a tinted add-circle icon, a 9dp gap and the given title,
 * and runs onClick when the row is tapped. A null onClick still leaves the row clickable, but a
 * tap then does nothing.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun AddReminderButton(title: String, onClick: (() -> Unit)?){
    // Modifier order matters here: shadow and background come before padding, so the rounded
    // shadow and white fill cover the 16dp inset too. Clickable comes after padding, so only the
    // inner content area, not the 16dp border, responds to taps.
    Row(
        modifier = Modifier
            .shadow(elevation = 2.dp, shape = RoundedCornerShape(4.dp))
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)
            .clickable { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){

        // The icon is decorative (null contentDescription), so screen readers rely on the title
        // text. The tint repaints the drawable in brand_secondary whatever its own colors are.
        Image(
            painter = painterResource(
                id = R.drawable.ic_add_circle),
            contentDescription = null,
            modifier = Modifier
                .width(22.dp)
                .height(22.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.brand_secondary))
        )

        Spacer(modifier = Modifier
            .width(9.dp))

        // The color is passed as a resource id, not a Color, and is resolved inside WFText.
        WFText(prefix = WFPrefix.CalloutRobotoMedium, text = title, color = R.color.brand_primary)
    }
}
