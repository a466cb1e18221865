/*
 * Multiple-choice question tagged MULTISELECT_ANY; it adds no state and changes only the type and
 * the name shown by toString.
 */
package com.valtarel.me.model;

public class QuestionMultipleSelectAny extends MultipleChoiceQuestion {
    public QuestionMultipleSelectAny() {
        super(Type.MULTISELECT_ANY);
    }

    @Override
    public String toString() {
        return "QuestionMultipleSelectAny{" +
                "options=" + options +
                ", feedback=" + feedback +
                ", prompt=" + getPrompt() +
                ", type=" + getType() +
                '}';
    }
}
