/*
 * Loads the checklist for one date and drives the view through its loading, cached, synced, empty
 * and error states with a single Bolts task chain. loadTasks first shows whatever the cache holds
 * for the stored task date. It then syncs that date with the server, reads the cache again,
 * updates step counts and Qualtrics tasks in the background, and shows the final list on the UI
 * thread. Two Captures carry the date and the network-error flag between stages. Each time tasks
 * are shown, updateAnimationDisplay recomputes the static badgeCount and the view's animation
 * before the badge is published.
 */
package com.valtarel.me.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.Capture;
import bolts.Task;

import com.qualtrics.digital.Qualtrics;
import com.valtarel.me.WellframeApplication;
import com.valtarel.me.activation.viewmodel.ActivationViewModel;
import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.common.TaskReadWriteGrouper;
import com.valtarel.me.common.TaskReadWriteSorter;
import com.valtarel.me.enums.AnimationDisplay;
import com.valtarel.me.enums.Type;
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker;
import com.valtarel.me.main.TabNavigationViewModel;
import com.valtarel.me.networking.RetrofitErrorUtil;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.stepCount.GoogleFitClient;
import com.valtarel.me.stepCount.HealthConnectManager;
import com.valtarel.me.stepCount.ManualStepTrackingUtil;
import com.valtarel.me.tasks.model.PhysicalActivityTask;
import com.valtarel.me.tasks.repository.TaskReadWritesRepository;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.tasks.repository.TasksRemoteDataSource;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.QualtricsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import retrofit.RetrofitError;

public class TasksPresenter implements TasksContract.Presenter {

