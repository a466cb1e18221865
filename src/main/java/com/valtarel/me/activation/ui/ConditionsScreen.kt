/*
 * Shows a scrollable, stateless step where the user picks conditions: a title, a subtitle, one
 * multiple-choice row per condition, and a continue button. The caller owns all selection state.
 * The screen reads selectedConditions to mark rows and to enable the button, and reports each
 * toggle through onConditionChecked, so a toggle only shows once the caller passes back an updated
 * list.
 */
package com.valtarel.me.activation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.valtarel.me.R
import com.valtarel.me.activation.goals.ConditionsEnum
import com.valtarel.me.activation.ui.component.MultipleChoiceRow
import com.valtarel.me.ui.theme.composables.button.WFButton
import com.valtarel.me.ui.theme.composables.button.WFButtonPrefix
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

import timber.log.Timber

/**
 * selectedConditions defaults to empty, so a caller that omits it gets every row unchecked and the
 * button disabled.
 */
@Composable
fun ConditionsScreen(
    topPadding: Dp,
    allConditionsList: List<ConditionsEnum>,
    selectedConditions: List<ConditionsEnum> = listOf(),
    onConditionChecked: (ConditionsEnum, isChecked: Boolean) -> Unit,
    onButtonClick: () -> Unit
) {
    // Padding comes before background in the chain, so the top padding area is left unpainted and
    // the scrolling content starts below it.
    Column(
        Modifier
            .padding(top = topPadding)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.brand_background_primary))
            .verticalScroll(rememberScrollState())
    ) {
        WFText(
            prefix = WFPrefix.Title3MerriweatherLight,
            text = stringResource(id = R.string.weight_loss_condition_title),
            modifier = Modifier
                .padding(start = 30.dp, top = 15.dp, end = 30.dp, bottom = 0.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(10.dp))

        WFText(
            prefix = WFPrefix.CalloutRobotoRegular,
            text = stringResource(id = R.string.weight_loss_condition_subtitle),
            modifier = Modifier
                .padding(start = 30.dp, top = 10.dp, end = 30.dp, bottom = 10.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows follow the order of allConditionsList. A condition listed twice gets two rows
            // that share one checked state, since both use contains and report the same entry.
            allConditionsList.forEach {
                // The trailing lambda captures the current entry, so each row reports its own
                // condition together with the new checked value.
                MultipleChoiceRow(
                    it.conditionValue,
                    selectedConditions.contains(it)
                ) { isChecked ->
                    onConditionChecked.invoke(it, isChecked)
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // The button is enabled only while at least one condition is selected. An empty
        // selectedConditions keeps it disabled.
        WFButton(
            buttonPrefix = WFButtonPrefix.PRIMARY,
            Modifier.padding(
                start = 25.dp,
                top = 15.dp,
                end = 25.dp,
                bottom = 35.dp
            ),
            stringResource(id = R.string.continue_button_title),
            onButtonClick,
            enabled = selectedConditions.isNotEmpty()
        )
    }
}


@Preview(showBackground = true, showSystemUi = true, device = "id:pixel_6a")
@Composable
fun ConditionsScreenPreview() {
    // The preview passes no selection and its callbacks only log, so rows stay unchecked and the
    // button stays disabled when tapped.
    ConditionsScreen(
        topPadding = 10.dp,
        allConditionsList = ConditionsEnum.values().toList(),
        onConditionChecked = { condition, _ -> Timber.d("Condition toggled: $condition") },
        onButtonClick = { Timber.d("Button clicked") },
    )
}
