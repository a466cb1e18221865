/*
 * Shows the details of one care program handed in through the launching intent and lets the user
 * ask to enroll in it. onCreate reads the program, the browse source and an optional icon override
 * from the extras, and finishes at once if no program arrived. Otherwise it builds the view model
 * from the program and source, then sets Compose content. The screen collects the view model's
 * dialog, enroll and button flows and draws a top bar, a scrolling details column, an optional
 * bottom button, a dialog picked from the dialog state, and an info bottom sheet. Back and chat
 * events reach navigation through a job launched from composition, and pause and resume are
 * forwarded to the view model.
 */
package com.valtarel.me.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.valtarel.me.R
import com.valtarel.me.base.BusEvent
import com.valtarel.me.databinding.ActivityCareProgramDetailsBinding
import com.valtarel.me.main.MainActivity
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.model.DeepLink
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.ui.BaseComponentActivity
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.ui.profile.enum_.CareProgramEnum
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.theme.composables.WFTopAppBar
import com.valtarel.me.ui.theme.composables.WFTopAppBarWithInfoIcon
import com.valtarel.me.ui.theme.composables.card.WFPill
import com.valtarel.me.ui.theme.composables.dialogs.ComposeInfoSheet
import com.valtarel.me.ui.theme.composables.dialogs.InfoSheetData
import com.valtarel.me.ui.theme.composables.dialogs.WFDialog
import com.valtarel.me.ui.theme.composables.text.WFPrefix
import com.valtarel.me.ui.theme.composables.text.WFText
import com.valtarel.me.util.fadingEdge
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * The two request StateFlows below come from BaseComponentActivity and are read when the activity
 * object is constructed, before onCreate runs.
 */
class CareProgramDetailsActivity : BaseComponentActivity() {

    lateinit var binding: ActivityCareProgramDetailsBinding
    /**
     * Stays null until onCreate reads the extra; onCreate finishes the activity when it is still
     * null, so code after that check uses it with !!.
     */
    private var careProgram: CareProgram? = null

    /**
     * Set in onCreate before setContent, so the composables always read an id that has already
     * been chosen from the program, the generic icon or the override.
     */
    @DrawableRes
    private var programIconRes = 0

    /**
     * The launching side and onCreate both go through these keys, so the extras written by
     * getStartingIntent are the ones onCreate reads back.
     */
    companion object {
        const val EXTRA_CARE_PROGRAM = "extra_care_program"
        const val EXTRA_ICON_OVERRIDE = "extra_icon_override"
        const val EXTRA_SOURCE = "extra_source"

        /**
         * Program and source are stored as Serializable extras; a null icon override is stored as
         * null, which makes getIntExtra in onCreate fall back to the icon derived from the
         * program.
         */
        fun getStartingIntent(context: Context,
                              careProgram: CareProgram,
                              @DrawableRes programIconOverride: Int?,
                              source: CareProgramBrowseSource): Intent {
            val intent = Intent(context, CareProgramDetailsActivity::class.java)
            intent.putExtra(EXTRA_CARE_PROGRAM, careProgram)
            intent.putExtra(EXTRA_ICON_OVERRIDE, programIconOverride)
            intent.putExtra(EXTRA_SOURCE, source)
            return intent
        }

        /**
         * Launches without asking for a result, so the RESULT_OK set on a successful request only
         * reaches callers that start the intent from getStartingIntent for a result.
         */
        fun start(context: Context,
                  careProgram: CareProgram,
                  @DrawableRes programIconOverride: Int?,
                  source: CareProgramBrowseSource) {
            val starter: Intent = getStartingIntent(context, careProgram, programIconOverride, source)
            context.startActivity(starter)
        }

    }

    /**
     * Nullable because it is only assigned after the program check in onCreate; onPause, onResume
     * and the pill lookup use ?. for the case where onCreate finished early.
     */
    private var viewModel: CareProgramDetailsViewModel? = null
    val careProgramRequestsFlow: StateFlow<List<CareProgramRequest>> =
        getApprovedCareProgramRequestBaseClassStateFlowVariable()
    val declinedRequestFlow: StateFlow<Boolean> =
        getDeclinedCareProgramRequestBaseClassStateFlowVariable()

