package com.valtarel.me.tasks.repository;

import androidx.annotation.NonNull;

import bolts.Task;

import com.valtarel.me.survey.data.CustomSurveysRepository;
import com.valtarel.me.tasks.model.SurveyTask;

import java.util.Date;

public final class TaskReadsRepository {

    /**
     * fetch a list of tasks using {@link TasksRemoteDataSource} and cache them with {@link TaskReadsLocalDataSource}
     * after fetching tasks, {@link CustomSurveysRepository} will be synchronized
     * for survey tasks that are custom
     *
     * @param date - the date to fetch tasks for
     */
    static Task<Void> syncTasksForDate(@NonNull final Date date) {
        // Fetches the tasks, caches them, then syncs custom surveys. Each later step uses
        // onSuccess, so a failure in an earlier step skips it.
        return TasksRemoteDataSource.getTask(date)

                .onSuccessTask(task -> TaskReadsLocalDataSource.putTask(task.getResult()))
                .onSuccess(task -> {
                    if (task.getResult() != null) {
                        // This is the list that put returns, the same one that was just stored.
                        for (com.valtarel.me.tasks.model.Task taskRead : task.getResult()) {
                            if (taskRead instanceof SurveyTask && ((SurveyTask) taskRead).isCustom()) {
                                SurveyTask surveyTask = (SurveyTask) taskRead;
                                // Starts a sync for each custom survey task, and its result is not
                                // used here.
                                CustomSurveysRepository.Companion.synchronize(surveyTask.getCustomSurveyId());
                            }
                        }
                    }
                    return null;
                });
    }
}
