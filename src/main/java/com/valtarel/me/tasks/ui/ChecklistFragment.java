/*
 * Runs the checklist tab: it shows the user's tasks in a RecyclerView, sends each tapped task to
 * the activity for its type, and plays a completion animation. A TasksContract presenter loads the
 * tasks and drives the screen through the View callbacks here: loading, tasks, empty and error
 * states, plus the animation type and set-up calls. A physical-activity tap first checks the
 * step-tracking state. It may start Health Connect or Google Fit authentication and then observe
 * the tracking-state LiveData to open the task once the state resolves. Whether the animation has
 * played is kept in app-wide preferences and the animationFlag field. EventBus reminder events and
 * care-program LiveData add a snackbar and bottom sheets.
 */
package com.valtarel.me.tasks.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import bolts.Capture;
import bolts.Task;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.valtarel.me.R;
import com.valtarel.me.activation.viewmodel.ActivationViewModel;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.base.BusEvent;
import com.valtarel.me.common.TaskItemClickListener;
import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.databinding.TaskListFragmentBinding;
import com.valtarel.me.enums.AnimationDisplay;
import com.valtarel.me.featureFlags.FeatureFlagRepository;
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.main.MainActivity;
import com.valtarel.me.main.careprogramrequest.data.CareProgramObject;
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest;
import com.valtarel.me.main.careprogramrequest.data.CareProgramSubscription;
import com.valtarel.me.main.careprogramrequest.viewmodel.CareProgramRequestViewModel;
import com.valtarel.me.me.InfoBottomSheetFragment;
import com.valtarel.me.me.InfoBottomSheetViewModel;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel;
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource;
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleTaskActivity;
import com.valtarel.me.reminder.basic.basicReminderTask.BasicReminderTaskActivity;
import com.valtarel.me.reminder.medication.medicationReminderTaskList.MedicationReminderTaskListActivity;
import com.valtarel.me.stepCount.GoogleFitAuthenticator;
import com.valtarel.me.stepCount.HealthConnectAuthenticator;
import com.valtarel.me.stepCount.HealthConnectManager;
import com.valtarel.me.stepCount.TrackingState;
import com.valtarel.me.stepCount.TrackingStateRepository;
import com.valtarel.me.stepCount.ui.PhysicalActivityTaskActivity;
import com.valtarel.me.survey.data.CustomSurveyConfiguration;
import com.valtarel.me.survey.data.CustomSurveysRepository;
import com.valtarel.me.survey.models.PromisCatCalibration;
import com.valtarel.me.survey.models.PromisCatForm;
import com.valtarel.me.survey.ui.PromisCatActivity;
import com.valtarel.me.survey.ui.QualtricsTaskActivity;
import com.valtarel.me.survey.ui.SurveyTaskActivity;
import com.valtarel.me.tasks.TasksContract;
import com.valtarel.me.tasks.TasksPresenter;
import com.valtarel.me.tasks.model.PhysicalActivityTask;
import com.valtarel.me.tasks.model.QualtricsTask;
import com.valtarel.me.tasks.model.SurveyTask;
import com.valtarel.me.tasks.repository.TaskLoggerFacade;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.AndroidExtensionsKt;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.DialogUtilsKt;
import com.valtarel.me.util.FirebaseCrashlyticsUtil;
import com.valtarel.me.util.SpanUtil;
import com.valtarel.me.util.di.KoinUtilKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.random.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Implements TaskItemClickListener so the adapter hands row taps back to onTaskClicked, and
 * TasksContract.View so the presenter can switch the visible state and feed in the task list.
 */
public class ChecklistFragment extends BaseFragment implements TasksContract.View, TaskItemClickListener {
    /**
     * Assigned in onCreateView, so every method that touches a view needs the view to have been
     * created first.
     */
    private TaskListFragmentBinding binding;
    /**
     * Created in onViewCreated; setTaskReadWrites, getTaskReadWrites and the refreshUI calls in
     * the auth callbacks all depend on it being set.
     */
    private TasksAdapter adapter;
    /**
     * onResume builds a TasksPresenter with this view but does not store it, so the loadTasks call
     * that follows depends on setPresenter having filled this field.
     */
    private TasksContract.Presenter presenter;
    private final TaskLoggerFacade taskLogger = KoinJavaComponent.get(TaskLoggerFacade.class);
    /**
     * Stays null until onViewCreated; the click handlers and the step-count observer dereference
     * it, so they must run after the view exists.
     */
    FirebaseFlagChecker flagChecker = null;
    private static final String APPEAR_EVENT_NAME = "PROGRAM_USER-CHECK_LIST_APPEAR";
    private static final String DISAPPEAR_EVENT_NAME = "PROGRAM_USER-CHECK_LIST_DISAPPEAR";
    /**
     * App-wide preferences; the "checklist_animation_displayed" key here records whether the
     * completion animation has already played.
     */
    private final SharedPreferences appPreferences = KoinJavaComponent.get(SharedPreferences.class, QualifierKt.named("PER_APP_PREFERENCES"));
    /**
     * Alternates between setUpAnimationDisplay, showTasks, showAnimationLabels and
     * showStepsLeftLabel to decide whether an animation starts or only its label text refreshes.
     */
    private Boolean animationFlag = false;
    private final HealthConnectManager healthConnectManager = KoinJavaComponent.get(HealthConnectManager.class);
    /**
     * Bound to the main looper, so posted animation steps run on the UI thread after the current
     * call returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Fallback when no physical-activity task or step count exists, so the steps-left label then
     * shows the full goal.
     */
    private static final int DEFAULT_STEP_COUNT = 0;

    /**
     * Resolved with the CHECKLIST_TAB browse source as its parameter and passed to the adapter.
     */
    private final HealthTopicViewModel healthTopicViewModel = KoinJavaComponent.get(HealthTopicViewModel.class,
            null, () -> createHealthTopicParams());

    /**
     * Wraps the browse source in a Koin ParametersHolder for the healthTopicViewModel lookup
     * above.
     */
    private static ParametersHolder createHealthTopicParams() {
        return ParametersHolderKt.parametersOf(CareProgramBrowseSource.CHECKLIST_TAB);
    }

    /**
     * Lazy holders scoped to this fragment; the view model is created on the first getValue()
     * call.
     */
    private final Lazy<CareProgramRequestViewModel> careProgramRequestViewModel = ViewModelCompat.viewModel(this, CareProgramRequestViewModel.class);
    private final Lazy<ActivationViewModel> activationViewModel = ViewModelCompat.viewModel(this, ActivationViewModel.class);

