package com.valtarel.me.tasks.model;

import androidx.annotation.NonNull;

import com.valtarel.me.enums.Type;

public class PhysicalActivityTask extends Task {
    public PhysicalActivityTask() {
        super(Type.PHYSICAL_ACTIVITY);
    }

    public Integer getStepGoal() {
        return getRelevantData().getStepGoal();
    }

    public Integer getSteps() {
        return getSentBackData().getSteps();
    }

    public Boolean isStepGoalReached() {
        // Reached when steps are at least the goal, with null steps counted as 0; never without a
        // goal. For example, a goal of 5000 and 5000 steps gives compareTo 0, which is below 1.
        return getStepGoal() != null && getStepGoal().compareTo(getSteps() == null ? 0 : getSteps()) < 1;
    }

    @Override
    public void markAsCompleted(){
        if(isStepGoalReached()) {
              super.markAsCompleted();
        }
    }

    public void markAsIncomplete(){
        this.setCompleted(Boolean.FALSE);
    }

    public void setSteps(@NonNull Integer steps) {
        getSentBackData().setSteps(steps);
    }
}
