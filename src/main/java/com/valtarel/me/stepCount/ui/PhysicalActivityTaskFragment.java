/*
 * Shows a physical activity task as a pedometer progress view with instructions, and lets the user
 * edit the day's step count or step goal. The task arrives as a serializable fragment argument. On
 * resume, unless Health Connect is enabled, today's count is fetched from GoogleFitClient on a
 * background thread and applied on the UI thread. The edit buttons open a StepBottomSheetFragment
 * that reports back through onDialogClosed. After a fetch or an edit, the task is saved through
 * TaskWritesRepository, its completed flag is brought in line with its goal, and the progress view
 * and instructions are refreshed from the shared task, steps and fetchedSteps fields.
 */
package com.valtarel.me.stepCount.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import com.valtarel.me.R;
import com.valtarel.me.WellframeApplication;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.databinding.UpdateStepcountDialogBinding;
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.me.InfoBottomSheetFragment;
import com.valtarel.me.me.InfoBottomSheetViewModel;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.settings.StepCountSettingsActivity;
import com.valtarel.me.stepCount.GoogleFitClient;
import com.valtarel.me.stepCount.ManualStepTrackingUtil;
import com.valtarel.me.stepCount.StepGoalApi;
import com.valtarel.me.stepCount.TrackingState;
import com.valtarel.me.stepCount.TrackingStateRepository;
import com.valtarel.me.tasks.model.PhysicalActivityTask;
import com.valtarel.me.tasks.repository.TaskLoggerFacade;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.ui.settings.WFComposeSettingsActivity;
import com.valtarel.me.util.DialogUtilsKt;
import com.valtarel.me.util.MediaUtils;
import com.valtarel.me.view.PedometerProgressView;

