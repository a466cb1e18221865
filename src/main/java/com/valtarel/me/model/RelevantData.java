/*
 * Serializable holder of optional values such as messages, a time of day, a step goal, survey and
 * intercept ids, a locale and a list of questions, each with a plain getter and setter. The only
 * derived value is isCustomSurvey, which inspects just the first question. Every field may be
 * null, because none is set by a constructor and none has a default.
 */
package com.valtarel.me.model;

import java.io.Serializable;
import java.util.List;

public class RelevantData implements Serializable {

    private String completedMessage;
    private String environment;
    private String file;
    /**
     * Boxed Integer rather than int, so an unset hour or minute is null and stays distinct from 0.
     */
    private Integer hour;
    private String interceptId;
    private String introductionMessage;
    private Integer length;
    private String locale;
    private String message;
    private Integer minute;
    private String name;
    private String note;
    /**
     * Java serialization of this object succeeds only if the list and every question in it are
     * serializable at runtime.
     */
    private List<Question> questions;
    private Integer stepGoal;
    private String surveyId;
    private String title;

    public String getCompletedMessage() {
        return completedMessage;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getFile() {
        return file;
    }

    public Integer getHour() {
        return hour;
    }

    public String getInterceptId() {
        return interceptId;
    }

    public String getIntroductionMessage() {
        return introductionMessage;
    }

    public Integer getLength() {
        return length;
    }

    public String getLocale() {
        return locale;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public Integer getStepGoal() {
        return stepGoal;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only when the list is non-null, non-empty and its first element is a
     * MultipleChoiceQuestion, or a subclass of it, whose custom flag is set. Later questions are
     * ignored, so [SliderQuestion, custom MultipleChoiceQuestion] gives false. The size check runs
     * first, so get(0) is never reached on an empty list.
     */
    public boolean isCustomSurvey() {
        List<Question> questions = getQuestions();
        return questions != null && questions.size() > 0 && questions.get(0) instanceof MultipleChoiceQuestion && ((MultipleChoiceQuestion) questions.get(0)).isCustom();
    }

    public void setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    /**
     * The snake_case parameter is stored in the camelCase field.
     */
    public void setInterceptId(String intercept_id) {
        this.interceptId = intercept_id;
    }

    public void setIntroductionMessage(String introductionMessage) {
        this.introductionMessage = introductionMessage;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public void setStepGoal(Integer stepGoal) {
        this.stepGoal = stepGoal;
    }

    /**
     * The snake_case parameter is stored in the camelCase field.
     */
    public void setSurveyId(String survey_id) {
        this.surveyId = survey_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Every field except note is included; string values are wrapped in quotes, while numbers and
     * the question list are not.
     */
    @Override
    public String toString() {
        return "RelevantData{" +
                "stepGoal=" + stepGoal +
                ", file='" + file + '\'' +
                ", title='" + title + '\'' +
                ", introductionMessage='" + introductionMessage + '\'' +
                ", questions=" + questions +
                ", message='" + message + '\'' +
                ", length=" + length +
                ", hour=" + hour +
                ", minute=" + minute +
                ", name='" + name + '\'' +
                ", completedMessage='" + completedMessage + '\'' +
                ", surveyId='" + surveyId + '\'' +
                ", InterceptId='" + interceptId + '\'' +
                ", environment='" + environment + '\'' +
                ", locale='" + locale + '\'' +
                '}';
    }
}
