/*
 * Pairs the checklist screen's view and presenter. The presenter loads tasks, hands them over with
 * setTaskReadWrites, picks an animation, then switches the view among its tasks, empty, error and
 * loading states. getTaskReadWrites lets the presenter see what is already on screen.
 */
package com.valtarel.me.tasks;

import com.valtarel.me.common.TaskReadWrite;
import com.valtarel.me.enums.AnimationDisplay;
import com.valtarel.me.view.BaseView;

import java.util.List;

public class TasksContract {

    public interface View extends BaseView<Presenter> {

        void showTasks();

        void showEmptyView();

        void showErrorView();

        void showLoadingView();

        void setTaskReadWrites(List<TaskReadWrite> taskReadWrites);

        void setAnimationDisplay(AnimationDisplay animationDisplay);

        List<TaskReadWrite> getTaskReadWrites();

        void setUpAnimationDisplay();

    }

    public interface Presenter {

        void loadTasks();

        boolean shouldShowRainCheckAnimation();

    }
}
