/*
 * Hosts the screen that lists medication reminder tasks. onViewCreated reads the task list from
 * the fragment arguments, sorts it by completion and attaches the adapter supplied by the
 * subclass. Adapter clicks come back as Messages whose what is a MessageWhat ordinal.
 * handleCustomMessage marks one or all tasks completed, logs each completion, queues a TaskWrite
 * for each, then re-sorts the list and refreshes the adapter. Subclasses supply the adapter, the
 * help text and the screen and help logging hooks.
 */
package com.valtarel.me.reminder;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.model.TaskList;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.tasks.model.Task;
import com.valtarel.me.tasks.repository.TaskLoggerFacade;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.util.HelpUtils;
import com.valtarel.me.util.MediaUtils;
import com.valtarel.me.util.MedicationReminderTaskListUtil;
import com.valtarel.me.util.Util;

import java.util.Collections;

import org.koin.java.KoinJavaComponent;

public abstract class ReminderTaskFragment<T extends Task, S extends MedicationReminderListTask> extends BaseFragment {

    /**
     * The adapter sends ordinals of these constants as Message.what, and handleCustomMessage maps
     * them back. Both ends must use this enum.
     */
    public enum MessageWhat {
        TASK_COMPLETED,
        FOOTER_BUTTON_CLICKED
    };

    /**
     * Looked up from Koin when the fragment instance is created.
     */
    private final TaskLoggerFacade taskLoggerFacade = KoinJavaComponent.get(TaskLoggerFacade.class);

    /**
     * Stays null until onViewCreated reads it from the arguments.
     */
    private S taskListTask;

    private ReminderTaskAdapter<T> adapter;

    /**
     * @return Same reference as adapter
     */
    protected abstract ReminderTaskAdapter<T> getInitialAdapter();

    @Override
    protected int getLayout() {
        return R.layout.reminder_task_list_fragment;
    }

    protected S getTaskListTask() {
        return taskListTask;
    }

    @Override
    protected void handleCustomMessage(Message msg) {
        switch (Util.enumValueOf(MessageWhat.class, msg.what)) {
            case TASK_COMPLETED:
                MedicationReminderTask medicationReminderTask = (MedicationReminderTask) msg.getData().getSerializable("extra_task");
                completeTask(medicationReminderTask);
                // Completing a task can move it under COMPLETION_COMPARATOR, so the list is
                // re-sorted before the redraw.
                sortAndRefreshAdapter();
                break;
            case FOOTER_BUTTON_CLICKED:
                // Mirrors the footer label condition in the adapter. Otherwise the visible label
                // and the action would disagree.
                if (getTaskListTask().getCompleted() || getTaskListTask().size() == 1) {
                    finish();
                } else {
                    completeAllTasks();
                    sortAndRefreshAdapter();
                }
                break;
        }
    }

    private void completeTask(MedicationReminderTask medicationReminderTask) {
        // Feedback is played only when this completion leaves every task in the list completed.
        getTaskListTask().get(medicationReminderTask).markAsCompleted();
        taskLoggerFacade.logTaskCompletion();

        if (getTaskListTask().getCompleted()) { // All tasks in the list are now completed
            MediaUtils.feedbackTaskCompleted(getContext().getApplicationContext());
        }
        // Each completion also queues a TaskWrite for the task.
        TaskWritesRepository.addTask(new TaskWrite(medicationReminderTask));
    }

    private void completeAllTasks() {
        // Feedback plays once for the whole batch, before the loop, however many tasks are still
        // open.
        MediaUtils.feedbackTaskCompleted(getContext().getApplicationContext());
        // Each incomplete task is logged, marked completed and queued as a TaskWrite in that
        // order.
        for (MedicationReminderTask medicationReminderTask : MedicationReminderTaskListUtil.getIncompleteTasks(getTaskListTask())) {
            taskLoggerFacade.logTaskCompletion();
            medicationReminderTask.markAsCompleted();
            TaskWritesRepository.addTask(new TaskWrite(medicationReminderTask));
        }
    }

    private void sortAndRefreshAdapter() {
        Collections.sort(getTaskListTask().getTasks(), TaskList.COMPLETION_COMPARATOR);
        // A full refresh is used because sorting can move any task to any position.
        adapter.notifyDataSetChanged();
    }

    protected abstract String getHelpButtonPreFilledMessage();

    protected abstract void logHelpButtonTapped();

    protected abstract void logScreenClosed();

    protected abstract void logScreenOpened();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by the host, leaving only the help action.
        menu.clear();
        inflater.inflate(R.menu.pedometer_menu_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            logHelpButtonTapped();
            HelpUtils.showHelpDialog(getContext(), getHelpButtonPreFilledMessage());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        logScreenClosed();
    }

    @Override
    public void onResume() {
        super.onResume();

        logScreenOpened();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add help button
        setHasOptionsMenu(true);

        // The cast is unchecked. The arguments must contain "task_list_task", or later calls on
        // the task list fail.
        taskListTask = (S) getArguments().getSerializable("task_list_task");

        final Activity activity = getActivity();
        // Hardware volume keys then adjust the music stream while this activity is showing.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Sorted before the adapter exists, so the first drawing is already in completion order.
        Collections.sort(getTaskListTask().getTasks(), TaskList.COMPLETION_COMPARATOR);

        // Instantiate the new adapter
        adapter = getInitialAdapter();

        RecyclerView listView = (RecyclerView) view.findViewById(android.R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
    }
}
