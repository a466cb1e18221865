/*
 * Shows one basic reminder task, read from the fragment arguments under
 * "extra_basic_reminder_task", and lets the user confirm it. The task's completed flag picks the
 * layout, the button label and what a button tap does. On a pending task, the first tap completes
 * it: it logs the completion, marks the task, queues a TaskWrite and plays completion feedback,
 * then relabels the button. A later tap closes the screen. The help menu item opens a help dialog
 * with a prefilled message naming the task and its time. The logger records screen opens and
 * closes from onResume and onPause.
 */
package com.valtarel.me.reminder.basic.basicReminderTask;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.reminder.logging.BasicReminderTaskListScreenLoggerFacade;
import com.valtarel.me.tasks.model.BasicReminderTask;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.util.HelpUtils;
import com.valtarel.me.util.MediaUtils;
import com.valtarel.me.util.TimeFormatter;

import org.koin.java.KoinJavaComponent;

public class BasicReminderTaskFragment extends BaseFragment {

    public enum MessageWhat {
        BACK_BUTTON_PRESSED
    }

    /**
     * Filled from the arguments in getLayout, onCreateView and onViewCreated, each time replacing
     * the previous value; the click handler relies on it being set.
     */
    private BasicReminderTask  task;

    /**
     * Bound in onViewCreated before setupListener runs, and relabeled in place when the task is
     * completed.
     */
    private Button returnButton;

    private final BasicReminderTaskListScreenLoggerFacade logger = KoinJavaComponent.<BasicReminderTaskListScreenLoggerFacade>get(BasicReminderTaskListScreenLoggerFacade.class);

    /**
     *
     * ---------------------
     *  Screen Logic
     * ---------------------
     *
     */

    private void onConfirmButtonClicked(View v) {
        // A two-tap flow on a pending task: the first tap completes it and keeps the screen open
        // with the "return" label, so the second tap sees getCompleted() true and finishes.
        if (!task.getCompleted()) {
            completeTask();
            returnButton.setText(R.string.task_basic_reminder_button_return_to_checklist);
            returnButton.setContentDescription(getString(R.string.task_basic_reminder_button_return_to_checklist));
        } else {
            finish();
        }
    }

    private void completeTask() {
        // The steps run in this order so the TaskWrite is built after markAsCompleted, from the
        // task already marked complete.
        logger.logTaskCompletion();

        task.markAsCompleted();

        TaskWritesRepository.addTask(new TaskWrite(task));

        MediaUtils.feedbackTaskCompleted(getActivity().getApplicationContext());
    }

    @Override
    protected int getLayout() {

        // Requires the arguments to hold a BasicReminderTask under this key; if it is missing,
        // task is null and the next line throws.
        task = (BasicReminderTask)getArguments().getSerializable("extra_basic_reminder_task");
        boolean isCompleted = task.getCompleted();

        if (isCompleted) {
            return R.layout.fragment_reminder_task_completed;
        }

        return R.layout.fragment_reminder_task;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clear menu in case the items have already been created in onCreateOptionsMenu()
        menu.clear();

        inflater.inflate(R.menu.basic_reminder_task_fragment_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Repeats the layout choice made in getLayout, so both paths inflate the same one of the
        // two layouts for a given task state.
        task = (BasicReminderTask)getArguments().getSerializable("extra_basic_reminder_task");
        boolean isCompleted = task.getCompleted();

        if (isCompleted) {
            return inflater.inflate(R.layout.fragment_reminder_task_completed, container, false);
        }

        return inflater.inflate(R.layout.fragment_reminder_task, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_help: {

                logger.logHelpButtonTapped(task.getName());

                // The inner string is the same name-and-time text shown in the title, passed as
                // the argument of the help message.
                String message = getString(
                        R.string.help_pre_compiled_message_basic_reminder_task,
                        getString(R.string.task_basic_reminder,
                                task.getName(),
                                TimeFormatter.format(getContext(), task.getTime())
                        )
                );

                HelpUtils.showHelpDialog(getContext(), message);
                return true;
            }

            default:
                // Items other than help fall through to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        logger.logScreenClosed();
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.logScreenOpened();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // While this screen is shown, the volume keys adjust the music stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Without this, onCreateOptionsMenu is not called and the help item never appears.
        setHasOptionsMenu(true);

        task = (BasicReminderTask)getArguments().getSerializable("extra_basic_reminder_task");

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.task_basic_reminder, task.getName(), TimeFormatter.format(getContext(), task.getTime())));

        // The content description copies the displayed text so accessibility services read the
        // same title.
        tvTitle.setContentDescription(tvTitle.getText());

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tvMessage.setText(task.getNote());
        tvMessage.setContentDescription(tvMessage.getText());

        returnButton = (Button) view.findViewById(R.id.b_return_to_checklist);
        // The label follows the same completed check as onConfirmButtonClicked, so the text
        // matches what a tap will do.
        returnButton.setText(task.getCompleted() ? R.string.task_basic_reminder_button_return_to_checklist : R.string.task_basic_reminder_b_confirm_taken);
        returnButton.setContentDescription(returnButton.getText());

        setupListener();
    }

    public void setupListener() {
        returnButton.setOnClickListener(v -> onConfirmButtonClicked(v));
    }
}
