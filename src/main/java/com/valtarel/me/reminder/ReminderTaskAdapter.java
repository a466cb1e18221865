/*
 * Shows one card per medication reminder task in a RecyclerView, followed by a single footer
 * button row. Positions below the list size index straight into the task list, and the position
 * equal to the size is the footer. Button clicks are not handled here. Each click becomes a
 * Message whose what is a ReminderTaskFragment.MessageWhat ordinal, sent through the callback. The
 * fragment then updates the tasks and asks this adapter to redraw. Subclasses can change the
 * button labels and the prompt or note setup through the protected hooks.
 */
package com.valtarel.me.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.tasks.model.MedicationReminderListTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.tasks.model.Task;
import com.valtarel.me.util.SpanUtil;
import com.valtarel.me.util.TimeFormatter;

/**
 * Declared abstract with no abstract methods, so a subclass only has to call the constructor and
 * may override the label and text hooks.
 */
public abstract class ReminderTaskAdapter<T extends Task> extends RecyclerView.Adapter<ReminderTaskAdapter<T>.ViewHolder> {

    /**
     * Returned by getItemViewType and also passed into ViewHolder, so one holder class knows which
     * child views to look up.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private WellframeCallback callback;

    /**
     * Adapter positions map directly onto taskList.getTasks(), so any reordering of that list must
     * be followed by a notifyDataSetChanged call.
     */
    private MedicationReminderListTask taskList;
    private Context context;
    private Resources resources;


