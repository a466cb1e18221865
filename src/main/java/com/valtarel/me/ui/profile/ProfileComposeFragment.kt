/*
 * Shows a member's profile screen, drawn with Compose inside a fragment view. onCreateView
 * inflates a layout holding a ComposeView and sets profileScreen as its content. profileScreen
 * forwards resume and pause events to the Koin-provided view model and picks between a spinner,
 * the profile content or a retry view from the view model's state stream. profileContent lays out
 * member details, an optional health goal card, enrolled care programs and two reminder lists.
 * Each tap is logged through the view model before a bottom sheet opens or an activity starts, and
 * reminder taps go through openReminder.
 */
package com.valtarel.me.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.valtarel.me.R
import com.valtarel.me.me.InfoBottomSheetFragment
import com.valtarel.me.me.InfoBottomSheetViewModel
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.ui.profile.composable.AddReminderButton
import com.valtarel.me.ui.profile.composable.EnrolledCareProgramsHeader
import com.valtarel.me.ui.profile.composable.EnrolledCareProgramsList
import com.valtarel.me.ui.profile.composable.MemberDetailsView
import com.valtarel.me.ui.profile.composable.RemindersList
import com.valtarel.me.ui.profile.model.ProfileData
import com.valtarel.me.ui.theme.composables.NoConnectionView
import com.valtarel.me.ui.theme.composables.card.WFCardHealthGoal
import com.valtarel.me.util.showReminderNotEditableDialog

class ProfileComposeFragment : Fragment() {

    /**
     * Resolved lazily through Koin on first access; every composable here reads its list-expansion
     * flags, health-topic flag and screen state from this one instance.
     */
    private val viewModel: ProfileComposeViewModel by viewModel()

    companion object {
        // JvmStatic lets Java callers call newInstance on the class itself; it passes no
        // arguments, so the fragment expects none.
        @JvmStatic
        fun newInstance() = ProfileComposeFragment()
    }

    @Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
    @Composable
    private fun dataPreview() {
        // Sample profile with empty program and reminder lists and no health goal, so the care
        // program section and the health goal card are both left out of this preview.
        val data =
            ProfileData(
                firstName = "Alex",
                lastName = "Sample",
                daysOnApp = 103,
                medicationReminders = listOf(),
                healthReminders = listOf(),
                careProgramList = listOf(),
                healthGoal = null
            )
        profileContent(data = data)
    }

    @Preview(device = "id:pixel_6a", showBackground = true, showSystemUi = true)
    @Composable
    private fun loadingPreview() {
        loadingScreen()
    }

