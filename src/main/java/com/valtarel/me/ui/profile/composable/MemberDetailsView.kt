/*
 * Renders a profile header card: a circular avatar with the member's initials beside their full
 * name and a line stating how many days they have been on the app. MemberDetailsView lays out the
 * row and hands the names to AvatarImage, which gets its letters from initials; UIPreview renders
 * the card with sample values.
 */
package com.valtarel.me.ui.profile.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun MemberDetailsView(firstName: String?, lastName: String?, daysOnApp: Long?) {
    Surface(elevation = 4.dp) {
        // Background comes before padding, so the white fill also covers the 16dp and 20dp insets;
        // heightIn keeps the row at least 96dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .heightIn(min = 96.dp)
                .padding(horizontal = 16.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AvatarImage(firstName, lastName)
            Spacer(modifier = Modifier.width(21.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // String templates turn a null name into the text "null", so firstName null and
                // lastName "Doe" shows "null Doe".
                WFText(
                    prefix = WFPrefix.Title3RobotoMedium,
                    text = "$firstName $lastName",
                )
                // The count is passed as text, and a null daysOnApp becomes "null"; the second
                // format argument is a fixed app name.
                WFText(
                    prefix = WFPrefix.SubheadlineRobotoRegular,
                    text = stringResource(R.string.member_days_on_app, daysOnApp.toString(), "ExampleApp"),
                    color = R.color.gray_9
                )
            }
        }
    }
}

/**
 * Takes the first character of each name as given, with case unchanged; a null or empty name adds
 * nothing. For example, "Jane" and "Doe" give "JD", and two nulls give an empty string.
 */
private fun initials(firstName: String?, lastName: String?): String {

    val firstNameInitial = firstName?.take(1) ?: ""
    val lastNameInitial = lastName?.take(1) ?: ""
    return firstNameInitial + lastNameInitial
}

@Composable
private fun AvatarImage(firstName: String?, lastName: String?) {
    // The shape is clipped before the brand colour is drawn, so the fill is a 56dp circle. The 4dp
    // padding only insets the initials.
    Box(
        modifier = Modifier
            .size(56.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.brand_primary))
            .padding(4.dp),
        contentAlignment = Alignment.Center
    ) {
        WFText(
            prefix = WFPrefix.Title3RobotoMedium,
            text = initials(firstName, lastName),
            color = R.color.white
        )
    }
}

@Preview
@Composable
fun UIPreview() {
    // The days count is passed by position as 103.
    MemberDetailsView(firstName = "Jane", lastName = "Doe", 103
    )
}
