/*
 * A variant of ArticleFragment for an article assigned as a task. It takes its article from the
 * ArticleTask argument. The first resume of an uncompleted task marks it completed and queues a
 * TaskWrite. The next stop plays completion feedback once. It also closes itself when
 * ArticleTaskActivity reports a back press.
 */
package com.valtarel.me.mrc.contentLibrary.ui;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.model.TaskWrite;
import com.valtarel.me.tasks.model.ArticleTask;
import com.valtarel.me.tasks.repository.TaskLoggerFacade;
import com.valtarel.me.tasks.repository.TaskWritesRepository;
import com.valtarel.me.util.MediaUtils;
import com.valtarel.me.util.Util;
import com.valtarel.me.view.NoConnectionView;

import org.koin.java.KoinJavaComponent;

public class ArticleTaskFragment extends ArticleFragment {

    private final TaskLoggerFacade taskLogger = KoinJavaComponent.get(TaskLoggerFacade.class);

    private ArticleTask task;
    /**
     * Set when this instance records a completion and cleared once onStop has played the feedback.
     */
    private boolean feedbackPending;

    private void onRetryClicked(View v) {
        setupBrowserView();
    }

    private void markTaskCompleted() {
        // Resuming again, or opening a task that is already completed, records nothing.
        if (!task.getCompleted()) {
            taskLogger.logTaskCompletion();
            task.markAsCompleted();
            TaskWritesRepository.addTask(new TaskWrite(task));
            feedbackPending = true;
        }
    }

    @Override
    protected void handleCustomMessage(Message msg) {
        // The parent handles browser messages first; this override adds handling for messages from
        // the activity.
        super.handleCustomMessage(msg);
        if (msg != null && msg.sendingUid == ArticleTaskActivity.SENDER_ID) {
            if (Util.enumValueOf(ArticleTaskActivity.MessageWhat.class, msg.what) == ArticleTaskActivity.MessageWhat.BACK_BUTTON_PRESSED) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        markTaskCompleted();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.feedbackPending) {
            // Uses the application context, which stays valid after the activity has stopped.
            MediaUtils.feedbackTaskCompleted(getActivity().getApplicationContext());
            feedbackPending = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The arguments must hold an ArticleTask under "extra_article_task"; the initial article
        // is set before setArticle because setArticle reads it.
        task = (ArticleTask) getArguments().get("extra_article_task");
        setInitialArticle(task.getArticle());
        setArticle(task.getArticle());

        noConnectionView = (NoConnectionView) findViewById(R.id.web_no_connection);
        noConnectionView.setTitleText(R.string.page_unable_to_load);
        noConnectionView.setOnClickListener(this::onRetryClicked);

        // Called last. The parent then checks for a deep link or an "extra_article" argument,
        // replaces the task's article only if one of those yields an article, and loads the
        // browser.
        super.onViewCreated(view, savedInstanceState);
    }
}