    @Composable
    private fun loadingScreen() {
        // Fills all space given by the parent and centers a brand-colored indeterminate spinner,
        // used while the state is Loading.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.brand_primary),
            )
        }
    }

    @Composable
    private fun profileContent(data: ProfileData) {
        val coroutineScope = rememberCoroutineScope()
        val scrollState = rememberScrollState()
        // The expansion flags are State values read through the private extensions at the end of
        // the class; the health-topic flag shows false until its source delivers a value.
        val medicationListExpanded = viewModel.isMedicationListExpanded()
        val healthReminderListExpanded = viewModel.isHealthReminderListExpanded()
        val healthTopicEnabled = viewModel.getHealthTopicEnabled().collectAsState(false)
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            MemberDetailsView(data.firstName, data.lastName, data.daysOnApp)
            Spacer(modifier = Modifier.height(20.dp))

            data.healthGoal?.let {
                WFCardHealthGoal(healthGoalsEnum = it)
            }

            // The section is shown only when at least one program has a health topic
            val healthTopicList = data.careProgramList.filter {
                !it.healthTopic.isNullOrEmpty()
            }

            // Both lists must be non-empty; when they are, the full careProgramList goes to the
            // list below, including programs without a topic.
            if (data.careProgramList.isNotEmpty() && healthTopicList.isNotEmpty()) {
                // Each info tap logs the event and shows a new bottom sheet under a fixed tag in
                // the child fragment manager. The browse button title is set only when the
                // health-topic flag is true at tap time; otherwise it is null, while the action
                // lambda that opens the topic list is still passed.
                EnrolledCareProgramsHeader(
                    onInfoClick = {
                        viewModel.enrolledCareProgramInfoTapped()

                        InfoBottomSheetFragment(
                            bottomSheetViewModel = InfoBottomSheetViewModel(
                                iconRes = R.drawable.control_info,
                                title = getString(R.string.about_care_programs),
                                body = getString(R.string.care_program_sheet_body),
                                btnOkName = getString(R.string.btn_dialog_ok),
                                widgetActionTitle = if (healthTopicEnabled.readHealthTopicEnabled()) getString(
                                    R.string.browse_cta_info_card
                                ) else null,
                                widgetAction = {
                                    HealthTopicListActivity.start(
                                        requireContext(),
                                        CareProgramBrowseSource.PROFILE_TAB
                                    )
                                },
                                logger = viewModel.getLogger(),
                                onDismiss = null
                            )
                        ).show(childFragmentManager, "Enrolled Care Programs Info Sheet")
                    }
                )

                // A change of the first visible card is logged as a swipe; tapping a card logs
                // that program and opens its details with null as the third argument and the
                // profile tab as source.
                EnrolledCareProgramsList(
                    programsList = data.careProgramList,
                    onFirstVisibleItemChanged = {
                        viewModel.enrolledCareProgramCardSwiped()
                    },
                    onProgramClick = {
                        viewModel.enrolledCareProgramCardTapped(it)

                        CareProgramDetailsActivity.start(
                            requireContext(),
                            it,
                            null,
                            CareProgramBrowseSource.PROFILE_TAB
                        )
                    },
                )

                Spacer(modifier = Modifier.height(43.dp))
            }
            // The expanded flag is read during composition, so a change to it recomposes this
            // list; the toggle callback asks the view model to flip it before checking it.
            RemindersList(
                title = stringResource(id = R.string.medication_list),
                reminders = data.medicationReminders,
                expanded = medicationListExpanded.readMedicationExpanded(),
                onExpandedToggled = {
                    viewModel.medicationListExpandedToggled()

                    if (!medicationListExpanded.readMedicationExpanded()) {
                        // Runs only when the flag reads false right after the toggle request; it
                        // animates the scroll by the Float the list passes in, in the
                        // composition's coroutine scope, so it is cancelled if this content leaves
                        // composition.
                        coroutineScope.launch {
                            scrollState.animateScrollBy(it)
                        }
                    }
                },
                onReminderClick = {
                    viewModel.reminderTileTapped(it)
                    openReminder(reminder = it)
                },
                addButton = {
                    AddReminderButton(
                        title = stringResource(id = R.string.add_medication),
                        onClick = {
                            viewModel.addMedicationReminderTapped()

                            val intent = ReminderSchedulingActivity.getStartingIntent(
                                context = requireContext(),
                                patientReminder = MedicationReminder()
                            )
                            startActivity(intent)
                        }
                    )
                }
            )
            // Same flow as the medication list, but backed by the health-reminder flag, logging
            // the health-reminder events, and starting scheduling with a new BasicReminder.
            RemindersList(
                title = stringResource(id = R.string.health_reminders),
                reminders = data.healthReminders,
                expanded = healthReminderListExpanded.readHealthReminderExpanded(),
                onExpandedToggled = {
                    viewModel.healthReminderListExpandedToggled()

                    if (!healthReminderListExpanded.readHealthReminderExpanded()) {
                        coroutineScope.launch {
                            scrollState.animateScrollBy(it)
                        }
                    }
                },
                onReminderClick = {
                    viewModel.reminderTileTapped(it)
                    openReminder(reminder = it)
                },
                addButton = {
                    AddReminderButton(
                        title = stringResource(id = R.string.add_health_reminder),
                        onClick = {
                            viewModel.addHealthReminderTapped()

                            val intent = ReminderSchedulingActivity.getStartingIntent(
                                context = requireContext(),
                                patientReminder = BasicReminder(),
                            )
                            startActivity(intent)

                        }
                    )
                },
            )
        }

    }

    @Composable
    internal fun profileScreen() {
        val coroutineScope = rememberCoroutineScope()

        // Only resume and pause reach the view model; every other lifecycle event is ignored.
        LifecycleEffect { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.handleOnResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    viewModel.handleOnPause()
                }

                else -> Unit
            }
        }

        // collectAsState recomposes on each new state; any state other than these three draws
        // nothing.
        when (val state = viewModel.getState().collectAsState().value) {
            is ProfileComposeViewModel.UIState.Loading -> loadingScreen()
            is ProfileComposeViewModel.UIState.Success ->
                profileContent(data = state.data)

            is ProfileComposeViewModel.UIState.Error -> NoConnectionView(
                title = stringResource(id = R.string.profile_no_network_empty_state),
                hideRetryHint = false,
                onClick = {
                    coroutineScope.launch {
                        // Retry only refetches enrolled care programs; it runs in this screen's
                        // composition scope, so leaving composition cancels it.
                        viewModel.fetchAndSaveEnrolledCareProgramsToDB()
                    }
                }
            )

            else -> {}
        }
    }

    /**
     * Editable reminders open the scheduling activity with that same reminder; others only show
     * the not-editable dialog, so no screen is started.
     */
    private fun openReminder(reminder: PatientReminder) {
        if (reminder.isEditable()) {
            val intent = ReminderSchedulingActivity.getStartingIntent(
                context = requireContext(),
                patientReminder = reminder
            )
            startActivity(intent)
        } else {
            showReminderNotEditableDialog(requireContext())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the settings menu before calling super; this runs only because
        // setHasOptionsMenu(true) is set in onCreateView.
        inflater.inflate(R.menu.main_setting_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_profile_compose, container, false)
        val composeView: ComposeView = rootView.findViewById(R.id.composeView)
        // Without this flag the fragment's onCreateOptionsMenu is not called and the settings menu
        // is not shown.
        setHasOptionsMenu(true)
        composeView.setContent {
            // The Scaffold's inner padding is applied to the Box so the screen does not sit under
            // scaffold slots; testTagsAsResourceId exposes Compose test tags as resource ids to UI
            // Automator.
            Scaffold() { innerPadding ->
                Box(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                        .background(color = colorResource(R.color.brand_background_primary))
                        .semantics { testTagsAsResourceId = true },
                    contentAlignment = Alignment.TopStart
                ) {
                    profileScreen()
                }
            }
        }
        return rootView
    }

    /**
     * The three readers all return State.value; read inside a composable, the read subscribes to
     * recomposition, while inside a click lambda it returns the value at that moment.
     */
    private fun State<Boolean>.readMedicationExpanded(): Boolean {
        return this.value
    }

    private fun State<Boolean>.readHealthReminderExpanded(): Boolean {
        return this.value
    }

    private fun State<Boolean>.readHealthTopicEnabled(): Boolean {
        return this.value
    }
}
