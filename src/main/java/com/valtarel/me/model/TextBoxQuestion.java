/*
 * Question model tagged TEXT_BOX, with a Boolean flag for numeric entry that stays null until set.
 */
package com.valtarel.me.model;

public class TextBoxQuestion extends Question {
    private Boolean isNumeric;

    public TextBoxQuestion() {
        super(Type.TEXT_BOX);
    }

    /**
     * Returns the boxed flag, so the result can be null, and unboxing it to boolean would then
     * throw NullPointerException.
     */
    public Boolean isNumeric() {
        return isNumeric;
    }

    public void setIsNumeric(Boolean isNumeric) {
        this.isNumeric = isNumeric;
    }

    /**
     * Adds the biometric type from the base class to the output.
     */
    @Override
    public String toString() {
        return "TextBoxQuestion{" +
                "isNumeric=" + isNumeric +
                ", prompt=" + getPrompt() +
                ", type=" + getType() +
                ", biometricType=" + getBiometricType() +
                '}';
    }
}
