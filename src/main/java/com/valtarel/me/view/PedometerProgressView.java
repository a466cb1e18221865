/*
 * Shows daily step progress toward a goal: the step count, the goal, how many steps remain and an
 * animated progress bar. The constructors inflate the layout, and the child views are looked up in
 * onFinishInflate, so both setters depend on that having run. setMax stores the goal in the
 * progress bar, and setProgress reads it back from there, so setMax must be called before
 * setProgress.
 */
package com.valtarel.me.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.valtarel.me.R;

public class PedometerProgressView extends LinearLayout {
    private TextView goalView;
    private ProgressBar progressBar;
    private TextView stepsView;
    private TextView stepsToGoalView;

    @UiThread
    public PedometerProgressView(Context context) {
        super(context);
        initView(context);
    }

    @UiThread
    public PedometerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @UiThread
    public PedometerProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @UiThread
    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pedometer_progress_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stepsToGoalView = (TextView) findViewById(R.id.tv_steps_to_goal);
        stepsView = (TextView) findViewById(R.id.tv_steps);
        goalView = (TextView) findViewById(R.id.tv_goal);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    /**
     * The progress bar's max is the only place the goal is stored, and setProgress reads it back.
     */
    public void setMax(int goalAmount) {
        goalView.setText(String.valueOf(goalAmount));
        progressBar.setMax(goalAmount);
    }

    public void setProgress(int stepCount) {
        stepsView.setText(String.valueOf(stepCount));
        int goalAmount = progressBar.getMax();

        String stepsToGoal;
        // Example: with goal 10000, 7500 steps formats the pedometer_steps string with 2500, while
        // 10000 or more shows the goal-reached string.
        if (stepCount >= goalAmount) {
            stepsToGoal = getContext().getString(R.string.pedometer_goal_end);
        } else {
            stepsToGoal = String.format(getContext().getString(R.string.pedometer_steps),
                    goalAmount - stepCount);
        }
        stepsToGoalView.setText(stepsToGoal);

        // Animates the bar's progress from its current value to stepCount over 100 ms; the
        // overshoot interpolator briefly passes the target before settling.
        ObjectAnimator progressAnimation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), stepCount);
        progressAnimation.setStartDelay(0);
        progressAnimation.setDuration(100);
        progressAnimation.setInterpolator(new OvershootInterpolator());
        progressAnimation.start();
    }
}