    private final ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);

    /**
     * Set by the presenter through setAnimationDisplay and null until then; the animation methods
     * compare it against AnimationDisplay values.
     */
    private AnimationDisplay animationDisplay;

    /**
     * Per-user preferences from the user-session scope. They stay null when no session scope is
     * open, and the physical-activity paths then return early or skip their preference checks.
     */
    private SharedPreferences userPreferences;

    @Override
    public void setPresenter(TasksContract.Presenter presenter) {
        // onResume relies on this being called once a presenter is built with this view.
        this.presenter = presenter;
    }

    @NonNull
    public static final String EXTRA_PHYSICAL_ACTIVITY_STEP_COUNT = "extra_physical_activity_step_count";
    @NonNull
    public static final String EXTRA_PHYSICAL_ACTIVITY_SERVER_ID = "extra_physical_activity_server_id";

    /**
     * Builds a custom snackbar for a reminder event; reminderType is a string resource id shown as
     * the message.
     */
    private void showReminderSnackbar(int reminderType) {
        View snackbarView = LayoutInflater.from(getActivity()).inflate(R.layout.snackbar_reminder_layout, null);
        // The text is empty because the inflated custom layout supplies the visible content.
        Snackbar snackbar = Snackbar.make(binding.rootLayout, "", Snackbar.LENGTH_LONG);

        // Setting the colour to 0 makes the default snackbar background transparent, and zeroing
        // the padding lets the custom layout fill the whole area.
        snackbar.getView().setBackgroundColor(0);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);

        TextView reminderTypeText = snackbarView.findViewById(R.id.reminderTypeTV);
        Button viewReminderButton = snackbarView.findViewById(R.id.viewReminderButton);

        // setText(int) resolves the resource id, e.g. R.string.med_reminder_toast.
        reminderTypeText.setText(reminderType);
        // The button closes the snackbar and, when possible, jumps to the profile tab.
        viewReminderButton.setOnClickListener(v -> onReminderActionClicked(snackbar, v));

        // Index 0 places the custom view before the snackbar's default children.
        snackbarLayout.addView(snackbarView, 0);
        // Overrides LENGTH_LONG with 5000 ms.
        snackbar.setDuration(5 * 1000);

        snackbarView.setTranslationY(snackbarView.getHeight());

        // Slides the custom view up to its normal position over 500 ms.
        snackbarView.animate()
                .translationY(0)
                .setDuration(500)
                .start();

        // Show the snackbar after a delay
        new Handler().postDelayed(() -> {
            // Shown one second after the event; the no-argument Handler uses the calling thread's
            // looper, which is the main thread because the event subscriber runs on MAIN.
            snackbar.show();
        }, 1000);
    }


    /**
     * Duration in milliseconds of the scroll back to the top before the animation runs.
     */
    private static final int SCROLL_DURATION_MS = 1000;

    /**
     * Gives the pulse animation its seven views in a fixed order: five circles followed by the
     * left and right checkmarks.
     */
    private List<View> getPulseCircleViews() {
        List<View> viewLists = new ArrayList<View>();
        viewLists.add(binding.pulseCircleOne);
        viewLists.add(binding.pulseCircleTwo);
        viewLists.add(binding.pulseCircleThree);
        viewLists.add(binding.pulseCircleFour);
        viewLists.add(binding.pulseCircleFive);
        viewLists.add(binding.checkmarkLeft);
        viewLists.add(binding.checkmarkRight);
        return viewLists;
    }

    /**
     * Gives the rain-check animation its seventeen views: fifteen rounded lines followed by the
     * two checkmarks.
     */
    private List<View> getRainCheckViews() {
        List<View> viewLists = new ArrayList<View>();
        viewLists.add(binding.roundedLine1);
        viewLists.add(binding.roundedLine2);
        viewLists.add(binding.roundedLine3);
        viewLists.add(binding.roundedLine4);
        viewLists.add(binding.roundedLine5);
        viewLists.add(binding.roundedLine6);
        viewLists.add(binding.roundedLine7);
        viewLists.add(binding.roundedLine8);
        viewLists.add(binding.roundedLine9);
        viewLists.add(binding.roundedLine10);
        viewLists.add(binding.roundedLine11);
        viewLists.add((binding.roundedLine12));
        viewLists.add(binding.roundedLine13);
        viewLists.add(binding.roundedLine14);
        viewLists.add(binding.roundedLine15);

        // The checkmarks are shared with the pulse animation.
        viewLists.add(binding.checkmarkLeft);
        viewLists.add(binding.checkmarkRight);
        return viewLists;
    }

    /**
     * Width in raw pixels; on wider screens configureAnimationLayout sets the animation height to
     * a third of the screen height.
     */
    private static final int LARGE_SCREEN_WIDTH_PX = 1600;

    /**
     * Switches to the profile tab only when hosted by MainActivity; the snackbar is dismissed in
     * either case.
     */
    private void onReminderActionClicked(Snackbar snackbar, View v) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectProfileTab();
        }
        snackbar.dismiss();
    }



    @Override
    protected int getLayout() {
        // Layout id reported to BaseFragment; the view itself is inflated through the binding in
        // onCreateView.
        return R.layout.task_list_fragment;
    }


    @Override
    public List<TaskReadWrite> getTaskReadWrites() {
        // Reads the list straight from the adapter, so this needs onViewCreated to have run.
        return adapter.getTaskReadWrites();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Inflates the binding with the fragment's own inflater and without attaching it to the
     * container; the returned root becomes the fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TaskListFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the registration made in onAttach, so no reminder events reach a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Logs the disappear event before the superclass pause runs.
        taskLogger.logOnPause("checklist", DISAPPEAR_EVENT_NAME);
        super.onPause();
    }

    /**
     * Runs on the main thread, so the snackbar can touch views directly. Only medication and basic
     * reminders show a snackbar; other event types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReminderCreatedEvent(BusEvent.ReminderCreatedEvent event) {
        switch (event.getEventType()) {
            case MEDICATION_REMINDER:
                showReminderSnackbar(R.string.med_reminder_toast);
                break;
            case BASIC_REMINDER:
                showReminderSnackbar(R.string.reminder_toast);
        }

    }

    @Override
    public void onResume() {
        // Tasks are reloaded on every resume, including the return from a task activity, so
        // completion changes appear.
        super.onResume();
        if (presenter == null) {
            new TasksPresenter(this);
        }
        // If the presenter was null it was just constructed above; this call assumes the
        // constructor registered it through setPresenter.
        presenter.loadTasks();

        // log event
        taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_CALLED_ENDPOINT");
        taskLogger.logOnResume("checklist", APPEAR_EVENT_NAME);

        if (!AndroidExtensionsKt.hasNetworkConnection()) {
            // Checked after loadTasks starts; showLoadingView, showEmptyView and showErrorView
            // also switch to the no-network view while offline.
            showNoNetworkView();
        }
    }

    /**
     * Bolts onSuccess continuation that reads the PromisCat form and calibration from the finished
     * configuration task and starts PromisCatActivity. It returns null because the result of the
     * chained task is not used.
     */
    private Object launchPromisCatSurvey(final SurveyTask task, Capture<Boolean> promisCatFeedbackEnabled, Task<CustomSurveyConfiguration> configurationTask) throws Exception {

        PromisCatCalibration calibration = configurationTask.getResult().getCalibration();
        PromisCatForm form = configurationTask.getResult().getForm();

        // The feedback flag comes from the Capture that launchCustomSurvey filled before the fetch
        // started.
        Intent promisCatIntent = new Intent(getActivity(), PromisCatActivity.class)
                .putExtra("FORM", form)
                .putExtra("CALIBRATION", calibration)
                .putExtra("extra_survey_task", task)
                .putExtra("promis_cat_feedback_enabled", promisCatFeedbackEnabled.get());
        startActivity(promisCatIntent);
        return null;
    }

    /**
     * Runs on the UI thread at the end of the chain. A failed fetch and an exception thrown while
     * launching both reach it as a faulted task, because onSuccess passes faults through.
     */
    private Object handleSurveyConfigError(Task<?> task) throws Exception {
        if (task.isFaulted()) {
            // "Unknown error." is shown when the exception has no localized message.
            showErrorAlert(task.getError().getLocalizedMessage() != null ? task.getError().getLocalizedMessage() : "Unknown error.");
            // Reloading replaces the loading view that launchCustomSurvey put up before the fetch.
            presenter.loadTasks();
        }
        return null;
    }

    private void showErrorAlert(String errorMessage) {
        DialogUtilsKt.alertDialog(requireContext(), builder -> buildErrorDialog(errorMessage, builder));
    }

    /**
     * Static builder callback for DialogUtilsKt.alertDialog; it returns Unit (null here) to fit
     * the Kotlin function type, and OK simply dismisses.
     */
    private static Unit buildErrorDialog(String errorMessage, AlertDialog.Builder builder) {
        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.btn_dialog_ok, (dialog, which) -> dismissDialog(dialog, which));
        builder.create();
        builder.show();
        return null;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Starts a custom PromisCat survey: shows the loading view, works out the feedback flag,
     * fetches the survey configuration asynchronously and then launches the survey or reports the
     * error.
     */
    private void launchCustomSurvey(SurveyTask task) {
        String surveyId = task.getCustomSurveyId();
        showLoadingView();
        Capture<Boolean> promisCatFeedbackEnabled = new Capture<>();
        ProgramUser programUser = programUserRepository.getProgramUser();
        // Feedback stays false when there is no program user or the user has no hospital.
        if (programUser != null && programUser.getHospital() != null) {
            promisCatFeedbackEnabled.set(programUser.getHospital().getPromisCatFeedbackEnabled());
        } else {
            promisCatFeedbackEnabled.set(false);
        }

        // On success the loading view stays up; when the fragment resumes after the survey closes,
        // onResume reloads the tasks and replaces it.
        CustomSurveysRepository.Companion.getCustomSurveyConfiguration(surveyId)
            .onSuccess(configurationTask -> launchPromisCatSurvey(task, promisCatFeedbackEnabled, configurationTask))
            .continueWith(this::handleSurveyConfigError, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Shown when a completed survey row is tapped; the survey is not reopened.
     */
    private Unit showSurveyCompletedDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.great_job);
        builder.setMessage(R.string.survey_completed_message);
        builder.create();
        builder.show();
        return null;
    }

    /**
     * Same title and message as the survey dialog, used for completed Qualtrics rows.
     */
    private Unit showQualtricsCompletedDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.great_job);
        builder.setMessage(R.string.survey_completed_message);
        builder.create();
        builder.show();
        return null;
    }

    /**
     * Passes the Qualtrics task to QualtricsTaskActivity as a parcelable extra.
     */
    private void launchQualtricsTask(QualtricsTask task) {
        Intent intent = new Intent(getActivity(), QualtricsTaskActivity.class)
                .putExtra("extra_qualtrics_task", task);
        startActivity(intent);
    }

    /**
     * Used for surveys that are not custom, or whose task object is not a SurveyTask.
     */
    private void launchSurveyTask(final com.valtarel.me.tasks.model.Task task) {
        Intent intent = new Intent(getActivity(), SurveyTaskActivity.class)
                .putExtra("extra_survey_task", task);
        startActivity(intent);
    }

    /**
     * Picks one of several empty-state drawables by name at random.
     */
    private void setRandomEmptyIllustration() {
        // nextInt(1, 5) excludes the upper bound, so the number is 1 to 4; for example 3 looks up
        // "ic_checklist_empty_3".
        int illustrationNumber = Random.Default.nextInt(1, 5);
        int illustrationId = getResources().getIdentifier("ic_checklist_empty_" + illustrationNumber, "drawable",
                requireActivity().getApplication().getPackageName());
        binding.emptyIllustrationImage.setImageResource(illustrationId);
    }

    /**
     * Dispatches a tapped row by task type to the matching activity or dialog. Types without a
     * case here do nothing.
     */
    @Override
    public void onTaskClicked(final TaskReadWrite taskReadWrite) {
        final com.valtarel.me.tasks.model.Task task = taskReadWrite.get();
        switch (task.getType()) {
            case SURVEY:
                if (!task.getCompleted()) {
                    SurveyTask surveyTask;
                    // The cast is assigned inside the condition, so surveyTask is only used after
                    // the instanceof check passes.
                    if (task instanceof SurveyTask && (surveyTask = (SurveyTask) task).isCustom()) {
                        launchCustomSurvey(surveyTask);
                    } else {
                        launchSurveyTask(task);
                    }
                } else {
                    DialogUtilsKt.alertDialog(requireContext(), this::showSurveyCompletedDialog);
                }
                break;
            case PHYSICAL_ACTIVITY:

                // get the tracking state and then handle the click accordingly
                TrackingState currentState = TrackingStateRepository.INSTANCE.getTrackingState();

                // With the activation day-1 feature on, handleHealthTrackingClick decides what
                // happens, and a tap with no user preferences is ignored. Otherwise the switch
                // below acts on the tracking state directly.
                if (activationViewModel.getValue().isActivationDay1FeatureEnabled()) {
                    if (userPreferences == null) {
                        return;
                    }

                    Timber.d("inside google fit%s", currentState);
                    handleHealthTrackingClick(currentState, (PhysicalActivityTask) task);

                } else {
                    // Handles the tracking state for the case where the activation day-1 feature
                    // is off.
                    switch (currentState) {
                        case NEED_TO_ASK:
                            // Old observers are removed before a new one is added, so repeated
                            // taps do not stack callbacks that would each open the task.
                            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
                            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().observe(this, state ->
                                    onTrackingStateResolved(task, state)
                            );

                            // The Firebase flag chooses Health Connect over Google Fit; the same
                            // choice is repeated in each authentication branch of this class.
                            if (flagChecker.isHealthConnectEnabled()) {
                                HealthConnectAuthenticator healthConnectAuthenticator = new HealthConnectAuthenticator(requireActivity());
                                healthConnectAuthenticator.authenticateSynchronously();
                            } else {
                                GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(requireActivity());
                                googleFitAuthenticator.startAuthentication();
                            }
                            // Returns without opening anything; onTrackingStateResolved opens the
                            // task once the state becomes PASSIVE or MANUAL.
                            return;

                        case PASSIVE:
                        case MANUAL:
                            // Both tracking modes open the physical-activity screen straight away.
                            openPhysicalActivityTask((PhysicalActivityTask) task);
                            break;
                        default:
                            // do nothing
                    }
                }
                break;
            case ENCOURAGEMENT:
            case REMINDER:
                // Encouragement and reminder tasks share EncouragementTaskActivity under the same
                // extra key.
                Intent encouragementIntent = new Intent(getActivity(), EncouragementTaskActivity.class)
                        .putExtra("extra_encouragement_task", task);
                startActivity(encouragementIntent);
                break;
            case MEDICATION_REMINDER_LIST:
                Intent intent = new Intent(getActivity(), MedicationReminderTaskListActivity.class)
                        .putExtra("task_list_task", task);
                startActivity(intent);
                break;
            case ARTICLE:
                Intent articleIntent = new Intent(getActivity(), ArticleTaskActivity.class)
                        .putExtra("extra_article_task", task);
                startActivity(articleIntent);
                break;
            case BASIC_REMINDER:
                Intent basicReminderIntent = new Intent(getActivity(), BasicReminderTaskActivity.class)
                        .putExtra("extra_basic_reminder_task", task);
                startActivity(basicReminderIntent);
                break;
            case QUALTRICS:
                // An incomplete Qualtrics task opens its activity; a completed one only shows the
                // congratulation dialog.
                if (!task.getCompleted())
                    launchQualtricsTask((QualtricsTask) task);
                else
                    DialogUtilsKt.alertDialog(requireContext(), this::showQualtricsCompletedDialog);
                break;

        }
    }

    /**
     * Chooses how a physical-activity tap is handled when the activation day-1 feature is on. If
     * the connect dialog has not been recorded and the state is already resolved, it prompts for
     * health-data access once. Otherwise it acts on the tracking state and may prompt again in
     * MANUAL mode.
     */
    private void handleHealthTrackingClick(TrackingState currentState, PhysicalActivityTask task) {

        // The key differs per provider and is shared with onViewCreated and the auth-result
        // callbacks, so a prompt recorded by any of them counts here.
        String dialogKey = "connect_to_google_fit_dialog";

        if (flagChecker.isHealthConnectEnabled()) {
            dialogKey = "connect_to_health_connect_dialog";
        }

        // First branch: dialog not recorded yet, and the state is PASSIVE, MANUAL or another
        // resolved value rather than NEED_TO_ASK.
        if (userPreferences != null && !userPreferences.getBoolean(dialogKey, false) && currentState != TrackingState.NEED_TO_ASK) {
            Timber.d("inside Health Connect %s", currentState);

            String finalDialogKey = dialogKey;
            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
            // LiveData hands its current value to a new observer right away when one is set. This
            // flag drops that first delivery, so only a state produced by the authentication below
            // is acted on. Example: with MANUAL already stored, the first callback is skipped and
            // the next one is handled.
            boolean[] skipCurrentState = {TrackingStateRepository.INSTANCE.getTrackingStateLiveData().getValue() != null};
            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().observe(this, state -> {
                if (skipCurrentState[0]) {
                    skipCurrentState[0] = false;
                    return;
                }
                onPassiveHealthAuthResult(finalDialogKey, task, state);
            });

            if (flagChecker.isHealthConnectEnabled()) {
                HealthConnectAuthenticator healthConnectAuthenticator = new HealthConnectAuthenticator(requireActivity());
                healthConnectAuthenticator.authenticateSynchronously();
            } else {
                GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(requireActivity());
                googleFitAuthenticator.startAuthentication();
            }
        } else {

            switch (currentState) {
                // The state is still unknown, so authentication starts and onHealthAuthResult
                // opens the task once the state resolves.
                case NEED_TO_ASK:
                    String finalDialogKey = dialogKey;
                    TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
                    TrackingStateRepository.INSTANCE.getTrackingStateLiveData().observe(this, state ->
                            onHealthAuthResult(task, finalDialogKey, state)
                    );

                    if (flagChecker.isHealthConnectEnabled()) {
                        HealthConnectAuthenticator healthConnectAuthenticator = new HealthConnectAuthenticator(requireActivity());
                        healthConnectAuthenticator.authenticateSynchronously();
                    } else {
                        GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(requireActivity());
                        googleFitAuthenticator.startAuthentication();
                    }
                    break;

                case PASSIVE:
                    // Passive tracking needs no prompt.
                    openPhysicalActivityTask(task);
                    break;

                // Manual tracking may prompt again for permissions before the task opens.
                case MANUAL:
                    if (userPreferences != null) {
                        // The stored value is milliseconds since the epoch in string form; an
                        // empty string means no request time was saved.
                        String lastRequestTimeStamp = userPreferences.getString("google_health_permission_date", "");
                        boolean forceRequest = userPreferences.getBoolean("show_google_health_permission_sheet_again", false);

                        // A stored timestamp means the permission request was already submitted
                        if (!lastRequestTimeStamp.isEmpty() && !forceRequest) {
                            // A non-numeric stored value makes parseLong throw
                            // NumberFormatException.
                            long lastRequestTime = Long.parseLong(lastRequestTimeStamp);
                            Date lastRequestDate = new Date(lastRequestTime);
                            Date currentDate = new Date();

                            boolean hasPermission = TrackingStateRepository.INSTANCE.allPermissionsGranted();
                            // Example: a request 8 days ago with permissions still missing prompts
                            // again; at exactly 7 days it does not, because the test is strictly
                            // greater than 7.
                            long daysInBetween = DateUtil.daysBetween(lastRequestDate, currentDate);

                            FeatureFlagRepository featureFlagRepository = KoinJavaComponent.get(FeatureFlagRepository.class);
                            boolean alwaysRequestOverride = featureFlagRepository.isFeatureFlagEnabled("Override Showing Google Connect Sheet");

                            // Ask for permissions again after more than 7 days, or whenever the override flag is on
                            if ((daysInBetween > 7 || alwaysRequestOverride) && !hasPermission) {

                                // Setting this flag makes later taps skip the timestamp check
                                // above and open the task directly.
                                userPreferences.edit().putBoolean("show_google_health_permission_sheet_again", true).apply();

                                if (flagChecker.isHealthConnectEnabled()) {
                                    HealthConnectAuthenticator healthConnectAuthenticator = new HealthConnectAuthenticator(requireActivity());
                                    healthConnectAuthenticator.authenticateSynchronously();
                                } else {
                                    GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(requireActivity());
                                    googleFitAuthenticator.startAuthentication();
                                }
                                // Leaves the switch without opening the task, so after the prompt
                                // the user taps again to open it.
                                break;
                            }
                        }
                    }

                    // Reached when there are no preferences, no stored time, the force flag is
                    // set, or the prompt conditions were not met.
                    openPhysicalActivityTask(task);
                    break;

                default:
                    // do nothing
            }
        }
    }

    /**
     * Handles the first state after a prompt in the first branch of handleHealthTrackingClick. The
     * dialog key is recorded whatever the outcome, the task opens only for PASSIVE, and the
     * observer is removed so it runs once.
     */
    private void onPassiveHealthAuthResult(String dialogKey, PhysicalActivityTask task, TrackingState state) {
        userPreferences.edit().putBoolean(dialogKey, true).apply();
        adapter.refreshUI();
        if (state == TrackingState.PASSIVE) {
            openPhysicalActivityTask(task);
        }
        TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
    }

    /**
     * Waits for PASSIVE or MANUAL; any other state leaves the observer attached and the key
     * unwritten, so a later state can still open the task.
     */
    private void onHealthAuthResult(PhysicalActivityTask task, String dialogKey, TrackingState state) {
        adapter.refreshUI();
        if(state == TrackingState.PASSIVE || state == TrackingState.MANUAL) {
            // remember that the dialog has been shown
            openPhysicalActivityTask(task);
            userPreferences.edit().putBoolean(dialogKey, true).apply();
            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
        }
    }

    /**
     * Same wait as onHealthAuthResult but without touching preferences; used when the activation
     * day-1 feature is off.
     */
    private void onTrackingStateResolved(com.valtarel.me.tasks.model.Task task, TrackingState state) {
        if(state == TrackingState.PASSIVE || state == TrackingState.MANUAL) {
            // once we've resolved the tracking state we can handle the click again
            openPhysicalActivityTask((PhysicalActivityTask)task);
            TrackingStateRepository.INSTANCE.getTrackingStateLiveData().removeObservers(this);
        }
    }

    /**
     * Passes the task to PhysicalActivityTaskActivity as a parcelable extra.
     */
    private void openPhysicalActivityTask(PhysicalActivityTask task) {
        Intent intent = new Intent(getActivity(), PhysicalActivityTaskActivity.class)
                .putExtra("extra_physical_activity_task", task);
        startActivity(intent);
    }

    /**
     * Wires the screen in dependency order: user preferences and the flag checker are looked up
     * before the adapter, because the adapter and the prompt checks below use both.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // user preferences only exist while a user session scope is open
        try {
            //noinspection ConstantConditions
            userPreferences = (SharedPreferences) KoinUtilKt.getUserSessionScope().get(JvmClassMappingKt.getKotlinClass(SharedPreferences.class), QualifierKt.named("PER_USER_PREFERENCES"), null);
        } catch (Exception e) {
            // On failure userPreferences stays null and the preference-based paths are skipped.
            Timber.d("User preferences not found in session scope - %s", e.getLocalizedMessage());
        }

        // Makes the volume keys adjust the media stream while this activity is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        flagChecker = KoinJavaComponent.get(FirebaseFlagChecker.class);
        // The adapter starts with an empty list; the presenter fills it later through
        // setTaskReadWrites.
        adapter = new TasksAdapter(requireContext(), getResources(), new ArrayList<>(), this, flagChecker, KoinJavaComponent.get(FeatureFlagRepository.class), taskLogger, healthTopicViewModel, programUserRepository, userPreferences, activationViewModel.getValue());

        binding.taskListRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        binding.taskListRecyclerView.setAdapter(adapter);
        binding.vEmptyResult.setLoadingResultsText(R.string.task_list_loading);
        binding.vEmptyResult.setFailedToLoadResultsTextResourceId(R.string.generic_failure_error);
        binding.vEmptyResult.setTabSpecificFailureTextId(R.string.checklist_error_title);

        // the no network view uses the same title as the error screen
        binding.vNoConnection.setTitleText(R.string.checklist_error_title);
        // Retrying from the no-connection view reloads the tasks through the presenter.
        binding.vNoConnection.setOnClickListener(v -> {
            onNoConnectionRetry(v);
        });

        // The illustration is chosen once per view creation, not on every reload.
        setRandomEmptyIllustration();
        configureAnimationLayout();

        // Reset animation flag
        appPreferences.edit().putBoolean("checklist_animation_displayed", false).apply();

        // Read once here for the automatic prompt below.
        TrackingState trackingState = TrackingStateRepository.INSTANCE.getTrackingState();

        // Automatic prompt used only when the activation day-1 feature is off; it needs user
        // preferences.
        if(userPreferences != null && !activationViewModel.getValue().isActivationDay1FeatureEnabled()) {
            // previously active tracking counts as the active tracking dialog having been called
            if (userPreferences.getBoolean("previously_active_tracking",
                    false)) {
                // Once previously_active_tracking is set, active_tracking_dialog_called is treated
                // as true for the checks below.
                userPreferences.edit().putBoolean("active_tracking_dialog_called",
                        true).apply();
            }

            if (flagChecker.isHealthConnectEnabled()) {
                boolean healthConnectCalled = userPreferences.getBoolean("connect_to_health_connect_dialog", false);
                boolean activeTrackingDialogCalled = userPreferences.getBoolean("active_tracking_dialog_called", false);
                // Prompts once: the key is written right after authentication starts, whatever its
                // result, so later view creations skip the prompt.
                if (!healthConnectCalled && activeTrackingDialogCalled && trackingState != TrackingState.NEED_TO_ASK) {
                    HealthConnectAuthenticator healthConnectAuthenticator = new HealthConnectAuthenticator(requireActivity());
                    healthConnectAuthenticator.authenticateSynchronously();
                    userPreferences.edit().putBoolean("connect_to_health_connect_dialog", true).apply();
                }
            } else {
                boolean connectToGoogleFitDialogCalled = userPreferences.getBoolean("connect_to_google_fit_dialog", false);
                boolean activeTrackingDialogCalled = userPreferences.getBoolean("active_tracking_dialog_called", false);
                // Google Fit version of the same one-time prompt.
                if (!connectToGoogleFitDialogCalled && activeTrackingDialogCalled && trackingState != TrackingState.NEED_TO_ASK) {
                    GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(requireActivity());
                    googleFitAuthenticator.startAuthentication();
                    userPreferences.edit().putBoolean("connect_to_google_fit_dialog", true).apply();
                }
            }
        }

        // Welcome sheet observer
        careProgramRequestViewModel.getValue().getRequestsNeedingWelcomeSheet().observe(getViewLifecycleOwner(), this::showWelcomeSheet);
        // Start date sheet observer
        careProgramRequestViewModel.getValue().getRequestsNeedingStartDateSheet().observe(getViewLifecycleOwner(), this::showStartDateSheet);
        // Step counts are observed only with Health Connect on; each non-null update redraws the
        // rows.
        if (flagChecker.isHealthConnectEnabled()) {
            healthConnectManager.getStepCountTodayLiveData().observe(getViewLifecycleOwner(), this::onStepCountUpdated);
        }

        // Logs metadata for the logged-in session state together with the current program user.
        logCrashlyticsMetadata(appPreferences, programUserRepository.getProgramUser());
    }

    private void onStepCountUpdated(Integer steps) {
        if(steps != null) {
            adapter.refreshUI();
        }
    }

    private void logCrashlyticsMetadata(SharedPreferences sharedPreferences, ProgramUser programUser) {
        String displayString = FirebaseCrashlyticsUtil.SessionState.LoggedIn.INSTANCE.getDisplayString();
        FirebaseCrashlyticsUtil.INSTANCE.logFirebaseMetaData(sharedPreferences, programUser, displayString);
    }

    /**
     * Retry from the error view; showErrorView sets it as the click listener and showLoadingView
     * clears it.
     */
    private void onEmptyResultRetry(View v) {
        presenter.loadTasks();
    }

    private void onNoConnectionRetry(View v) {
        presenter.loadTasks();
    }

    /**
     * Hides the list, empty and error views so only the no-connection view remains.
     */
    private void showNoNetworkView() {
        taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_SHOWING_NO_NETWORK_SCREEN");
        binding.taskListRecyclerView.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);
        binding.vEmptyResult.setVisibility(View.GONE);
        binding.vNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAnimationDisplay(AnimationDisplay animationFlag) {
        // Stored for setUpAnimationDisplay, showTasks and showAnimationLabels, which read it
        // later.
        animationDisplay = animationFlag;
    }
    @Override
    public void setTaskReadWrites(List<TaskReadWrite> taskReadWrites) {
        // Replaces the adapter's list with the presenter's latest tasks.
        adapter.update(taskReadWrites);
    }

    /**
     * The first call after the fragment is created only sets animationFlag to true. On a later
     * call, a type other than TASKS_INCOMPLETE that has not played yet marks the animation as
     * played, shows the layout with its parts hidden and posts the start. TASKS_INCOMPLETE hides
     * the layout and clears the key, so a later completion can play it again.
     */
    @Override
    public void setUpAnimationDisplay() {
        // Determine if the animation container will be visible.
        // If the animation has already been displayed this session, don't show it again.
        if (animationDisplay == AnimationDisplay.TASKS_INCOMPLETE) {
            // Clearing the key here lets the animation play again when the tasks next become
            // complete.
            binding.checklistAnimationLayout.setVisibility(View.GONE);
            appPreferences.edit().putBoolean("checklist_animation_displayed", false).apply();
        } else {
            // If animation has been displayed AND is not showing up for tasks incomplete
            if (appPreferences.getBoolean("checklist_animation_displayed", false) && animationDisplay
                    != AnimationDisplay.TASKS_INCOMPLETE) {
                // An animation that already played stays visible on later calls.
                binding.checklistAnimationLayout.setVisibility(View.VISIBLE);
            }
        }
        if (animationFlag == false) {
            animationFlag = true;
        } else {
            // If the animation hasn't been displayed and is not of TASKS_INCOMPLETE type
            if (animationDisplay != AnimationDisplay.TASKS_INCOMPLETE && !appPreferences
                    .getBoolean("checklist_animation_displayed", false)) {
                //Hide the views while they are temporarily out of view to avoid them flashing when the constraints are being applied
                appPreferences.edit().putBoolean("checklist_animation_displayed", true).apply();
                // The layout must be visible before its height is read in scrollToAnimationStart.
                binding.checklistAnimationLayout.setVisibility(View.VISIBLE);
                hideAnimationViews();
                // Runs after the current call returns, which gives the just-shown layout a chance
                // to be measured before its height is read.
                handler.post(() -> {
                    scrollToAnimationStart();
                });
            }
        }
    }

    /**
     * Hides the header, checkmarks, pulse circles and rounded lines; showAnimationLabels makes the
     * header visible again when the label stage starts.
     */
    private void hideAnimationViews() {
        // Hide layout to avoid flash
        binding.animationLabelHeader.setVisibility(View.GONE);
        binding.checkmarkLeft.setVisibility(View.GONE);
        binding.checkmarkRight.setVisibility(View.GONE);
        binding.pulseCircleOne.setVisibility(View.GONE);
        binding.pulseCircleTwo.setVisibility(View.GONE);
        binding.pulseCircleThree.setVisibility(View.GONE);
        binding.pulseCircleFour.setVisibility(View.GONE);
        binding.pulseCircleFive.setVisibility(View.GONE);
        binding.roundedLine1.setVisibility(View.GONE);
        binding.roundedLine2.setVisibility(View.GONE);
        binding.roundedLine3.setVisibility(View.GONE);
        binding.roundedLine4.setVisibility(View.GONE);
        binding.roundedLine5.setVisibility(View.GONE);
        binding.roundedLine6.setVisibility(View.GONE);
        binding.roundedLine7.setVisibility(View.GONE);
        binding.roundedLine8.setVisibility(View.GONE);
        binding.roundedLine9.setVisibility(View.GONE);
        binding.roundedLine10.setVisibility(View.GONE);
        binding.roundedLine11.setVisibility(View.GONE);
        binding.roundedLine12.setVisibility(View.GONE);
        binding.roundedLine13.setVisibility(View.GONE);
        binding.roundedLine14.setVisibility(View.GONE);
        binding.roundedLine15.setVisibility(View.GONE);
    }


    private void scrollToAnimationStart() {
        // Scrolling down by the layout height first means the smooth scroll back to the top in
        // startAnimationSequence brings the animation into view.
        binding.checklistScrollView.scrollTo(0, binding.checklistAnimationLayout.getHeight());
        startAnimationSequence();
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space while the empty
     * view shows; offline, the no-network view is shown instead.
     */
    @Override
    public void showEmptyView() {
        taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_SHOWING_EMPTY_SCREEN");

        if (!AndroidExtensionsKt.hasNetworkConnection()) {
            showNoNetworkView();
        } else {
            binding.taskListRecyclerView.setVisibility(View.INVISIBLE);
            binding.empty.setVisibility(View.VISIBLE);
            binding.vEmptyResult.setVisibility(View.GONE);
            binding.vNoConnection.setVisibility(View.GONE);
        }
    }

    /**
     * Offline the no-network view takes precedence; otherwise the retry listener is attached only
     * while the error state is shown.
     */
    @Override
    public void showErrorView() {
        if (!AndroidExtensionsKt.hasNetworkConnection()) {
            showNoNetworkView();
        } else {
            taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_SHOWING_ERROR_SCREEN");
            binding.taskListRecyclerView.setVisibility(View.INVISIBLE);
            binding.empty.setVisibility(View.GONE);
            binding.vNoConnection.setVisibility(View.GONE);
            binding.vEmptyResult.setVisibility(View.VISIBLE);
            binding.vEmptyResult.setOnClickListener(v -> {
                onEmptyResultRetry(v);
            });
            binding.vEmptyResult.updateViewToFailedToLoadResultsState();
        }

    }

    @Override
    public void showLoadingView() {
        if (!AndroidExtensionsKt.hasNetworkConnection()) {
            showNoNetworkView();
        } else {
            taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_SHOWING_LOADING_SCREEN");
            binding.taskListRecyclerView.setVisibility(View.INVISIBLE);
            binding.empty.setVisibility(View.GONE);
            binding.vNoConnection.setVisibility(View.GONE);
            binding.vEmptyResult.setVisibility(View.VISIBLE);
            // The retry listener is removed so taps during loading do not start another load.
            binding.vEmptyResult.setOnClickListener(null);
            binding.vEmptyResult.updateViewToLoadingState();
        }
    }

    /**
     * Shows the list, then decides whether to start the animation or only refresh its label. Not
     * shown yet (flag false, not TASKS_INCOMPLETE) starts it. Already shown with the flag false
     * only sets the flag. Already shown with the flag true refreshes the label.
     */
    @Override
    public void showTasks() {
        taskLogger.logNonUiEvent("PROGRAM_USER-CHECK_LIST_SHOWING_TASKS");
        binding.taskListRecyclerView.setVisibility(View.VISIBLE);
        binding.empty.setVisibility(View.GONE);
        binding.vEmptyResult.setVisibility(View.GONE);
        binding.vNoConnection.setVisibility(View.GONE);

        // Animation display logic that triggers after view is visible
        boolean isAnimationDisplayed = appPreferences.getBoolean("checklist_animation_displayed", false);

        // Start the animation if it hasn't been displayed yet
        if (!animationFlag && animationDisplay != AnimationDisplay.TASKS_INCOMPLETE &&
         !isAnimationDisplayed) {
            // In the start case isAnimationDisplayed is still false, so the method later reaches
            // the final return without refreshing a label.
            binding.checklistAnimationLayout.setVisibility(View.VISIBLE);
            hideAnimationViews();
            handler.post(() -> {
                // scrollToDisplayedAnimation marks the animation as played, so the next showTasks
                // will not start it again.
                scrollToDisplayedAnimation();
            });
        }
         // Animation already displayed for a completed state: only set the flag
         else if(!animationFlag && isAnimationDisplayed && (animationDisplay == AnimationDisplay.ALL_TASK_COMPLETE
                || animationDisplay == AnimationDisplay.PHYSICAL_ACTIVITY_LEFT)) {
            // The label is left alone this time; the next call, with the flag true, refreshes it.
            animationFlag=true;
            return;
        }

        // Refresh the label text of an already displayed animation
        if (isAnimationDisplayed && animationDisplay == AnimationDisplay.ALL_TASK_COMPLETE) {
                // Switches an already shown animation to the all-complete text and drops the steps
                // label; the flag reset lets the following call take the set-flag path again.
                binding.animationLabelStepsLeft.setVisibility(View.GONE);
                binding.animationLabelHeader.setText(binding.animationLabelHeader.getContext().getString(R.string.checklist_all_tasks_complete));
                animationFlag=false;
        } else if (isAnimationDisplayed && animationDisplay == AnimationDisplay.PHYSICAL_ACTIVITY_LEFT) {
            // Posted so the steps label is recomputed after the current update returns.
            handler.post(() -> showStepsLeftLabel());
        } else {
            // Nothing to refresh for other animation types, or when the animation has not played.
            return;
        }
    }

    /**
     * Sizes the animation container from the full screen size reported by Resources.getSystem(),
     * which covers the whole display rather than this window.
     */
    private void configureAnimationLayout() {
        // Programmatically set the height and width to allow for both devices with smaller and larger widths.
        ViewGroup.LayoutParams layoutParams = binding.checklistAnimationLayout.getLayoutParams();
        // Example: on a 1800 x 2400 screen, 1800 exceeds 1600, so the height becomes (int)(2400 *
        // 0.33) = 792.
        if (Resources.getSystem().getDisplayMetrics().widthPixels > LARGE_SCREEN_WIDTH_PX) {
            layoutParams.height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * 0.33);
        }

        // The width is set to the screen width on every device, unlike the height.
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        binding.checklistAnimationLayout.setLayoutParams(layoutParams);

        // Enable rounded border outline
        binding.checklistAnimationLayout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        // Clipping to the background outline makes the children follow the background's rounded
        // shape.
        binding.checklistAnimationLayout.setClipToOutline(true);
    }

    /**
     * Scrolls back to the top over SCROLL_DURATION_MS, starts the shape animation after 500 ms and
     * the labels after 4250 ms for rain check or 1500 ms for pulse. The presenter decides which
     * shape animation runs.
     */
    private void startAnimationSequence() {
        binding.checklistScrollView.smoothScrollTo(0, 0, SCROLL_DURATION_MS);

        boolean showRainCheckAnimation = presenter.shouldShowRainCheckAnimation();
        int delay = showRainCheckAnimation ? 4250 : 1500;

        // The controller is sized from the layout params that configureAnimationLayout set; on
        // screens up to 1600 pixels wide the height is whatever the layout defines.
        ChecklistAnimationController animationController = new ChecklistAnimationController(binding.checklistAnimationLayout.getLayoutParams().height, binding.checklistAnimationLayout.getLayoutParams().width);

        handler.postDelayed(() -> startRainCheckOrPulseAnimation(showRainCheckAnimation, animationController), 500);
        handler.postDelayed( () -> startLabelAnimation(animationController, showRainCheckAnimation), delay);
    }


    private void scrollToDisplayedAnimation() {
        // Scrolls three layout heights down, so the smooth scroll back to the top that follows is
        // longer than the one after scrollToAnimationStart.
        binding.checklistScrollView.scrollTo(0, binding.checklistAnimationLayout.getHeight()*3);
        // The played state is saved before the sequence starts, so a reload during the animation
        // does not start it again.
        appPreferences.edit().putBoolean("checklist_animation_displayed", true).apply();
        startAnimationSequence();
    }

    /**
     * Gives the controller its view list and starts either the rain-check or the pulse animation.
     */
    private void startRainCheckOrPulseAnimation(boolean showRainCheckAnimation, ChecklistAnimationController animationController) {
        if (showRainCheckAnimation) {
            animationController.setRainCheckAnimationObjects(getRainCheckViews());
            animationController.setUpRainCheckAnimation();
        } else {
            animationController.setPulseAnimationObjects(getPulseCircleViews());
            animationController.setUpPulseAnimation();
        }
    }


    private void startLabelAnimation(ChecklistAnimationController animationController, boolean showRainCheckAnimation) {
        // Called by the delayed runnable in startAnimationSequence.
        showAnimationLabels(animationController, showRainCheckAnimation);
    }

    /**
     * Shows the header and, depending on the animation type, the text for it, placing labels at
     * 25% and 60% of the container height. Example: at height 792 the header moves down 198 pixels
     * and the steps label 475.2. The shape animation is cleared before the text fades in.
     */
    private void showAnimationLabels(ChecklistAnimationController animationController, boolean showRainCheckAnimation) {
        binding.animationLabelHeader.setVisibility(View.VISIBLE);

        if (animationDisplay == AnimationDisplay.ALL_TASK_COMPLETE) {
            binding.animationLabelHeader.setText(binding.animationLabelHeader.getContext().getString(R.string.checklist_all_tasks_complete));
            binding.animationLabelHeader.setTranslationY(binding.checklistAnimationLayout.getLayoutParams().height * 0.25f);
            animationController.addTextForAllTasksComplete(binding.animationLabelHeader);
        } else if (animationDisplay == AnimationDisplay.PHYSICAL_ACTIVITY_LEFT) {
            //When the steps are showing, we want to set the flag back false so when ChecklistDate changes, we remove this.
            animationFlag = false;
            binding.animationLabelStepsLeft.setVisibility(View.VISIBLE);
            binding.animationLabelHeader.setText(binding.animationLabelHeader.getContext().getString(R.string.checklist_physical_activity_left_header));
            binding.animationLabelHeader.setTranslationY(binding.checklistAnimationLayout.getLayoutParams().height * 0.25f);
            binding.animationLabelStepsLeft.setTranslationY(binding.checklistAnimationLayout.getLayoutParams().height * 0.6f);

            PhysicalActivityTask physicalActivityTask = adapter.getPhysicalActivityTask();
            // Falls back to DEFAULT_STEP_COUNT when the adapter has no physical-activity task or
            // it has no step value.
            int stepCount = physicalActivityTask != null && physicalActivityTask.getSteps() != null? physicalActivityTask.getSteps() : DEFAULT_STEP_COUNT;

            // Get step goal
            int stepGoal = 0;
            if (physicalActivityTask != null && physicalActivityTask.getStepGoal() != null) {
                stepGoal = physicalActivityTask.getStepGoal();
            }

            // Get the number of steps remaining
            binding.animationLabelStepsLeft.setText(binding.animationLabelStepsLeft.getContext().getString(R.string.checklist_display_steps_left_in_animation,
                    Integer.toString(stepGoal - stepCount)));

            animationController.addTextForPhysicalActivityLeft(binding.animationLabelHeader, binding.animationLabelStepsLeft);
        }

        // Clears whichever shape animation ran, matching the choice made in
        // startRainCheckOrPulseAnimation.
        if (showRainCheckAnimation) {
            animationController.clearRainCheckAnimations();
        } else {
            animationController.clearPulseAnimations();
        }

       animationController.animateTextFade();
    }

    /**
     * Refreshes the steps-left text on an animation that already played, without animating. It
     * uses the same remaining-steps sum as showAnimationLabels and resets the flag for the next
     * showTasks.
     */
    private void showStepsLeftLabel() {
        // Get the physical activity task and step count
        PhysicalActivityTask physicalActivityTask = adapter.getPhysicalActivityTask();
        int stepCount = physicalActivityTask != null && physicalActivityTask.getSteps() != null? physicalActivityTask.getSteps() : DEFAULT_STEP_COUNT;

        // Get step goal
        int stepGoal = 0;
        if (physicalActivityTask != null && physicalActivityTask.getStepGoal() != null) {
            stepGoal = physicalActivityTask.getStepGoal();
        }

        // Show the steps left label
        binding.animationLabelStepsLeft.setVisibility(View.VISIBLE);
        binding.animationLabelStepsLeft.setText(
                binding.animationLabelStepsLeft.getContext().getString(
                        R.string.checklist_display_steps_left_in_animation,
                        Integer.toString(stepGoal - stepCount)
                )
        );
        binding.animationLabelHeader.setText(
                binding.animationLabelHeader.getContext().getString(R.string.checklist_physical_activity_left_header)
        );
        animationFlag = false;
    }

    // Helper function to show a start date sheet
    private void showStartDateSheet(List<CareProgramRequest> requestsNeedingStartDateSheet) {
        // The observer can deliver an empty list, and then no sheet is shown.
        if(requestsNeedingStartDateSheet.isEmpty()){
            return;
        }
        // Only the first request fills the sheet, but the whole list is marked as seen at the end.
        CareProgramSubscription subscription = requestsNeedingStartDateSheet.get(0).getCareProgramSubscription();
        CareProgramObject careProgram = requestsNeedingStartDateSheet.get(0).getCareProgram();
        if(careProgram == null || subscription == null){
            return;
        }
        // Falls back to an empty name when the mapping or its member-facing name is missing.
        String careProgramName = careProgram.getCareProgramMapping() != null &&
                careProgram.getCareProgramMapping().getMemberFacingName() != null ?
                careProgram.getCareProgramMapping().getMemberFacingName() : "";
        // Fills the title format with the start date as formatted by the care-program view model.
        String headerText = String.format(getString(R.string.program_request_approval_sheet_title),
                careProgramRequestViewModel.getValue().formatStartSheetDate(subscription.getStartDate()));
        String bodyText = String.format(getString(R.string.program_request_approval_sheet_body), careProgramName);
        // The null arguments leave the sheet's other optional slots unset.
        InfoBottomSheetViewModel viewModel = new InfoBottomSheetViewModel(R.drawable.control_info, headerText, bodyText, null, getString(R.string.btn_dialog_ok),
                new MobileEventLogger(), null, null, null, null, null, null);
        InfoBottomSheetFragment fragment = new InfoBottomSheetFragment(viewModel);
        fragment.show(getChildFragmentManager(), "Showing Start Date screen");
        // false marks these as seen for the start-date sheet; the welcome sheet passes true.
        careProgramRequestViewModel.getValue().markRequestsAsSeen(requestsNeedingStartDateSheet, false);
    }

    // Helper function to show a welcome sheet
    private void showWelcomeSheet(List<CareProgramRequest> requestsNeedingWelcomeSheet) {
        try {
            if(requestsNeedingWelcomeSheet.isEmpty()){
                return;
            }
            // The same more-than-one test picks the body, header and bottom-text strings below.
            String bodyText = requestsNeedingWelcomeSheet.size() > 1 ? getString(R.string.care_program_welcome_generic_body) :
                    getString(R.string.care_program_welcome_body);
            CareProgramObject careProgram = requestsNeedingWelcomeSheet.get(0).getCareProgram();
            String careProgramName = careProgram != null && careProgram.getCareProgramMapping() != null &&
                    careProgram.getCareProgramMapping().getMemberFacingName() != null ?
                    careProgram.getCareProgramMapping().getMemberFacingName() : "";
            String headerText = requestsNeedingWelcomeSheet.size() > 1 ? getString(R.string.care_program_welcome_generic_header) :
                    String.format(getString(R.string.care_program_welcome_header), careProgramName);
            String bottomTextFormat = requestsNeedingWelcomeSheet.size() > 1 ? getString(R.string.care_program_welcome_generic_bottom_text) :
                    getString(R.string.care_program_welcome_bottom_text);
            String browseText = getString(R.string.care_program_browse_topics);
            // The browse-topics label is inserted into the bottom-text format, and applyBrowseLink
            // later finds it again in the result.
            String bottomTextText = String.format(bottomTextFormat, browseText);
            SpannableString bottomTextSpan = new SpannableString(bottomTextText);
            String buttonLabel = getString(R.string.care_program_welcome_cta);

            InfoBottomSheetViewModel viewModel =
                    new InfoBottomSheetViewModel(R.drawable.ic_info, headerText, bodyText, null,
                    buttonLabel, new MobileEventLogger(), R.drawable.ic_welcome_sheet_illustration, null,
                            bottomTextSpan, null, null, null);

            InfoBottomSheetFragment fragment = new InfoBottomSheetFragment(viewModel);
            // The span is added once the fragment exists, because clicking it must dismiss that
            // fragment; it goes onto the same SpannableString object given to the view model.
            applyBrowseLink(bottomTextSpan, bottomTextText, browseText, fragment);
            fragment.show(getChildFragmentManager(), "Showing Welcome screen");
            // true marks these requests as seen for the welcome sheet.
            careProgramRequestViewModel.getValue().markRequestsAsSeen(requestsNeedingWelcomeSheet, true);
        } catch (Exception e) {
            Timber.e("Checklist show welcome screen: %s", e.getLocalizedMessage());
        }
    }

    // Helper function to add click span to Browse Topics in Welcome Sheet
    private void applyBrowseLink(SpannableString spannable, String fullText, String linkText,
                                 BottomSheetDialogFragment dialogFragment) {
        // Add click span to Browse Topics. Open all topics page and dismiss sheet
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the health-topic list with the checklist-tab source and closes the welcome
                // sheet.
                HealthTopicListActivity.Companion.start(requireContext(),
                        CareProgramBrowseSource.CHECKLIST_TAB);
                dialogFragment.dismiss();
            }
        }, fullText.indexOf(linkText), fullText.indexOf(linkText) + linkText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Underline and color Browse Topics link
        SpanUtil.underline(spannable, fullText, linkText);
        // The link covers the first occurrence of linkText in fullText. If it is absent, indexOf
        // returns -1 and setSpan throws, which the try in showWelcomeSheet catches and logs.
        // SpanUtil then underlines the text and colours it with the brand primary colour.
        SpanUtil.color(spannable, ContextCompat.getColor(requireContext(), R.color.brand_primary),
                fullText, linkText);
    }


}
