/*
 * Medication variant of the generic reminder list fragment. It supplies a
 * MedicationReminderAdapter, builds the help message from the list's time and medication names,
 * and routes the three logging hooks to the medication logger resolved through Koin.
 */
package com.valtarel.me.reminder.medication.medicationReminderTaskList;

import com.valtarel.me.R;
import com.valtarel.me.reminder.ReminderTaskAdapter;
import com.valtarel.me.reminder.ReminderTaskFragment;
import com.valtarel.me.reminder.medication.logging.MedicationReminderTaskScreenLoggerFacade;
import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.util.TimeFormatter;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class MedicationReminderReminderTaskFragment extends ReminderTaskFragment<MedicationReminderTask, MedicationReminderListTask> {

    protected MedicationReminderTaskScreenLoggerFacade logger = KoinJavaComponent.get(MedicationReminderTaskScreenLoggerFacade.class);

    @Override
    protected String getHelpButtonPreFilledMessage() {

        // The message takes the formatted time first and the joined names second, in the order the
        // string resource's arguments expect.
        String taskNames = joinTaskNames(getTaskListTask());
        String time   = TimeFormatter.format(getContext(), getTaskListTask().getTime());

        return getString(R.string.help_pre_compiled_message_medication_reminder, time, taskNames);
    }

    @Override
    protected ReminderTaskAdapter<MedicationReminderTask> getInitialAdapter() {
        // Passes this fragment as the adapter's callback, along with the task list it displays.
        return new MedicationReminderAdapter(this, getContext(), getResources(), getTaskListTask());
    }

    @Override
    protected void logHelpButtonTapped() {
        logger.logHelpButtonTapped();
    }

    @Override
    protected void logScreenClosed() {
        logger.logScreenClosed();
    }

    @Override
    protected void logScreenOpened() {
        logger.logScreenOpened();
    }

    // Joins the medication names with " , " for the help message.
    private static String joinTaskNames(MedicationReminderListTask taskListTask) {

        StringBuilder builder = new StringBuilder();
        List<MedicationReminderTask> tasks = taskListTask.getTasks();
        for (int i = 0; i < tasks.size(); i++) {

            MedicationReminderTask task = tasks.get(i);

            builder.append(task.getName());

            // No separator after the last name: ["A", "B", "C"] gives "A , B , C", one name gives
            // just that name, and an empty list gives "".
            if (i != tasks.size() - 1) {
                builder.append(" , ");
            }
        }

        return builder.toString();
    }
}