import java.util.Collections;
import java.util.Timer;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class PhysicalActivityTaskFragment extends BaseFragment implements DialogCallback {

  private static final long INITIAL_DELAY_MS = 0L;
  private static final long PERIOD_MS = 10_000L;
  private final ActivityResultLauncher<Intent> settingsLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          result -> handleSettingsResult(result)
      );
  /**
   * Manual tracking, when active, takes precedence over fetched counts here and in
   * updateInstructions.
   */
  private ManualStepTrackingUtil manualStepTracking = KoinJavaComponent.get(ManualStepTrackingUtil.class);
  private StepGoalApi stepGoalApi = KoinJavaComponent.get(StepGoalApi.class);
  private PedometerProgressView progressView;
  private TextView instructions;
  private MobileEventLogger eventLogger = new MobileEventLogger();
  private TrackingStateRepository trackingStateRepository = TrackingStateRepository.INSTANCE;
  private TaskLoggerFacade taskLogger = KoinJavaComponent.get(TaskLoggerFacade.class);
  /**
   * Step count currently shown by the progress view and returned to the activity by
   * finishWithResult.
   */
  private int steps;
  private Timer timer;
  private PhysicalActivityTask task;
  private final FirebaseFlagChecker flagChecker = KoinJavaComponent.get(FirebaseFlagChecker.class);
  /**
   * Last count returned by the fetch; it stays null until a fetch succeeds, and no fetch runs
   * while Health Connect is enabled.
   */
  private Integer fetchedSteps;

  /**
   * Adds an OK button that only dismisses, uses the inflated binding as the dialog body, and shows
   * the dialog.
   */
  private static Unit configureDialog(UpdateStepcountDialogBinding binding, AlertDialog.Builder builder) {
    builder.setPositiveButton(R.string.general_ok, (d, w) -> dismissDialog(d, w));
    builder.setView(binding.getRoot());
    builder.create();
    builder.show();

    return null;
  }

  private static void handleSettingsResult(ActivityResult result) {

  }


  private kotlin.Unit onInfoSheetDismissed() {
    eventLogger.logButtonClicked(
        "info sheet",
        "",
        "dismiss",
        Collections.emptyMap(),
        "PROGRAM_USER-TAPPED_DISMISS_INFO_SHEET");

    return kotlin.Unit.INSTANCE;
  }

  /**
   * Logs the tap, then opens the reorganised settings screen with a flag to scroll to step count,
   * or the separate step count settings screen when that feature is off.
   */
  private kotlin.Unit onInfoSheetGoToSettings() {
    eventLogger.logButtonClicked(
        "info sheet",
        "",
        "go_to_settings",
        Collections.emptyMap(),
        "PROGRAM_USER-TAPPED-GO_TO_SETTINGS_INFO_SHEET");

    if (flagChecker.isSettingsReorgEnabled()) {
      Intent intent = new Intent(getContext(), WFComposeSettingsActivity.class);
      intent.putExtra("scroll_to_step_count", true);

      settingsLauncher.launch(intent);
    } else {
      Intent stepCountSettings = new Intent(getContext(), StepCountSettingsActivity.class);
      settingsLauncher.launch(stepCountSettings);
    }

    return kotlin.Unit.INSTANCE;
  }

  private enum UiState {
    NO_DATA,
    IN_PROGRESS,
    GOAL_REACHED
  }

  public enum MessageWhat {
    ON_BACK_PRESSED
  }

  @Override
  protected int getLayout() {
    return R.layout.pedometer_task_fragment;
  }

  @Override
  protected void handleCustomMessage(Message msg) {
    // msg.what indexes the enum, so 0 means ON_BACK_PRESSED and any other value throws
    // ArrayIndexOutOfBoundsException.
    switch (MessageWhat.values()[msg.what]) {
      case ON_BACK_PRESSED:
        finishWithResult();
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.physical_activity_passive_task_menu, menu);
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onDialogClosed(StepBottomSheetViewModel.DialogPurpose purpose, boolean showGoogleFitDialog) {
    // Re-reads the task's steps, so whatever count the sheet left on the task becomes the
    // displayed count.
    steps = task.getSteps();

    UpdateStepcountDialogBinding binding = UpdateStepcountDialogBinding.inflate(getLayoutInflater());

    if (purpose == StepBottomSheetViewModel.DialogPurpose.STEP_TOTAL) {
      // When tracking manually, the edited total is stored in the manual tracker, and a
      // confirmation appears only if the tracking state is PASSIVE.
      if (manualStepTracking.currentlyTrackingManually()) {
        manualStepTracking.setNewValue(task.getSteps());

        if (trackingStateRepository.getTrackingState() == TrackingState.PASSIVE) {
          binding.title.setText(requireContext().getString(R.string.steps_saved_alert_message));
          binding.explanation.setText(flagChecker.isHealthConnectEnabled() ? R.string.health_connect_resume_tomorrow : R.string.edit_your_step_count_resume_tomorrow_fit);
          binding.editTextNumber.setVisibility(View.GONE);
          showUpdateDialog(binding);
        }
      } else {
        // When not tracking manually, the sheet decides through showGoogleFitDialog whether a
        // confirmation is shown.
        if (showGoogleFitDialog) {
          binding.title.setText(requireContext().getString(R.string.steps_saved_alert_message));
          binding.explanation.setText(flagChecker.isHealthConnectEnabled() ? R.string.health_connect_resume_tracking : R.string.steps_resume_tracking_message_google_fit);
          binding.editTextNumber.setVisibility(View.GONE);
          showUpdateDialog(binding);
        }
      }
    } else {
      // Every purpose other than STEP_TOTAL is treated as a goal change, and a confirmation is
      // always shown.
      binding.title.setText(getString(R.string.new_step_goal_saved));
      binding.explanation.setText(getString(R.string.new_step_goal_start_tomorrow));
      binding.editTextNumber.setVisibility(View.GONE);
      showUpdateDialog(binding);
    }

    // Runs for both purposes, even when no confirmation dialog was shown.
    saveTask();
    updateTaskCompletion();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem option) {
    int itemId = option.getItemId();
    if (itemId == android.R.id.home) {
      finish();
      return true;
    } else if (itemId == R.id.action_info) {
      // The info text names whichever step source is active, Health Connect or Google Fit.
      String message = flagChecker.isHealthConnectEnabled() ? getString(R.string.health_automatic_step_tracking_description) : getString(R.string.fit_automatic_step_tracking_description);

      eventLogger.logButtonClicked("physical activity task", "", "info");
      InfoBottomSheetViewModel viewModel = new InfoBottomSheetViewModel(R.drawable.control_info,
          getString(R.string.about_automatic_step_tracking),
          message,
          null,
          getString(R.string.go_to_settings),
          eventLogger,
          null,
          null,
          null,
          getString(R.string.dismiss),
          () -> onInfoSheetDismissed(),
          () -> onInfoSheetGoToSettings());
      new InfoBottomSheetFragment(viewModel).show(getChildFragmentManager(), "Showing Step Count Info Sheet");
      return true;
    } else {
      return super.onOptionsItemSelected(option);
    }
  }


  @Override
  public void onPause() {
    super.onPause();
    eventLogger.logOnPause("physical activity task");
    // Saves on every pause, so edits made in this screen are queued even if the activity never
    // finishes with a result.
    saveTask();
  }


  @Override
  public void onResume() {
    eventLogger.logOnResume("physical activity task");
    super.onResume();
    // The Google Fit fetch is skipped entirely when Health Connect is enabled, which leaves
    // fetchedSteps unchanged.
    if (!flagChecker.isHealthConnectEnabled()) {
      fetchStepCountToday();
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Uses the same key as the fragment argument read in onViewCreated.
    outState.putSerializable("extra_physical_activity_task", task);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(final @NonNull View view, final @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

    if (savedInstanceState != null) {
      task = (PhysicalActivityTask) savedInstanceState.getSerializable("extra_physical_activity_task");
    }

    task = (PhysicalActivityTask) getArguments().getSerializable("extra_physical_activity_task");

    progressView = view.findViewById(R.id.pedometer_progress_view);

    // If the step count is saved (from a previous session), retrieve it
    steps = task.getSteps() != null ? task.getSteps() : 0;

    // The maximum is set to the step count only until updateInstructions replaces it with the
    // goal.
    progressView.setMax(steps);
    progressView.setProgress(steps);

    instructions = view.findViewById(R.id.pedometer_instructions);

    bindClickListeners();
    updateInstructions();
  }

  /**
   * Runs on the UI thread, and only after the background call succeeds, because onSuccess skips
   * failed or cancelled tasks.
   */
  private Void onStepCountFetched(Task<Integer> task) throws Exception {
    // The fetched value is kept even during manual tracking, so the edit sheet can still show it.
    fetchedSteps = task.getResult();

    if (!manualStepTracking.currentlyTrackingManually()) {
      this.task.setSteps(fetchedSteps);
      steps = fetchedSteps;
    }

    updateTaskCompletion();
    return null;
  }

  private void onEditStepCountClicked(View b) {
    eventLogger.logButtonClicked("physical activity task", "", "edit steps");
    // Passes the latest fetched count, which may be null, together with the count currently
    // displayed.
    StepBottomSheetViewModel viewModel = new StepBottomSheetViewModel(requireContext(),
        StepBottomSheetViewModel.DialogPurpose.STEP_TOTAL,
        task,
        this,
        fetchedSteps,
        steps,
        manualStepTracking,
        stepGoalApi);
    StepBottomSheetFragment fragment = new StepBottomSheetFragment(viewModel);
    fragment.show(getChildFragmentManager(), "Edit Step Count Sheet");
  }

  private void onEditGoalClicked(View b) {
    eventLogger.logButtonClicked("physical activity task", "", "edit goal");
    // No fetched count applies to a goal edit, and a missing goal is shown as 0.
    StepBottomSheetViewModel viewModel = new StepBottomSheetViewModel(requireContext(),
        StepBottomSheetViewModel.DialogPurpose.STEP_GOAL,
        task,
        this,
        null,
        task.getStepGoal() != null ? task.getStepGoal() : 0,
        manualStepTracking,
        stepGoalApi);
    StepBottomSheetFragment fragment = new StepBottomSheetFragment(viewModel);
    fragment.show(getChildFragmentManager(), "Edit Step Goal Sheet");
  }

  private void updateProgress(int goal) {
    progressView.setMax(goal);
    progressView.setProgress(steps);
  }

  private void saveTask() {
    // Queues the task's current state, including its steps and completed flag, as a write.
    TaskWritesRepository.addTask(new TaskWrite(task));
  }

  private void fetchStepCountToday() {
    // The Google Fit read runs off the main thread, and the result is handed back on the UI thread
    // so onStepCountFetched can touch views.
    Task.call(GoogleFitClient.INSTANCE::getStepCountToday, Task.BACKGROUND_EXECUTOR)
        .onSuccess(task -> onStepCountFetched(task), Task.UI_THREAD_EXECUTOR);
  }

  private void finishWithResult() {
    Intent resultIntent = new Intent();
    // The activity receives the server id and the displayed step count with RESULT_OK before it
    // closes.
    resultIntent.putExtra("extra_physical_activity_server_id", task.getServerId());
    resultIntent.putExtra("extra_physical_activity_step_count", steps);
    getActivity().setResult(Activity.RESULT_OK, resultIntent);
    getActivity().finish();
  }

  private void bindClickListeners() {
    // Both buttons are looked up in the activity's view hierarchy rather than the fragment's view,
    // so they must exist there.
    View stepCountBtn = requireActivity().findViewById(R.id.edit_step_count_button);
    View stepGoalBtn = requireActivity().findViewById(R.id.edit_step_goal_button);

    stepCountBtn.setOnClickListener(b -> onEditStepCountClicked(b));
    stepGoalBtn.setOnClickListener(b -> onEditGoalClicked(b));
  }

  private void updateInstructions() {
    if (manualStepTracking.currentlyTrackingManually()) {
      // During manual tracking the tracker's last value overrides any fetched or saved count.
      steps = manualStepTracking.getLastValue();
    }

    int goal = task.getStepGoal() != null ? task.getStepGoal() : 0;
    // The progress bar's maximum becomes the goal, and the current steps are drawn against it.
    requireActivity().runOnUiThread(() -> updateProgress(goal));

    // Zero steps always reads as NO_DATA, even when the goal is 0. For example, 4000 steps against
    // a 6000 goal is IN_PROGRESS, while 6000 steps, or any positive count against a goal of 0, is
    // GOAL_REACHED.
    UiState state = steps == 0 ? UiState.NO_DATA : (steps < goal) ? UiState.IN_PROGRESS : UiState.GOAL_REACHED;

    switch (state) {
      case NO_DATA:
        instructions.setText(R.string.instructions_passive_tracking_no_data);
        break;
      case IN_PROGRESS:
        instructions.setText(R.string.instructions_passive_tracking_in_progress);
        break;
      case GOAL_REACHED:
        instructions.setText(R.string.instructions_passive_tracking_goal_reached);
        break;
    }
  }

  private void updateTaskCompletion() {
    // Keeps the task's completed flag in step with isStepGoalReached in both directions, so
    // lowering the count or raising the goal can uncomplete a task.
    if (!task.isStepGoalReached()) {
      if (task.getCompleted()) {
        // it's marked as complete, but the step goal is not reached
        task.markAsIncomplete();
      }
    } else { // step goal is reached
      // Feedback and the completion log run only on the change from incomplete to complete, so
      // repeated fetches above the goal do not repeat them.
      if (!task.getCompleted()) {
        // it's not marked as complete, but the step goal is reached
        task.markAsCompleted();
        MediaUtils.feedbackTaskCompleted(WellframeApplication.getInstance().getApplicationContext());
        this.taskLogger.logPassiveTaskCompletion();
      }
    }

    // Always refreshes the view, whether or not the completion state changed.
    updateInstructions();
  }

  private void showUpdateDialog(UpdateStepcountDialogBinding binding) {
    Context context = requireContext();
    // configureDialog does the work of adding the button, setting the view and showing the dialog
    // on the builder that alertDialog passes in.
    DialogUtilsKt.alertDialog(context, (builder) -> PhysicalActivityTaskFragment.configureDialog(binding, builder));
  }

  private static void dismissDialog(
      DialogInterface dialogInterface,
      int which) {
    dialogInterface.dismiss();
  }
}
