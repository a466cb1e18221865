/*
 * Question model with option texts, per-option feedback texts and a custom flag. The no-argument
 * constructor tags it MULTIPLE_CHOICE, and the typed constructor lets subclasses such as the
 * multi-select questions supply their own type.
 */
package com.valtarel.me.model;

import java.util.List;

public class MultipleChoiceQuestion extends Question {
    /**
     * Protected, so subclasses can read these fields directly in their toString.
     */
    protected List<String> feedback;
    protected boolean isCustom;
    protected List<String> options;

    public MultipleChoiceQuestion() {
        super(Type.MULTIPLE_CHOICE);
    }

    public MultipleChoiceQuestion(Type type) {
        super(type);
    }

    public List<String> getFeedback() {
        return feedback;
    }

    /**
     * Returns null for every instance of this class, so callers must handle a null list.
     */
    public List<String> getOptionIds() {
        return null;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * RelevantData.isCustomSurvey reads this flag on the first question of a survey.
     */
    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setFeedback(List<String> feedback) {
        this.feedback = feedback;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * The custom flag does not appear in this output.
     */
    @Override
    public String toString() {
        return "MultipleChoiceQuestion{" +
                "options=" + options +
                ", feedback=" + feedback +
                ", prompt=" + getPrompt() +
                ", type=" + getType() +
                '}';
    }
}
