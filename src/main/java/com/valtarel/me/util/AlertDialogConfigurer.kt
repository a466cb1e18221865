/*
 * Shows the dialog for a failed direct task upload. An instance is passed as the configuration
 * callback for an AlertDialog.Builder. When invoked, it sets the title and message and adds a
 * Retry button unless the error is a client error. It always adds a cancel button that queues the
 * task and reports failure.
 */
package com.valtarel.me.util

import android.app.Activity
import android.app.AlertDialog

import com.valtarel.me.model.TaskWrite
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.tasks.model.Task
import com.valtarel.me.tasks.repository.TaskWritesRepository

class AlertDialogConfigurer(private val title: String,
                            private val message: String,
                            private val display: ErrorDisplay,
                            private val error: Exception,
                            private val task: Task,
                            private val completion: (success: Boolean, error: Exception?) -> Unit,
                            private val activity: Activity,
                            private val errorMessageGetter: (Exception) -> ErrorDisplay
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.run {
            setTitle(title)
            setMessage(message)

            // Retry appears only for errors that RetrofitErrorUtil does not class as client
            // errors. Retry reruns the whole upload with the same getter and completion, so
            // another failure opens a fresh dialog.
            if (!RetrofitErrorUtil.isClientError(error)) {
                setPositiveButton(display.retryButton) { _, _ ->
                    activity.tryToDirectlyUploadCompletedTask(task, errorMessageGetter, completion)
                }
            }

            // Cancel saves the task to TaskWritesRepository as a TaskWrite, then calls completion
            // with false and the original error.
            setNegativeButton(display.cancelButton) { _, _ ->
                TaskWritesRepository.addTask(TaskWrite(task))
                completion(false, error)
            }

            create()
            show()
        }
    }
}
