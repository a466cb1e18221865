/*
 * Multiple-choice question tagged MULTISELECT_NONE; it adds no state and changes only the type and
 * the name shown by toString.
 */
package com.valtarel.me.model;

public class QuestionMultipleSelectNone extends MultipleChoiceQuestion {
    public QuestionMultipleSelectNone() {
        super(Type.MULTISELECT_NONE);
    }

    @Override
    public String toString() {
        return "QuestionMultipleSelectNone{" +
                "options=" + options +
                ", feedback=" + feedback +
                ", prompt=" + getPrompt() +
                ", type=" + getType() +
                '}';
    }
}
