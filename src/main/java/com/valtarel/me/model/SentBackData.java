/*
 * Answers and measurements sent back for a task: a step count, elapsed seconds, a list of answers,
 * twenty numbered answer slots and per-index answer metadata. Slots 2 to 20 and the step count
 * carry explicit Gson names. answer1 is transient, so Gson skips it, but writeObject and
 * readObject carry it through Java serialization. setAnswerLegacy maps a zero-based index onto the
 * numbered slots. The metadata map is transient and is created lazily, so it is lost in both forms
 * of serialization.
 */
package com.valtarel.me.model;

import com.google.gson.annotations.SerializedName;
import com.valtarel.me.biometric.device.BiometricAnswerMetadata;
import com.valtarel.me.util.LoggingUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentBackData implements Serializable {

    /**
     * Transient keeps this field out of Gson output and out of default Java serialization;
     * writeObject and readObject then write and read it by hand, so it survives only Java
     * serialization.
     */
    private transient String answer1;
    /**
     * Written to JSON under the key passive_steps instead of the field name.
     */
    @SerializedName("passive_steps")
    private Integer steps;
    /**
     * It has no SerializedName, so its JSON key follows the Gson instance's field naming policy,
     * which by default is the field name.
     */
    private Integer secondsElapsed;
    @SerializedName("answer_2")
    private String answer2;
    @SerializedName("answer_3")
    private String answer3;
    @SerializedName("answer_4")
    private String answer4;
    @SerializedName("answer_5")
    private String answer5;
    @SerializedName("answer_6")
    private String answer6;
    @SerializedName("answer_7")
    private String answer7;
    @SerializedName("answer_8")
    private String answer8;
    @SerializedName("answer_9")
    private String answer9;
    @SerializedName("answer_10")
    private String answer10;
    @SerializedName("answer_11")
    private String answer11;
    @SerializedName("answer_12")
    private String answer12;
    @SerializedName("answer_13")
    private String answer13;
    @SerializedName("answer_14")
    private String answer14;
    @SerializedName("answer_15")
    private String answer15;
    @SerializedName("answer_16")
    private String answer16;
    @SerializedName("answer_17")
    private String answer17;
    @SerializedName("answer_18")
    private String answer18;
    @SerializedName("answer_19")
    private String answer19;
    @SerializedName("answer_20")
    private String answer20;

    /**
     * A list of answers held separately from the numbered slots; no method here keeps the two in
     * step.
     */
    private List<String> answers;
    /**
     * Null until the first addAnswerMetadata call, and never serialized.
     */
    private transient Map<Integer, BiometricAnswerMetadata> answerMetadata;

    /**
     * Must read in the same order that writeObject writes: first the default fields, then one
     * extra object holding answer1. Changing either side alone breaks reading of data already
     * stored.
     */
    private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();

        this.answer1 = (String) ois.readObject();
    }

    /**
     * The setters for slots 2 to 7 are private, so outside code can fill those slots only through
     * setAnswerLegacy; the setters for slots 1 and 8 to 20 are public.
     */
    private void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    private void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    private void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    private void setAnswer5(String answer5) {
        this.answer5 = answer5;
    }

    private void setAnswer6(String answer6) {
        this.answer6 = answer6;
    }

    private void setAnswer7(String answer7) {
        this.answer7 = answer7;
    }

    /**
     * Writes the default, non-transient fields first and then answer1 as one extra object,
     * matching the order readObject expects.
     */
    private void writeObject(final ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();

        oos.writeObject(this.answer1);
    }

    /**
     * Creates the HashMap on first use; a repeated index replaces the earlier metadata, and a null
     * index is accepted as a HashMap key.
     */
    public void addAnswerMetadata(Integer index, BiometricAnswerMetadata answerMetadata) {
        if (this.answerMetadata == null) {
            this.answerMetadata = new HashMap<>();
        }

        this.answerMetadata.put(index, answerMetadata);
    }

    public String getAnswer1() {
        return answer1;
    }

    /**
     * Returns the live map itself, or null when no metadata has been added.
     */
    public Map<Integer, BiometricAnswerMetadata> getAnswerMetadata() {
        return answerMetadata;
    }

    public List<String> getAnswers() {
        return this.answers;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public void setAnswer10(String answer10) {
        this.answer10 = answer10;
    }

    public void setAnswer11(String answer11) {
        this.answer11 = answer11;
    }

    public void setAnswer12(String answer12) {
        this.answer12 = answer12;
    }

    public void setAnswer13(String answer13) {
        this.answer13 = answer13;
    }

    public void setAnswer14(String answer14) {
        this.answer14 = answer14;
    }

    public void setAnswer15(String answer15) {
        this.answer15 = answer15;
    }

    public void setAnswer16(String answer16) {
        this.answer16 = answer16;
    }

    public void setAnswer17(String answer17) {
        this.answer17 = answer17;
    }

    public void setAnswer18(String answer18) {
        this.answer18 = answer18;
    }

    public void setAnswer19(String answer19) {
        this.answer19 = answer19;
    }

    public void setAnswer20(String answer20) {
        this.answer20 = answer20;
    }

    public void setAnswer8(String answer8) {
        this.answer8 = answer8;
    }

    public void setAnswer9(String answer9) {
        this.answer9 = answer9;
    }

    /**
     * The index is zero-based: 0 fills answer1 and 19 fills answer20, so index 4 lands in answer5.
     * A null index throws NullPointerException when the switch unboxes it.
     */
    public void setAnswerLegacy(Integer index, String answer) {
        switch (index) {
            case 0:
                this.setAnswer1(answer);
                break;
            case 1:
                this.setAnswer2(answer);
                break;
            case 2:
                this.setAnswer3(answer);
                break;
            case 3:
                this.setAnswer4(answer);
                break;
            case 4:
                this.setAnswer5(answer);
                break;
            case 5:
                this.setAnswer6(answer);
                break;
            case 6:
                this.setAnswer7(answer);
                break;
            case 7:
                this.setAnswer8(answer);
                break;
            case 8:
                this.setAnswer9(answer);
                break;
            case 9:
                this.setAnswer10(answer);
                break;
            case 10:
                this.setAnswer11(answer);
                break;
            case 11:
                this.setAnswer12(answer);
                break;
            case 12:
                this.setAnswer13(answer);
                break;
            case 13:
                this.setAnswer14(answer);
                break;
            case 14:
                this.setAnswer15(answer);
                break;
            case 15:
                this.setAnswer16(answer);
                break;
            case 16:
                this.setAnswer17(answer);
                break;
            case 17:
                this.setAnswer18(answer);
                break;
            case 18:
                this.setAnswer19(answer);
                break;
            case 19:
                this.setAnswer20(answer);
                break;
            default:
                // Any index outside 0 to 19, including a negative one, is only logged through
                // LoggingUtil, and the answer is not stored anywhere.
                LoggingUtil.logException(new Exception("Question longer than upper limit of 10"));
        }
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public void setSecondsElapsed(Integer seconds_elapsed) {
        this.secondsElapsed = seconds_elapsed;
    }

    public void setSteps(Integer passive_steps) {
        this.steps = passive_steps;
    }

    /**
     * answer1 is shown here even though Gson never emits it; the metadata map is left out.
     */
    @Override
    public String toString() {
        return "SentBackData{" +
                "steps=" + steps +
                ", secondsElapsed=" + secondsElapsed +
                ", answers=" + answers +
                ", answer1='" + answer1 + '\'' +
                ", answer2='" + answer2 + '\'' +
                ", answer3='" + answer3 + '\'' +
                ", answer4='" + answer4 + '\'' +
                ", answer5='" + answer5 + '\'' +
                ", answer6='" + answer6 + '\'' +
                ", answer7='" + answer7 + '\'' +
                ", answer8='" + answer8 + '\'' +
                ", answer9='" + answer9 + '\'' +
                ", answer10='" + answer10 + '\'' +
                ", answer11='" + answer11 + '\'' +
                ", answer12='" + answer12 + '\'' +
                ", answer13='" + answer13 + '\'' +
                ", answer14='" + answer14 + '\'' +
                ", answer15='" + answer15 + '\'' +
                ", answer16='" + answer16 + '\'' +
                ", answer17='" + answer17 + '\'' +
                ", answer18='" + answer18 + '\'' +
                ", answer19='" + answer19 + '\'' +
                ", answer20='" + answer20 + '\'' +
                '}';
    }
}
