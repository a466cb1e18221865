package com.valtarel.me.mrc.careprograms.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

@Preview
@Composable
fun HealthTopicListPreview() {
    HealthTopicList(
        topics = listOf(
            HealthTopic(
                1,
                "WELLNESS_AND_SOCIAL_SUPPORT",
                com.valtarel.me.R.string.wellness_and_social_support,
                com.valtarel.me.R.color.program_wellbeing_social_support
            ),
            HealthTopic(
                2,
                "MENTAL_AND_BEHAVIORAL_HEALTH",
                com.valtarel.me.R.string.mental_and_behavioral_health,
                com.valtarel.me.R.color.program_mental_behavioral_health
            ),
            HealthTopic(
                3,
                "PAIN_MANAGEMENT",
                com.valtarel.me.R.string.pain_management,
                com.valtarel.me.R.color.program_plain_management
            ),
            HealthTopic(
                4,
                "CARDIOVASCULAR_HEALTH",
                com.valtarel.me.R.string.cardiovascular_health,
                com.valtarel.me.R.color.program_cardiovascular_health
            ),
            HealthTopic(
                5,
                "UNKNOWN",
                com.valtarel.me.R.string.unknown,
                com.valtarel.me.R.color.program_generic
            )
        ),
        values = PaddingValues(),
        {}
    )
}

@Composable
fun HealthTopicListScreen(viewModel: HealthTopicViewModel, paddingValues: PaddingValues) {
    val state = viewModel.healthTopicFlow.collectAsState()
    val context = LocalContext.current
    HealthTopicList(
        topics = state.readTopics(),
        values = paddingValues,
        onTopicClick = {
            viewModel.logHealthTopicCardTapped(context.getString(it.name))
            CareProgramListActivity.start(
                context,
                it,
                viewModel.source
            )
        }
    )
}

/**
 * Reading value here subscribes the caller, so the list recomposes on each emission.
 */
private fun State<List<HealthTopic>>.readTopics(): List<HealthTopic> = value

@Composable
private fun HealthTopicList(
    topics: List<HealthTopic>,
    values: PaddingValues,
    onTopicClick: (HealthTopic) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(color = colorResource(id = R.color.neutral_white))
            .padding(values)
            .padding(horizontal = 20.dp)
    ) {
        item {
        }
        items(topics) { topic ->
            val onTopicClickLambda = remember(onTopicClick, topic) {
                { _: HealthTopic -> onTopicClick(topic) }
            }
            HealthTopicListItem(topic = topic, onTopicClickLambda)
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
internal fun HealthTopicListItem(
    topic: HealthTopic,
    onClick: (HealthTopic) -> Unit
) {
    // Icon and colour are both looked up from the identifier string, not from the other fields the
    // topic carries.
    val programIcon = CareProgramEnum.getCareProgramIcon(topic.identifier)
    val programColor = CareProgramEnum.getCareProgramColor(topic.identifier)

    // Modifier order matters here. clip comes before clickable and background, so the ripple and
    // the fill both follow the 10dp rounded corners. padding comes last, so the whole padded card
    // stays tappable and coloured.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClick(topic) }
            .background(
                color = colorResource(
                    id = programColor
                )
            )
            .padding(start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        WFText(
            prefix = WFPrefix.Title3RobotoMedium,
            text = stringResource(id = topic.name),
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        // Keeps at least 48dp between the title and the icon.
        Spacer(modifier = Modifier.width(48.dp))

        Image(
            painter = painterResource(id = programIcon),
            contentDescription = stringResource(id = topic.name),
            modifier = Modifier.height(IntrinsicSize.Max),
            contentScale = ContentScale.Crop
        )
    }
}