    /**
     * Static, so every presenter instance shares it. It is written only by updateAnimationDisplay
     * and read right after to update the checklist tab badge.
     */
    private static Integer badgeCount;
    private final SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class,
            QualifierKt.named("PER_APP_PREFERENCES"));
    private final TasksContract.View view;
    private final ManualStepTrackingUtil stepTrackingUtil = KoinJavaComponent.get(ManualStepTrackingUtil.class);
    private final FirebaseFlagChecker flagChecker = KoinJavaComponent.get(FirebaseFlagChecker.class);
    private final ActivationViewModel activationViewModel = KoinJavaComponent.get(ActivationViewModel.class);

    public TasksPresenter(TasksContract.View view) {
        this.view = view;
        // Registers itself so the view can call loadTasks and shouldShowRainCheckAnimation on it.
        view.setPresenter(this);
    }

    /**
     * Groups the post-sync cache read by time; sortTaskList then orders the result.
     */
    private static List groupTasksByTime(Task<List<TaskReadWrite>> task) throws Exception {
        return TaskReadWriteGrouper.groupMedicationTasksByTime(task.getResult());
    }

    private static List sortTaskList(Task<List<TaskReadWrite>> task) throws Exception {
        return TaskReadWriteSorter.sort(task.getResult());
    }

    /**
     * Runs after checkNetworkError, whose Boolean (true when the sync failed with a network or
     * server error) is stored for onTasksFetched. The cache is re-read for the same date whether
     * or not the sync succeeded, so a failed sync still shows cached tasks.
     */
    private static Task<List<TaskReadWrite>> refreshCacheAfterSync(Capture<Boolean> hasNetworkError, Capture<Date> taskDate, Task<Boolean> task) throws Exception {
        hasNetworkError.set(task.getResult());
        return TaskReadWritesRepository.getCacheTask(taskDate.get());
    }

    /**
     * Syncs the date that fetchCachedTasks stored rather than re-reading the preference, so the
     * later cache read covers the same day.
     */
    private static Task<Void> synchronizeTasksForDate(Capture<Date> taskDate, Task<Void> task) throws Exception {
        return TaskReadWritesRepository.synchronizeTask(taskDate.get());
    }

    /**
     * First display, from the cache only. An empty cache leaves the current view in place (the
     * loading view if nothing was shown) and waits for the post-sync pass, which chooses between
     * the empty and error views.
     */
    private Void onTasksLoaded(Task<List<TaskReadWrite>> task) throws Exception {
        if (!task.getResult().isEmpty()) {
            updateAnimationDisplay(task.getResult());
            TabNavigationViewModel.updateChecklistBadgeCount(badgeCount);
            view.setTaskReadWrites(task.getResult());
            view.showTasks();
        }
        return null;
    }

    private static List sortTasks(Task<List<TaskReadWrite>> task) throws Exception {
        return TaskReadWriteSorter.sort(task.getResult());
    }

    private static List groupMedicationTasks(Task<List<TaskReadWrite>> task) throws Exception {
        return TaskReadWriteGrouper.groupMedicationTasksByTime(task.getResult());
    }

    private Task<List<TaskReadWrite>> fetchCachedTasks(Capture<Date> taskDate, Task<Void> task) throws Exception {
        // Falls back to DateUtil.now() when key_task_date is unset. The date is kept in taskDate
        // so the sync and the second cache read use this same day even if the preference changes
        // meanwhile.
        Date date = SharedPreferenceExtKt.getDatePref(preferences, "key_task_date", DateUtil.now());
        taskDate.set(date);
        return TaskReadWritesRepository.getCacheTask(date);
    }

    /**
     * Last stage: any fault still present is logged and rethrown, which leaves the chain's final
     * task faulted. loadTasks does not wait on that task.
     */
    private static Void logAndRethrow(Task<Void> task) throws Exception {
        if (task.isFaulted()) {
            LoggingUtil.logException(task.getError());
            throw task.getError();
        }

        return null;
    }

    private Task<List<TaskReadWrite>> updateStepCountsAsync(Task<List<TaskReadWrite>> task) throws Exception {
        return updateStepCountsBackground(task.getResult());
    }

    /**
     * Only the first PHYSICAL_ACTIVITY task is updated, since the loop breaks after it. Its steps
     * come from the manual tracker's last value while manual tracking is on, and otherwise from
     * Health Connect or Google Fit depending on the remote flag. The device count is read in both
     * cases. Reaching the goal marks the task completed in memory, so the badge and animation then
     * count it as done.
     */
    private List updateStepCounts(List<TaskReadWrite> taskReadWrites, HealthConnectManager healthConnectManager) throws Exception {

        for (TaskReadWrite task : taskReadWrites) {
            if (task.get().getType() != Type.PHYSICAL_ACTIVITY) {
                continue;
            }

            // The cast relies on every PHYSICAL_ACTIVITY task being a PhysicalActivityTask; if one
            // is not, the ClassCastException faults the chain.
            PhysicalActivityTask requiresSteps = (PhysicalActivityTask) task.get();
            int stepCount = flagChecker.isHealthConnectEnabled() ?
                    healthConnectManager.getStepCountToday().getValue() : GoogleFitClient.INSTANCE.getStepCountToday();

            requiresSteps.setSteps(
                    stepTrackingUtil.currentlyTrackingManually() ?
                            stepTrackingUtil.getLastValue() :
                            stepCount
            );

            if (requiresSteps.isStepGoalReached()) {
                requiresSteps.markAsCompleted();
            }
            break;
        }
        return taskReadWrites;
    }

    private Task filterQualtricsAsync(Task<List<TaskReadWrite>> task) throws Exception {
        return filterQualtricsTasks(task.getResult());
    }

    private Task<List<TaskReadWrite>> updateStepCountsBackground(List<TaskReadWrite> taskReadWrites) {
        HealthConnectManager healthConnectManager = KoinJavaComponent.get(HealthConnectManager.class);
        // The manager is fetched on the calling thread, while the step read itself runs via
        // Task.callInBackground.
        return Task.callInBackground(() -> updateStepCounts(taskReadWrites, healthConnectManager));
    }

    private Task<List<TaskReadWrite>> filterQualtricsTasks(List<TaskReadWrite> taskReadWrites) {
        return Task.callInBackground(() -> processQualtricsTasks(taskReadWrites));
    }

    /**
     * Every input task is kept and the order is preserved; only incomplete QUALTRICS tasks are
     * touched. For each of those, Qualtrics is initialized when the task names an environment. A
     * task with no intercept id is marked completed and patched to the server, so it counts as
     * done in this pass.
     */
    private List processQualtricsTasks(List<TaskReadWrite> taskReadWrites) throws Exception {
        List<TaskReadWrite> processedTaskReadWrites = new ArrayList<>();
        for (TaskReadWrite task : taskReadWrites) {
            if (task.get().getCompleted() || task.get().getType() != Type.QUALTRICS) {
                processedTaskReadWrites.add(task);
                continue;
            }

            if (task.get().getType() == Type.QUALTRICS) {
                if (task.get().getRelevantData().getEnvironment() != null) {
                    initQualtrics(task.get().getRelevantData().getEnvironment());
                }
                if (task.get().getRelevantData().getInterceptId() == null) {
                    task.get().markAsCompleted();
                    // Runs on the background thread that filterQualtricsTasks started; its result
                    // is not checked here.
                    TasksRemoteDataSource.patchTask(task.get());
                }
                processedTaskReadWrites.add(task);
            }
        }
        return processedTaskReadWrites;
    }

    private Task<Void> showTasksResult(final List<TaskReadWrite> taskReadWrites, final Boolean hasNetworkError) {
        return Task.call(() -> onTasksFetched(taskReadWrites, hasNetworkError), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the outcome after the sync. An empty list shows the error view if the sync hit a
     * network or server error and the empty view otherwise: offline with an empty cache gives the
     * error view, a successful sync with no tasks gives the empty view. A non-empty list is shown
     * and setUpAnimationDisplay runs last, after showTasks.
     */
    private Void onTasksFetched(List<TaskReadWrite> taskReadWrites, Boolean hasNetworkError) throws Exception {
        if (taskReadWrites.isEmpty()) {
            // Set by refreshCacheAfterSync earlier in the same chain, so it is non-null whenever
            // this runs.
            if (hasNetworkError) {
                view.showErrorView();
            } else {
                view.showEmptyView();
            }
        } else {
            view.setTaskReadWrites(taskReadWrites);
            updateAnimationDisplay(taskReadWrites);
            TabNavigationViewModel.updateChecklistBadgeCount(badgeCount);
            view.showTasks();
            view.setUpAnimationDisplay();
        }
        return null;
    }

    /**
     * Retrofit errors that checkNetworkError passed on (a refused sync) end the chain here: the
     * cached tasks stay shown, and with none shown the error view replaces the loading view. Any
     * other error is passed on to logAndRethrow.
     */
    private Task<Void> handleFetchError(Task<Void> task) {
        if (task.isFaulted() && !(task.getError() instanceof RetrofitError)) {
            return Task.forError(task.getError());
        }
        if (task.isFaulted()) {
            return Task.call(() -> {
                if (view.getTaskReadWrites().isEmpty()) view.showErrorView();
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
        return Task.forResult(null);
    }

    /**
     * Runs whether the sync succeeded or not. A network or server error is logged and turned into
     * a true result, so the chain goes on to the cache read. Any other fault stays a fault and
     * skips every onSuccess stage down to handleFetchError. Success yields false.
     */
    private Task<Boolean> checkNetworkError(Task<Void> task) {
        if (task.isFaulted() && RetrofitErrorUtil.isNetworkOrServerError(task.getError())) {
            LoggingUtil.logException(task.getError());
            return Task.forResult(true);
        } else if (task.isFaulted() && !RetrofitErrorUtil.isNetworkOrServerError(task.getError())) {
            return Task.forError(task.getError());
        } else {
            return Task.forResult(false);
        }
    }

    /**
     * Called for each incomplete Qualtrics task that names an environment; the brand and project
     * ids are looked up from that environment.
     */
    private void initQualtrics(String environment) {
        Context appContext = WellframeApplication.getInstance().getApplicationContext();
        Qualtrics qualtrics = Qualtrics.instance();

        qualtrics.initializeProject(QualtricsUtil.Companion.getBrandId(environment),
                QualtricsUtil.Companion.getProjectId(environment), appContext);
    }

    @Override
    public void loadTasks() {
        // Lambdas can only use effectively final locals, so Captures carry values between stages:
        // fetchCachedTasks fills taskDate and refreshCacheAfterSync fills hasNetworkError.
        final Capture<Date> taskDate = new Capture<>();
        final Capture<Boolean> hasNetworkError = new Capture<>();

        TaskWritesRepository.synchronize();

        // Raw task: each stage of the chain hands a differently typed result to the next
        Task readWritesTask = Task.call(view::getTaskReadWrites);
        // Cached tasks are shown on the UI thread before the sync starts, so the screen fills
        // without waiting for the network. The stages after the sync repeat the grouping and
        // sorting because they work on a fresh cache read.
        readWritesTask
                .onSuccess(this::showLoadingIfEmpty, Task.UI_THREAD_EXECUTOR)
                .onSuccessTask(task -> fetchCachedTasks(taskDate, task))
                .onSuccess(TasksPresenter::groupMedicationTasks)
                .onSuccess(TasksPresenter::sortTasks)
                .onSuccess(this::onTasksLoaded, Task.UI_THREAD_EXECUTOR)
                .onSuccessTask(task -> synchronizeTasksForDate(taskDate, task))
                .continueWithTask(this::checkNetworkError)
                .onSuccessTask(task -> refreshCacheAfterSync(hasNetworkError, taskDate, task))
                .onSuccess(TasksPresenter::groupTasksByTime)
                .onSuccess(TasksPresenter::sortTaskList)
                .onSuccessTask(this::updateStepCountsAsync)
                .onSuccessTask(this::filterQualtricsAsync)
                .onSuccessTask(task -> showTasksWithRetryFlag(hasNetworkError, task), Task.UI_THREAD_EXECUTOR)
                .continueWithTask(this::handleFetchError)
                .continueWith(TasksPresenter::logAndRethrow);
    }

    /**
     * Reads hasNetworkError only at this point, after refreshCacheAfterSync has set it.
     */
    private Task showTasksWithRetryFlag(Capture<Boolean> hasNetworkError, Task<List<TaskReadWrite>> task) throws Exception {
        return showTasksResult(task.getResult(), hasNetworkError.get());
    }

    /**
     * Shows the loading view only while nothing is on screen, so a reload keeps tasks that are
     * already shown.
     */
    private Void showLoadingIfEmpty(Task<List<TaskReadWrite>> task) throws Exception {
        if (task.getResult().isEmpty()) view.showLoadingView();
        return null;
    }

    private static boolean isIncomplete(TaskReadWrite t) {
        return !t.get().getCompleted();
    }

    private static Integer countIncompleteTasks(List<TaskReadWrite> taskList) {
        return (int) taskList.stream().filter(TasksPresenter::isIncomplete).count();
    }

    /**
     * Badge count: incomplete tasks that are not PHYSICAL_ACTIVITY. An incomplete medication, an
     * incomplete walk and a completed survey give 1.
     */
    private static Integer countNonPhysicalIncomplete(List<TaskReadWrite> taskList) {
        int count = 0;
        for (TaskReadWrite taskReadWrite : taskList) {
            com.valtarel.me.tasks.model.Task task = taskReadWrite.get();
            boolean incomplete = !task.getCompleted();
            if (incomplete && task.getType() != Type.PHYSICAL_ACTIVITY) {
                count++;
            }
        }
        return count;
    }

    /**
     * A visible jump-in banner takes precedence over every other case. Otherwise zero incomplete
     * tasks give ALL_TASK_COMPLETE, and exactly one incomplete task, with the first physical
     * activity task among the incomplete, gives PHYSICAL_ACTIVITY_LEFT. Anything else gives
     * TASKS_INCOMPLETE. With only the walk left, the badge is 0 and the incomplete count is 1, so
     * PHYSICAL_ACTIVITY_LEFT. badgeCount is written before the early return, so it is current in
     * every branch.
     */
    private void updateAnimationDisplay(List<TaskReadWrite> taskReadWrites) {
        badgeCount = countNonPhysicalIncomplete(taskReadWrites);
        int incompleteTaskCount = countIncompleteTasks(taskReadWrites);

        if (activationViewModel.shouldJumpInBannerBeVisible()) {
            view.setAnimationDisplay(AnimationDisplay.TASKS_INCOMPLETE);
            return;
        }

        com.valtarel.me.tasks.model.Task physicalActivityTask = findPhysicalActivityTask(taskReadWrites);

        if (incompleteTaskCount == 0) {
            view.setAnimationDisplay(AnimationDisplay.ALL_TASK_COMPLETE);
        } else if (incompleteTaskCount == 1 && physicalActivityTask != null
                && !physicalActivityTask.getCompleted()) {
            view.setAnimationDisplay(AnimationDisplay.PHYSICAL_ACTIVITY_LEFT);
        } else {
            view.setAnimationDisplay(AnimationDisplay.TASKS_INCOMPLETE);
        }
    }

    /**
     * Returns the first PHYSICAL_ACTIVITY task in list order, or null when there is none.
     */
    private PhysicalActivityTask findPhysicalActivityTask(List<TaskReadWrite> taskReadWrites) {
        for (TaskReadWrite taskReadWrite : taskReadWrites) {
            if (taskReadWrite.get().getType() == Type.PHYSICAL_ACTIVITY) {
                return (PhysicalActivityTask) taskReadWrite.get();
            }
        }
        return null;
    }

    @Override
    public boolean shouldShowRainCheckAnimation() {
        // A fresh Random on each call makes every call an independent coin flip that returns true
        // about half the time.
        Random randomizer = new Random();
        return randomizer.nextBoolean();
    }
}