    @Override
    public void onBindViewHolder(ReminderTaskAdapter<T>.ViewHolder holder, int position) {
        // The view type comes from getItemViewType, so a footer holder is never bound as a task
        // item.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                // item
                bindTaskItem(holder, position);
                break;
            case VIEW_TYPE_FOOTER:
                // footer
                bindFooterButton(holder);
                break;
        }
    }

    @Override
    public ReminderTaskAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // item
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_task_list_item, parent, false);
                return new ReminderTaskAdapter.ViewHolder(itemView, viewType);
            case VIEW_TYPE_FOOTER:
                // footer
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_task_list_footer_button, parent, false);
                return new ReminderTaskAdapter.ViewHolder(footerView, viewType);
            default:
                // Only reached for a view type that getItemViewType never returns.
                return null;
        }
    }

    public ReminderTaskAdapter(WellframeCallback callback, Context context,
                               Resources resources, MedicationReminderListTask taskList) {
        this.callback = callback;
        this.resources = resources;
        this.taskList = taskList;
        this.context = context;
    }

    /**
     * Carries no data, because the fragment repeats the same completed-or-single-task check that
     * bindFooterButton uses to pick the label.
     */
    private void onFooterButtonClicked(View view) {
        Message message = new Message();
        message.what = ReminderTaskFragment.MessageWhat.FOOTER_BUTTON_CLICKED.ordinal();
        this.callback.sendMessage(message);
    }

    private void onConfirmationButtonClicked(MedicationReminderTask task, View view) {
        Bundle bundle = new Bundle();
        // The fragment reads the task back under this same "extra_task" key, so both sides must
        // keep the key identical.
        bundle.putSerializable("extra_task", task);

        Message message = new Message();
        message.setData(bundle);
        message.what = ReminderTaskFragment.MessageWhat.TASK_COMPLETED.ordinal();
        this.callback.sendMessage(message);
    }

    private void bindFooterButton(ReminderTaskAdapter<T>.ViewHolder holder) {

        // If one or more tasks haven't been completed and there is more than one task, display "Yes to all"
        if (taskList.getCompleted() || taskList.size() == 1) {
            // otherwise display "Return to checklist"
            holder.footerButton.setText(R.string.label_return_to_checklist);
        } else {
            holder.footerButton.setText(getFooterButtonCompleteAllStringResourceId());
        }

        holder.footerButton.setOnClickListener((View v) -> {
            this.onFooterButtonClicked(v);
        });
    }

    private void bindTaskItem(ReminderTaskAdapter<T>.ViewHolder holder, int position) {
        // The cast assumes every entry is a MedicationReminderTask. The index is always in range
        // because only positions below size are bound as items.
        MedicationReminderTask task = (MedicationReminderTask) taskList.getTasks().get(position);

        setupPromptText(holder, position);
        setupNoteText(holder, position);

        int defaultColor = context.getColor(R.color.neutral_white);
        // Completed cards are drawn at half opacity. Alpha is set on both branches because
        // recycled holders keep their last value.
        if (task.getCompleted()) {
            holder.cardView.setAlpha(0.5f);
        } else {
            holder.cardView.setAlpha(1f);
        }

        // Colours are reset on every bind, so a recycled holder never keeps colours from an
        // earlier row.
        holder.prompt.setBackgroundColor(defaultColor);
        holder.cardView.setCardBackgroundColor(defaultColor);

        holder.confirmationButton.setText(getConfirmationButtonStringResourceId());

        if (task.getCompleted()) {
            holder.confirmationButton.setVisibility(View.GONE);
        } else {
            holder.confirmationButton.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind, capturing this row's task so a recycled button
        // reports the right task.
        holder.confirmationButton.setOnClickListener((View v) -> {
            this.onConfirmationButtonClicked(task, v);
        });
    }

    @StringRes
    protected int getConfirmationButtonStringResourceId() {
        return R.string.task_medication_b_confirm_taken;
    }

    protected Context getContext() {
        return context;
    }

    @StringRes
    protected int getFooterButtonCompleteAllStringResourceId() {
        return R.string.task_medication_button_yes_to_all;
    }

    @Override
    public int getItemCount() {
        // With 3 tasks there are 4 rows and the footer is at position 3. An empty list still shows
        // the footer alone.
        return taskList.size() + 1; // +1 for the footer button
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size, the last row, is the footer. Every other position is
        // a task.
        return (position == taskList.size()) ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    protected Resources getResources() {
        return resources;
    }

    public MedicationReminderListTask getTaskListTask() {
        return taskList;
    }

    /**
     * The note is hidden when empty or null, so a recycled holder does not show another task's
     * note.
     */
    protected void setupNoteText(ReminderTaskAdapter<T>.ViewHolder holder, int position) {
        MedicationReminderTask task = (MedicationReminderTask) getTaskListTask().getTasks().get(position);
        if (!TextUtils.isEmpty(task.getNote())) {
            holder.note.setVisibility(View.VISIBLE);
            holder.note.setText(task.getNote());
        } else {
            holder.note.setVisibility(View.GONE);
        }
    }

    protected void setupPromptText(ReminderTaskAdapter<T>.ViewHolder holder, int position) {
        MedicationReminderTask task = (MedicationReminderTask) getTaskListTask().getTasks().get(position);
        // Completed tasks use the taken-at wording. Both strings receive the task name and the
        // formatted time as format arguments.
        final int promptResourceId = task.getCompleted()
                ? R.string.medication_taken_at
                : R.string.task_medication_prompt_medication_taken;

        String time = TimeFormatter.format(getContext(), task.getTime());
        Object[] args = {task.getName(), time};
        String text = getResources().getString(promptResourceId, args);

        // Make the medication name bold
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
        // The bold span is placed by searching the text for the relevant data's name, which is a
        // different getter from the task name used in the format arguments.
        SpanUtil.bold(spannableText, text, task.getRelevantData().getName());

        holder.prompt.setText(spannableText);
    }

    /**
     * Inner class, so it can use the view type constants. Fields belonging to the other view type
     * stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView prompt;
        public TextView note;
        public Button confirmationButton;
        public CardView cardView;

        public Button footerButton;

        public ViewHolder(View v, int viewType) {
            super(v);
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    // item
                    prompt = (TextView) v.findViewById(R.id.tv_reminder);
                    note = (TextView) v.findViewById(R.id.tv_reminder_note);
                    confirmationButton = (Button) v.findViewById(R.id.b_confirmation);
                    cardView = (CardView) v.findViewById(R.id.card_view);
                    break;
                case VIEW_TYPE_FOOTER:
                    // footer
                    footerButton = (Button) v.findViewById(R.id.footer_button);
                    break;
            }
        }
    }
}
