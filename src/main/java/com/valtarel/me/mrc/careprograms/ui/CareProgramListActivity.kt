/*
 * Shows the care programs for one health topic and opens a program's details when its card is
 * tapped. The activity reads a topic and a browse source from its launch intent, and the view
 * model is created with that source. The activity's main composable does three things: it collects
 * the approved and declined request flows to show snackbars, it draws a top bar whose info icon
 * drives a bottom sheet, and it hosts CareProgramListScreen. That screen switches on the view
 * model's list state and, on success, splits the topic's programs into tracker and educational
 * sections. Launch it through start, which sets both extras the activity reads.
 */
package com.valtarel.me.mrc.careprograms.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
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
import com.valtarel.me.mrc.careprograms.data.HealthTopic
import com.valtarel.me.ui.theme.composables.WFTopAppBarWithInfoIcon
import com.valtarel.me.ui.theme.composables.dialogs.ComposeInfoSheet
import com.valtarel.me.ui.theme.composables.dialogs.InfoSheetData
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.ui.profile.CareProgramDetailsActivity
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.NoConnectionView
import com.valtarel.me.ui.theme.composables.card.WFPill
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText

class CareProgramListActivity : BaseComponentActivity() {

    /**
     * Koin builds the view model lazily with the browse source as its parameter, so
     * readBrowseSource runs on first access, which happens during composition after onCreate has
     * begun.
     */
    private val viewModel: HealthTopicViewModel by viewModel { parametersOf( readBrowseSource(intent) ) }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the topic from the intent
        val topic: HealthTopic? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_TOPIC, HealthTopic::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_TOPIC) as? HealthTopic
        }

        // Finishing and returning before setContent means no UI is composed when the topic is
        // missing.
        if (topic == null) {
            Timber.e("Something went wrong, topic extra is null")
            finish()
            return
        }

        setContent {
            // Log
            Timber.d("user clicked on ${topic.identifier}")
            CareProgramUIWithTopBarInfoSheet(topic)
        } // end of .setContent
    } // end of .onCreate

    /**
     * Builds the screen in three layers: the scaffold with top bar and list, the snackbar
     * collectors, and the info bottom sheet. skipHalfExpanded makes the sheet either fully open or
     * hidden.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CareProgramUIWithTopBarInfoSheet(
        topic: HealthTopic
    ) {
        // State for tracking sheet visibility and state
        // Create and remember the sheet state
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // Create a coroutine scope to handle showing and hiding
        val scope = rememberCoroutineScope()

        // The current view is captured so the snackbars below have a view to attach to.
        val view = LocalView.current

        // Observe events when the composable enters composition
        LaunchedEffect(viewModel) {
            val context = this@CareProgramListActivity

            // Collect approved events
            scope.launch {
                approvedRequests.collect { requests ->
                    Timber.d("inside received approved careProgramRequests")

                    // A StateFlow hands its current value to a new collector, so a list that is
                    // already non-empty shows a snackbar at once. Only the first request is used:
                    // with three approved requests, only requests[0] is shown.
                    if( requests.isNotEmpty() ) {
                        val snackBarUtils = WFCareProgramRequestSnackBarUtils()
                        val request = requests[0]
                        snackBarUtils.createAndShowSnackBar(
                            context,
                            view,
                            null,
                            request
                        )
                    }
                } // end of .collect
            }

            // Collect declined events
            scope.launch {
                declinedRequests.collect { declined ->
                    Timber.d("inside received declined careProgramRequests")
                    // A declined event carries no request, so the snackbar is built with both
                    // optional arguments null.
                    if(declined) {
                        val snackBarUtils = WFCareProgramRequestSnackBarUtils()
                        snackBarUtils.createAndShowSnackBar(
                            context,
                            view,
                            null,
                            null
                        )
                    }
                } // end of .collect
            } // end of .collect declined events
        } // end of .LaunchedEffect

        // The content padding from the scaffold is passed down to the list as its content padding,
        // which keeps the banner clear of the top bar.
        Scaffold(
            topBar = {
                WFTopAppBarWithInfoIcon(
                    stringResource(topic.name),
                    { finish() },
                    scope,
                    sheetState,
                    true,
                ) // end of .WFTopAppBarWithInfoIcon()
            } // end of .topBar
        ) { contentPadding ->
            // Screen content
            CareProgramListScreen(
                viewModel       = viewModel,
                topic           = topic,
                values          = contentPadding,
            )
        } // end of .Scaffold

        // Gather InfoSheet content from resources
        val title = getString(R.string.about_care_programs)
        val body = getString(R.string.care_program_sheet_body)
        val buttonMessage = getString(R.string.btn_dialog_ok)

        // InfoSheet call-to-action text
        val infoSheetGoal = getString(R.string.browse_cta_info_card)
        // The sheet's call to action gets a new Intent copied from HealthTopicListActivity's
        // starting intent for the same browse source the view model was created with.
        val localContext = LocalContext.current
        // Copy of the intent that opens the health topic list for the current source
        val intent = Intent(
            HealthTopicListActivity.getStartingIntent(
                localContext,
                viewModel.source
            )
        )

        // hide() is a suspend function, so the close callback launches it in the remembered scope.
        ComposeInfoSheet(
            // Bottom sheet related
            sheetState,
            // Sheet content (included in InfoSheetData)
            InfoSheetData(
                R.drawable.ic_info,
                title,
                body,
                buttonMessage,
                true,
                infoSheetGoal,
                intent
            ),
            // onCloseClicked
            { scope.launch { sheetState.hide() } },
        )
        // This check runs during composition, so the tap is logged on every recomposition in which
        // the sheet is visible, not once per opening.
        if(sheetState.isVisible) {
            viewModel.logCareProgramListInfoTapped()
        } // end of .logCareProgramListInfoTapped
    } // end of .CareProgramUIWithTopBarInfoSheet

    /**
     * Unlike the topic, the source has no fallback: on newer APIs the !! throws when it is
     * missing, and on older ones the plain cast does. Callers must put a CareProgramBrowseSource
     * under "extra_source", as start does.
     */
    private fun readBrowseSource(intent: Intent): CareProgramBrowseSource {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_source", CareProgramBrowseSource::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("extra_source") as CareProgramBrowseSource
        }

    } // .end readBrowseSource

    companion object {
        /**
         * This is the key for the topic extra. The source key is the literal "extra_source", which
         * must match the one in readBrowseSource.
         */
        const val EXTRA_TOPIC = "topic"

        /**
         * Static method to create an intent and open this screen
         */
        fun start(context: Context, healthTopic: HealthTopic, source: CareProgramBrowseSource) {
            // Both extras go in through the Serializable putExtra overload, matching the
            // getSerializableExtra reads in onCreate and readBrowseSource.
            val intent = Intent(context, CareProgramListActivity::class.java)
            intent.putExtra(EXTRA_TOPIC, healthTopic)
            intent.putExtra("extra_source", source)
            context.startActivity(intent)
        }
     } // end of .companion object

    /**
     * These property initializers run during construction, before onCreate, so both flows exist by
     * the time the LaunchedEffect collects them.
     */
    private val approvedRequests: StateFlow<List<CareProgramRequest>> =
        getApprovedCareProgramRequestBaseClassStateFlowVariable()
    private val declinedRequests: StateFlow<Boolean> =
        getDeclinedCareProgramRequestBaseClassStateFlowVariable()

} // end of .CareProgramListActivity

