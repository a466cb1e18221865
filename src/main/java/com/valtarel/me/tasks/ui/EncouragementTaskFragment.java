/*
 * Shows an encouragement task's title and message, and marks the task complete when the user
 * leaves by the return button, the back button message or the home button. Each of these paths
 * goes through completeTask, which records the completion only once and sets a flag that onStop
 * turns into completion feedback.
 */
package com.valtarel.me.tasks.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.tasks.model.EncouragementTask;
import com.valtarel.me.tasks.repository.TaskLoggerFacade;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.util.MediaUtils;
import com.valtarel.me.util.Util;

import org.koin.java.KoinJavaComponent;

public class EncouragementTaskFragment extends BaseFragment {

	public enum MessageWhat {
		BACK_BUTTON_PRESSED
	}

	private EncouragementTask encouragementTask;
	/**
	 * Resolved from Koin when the fragment is constructed.
	 */
	private TaskLoggerFacade taskLogger = (TaskLoggerFacade) KoinJavaComponent.get(TaskLoggerFacade.class);
	private Button returnToChecklistButton;
	/**
	 * Set when completeTask records a completion and cleared once onStop has played the feedback,
	 * so feedback plays at most once per completion.
	 */
	private boolean isFeedbackPending;

	private void onReturnClicked(View v) {
		completeTask();
	}

	/**
	 * An already completed task is only closed: no log entry, no new TaskWrite and no feedback, so
	 * repeated exits don't record it twice.
	 */
	private void completeTask() {
		if (!encouragementTask.getCompleted()) {
			taskLogger.logTaskCompletion();
			encouragementTask.markAsCompleted();
			TaskWritesRepository.addTask(new TaskWrite(encouragementTask));
			isFeedbackPending = true;
		}
		finish();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_reminder_task;
	}

	@Override
	protected void handleCustomMessage(Message msg) {
		// msg.what carries the enum ordinal set by EncouragementTaskActivity, mapped back through
		// Util.enumValueOf.
		final MessageWhat messageWhat = Util.enumValueOf(MessageWhat.class, msg.what);
		switch (messageWhat) {
			case BACK_BUTTON_PRESSED: {
				completeTask();
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				completeTask();
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (isFeedbackPending) {
			MediaUtils.feedbackTaskCompleted(getActivity().getApplicationContext());
			isFeedbackPending = false;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Makes the hosting activity's volume keys control the media stream.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// requireArguments throws if the fragment has no arguments; the task is expected under
		// "extra_encouragement_task", passed on from the activity's intent extras.
		encouragementTask = (EncouragementTask) requireArguments().getSerializable("extra_encouragement_task");

		TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
		titleTextView.setText(encouragementTask.getTitle());
		titleTextView.setContentDescription(titleTextView.getText());

		TextView messageTextView = (TextView) view.findViewById(R.id.tv_message);
		messageTextView.setText(encouragementTask.getMessage());
		messageTextView.setContentDescription(messageTextView.getText());

		returnToChecklistButton = (Button) view.findViewById(R.id.b_return_to_checklist);

		setupListener();
	}

	public void setupListener() {
		final EncouragementTaskFragment self = this;
		returnToChecklistButton.setOnClickListener(v -> { self.onReturnClicked(v); });
	}
}