    private var browseSource: CareProgramBrowseSource? = null

    /**
     * Falls back to PROFILE_TAB when the intent carried no usable source, the same fallback the
     * info sheet uses for its browse intent.
     */
    val chatTarget: CareProgramBrowseSource
        get() = browseSource ?: CareProgramBrowseSource.PROFILE_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("CareProgramDetailsActivity onCreate")

        // API 33 and later use the typed getSerializableExtra; older versions use the deprecated
        // untyped form followed by a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            careProgram = intent.getSerializableExtra(EXTRA_CARE_PROGRAM, CareProgram::class.java)
            browseSource =
                intent.getSerializableExtra(EXTRA_SOURCE, CareProgramBrowseSource::class.java)
        } else {
            @Suppress("DEPRECATION")
            careProgram = intent.getSerializableExtra(EXTRA_CARE_PROGRAM) as CareProgram
            // The safe cast leaves the source null when the extra is missing or of another type, a
            // case chatTarget and the RequestSuccess branch both handle.
            @Suppress("DEPRECATION")
            browseSource = intent.getSerializableExtra(EXTRA_SOURCE) as? CareProgramBrowseSource
        }

        // Icon precedence runs generic icon, then the program's icon, then the override extra. For
        // example, with a program and no override extra, getIntExtra returns the program's icon
        // unchanged.
        val genericIcon = CareProgramEnum.getCareProgramIcon(CareProgramEnum.GENERIC.healthTopic)
        programIconRes = if (careProgram != null) {
            CareProgramEnum.getCareProgramIcon(careProgram!!)
        } else {
            genericIcon
        }
        programIconRes = intent.getIntExtra(EXTRA_ICON_OVERRIDE, programIconRes)
        // Checked after the icon is chosen; the return stops the view model from being created and
        // the content from being set.
        if (careProgram == null) {
            Timber.e("Something went wrong, care program object is null")
            finish()
            return
        }

        // get viewModel.
        viewModel = getViewModel<CareProgramDetailsViewModel> {
            // Koin passes the program and the source to the view model's definition as parameters
            // in this order.
            parametersOf(careProgram, browseSource)
        }

        // The back callback only finishes; RESULT_OK is set only in the RequestSuccess branch.
        setContent {
            CareProgramDetailsUIWithTopBarInfoSheet(
                onBackPressed = { finish() }
            )
        }
    }

    /**
     * Drives the whole screen from the view model's flows; the model defaults to the one Koin
     * supplies, while the status pill further down reads the viewModel field set in onCreate.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CareProgramDetailsUIWithTopBarInfoSheet(
        model: CareProgramDetailsViewModel = koinViewModel(),
        onBackPressed: () -> Unit
    ) {
        // Starts hidden, and skipHalfExpanded means the sheet is either hidden or fully expanded.
        val modalSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
        )
        // One scope is shared by the info icon in the top bar, the sheet's dismiss action and the
        // observe job, so the sheet is opened and hidden from the same scope.
        val modalSheetCoroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        val view = LocalView.current

        // The job shows the request snackbars and turns the view model's back and chat events
        // into navigation for as long as this screen is composed.
        LaunchedEffect(model) {
            // Keyed on the model, so the job is started once per model instance and cancelled when
            // this composable leaves composition.
            ObserveScreenFlowsJob(
                modalSheetCoroutineScope, model, this@CareProgramDetailsActivity, view, onBackPressed, context
            ).observe()
        }

       // Each new dialog state causes a recomposition that picks the dialog to show below.
       val dialogState = model.dialogState.collectAsState()
        val currentDialogState = dialogState.value

        // Hidden draws no dialog at all.
        if (currentDialogState != CareProgramDetailsViewModel.DialogState.Hidden) {
            when (currentDialogState) {
                is CareProgramDetailsViewModel.DialogState.RequestSuccess -> {
                    // RequestSuccess draws no dialog. Only the HEALTH_TRACKER and DAY_1_ACTIVATION
                    // sources close the screen with RESULT_OK; the other sources just log and the
                    // screen stays open. This runs during composition, so it repeats on any
                    // recomposition while the state stays RequestSuccess.
                    when (browseSource) {
                        null -> {
                            Timber.d("No source value found")
                        }

                        CareProgramBrowseSource.HEALTH_TRACKER -> {
                            setResult(RESULT_OK)
                            finish()
                        }

                        CareProgramBrowseSource.DAY_1_ACTIVATION -> {
                            setResult(RESULT_OK)
                            finish()
                        }

                        CareProgramBrowseSource.PROFILE_TAB -> {
                            Timber.d("Source is profile tab")
                        }

                        CareProgramBrowseSource.RESOURCE_TAB -> {
                            Timber.d("Source is resource tab")
                        }

                        CareProgramBrowseSource.CHECKLIST_TAB -> {
                            Timber.d("Source is checklist tab")
                        }
                    }
                }

                else -> {
                    // The four helpers map the state to strings. Dismiss and confirm both go back
                    // to the view model, which decides the next dialog state.
                    val title = dialogTitle(currentDialogState)
                    val description = dialogDescription(currentDialogState)
                    val positiveButtonText = positiveButtonText(currentDialogState)
                    val negativeButtonText = negativeButtonText(currentDialogState)
                    WFDialog(
                        title,
                        description,
                        positiveButtonText,
                        negativeButtonText,
                        { model.handleDialogDismiss() },
                        { model.handleDialogConfirm() }
                    )
                }
            }
        }

        // The initial value true keeps the bottom button hidden until the flow first emits.
        val isEnrollEnabled = model.isEnrollAllowed.collectAsState()
        val isPrimaryButtonHidden = model.isPrimaryButtonHidden.collectAsState(true)
        // HEALTH_TRACKER sources get a plain bar with no info icon; every other source gets the
        // info icon that opens the sheet. In both cases back taps go to the view model, and the
        // observe job turns them into navigation.
        Scaffold(topBar = {
            if (browseSource == CareProgramBrowseSource.HEALTH_TRACKER) {
                WFTopAppBar(
                    title = stringResource(R.string.program_details),
                    onBackClick = { model.backButtonPressed() },
                    titleCentered = true
                )
            } else {
                WFTopAppBarWithInfoIcon(
                    title = stringResource(R.string.program_details),
                    onBackClick = { model.backButtonPressed() },
                    scope = modalSheetCoroutineScope,
                    state = modalSheetState,
                    titleCentered = true
                )
            }
        }) { paddingValues ->
            CareProgramDetailsContent(
                careProgram = model.careProgram,
                enrollAllowed = isEnrollEnabled.value,
                paddingValues = paddingValues,
                onButtonClick = if (isPrimaryButtonHidden.value) {
                    // A null callback makes CareProgramDetailsContent leave the bottom button out
                    // entirely.
                    null
                } else {
                    { model.handlePrimaryButtonClicked() }
                }
                )
        }

        // The same flag picks both the sheet text and whether the sheet offers the browse button.
        val description = if (model.isInfoSheetBrowseVisible) {
            stringResource(R.string.care_program_sheet_body)
        } else {
            stringResource(R.string.activation_care_program_sheet_body)
        }

        // Rebuilt on every recomposition; the browse intent uses the same PROFILE_TAB fallback as
        // chatTarget.
        val infoSheetData = InfoSheetData(
            imageResId = R.drawable.ic_info,
            title = stringResource(R.string.about_care_programs),
            description = description,
            primaryButtonText = stringResource(R.string.btn_dialog_ok),
            isSecondaryButtonVisible = model.isInfoSheetBrowseVisible,
            secondaryButtonText = stringResource(R.string.browse_cta_info_card),
            secondaryButtonIntent = HealthTopicListActivity.getStartingIntent(
                LocalContext.current, browseSource ?: CareProgramBrowseSource.PROFILE_TAB
            )
        )
        // hide is a suspend call, so dismissing launches it in the shared scope.
        ComposeInfoSheet(
            modalBottomSheetState = modalSheetState,
            sheetData = infoSheetData,
            dismissDialog = {
                modalSheetCoroutineScope.launch { modalSheetState.hide() }
            }
        )

        // Log the event for details icon that's clicked.
        if (modalSheetState.isVisible) {
            // Evaluated on every recomposition of this composable while the sheet is visible, not
            // once per tap on the icon.
            model.logDetailsInfoIconTapped()
        }
    }


    /**
     * RequestSuccess has no case here and falls to else, returning an empty title; composition
     * never routes that state to a dialog anyway.
     */
    private fun dialogTitle(state: CareProgramDetailsViewModel.DialogState): String {
        return when (state) {
            is CareProgramDetailsViewModel.DialogState.Hidden -> ""
            is CareProgramDetailsViewModel.DialogState.RequestConfirmation -> resources.getString(R.string.request_to_enroll_in_this_program)
            is CareProgramDetailsViewModel.DialogState.Loading -> resources.getString(R.string.loading_request_to_enroll)
            is CareProgramDetailsViewModel.DialogState.RequestSent -> resources.getString(R.string.request_sent)
            is CareProgramDetailsViewModel.DialogState.RequestError -> resources.getString(R.string.request_failed)
            is CareProgramDetailsViewModel.DialogState.GoToChat -> resources.getString(R.string.go_to_chat_title)
            else -> ""

        }
    }

    /**
     * An empty string is returned for states that offer no confirm action, such as Loading.
     */
    private fun positiveButtonText(state: CareProgramDetailsViewModel.DialogState): String {
        return when (state) {
            is CareProgramDetailsViewModel.DialogState.Hidden -> ""
            is CareProgramDetailsViewModel.DialogState.RequestConfirmation -> resources.getString(R.string.request)
            is CareProgramDetailsViewModel.DialogState.Loading -> ""
            is CareProgramDetailsViewModel.DialogState.RequestSuccess -> ""
            is CareProgramDetailsViewModel.DialogState.RequestSent -> resources.getString(R.string.btn_dialog_ok)
            is CareProgramDetailsViewModel.DialogState.RequestError -> resources.getString(R.string.try_again)
            is CareProgramDetailsViewModel.DialogState.GoToChat -> resources.getString(R.string.open_chat)
            else -> ""
        }
    }

    /**
     * Null is returned for states whose dialog has no cancel choice; confirmation, error and
     * go-to-chat get a cancel label.
     */
    private fun negativeButtonText(state: CareProgramDetailsViewModel.DialogState): String? {
        return when (state) {
            is CareProgramDetailsViewModel.DialogState.Hidden -> null
            is CareProgramDetailsViewModel.DialogState.RequestConfirmation -> resources.getString(R.string.dialog_cancel)
            is CareProgramDetailsViewModel.DialogState.Loading -> null
            is CareProgramDetailsViewModel.DialogState.RequestSuccess -> null
            is CareProgramDetailsViewModel.DialogState.RequestSent -> null
            is CareProgramDetailsViewModel.DialogState.RequestError -> resources.getString(R.string.dialog_cancel)
            is CareProgramDetailsViewModel.DialogState.GoToChat -> resources.getString(R.string.dialog_cancel)
            else -> null
        }
    }

    /**
     * This when has no else branch, so adding a DialogState subtype stops this from compiling
     * until it is handled, while the other three helpers would silently fall back through else.
     */
    private fun dialogDescription(
        state: CareProgramDetailsViewModel.DialogState,
    ): String {
        return when (state) {
            is CareProgramDetailsViewModel.DialogState.Hidden -> ""
            is CareProgramDetailsViewModel.DialogState.RequestConfirmation -> {
                resources.getString(R.string.request_prompt_alert_message)
            }

            is CareProgramDetailsViewModel.DialogState.Loading -> ""
            is CareProgramDetailsViewModel.DialogState.RequestSuccess -> ""
            is CareProgramDetailsViewModel.DialogState.RequestSent -> {
                resources.getString(R.string.request_submitted_alert_message)
            }

            is CareProgramDetailsViewModel.DialogState.RequestError -> {
                resources.getString(R.string.request_submission_error_alert_message)
            }

            is CareProgramDetailsViewModel.DialogState.GoToChat -> {
                resources.getString(R.string.go_to_chat_body)
            }
        }
    }

    /**
     * Opens the chat messages screen through a deep link.
     */
    fun goToChat(context: Context, source: CareProgramBrowseSource) {
        // The reorder-widgets dismissal is only posted when the source is HEALTH_TRACKER.
        if(source == CareProgramBrowseSource.HEALTH_TRACKER){
            // Dismiss the reorder widgets dialog, if shown.
            BusEvent.postDismissReorderWidgetsDialog()
        }
        // The deep link travels as the intent's data on an explicit MainActivity intent; no intent
        // flags are added.
        val intent = Intent(context, MainActivity::class.java)
        val shareUri = Uri.Builder()

        shareUri.scheme("https").authority("*.app.example").path(DeepLink.Type.MESSAGES_NEW.path)

        intent.data = shareUri.build()
        // Started from the context passed in, so the caller decides which context launches
        // MainActivity.
        context.startActivity(intent)
    }

    /**
     * The enabled flag is not given to Button's own enabled parameter; it only selects the content
     * through requestToEnroll, and onClick fires either way.
     */
    @Composable
    private fun displayBottomButton(enabled: Boolean, onClick: () -> Unit) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(
                    start = 15.dp,
                    top = 3.dp,
                    end = 15.dp,
                    bottom = 50.dp
                )
                .height(50.dp)
                .clip(RoundedCornerShape(25.dp))
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                colorResource(R.color.brand_shade_2),
                colorResource(R.color.white)
            ),
        ) {
            // BottomButtonContent returns a RowScope content lambda, which is called here with the
            // Button's RowScope receiver.
            BottomButtonContent(
                requestToEnroll = enabled
            )(this)
        }
    }

    /**
     * SpaceBetween on the outer column puts the bottom button after the details. weight with
     * fill=false lets the scrolling column take only the height it needs, up to the space that is
     * left.
     */
    @Composable
    private fun CareProgramDetailsContent(
        careProgram: CareProgram,
        enrollAllowed: Boolean,
        paddingValues: PaddingValues,
        onButtonClick: (() -> Unit)? = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(paddingValues),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // Opaque down to 90% of the height and transparent at the bottom, so the gradient
            // handed to fadingEdge affects only the last tenth of the scrolling area.
            val gradient = Brush.verticalGradient(
                0.0f to Color.White,
                0.9f to Color.White,
                1.0f to Color.Transparent,
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .fadingEdge(gradient)
                    .padding(
                        start = 25.dp,
                        top = 25.dp,
                        end = 25.dp,
                        bottom = 0.dp
                    )
                    .verticalScroll(rememberScrollState())
                    .weight(fill = false, weight = 1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The icon comes from the activity field set in onCreate, not from the careProgram
                // parameter.
                val imagePainter = painterResource(id = programIconRes)

                Image(
                    painter = imagePainter,
                    contentDescription = stringResource(R.string.program_details),
                    modifier = Modifier.wrapContentSize(),
                )

                Spacer(modifier = Modifier.height(10.dp))

                WFText(
                    prefix = WFPrefix.Title1RobotoMedium,
                    text = careProgram.programName
                )

                Spacer(modifier = Modifier.height(15.dp))

                WFText(
                    prefix = WFPrefix.CalloutRobotoRegular,
                    text = careProgram.programDescription ?: "N/A",
                )
                // The pill status comes from the viewModel field and is read during composition.
                // With a pill the gap above it is 17dp; without one a 13dp spacer plus the
                // following 17dp gives a 30dp gap before the heading.
                val statusValue = viewModel?.careProgramStatusPill?.value
                val pillText = statusValue?.pillText
                if (pillText != null) {
                    Spacer(modifier = Modifier.height(17.dp))
                    WFPill(stringResource(pillText))
                }
                if (pillText == null) {
                    Spacer(modifier = Modifier.height(13.dp))
                }

                Spacer(modifier = Modifier.height(17.dp))

                WFText(
                    prefix = WFPrefix.CalloutRobotoMedium,
                    text = stringResource(R.string.what_to_expect)
                )

                Spacer(modifier = Modifier.height(15.dp))

                val healthVisualization = careProgram.healthVisualization
                val careProgramType = careProgram.careProgramType

                Timber.d("healthVisualization is $healthVisualization")
                Timber.d("careProgramType is $careProgramType")


                // Matches exact pairs by equality. For example, (true, EDUCATIONAL) or (null,
                // HEALTH_TRACKER) falls to else, which logs an error and shows no bullet.
                when (Pair(healthVisualization, careProgramType)) {
                    Pair(true, CareProgramType.HEALTH_TRACKER) ->
                        displayIconWithText(
                            stringResource(R.string.check_in_view_progress_bullet),
                            R.drawable.ic_timeline
                        )

                    Pair(false, CareProgramType.HEALTH_TRACKER) -> displayIconWithText(
                        stringResource(R.string.check_in_surveys_bullet),
                        R.drawable.ic_task_survey
                    )

                    Pair(false, CareProgramType.EDUCATIONAL) -> displayIconWithText(
                        stringResource(R.string.educational_articles_bullet),
                        R.drawable.ic_task_article
                    )

                    Pair(null, CareProgramType.EDUCATIONAL) -> displayIconWithText(
                        stringResource(R.string.educational_articles_bullet),
                        R.drawable.ic_task_article
                    )

                    else -> {
                        Timber.e("Care Program Details Unknown  careProgramType cannot display graph")
                    }

                }

                Timber.d("duration is ${careProgram.duration}")

                val duration = careProgram.duration
                // Null and -1 both hide the duration bullet; a duration of 30 is formatted into
                // the string as "30".
                if (duration != null && duration != -1) {

                    displayIconWithText(
                        stringResource(R.string.days_of_content_bullet, duration.toString()),
                        R.drawable.ic_clock
                    )
                }

                Spacer(modifier = Modifier.height(30.dp))
            }

            // The button is only composed when a click callback was given.
            onButtonClick?.let {
                displayBottomButton(enrollAllowed, it)
            }
        }
    }

    /**
     * The icon reuses the bullet text as its content description. The trailing 10dp spacer sits
     * outside the Row, so it adds space in the parent column between bullets.
     */
    @Composable
    private fun displayIconWithText(text: String, @DrawableRes iconId: Int) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val painter = painterResource(id = iconId)
            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painter,
                contentDescription = text
            )

            Spacer(modifier = Modifier.width(12.dp))

            WFText(
                prefix = WFPrefix.CalloutRobotoRegular,
                text = text
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }

    override fun onPause() {
        super.onPause()
        // Null-safe because the view model is never created when onCreate finishes early.
        viewModel?.handleOnPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel?.handleOnResume()
    }

    /**
     * Renders only the content with a sample program and no view model, so no pill is shown and
     * the button is left out. The sample's EDUCATIONAL type with false visualization gives the
     * articles bullet, and its duration of 30 gives the duration bullet.
     */
    @Preview(showBackground = true, device = "id:pixel_6a", showSystemUi = true)
    @Composable
    fun UIPreview() {
        CareProgramDetailsContent(
            careProgram = CareProgram(
                careProgramId = 0,
                programName = "Pain Management",
                programDescription = "Whether this is your first pregnancy or not, getting support during this 9+ month journey can be helpful. This care program provides prenatal support during the entirety of your pregnancy in addition to postpartum education for 6 weeks.",
                duration = 30,
                healthTopic = listOf("Topic One,Topic Two,Topic Three"),
                healthVisualization = false,
                careProgramType = CareProgramType.EDUCATIONAL,
                status = CareProgramEnrollmentStatus.UNENROLLED,
                biometricType = TrackerBiometricType.WEIGHT,
            ),
            enrollAllowed = true,
            paddingValues = PaddingValues(0.dp),
        )
    }
}