/**
 * Draws one tappable card: the program image, the name, and a status pill. In the modifier chain
 * the shadow comes before clickable, background and padding, so the touch area and white
 * background cover the whole row including its 12dp inner padding.
 */
@Composable
fun CareProgramListItem(
    careProgram: CareProgram,
    onClick: (CareProgram) -> Unit,
) {
    Row(
        modifier = Modifier
            .shadow(8.dp,
                shape = RoundedCornerShape(4.dp),
                clip = false,
                spotColor = colorResource(id = R.color.brand_background_secondary))
            .fillMaxWidth()
            .clickable {
                onClick(careProgram)
            }
            .background(colorResource(id = R.color.neutral_white))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(careProgram.listImageResId),
            contentDescription = null
        )

        // weight(1f, fill = false) lets a long name shrink to leave room for the pill without
        // stretching short names. A name longer than two lines ends in an ellipsis, as the long
        // mock name in the preview shows.
        WFText(
            modifier = Modifier.weight( 1f, fill = false),
            prefix = WFPrefix.CalloutRobotoRegular,
            text = careProgram.programName,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        RequestStatusPill(careProgram.status)
    }
}


@Composable
internal fun Banner(healthTopic: HealthTopic) {
    // The icon and the background colour are both looked up from the topic identifier through
    // CareProgramEnum.
    val careProgramIcon = CareProgramEnum.getCareProgramIcon(healthTopic.identifier)
    val careProgramColor = CareProgramEnum.getCareProgramColor(healthTopic.identifier)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(colorResource(careProgramColor)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image takes the full 120dp height as a square, and the vertical padding inside that
        // box leaves 120 - 2 × 12 = 96dp for the icon.
        Image(
            painter = painterResource(careProgramIcon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .padding(vertical = 12.dp),
        )
    }
}

@Composable
private fun CareProgramList(
    programs: List<CareProgram>,
    topic: HealthTopic,
    values: PaddingValues,
    onClick: (CareProgram) -> Unit,
) {
    // Only HEALTH_TRACKER and EDUCATIONAL programs are shown; any other type falls into neither
    // list. Each filter keeps the input order. With the preview data this gives two trackers (ids
    // 100 and 103) and one educational program (101).
    val healthTrackerPrograms = programs.filter { it.careProgramType == CareProgramType.HEALTH_TRACKER }
    val educationalPrograms = programs.filter { it.careProgramType == CareProgramType.EDUCATIONAL }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.brand_background_primary)),
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The banner is always the first item, even when both sections are empty.
        item {
            Banner(topic)
        }

        // A section adds its header and its cards only when it has programs, so an empty category
        // leaves no orphan title.
        if (healthTrackerPrograms.isNotEmpty()) {
            item {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    StyledHeader(
                        stringResource(R.string.careprogram_list_trackers_title)
                    )
                }
            }
            items(healthTrackerPrograms) { program ->
                Column (modifier = Modifier.padding(horizontal = 20.dp)) {
                    CareProgramListItem(program, onClick = onClick)
                }
            }
        }

        if (educationalPrograms.isNotEmpty()) {
            item {
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    StyledHeader(
                        stringResource(R.string.careprogram_list_educationals_title)
                    )
                }
            }
            items(educationalPrograms) { program ->
                Column (modifier = Modifier.padding(horizontal = 20.dp)) {
                    CareProgramListItem(program, onClick = onClick)
                }
            }
        }
    }
}

