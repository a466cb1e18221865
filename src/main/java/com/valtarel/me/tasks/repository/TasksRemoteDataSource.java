/*
 * Fetches a day's tasks from the server and sends task updates back through a Retrofit interface,
 * running each request off the main thread as a bolts Task. getTask goes through loadTasks and
 * fetchTasks, whose errors are reported and then fault the returned task. patchTask goes through
 * tryPatchTask and doPatchTask, where a failed PATCH is reported and yields null instead of
 * faulting.
 */
package com.valtarel.me.tasks.repository;

import com.valtarel.me.model.TaskBody;
import com.valtarel.me.networking.Client;
import com.valtarel.me.tasks.model.Task;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.HandleNetworkErrorUtil;

import java.util.Date;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.Path;
import retrofit.http.Query;

import timber.log.Timber;

public class TasksRemoteDataSource {

    /**
     * Any failure is reported and rethrown, so getTask faults and a failed call is not taken for a
     * day with no tasks.
     */
    private static List<Task> fetchTasks(Date date) {
        try {
            Timber.d("calling getTasks");
            return createApi().get(DateUtil.ISO_DATE_FORMAT.threadLocalFormat(date));
        } catch (Exception e) {
            HandleNetworkErrorUtil.INSTANCE.handleNetworkException(e, "getListTask");
            throw e;
        }
    }


    /**
     * A new proxy is created from Client's authenticated adapter on every request; nothing is
     * cached here.
     */
    private static TasksApi createApi() {
        return Client.INSTANCE.getAuthenticatedRestAdapter().create(TasksApi.class);
    }

    private interface TasksApi {
        @GET("/api/v2/tasks")
        List<Task> get(@Query("task_date") String taskDate);

        @PATCH("/api/v2/tasks/{id}")
        Task patch(@Path("id") Long taskId, @Body TaskBody taskBody);
    }
    
    private static List loadTasks(Date date) throws Exception {
        return fetchTasks(date);
    }

    private static Task tryPatchTask(Task task) throws Exception {
        try {
            return doPatchTask(task);
        } catch (Exception e) {
            HandleNetworkErrorUtil.INSTANCE.handleNetworkException(e, "patchTask");
            return null;
        }
    }

    /**
     * Sends the task's server id in the path and a TaskBody built from the task; on any exception
     * it reports under the "patchTask" tag and returns null.
     */
    private static Task doPatchTask(Task task) {
        try {
            Timber.d("calling patch Tasks");
            return createApi().patch(task.getServerId(), new TaskBody(task));
        } catch (Exception e) {
            HandleNetworkErrorUtil.INSTANCE.handleNetworkException(e, "patchTask");
            return null;
        }
    }

    public static bolts.Task<List<Task>> getTask(final Date date) {
        return bolts.Task.callInBackground(() -> loadTasks(date));
    }

    /**
     * Callers must treat a null result as a failed update, since the PATCH path returns null
     * rather than faulting the task.
     */
    public static bolts.Task<Task> patchTask(final Task task) {
        return bolts.Task.callInBackground(() -> tryPatchTask(task));
    }

}
