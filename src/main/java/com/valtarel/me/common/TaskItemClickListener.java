/*
 * Callback for a click on a task item, which receives the clicked task.
 */
package com.valtarel.me.common;

public interface TaskItemClickListener {

    void onTaskClicked(TaskReadWrite task);
}