@Preview
@Composable
private fun CareProgramListPreview() {
    // The three mock programs cover enrolled, requested and unenrolled statuses, both program
    // types, and a name long enough to reach the two-line ellipsis.
    val mockPrograms = listOf(
        CareProgram(100L, "Pain Management", "Mock desc...", -1, listOf("PAIN_MANAGEMENT"), true, CareProgramType.HEALTH_TRACKER, CareProgramEnrollmentStatus.ENROLLED, biometricType = TrackerBiometricType.WEIGHT),
        CareProgram(101L, "Mental And Behavioral Health - Adding extra text to simulate a really long program name", "Mock desc...", 1, listOf("PAIN_MANAGEMENT"), true, CareProgramType.EDUCATIONAL, CareProgramEnrollmentStatus.REQUESTED, biometricType = TrackerBiometricType.WEIGHT),
        CareProgram(103L, "Cardiovascular health", "Mock desc...", 1, listOf("CARDIOVASCULAR_HEALTH"), false, CareProgramType.HEALTH_TRACKER, CareProgramEnrollmentStatus.UNENROLLED, biometricType = TrackerBiometricType.WEIGHT)
    )
    CareProgramList(mockPrograms, HealthTopic(1,"PAIN_MANAGEMENT", R.string.pain_management, 3), PaddingValues(), {})
}

@Composable
internal fun CareProgramListScreen(viewModel: HealthTopicViewModel,
                                   topic: HealthTopic,
                                   values: PaddingValues) {
    // Loading is the initial value, so the spinner shows until the flow delivers its first state.
    val state = viewModel.careProgramListState.collectAsState(HealthTopicViewModel.CareProgramListState.Loading)

    val context = LocalContext.current
    val careProgramIcon = CareProgramEnum.getCareProgramIcon(topic.identifier)

    when (val screenState = state.value) {
        is HealthTopicViewModel.CareProgramListState.Success -> {
            Timber.d("Showing care programs list screen")
            // The view model narrows the success list to the programs for this topic. This call
            // sits in composition, so it runs again on every recomposition of this branch.
            val list = viewModel.loadSpecificHealthTopicCarePrograms(topic, screenState.carePrograms)
            CareProgramList(
                programs = list,
                topic = topic,
                values = values
            ) {
                // The tap is logged first, then the details screen opens with the topic's icon and
                // the same browse source.
                viewModel.logCareProgramCardTapped(careProgramName = it.programName, careProgramId = it.careProgramId.toString())
                CareProgramDetailsActivity.start(context, it, careProgramIcon, viewModel.source)
            }
        }
        // Generic errors pass hideRetryHint = false and a click handler that does nothing.
        HealthTopicViewModel.CareProgramListState.GenericError -> {
            Timber.d("Showing generic error screen")
            NoConnectionView(
                title = stringResource(R.string.care_program_empty_state),
                hideRetryHint = false,
                onClick = {})
        }
        HealthTopicViewModel.CareProgramListState.Loading -> {
            LoadingScreen()
        }
        // Network errors pass hideRetryHint = true, and tapping starts
        // fetchAllCareProgramsAndSaveToDB, whose result reaches this screen through
        // careProgramListState.
        HealthTopicViewModel.CareProgramListState.NetworkError -> {
            Timber.d("Showing no network error screen")
            NoConnectionView(
                title = stringResource(R.string.care_program_empty_state),
                hideRetryHint = true,
            ) { viewModel.fetchAllCareProgramsAndSaveToDB() }
        }
    }
}

@Composable
private fun LoadingScreen() {
    Timber.d("Showing loading screen")
    // The box fills the whole area so the indicator sits centred on the screen.
    Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(color = colorResource(R.color.brand_primary))
    }
}

/**
 * pillText is a string resource id on the status. The early return skips the pill for an absent
 * status and for a status that has no pill text.
 */
@Composable
private fun RequestStatusPill(status: CareProgramEnrollmentStatus?) {
    // No pill is shown for a missing status or one without pill text
    val pillText = status?.pillText ?: return
    WFPill(stringResource(pillText), R.color.brand_background_primary)
}
