/*
 * Draws a health goal as an elevated card with its icon above its name, both taken from the
 * HealthGoalsEnum entry. The caller's modifier sizes and places the card, while the inner padding
 * and spacing are fixed. A preview renders one entry.
 */
package com.valtarel.me.activation.goals

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Composable
fun WFGoalImageCard(healthGoal: HealthGoalsEnum, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(
                start = 16.dp, end = 16.dp, top = 16.dp, bottom = 10.dp
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(healthGoal.goalIcon),
                contentDescription = stringResource(healthGoal.goalDisplayName),
                modifier = Modifier.size(60.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            WFText(
                text = stringResource(healthGoal.goalDisplayName),
                prefix = WFPrefix.CalloutRobotoRegular,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = 0.dp, top = 0.dp, bottom = 12.dp)
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
@Composable
fun WFGoalImageCardPreview() {
    // Index 9 is MANAGE_DIABETES_OR_PRE_DIABETES (priority 10). The preview shows a different goal
    // if the entries are reordered.
    WFGoalImageCard(HealthGoalsEnum.values()[9], modifier = Modifier.padding(16.dp))
}
