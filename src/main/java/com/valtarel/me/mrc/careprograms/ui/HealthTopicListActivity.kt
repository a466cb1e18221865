/*
 * Shows a list of health topics for one entry source and opens the care program list for the topic
 * a user taps. The activity reads a serializable source from its launching intent, hands it to the
 * view model through Koin parameters, and sets Compose content that wraps HealthTopicListScreen in
 * a scaffold and an info bottom sheet. While that content is composed, two state flows from the
 * base class are collected, and a snackbar is shown for each non-empty approved list or true
 * declined flag. The screen collects the view model's topic flow and draws each topic as a colored
 * card; a tap logs the topic's localized name and starts CareProgramListActivity with the same
 * source.
 */
package com.valtarel.me.mrc.careprograms.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.ui.theme.composables.WFTopAppBarWithInfoIcon
import com.valtarel.me.ui.theme.composables.dialogs.ComposeInfoSheet
import com.valtarel.me.ui.theme.composables.dialogs.InfoSheetData
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

/**
 * Expected Input extras:
 * - [CareProgramBrowseSource] as particular source of entry for this list
 */
class HealthTopicListActivity : BaseComponentActivity() {

    /**
     * Created by Koin on first access with the source read from the intent, so the launching
     * intent must carry EXTRA_SOURCE or getSource throws.
     */
    private val healthTopicViewModel: HealthTopicViewModel by viewModel {
        parametersOf(
            getSource(intent)
        )
    }
    /**
     * Both flows are taken from the base class in property initializers, so they are fetched once,
     * when the activity object is built.
     */
    private val approvedCareProgramRequests: StateFlow<List<CareProgramRequest>> =
        getApprovedCareProgramRequestBaseClassStateFlowVariable()
    private val declinedCareProgramRequest: StateFlow<Boolean> = getDeclinedCareProgramRequestBaseClassStateFlowVariable()

