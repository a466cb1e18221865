package com.valtarel.me.model;

/**
 * Question model tagged SLIDER, with optional left, center and right labels that stay null until
 * set.
 */
public class SliderQuestion extends Question {
    private String centerLabel;
    private String leftLabel;
    private String rightLabel;

    public SliderQuestion() {
        super(Type.SLIDER);
    }

    public String getCenterLabel() {
        return centerLabel;
    }

    public String getLeftLabel() {
        return leftLabel;
    }

    public String getRightLabel() {
        return rightLabel;
    }

    public void setCenterLabel(String centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    /**
     * The prompt is left out of this output, unlike in the other question types.
     */
    @Override
    public String toString() {
        return "SliderQuestion{" +
                "leftLabel='" + leftLabel + '\'' +
                ", centerLabel='" + centerLabel + '\'' +
                ", rightLabel='" + rightLabel + '\'' +
                ", type=" + getType() +
                '}';
    }
}