    /**
     * On API 33 and higher the typed lookup is used and !! throws if the extra is missing; below
     * that the cast throws on a missing or wrongly typed extra.
     */
    private fun getSource(intent: Intent): CareProgramBrowseSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_SOURCE, CareProgramBrowseSource::class.java)!!
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(EXTRA_SOURCE) as CareProgramBrowseSource
        }
    }

    companion object {
        /**
         * Key shared by getStartingIntent for writing and getSource for reading, so the two must
         * stay the same.
         */
        private const val EXTRA_SOURCE = "extra_source"

        /**
         * @param source of entry
         */
        fun getStartingIntent(
            context: Context, source: CareProgramBrowseSource
        ): Intent {
            // Also used by the info sheet as its secondary button intent, so that button would
            // reopen this list with the same source.
            val intent = Intent(context, HealthTopicListActivity::class.java)
            intent.putExtra(EXTRA_SOURCE, source)
            return intent
        }

        fun start(context: Context, source: CareProgramBrowseSource) {
            context.startActivity(getStartingIntent(context, source))
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun HealthTopicUIWithTopBarInfoSheet() {
        // The sheet starts hidden, and skipHalfExpanded lets it move only between hidden and fully
        // expanded.
        val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        val coroutineScope = rememberCoroutineScope()
        val view = LocalView.current

        // Keyed on the view model, so both collectors start when this content first composes,
        // restart only if the instance changes, and are cancelled when it leaves composition.
        LaunchedEffect(healthTopicViewModel) {
            launch {
                // Only the first request in a non-empty list is passed to the snackbar; an empty
                // list shows nothing.
                approvedCareProgramRequests.collect {
                    if (it.isNotEmpty()){
                        WFCareProgramRequestSnackBarUtils().createAndShowSnackBar(
                            this@HealthTopicListActivity, view, null, it[0]
                        )
                    }
                }
            }
            launch {
                // A false emission is only logged; a true one shows the snackbar with no request
                // attached.
                declinedCareProgramRequest.collect {
                    Timber.d("inside received declined careProgramRequests")
                    if (it){
                        WFCareProgramRequestSnackBarUtils().createAndShowSnackBar(
                            this@HealthTopicListActivity, view, null, null
                        )
                    }
                }
            }
        }

        // The back action finishes the activity, and the scaffold's inner padding is passed on so
        // the list is not drawn under the top bar.
        Scaffold(
            topBar = {
                WFTopAppBarWithInfoIcon(
                    stringResource(R.string.program_topics),
                    { finish() },
                    coroutineScope,
                    state,
                    true
                )
            }
        ) {
            HealthTopicListScreen(healthTopicViewModel, it)
        }

        // Rebuilt on every recomposition; the secondary button text and intent are set even though
        // isSecondaryButtonVisible is false.
        val infoSheetData = InfoSheetData(
            imageResId = R.drawable.ic_info,
            title = getString(R.string.about_care_programs),
            description = getString(R.string.care_program_sheet_body),
            primaryButtonText = getString(R.string.btn_dialog_ok),
            isSecondaryButtonVisible = false,
            secondaryButtonText = getString(R.string.browse_cta_info_card),
            secondaryButtonIntent = getStartingIntent(
                LocalContext.current, healthTopicViewModel.source
            )
        )

        // state.hide() is a suspend call, so dismissal launches it in the remembered scope instead
        // of calling it directly.
        ComposeInfoSheet(modalBottomSheetState = state, sheetData = infoSheetData, dismissDialog = {
            coroutineScope.launch {
                state.hide()
            }
        })

        // Runs as part of composition, so the log call happens on whichever recompositions find
        // the sheet visible.
        if (state.isVisible) {
            healthTopicViewModel.logHealthTopicListInfoTapped()
        }
    }


    /**
     * The whole UI is Compose; no view layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            HealthTopicUIWithTopBarInfoSheet()
        }
    }
}

/**
 * Preview with five fixed topics, zero padding and a click handler that does nothing.
 */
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
    // collectAsState makes this screen recompose whenever the view model emits a new topic list.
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
 * Reading value inside composition is what subscribes the caller to later changes of the state.
 */
private fun State<List<HealthTopic>>.readTopics(): List<HealthTopic> = value

@Composable
private fun HealthTopicList(
    topics: List<HealthTopic>,
    values: PaddingValues,
    onTopicClick: (HealthTopic) -> Unit
) {
    // The background is applied before the scaffold padding, so white also fills the padded area,
    // and the cards get a further 20dp inset on each side.
    LazyColumn(
        modifier = Modifier
            .background(color = colorResource(id = R.color.neutral_white))
            .padding(values)
            .padding(horizontal = 20.dp)
    ) {
        item {
        }
        // The lambda is remembered per topic and handler, so the same instance is reused across
        // recompositions; it ignores its argument and calls onTopicClick with the captured topic.
        items(topics) { topic ->
            val onTopicClickLambda = remember(onTopicClick, topic) {
                { _: HealthTopic -> onTopicClick(topic) }
            }
            HealthTopicListItem(topic = topic, onTopicClickLambda)
            // The 10dp gap follows every card, including the last one.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
internal fun HealthTopicListItem(
    topic: HealthTopic,
    onClick: (HealthTopic) -> Unit
) {
    // Icon and color are both looked up from topic.identifier, not from the color resource stored
    // in HealthTopic; for example the preview's third topic gets its color from the identifier
    // "PAIN_MANAGEMENT".
    val programIcon = CareProgramEnum.getCareProgramIcon(topic.identifier)
    val programColor = CareProgramEnum.getCareProgramColor(topic.identifier)

    // clip comes before clickable and background, so the rounded 10dp shape bounds both the ripple
    // and the fill of the fixed 90dp card.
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
        // weight(1f) gives the title whatever width is left after the 48dp spacer and the icon,
        // and text longer than two lines ends with an ellipsis.
        WFText(
            prefix = WFPrefix.Title3RobotoMedium,
            text = stringResource(id = topic.name),
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        Spacer(modifier = Modifier.width(48.dp))

        // The icon reuses the topic name as its content description, and Crop scales it to fill
        // its bounds, cutting off any overflow.
        Image(
            painter = painterResource(id = programIcon),
            contentDescription = stringResource(id = topic.name),
            modifier = Modifier.height(IntrinsicSize.Max),
            contentScale = ContentScale.Crop
        )
    }
}
