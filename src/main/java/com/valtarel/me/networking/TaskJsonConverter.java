/*
 * Converts a Retrofit response body holding a JSON array of task records into Task objects.
 * parseTasks reads the array, and parseTask handles each element. It picks a Task subclass by
 * "task_type", copies scalar fields through null-tolerant getters, then builds RelevantData
 * (including questions read from numbered keys) before SentBackData. Sent-back parsing reads the
 * relevant data's questions and custom-survey flag, so that order matters. An element whose
 * parsing throws is logged and skipped, so one bad record does not lose the others. Every method
 * is static and no state is kept between calls.
 */
package com.valtarel.me.networking;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtarel.me.model.FreeTextQuestion;
import com.valtarel.me.model.MultipleChoiceQuestion;
import com.valtarel.me.model.Question;
import com.valtarel.me.model.QuestionMultipleSelectAny;
import com.valtarel.me.model.QuestionMultipleSelectNone;
import com.valtarel.me.model.RelevantData;
import com.valtarel.me.model.SentBackData;
import com.valtarel.me.model.SliderQuestion;
import com.valtarel.me.model.TextBoxQuestion;
import com.valtarel.me.reminder.basic.model.BasicReminder;
import com.valtarel.me.survey.data.CustomSurveyAnswers;
import com.valtarel.me.survey.data.CustomSurveySentBackData;
import com.valtarel.me.tasks.model.ArticleTask;
import com.valtarel.me.tasks.model.BasicReminderTask;
import com.valtarel.me.tasks.model.EncouragementTask;
import com.valtarel.me.tasks.model.MedicationReminderTask;
import com.valtarel.me.tasks.model.PhysicalActivityTask;
import com.valtarel.me.tasks.model.QualtricsTask;
import com.valtarel.me.tasks.model.ReminderTask;
import com.valtarel.me.tasks.model.SurveyTask;
import com.valtarel.me.tasks.model.Task;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.LoggingUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit.mime.TypedInput;

import timber.log.Timber;

public class TaskJsonConverter {

    /**
     * Maps the "file_android" name to its HTML counterpart, e.g. "intro.xml" becomes "intro.html".
     * Only the exact spellings ".xml" and ".XML" are replaced, wherever they occur in the name,
     * and a missing or null key gives null.
     */
    private static String getHtmlFileName(final JsonObject relevantDataJsonObject) {
        final String androidFileName = getString(relevantDataJsonObject, "file_android");
        if (androidFileName == null) {
            return null;
        } else {
            return androidFileName.replace(".xml", ".html").replace(".XML", ".html");
        }
    }

    /**
     * Returns the array's elements as strings in their original order, or null when the field is
     * absent or JSON null. A value that is not an array makes getAsJsonArray throw.
     */
    @Nullable
    private static List<String> getStringList(final JsonObject jsonObject, final String field) {
        final JsonElement jsonElement = jsonObject.get(field);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        } else {
            final JsonArray jsonArray = jsonElement.getAsJsonArray();
            final List<String> values = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                values.add(jsonArray.get(i).getAsString());
            }
            return values;
        }
    }

    /**
     * Builds one answer slot per parsed question from the 1-based keys "answer_1".."answer_N". The
     * list is pre-filled with empty strings so indices line up with questions even when answers
     * are missing; e.g. 3 questions with only "answer_2" present give ["", that answer, ""].
     * Returns null when no questions were parsed.
     */
    @Nullable
    private static List<String> getAnswers(final RelevantData relevantData, final JsonObject jsonObject) {
        final List<Question> questions = relevantData.getQuestions();
        if (questions == null) return null;

        final int questionCount = questions.size();
        final List<String> answers = new ArrayList<>(Collections.nCopies(questionCount, ""));
        for (int i = 1; i <= questionCount; i++) {
            final String answer = getString(jsonObject, "answer_" + i);
            if (answer != null) {
                answers.set(i - 1, answer);
            }
        }
        return answers;
    }

    /**
     * Deserializes the whole nested "reminder" object with the Gson instance held in
     * BaseController, going through its string form.
     */
    private static BasicReminder parseBasicReminder(final JsonObject jsonObject) {
        return BaseController.GSON.fromJson(jsonObject.toString(), BasicReminder.class);
    }

    /**
     * Custom-survey answers arrive as one structured value under "answer_1", not as one string per
     * question.
     */
    @Nullable
    private static CustomSurveyAnswers parseCustomSurveyAnswers(final JsonObject jsonObject) {
        if (null == jsonObject) {
            return null;
        } else {
            return BaseController.GSON.fromJson(jsonObject.get("answer_1"),
                    CustomSurveyAnswers.class);
        }
    }

    /**
     * Reads the whole body as a single JSON array. Only a failure to open the stream is caught,
     * logged and turned into null; malformed JSON or a non-array root raises a Gson exception to
     * the caller.
     */
    @Nullable
    private static JsonArray readJsonArray(TypedInput body) {
        final BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(body.in()));
        } catch (IOException e) {
            LoggingUtil.logException(e);
            return null;
        }
        return JsonParser.parseReader(reader).getAsJsonArray();
    }

    /**
     * Splits "option_N" on '#' into the option list, e.g. "Yes#No#Maybe" gives three options, and
     * takes per-option feedback from "feedback_N". The option key must be present, since split is
     * called on it directly. The same question object is returned so callers can assign it in one
     * expression.
     */
    private static MultipleChoiceQuestion applyChoiceOptions(JsonObject jsonObject, Integer questionNumber,
            MultipleChoiceQuestion question) {
        question.setOptions(new ArrayList<>(Arrays.asList(getString(jsonObject, "option_" + questionNumber).split("#"))));
        question.setFeedback(getStringList(jsonObject, "feedback_" + questionNumber));
        return question;
    }

    /**
     * Like the other get* helpers, this treats an absent key and an explicit JSON null alike and
     * returns null, so results can go straight into nullable setters.
     */
    @Nullable
    public static Boolean getBoolean(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsBoolean();
    }

    /**
     * A missing or null date string stays null and is never passed to DateUtil.
     */
    @Nullable
    public static Date getDate(final JsonObject jsonObject, final String key) {
        final String dateString = getString(jsonObject, key);
        if (dateString == null) return null;
        else return DateUtil.getDateFromString(dateString);
    }

    @Nullable
    public static Integer getInteger(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsInt();
    }

    @Nullable
    public static JsonObject getJsonObject(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    /**
     * Used for server ids, which are read as long rather than int.
     */
    @Nullable
    public static Long getLong(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsLong();
    }

    /**
     * Used for step counts, where zero collapses to null: 0 gives null and 4200 gives 4200. "No
     * steps" and "no data" therefore look the same downstream.
     */
    @Nullable
    public static Integer getStepsInteger(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        } else {
            // A step count of 0 is treated as no value
            final Integer stepsInteger = element.getAsInt();
            return (stepsInteger == 0) ? null : stepsInteger;
        }
    }

    /**
     * getAsString also renders JSON numbers and booleans as text, so a numeric value such as 7
     * comes back as "7".
     */
    @Nullable
    public static String getString(final JsonObject jsonObject, final String key) {
        final JsonElement element = jsonObject.get(key);

        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * Reads "length" as the declared question count and walks keys numbered from 1. Parsing stops
     * at the first question missing its prompt or type, or with an unrecognized type, and keeps
     * the questions parsed before it. For example, length 3 with an unknown type_2 yields only
     * question 1. An empty result becomes null, so callers test only for null.
     */
    private static List<Question> parseQuestions(final JsonObject jsonObject) {
        final Integer questionCount = getInteger(jsonObject, "length");
        if (questionCount == null) return null;

        final List<Question> questions = new ArrayList<>();
        for (int i = 1; i <= questionCount; i++) {
            final String question = getString(jsonObject, "question_" + i);
            final String type = getString(jsonObject, "type_" + i);

            if (question == null || type == null) {
                // stop at the first question that is missing a field and keep the ones parsed so far
                break;
            }

            final Question parsedQuestion;
            switch (type) {
                // "buttons" and "multiple" produce the same single-choice question.
                case "buttons":
                case "multiple":
                    parsedQuestion = applyChoiceOptions(jsonObject, i, new MultipleChoiceQuestion());
                    break;
                case "multiselect_any":
                    parsedQuestion = applyChoiceOptions(jsonObject, i, new QuestionMultipleSelectAny());
                    break;
                case "multiselect_none":
                    parsedQuestion = applyChoiceOptions(jsonObject, i, new QuestionMultipleSelectNone());
                    break;
                // "custom" is a plain multiple-choice question with its custom flag set.
                case "custom":
                    parsedQuestion = applyChoiceOptions(jsonObject, i, new MultipleChoiceQuestion());
                    ((MultipleChoiceQuestion) parsedQuestion).setCustom(true);
                    break;
                case "freetext":
                    parsedQuestion = new FreeTextQuestion();
                    break;
                // A text box is numeric only when "option_N" is exactly "numeric"; any other or
                // missing option gives a non-numeric box.
                case "textbox":
                    parsedQuestion = new TextBoxQuestion();
                    ((TextBoxQuestion) parsedQuestion).setIsNumeric("numeric".equals(getString(jsonObject, "option_" + i)));
                    break;
                // "option_N" must hold at least three '#'-separated labels in the order left,
                // center, right, e.g. "Low#Mid#High". With fewer parts, indexing throws and the
                // whole task is skipped in parseTasks.
                case "slider":
                    parsedQuestion = new SliderQuestion();
                    final String labels = getString(jsonObject, "option_" + i);
                    final String[] labelsArray = labels.split("#");
                    ((SliderQuestion) parsedQuestion).setLeftLabel(labelsArray[0]);
                    ((SliderQuestion) parsedQuestion).setCenterLabel(labelsArray[1]);
                    ((SliderQuestion) parsedQuestion).setRightLabel(labelsArray[2]);
                    break;
                default:
                    // we don't know how to parse the question
                    parsedQuestion = null;
                    break;
            }

            // An unrecognized type ends parsing the same way missing fields do.
            if (parsedQuestion == null) {
                break;
            }

            // Every carriage return becomes a newline, so a "\r\n" pair turns into two line
            // breaks.
            parsedQuestion.setPrompt(question.replace("\r", "\n"));

            // The biometric type is set only when present, leaving the question's own default
            // otherwise.
            final String biometricType = getString(jsonObject, "biometric_type_" + i);
            if (biometricType != null) {
                parsedQuestion.setBiometricType(biometricType);
            }
            questions.add(parsedQuestion);
        }
        if (questions.isEmpty()) {
            return null;
        } else {
            return questions;
        }
    }

    /**
     * Copies each field directly from the object, and absent keys leave the matching property
     * null. The file name goes through getHtmlFileName and the questions through parseQuestions. A
     * null object gives null relevant data.
     */
    private static RelevantData parseRelevantData(final JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final RelevantData relevantData = new RelevantData();
        relevantData.setStepGoal(getInteger(jsonObject, "passive_goal_steps"));
        relevantData.setFile(getHtmlFileName(jsonObject));
        relevantData.setTitle(getString(jsonObject, "title"));
        relevantData.setMessage(getString(jsonObject, "message"));
        relevantData.setHour(getInteger(jsonObject, "hour"));
        relevantData.setMinute(getInteger(jsonObject, "minute"));
        relevantData.setName(getString(jsonObject, "name"));
        relevantData.setNote(getString(jsonObject, "note"));
        relevantData.setCompletedMessage(getString(jsonObject, "completed_message"));
        relevantData.setIntroductionMessage(getString(jsonObject, "intro_message"));
        relevantData.setQuestions(parseQuestions(jsonObject));
        relevantData.setSurveyId(getString(jsonObject, "survey_id"));
        relevantData.setInterceptId(getString(jsonObject, "intercept_id"));
        relevantData.setEnvironment(getString(jsonObject, "environment"));
        relevantData.setLocale(getString(jsonObject, "locale"));
        return relevantData;
    }

    /**
     * The subclass is chosen up front from relevantData.isCustomSurvey(), so the later cast to
     * CustomSurveySentBackData always matches the object built. Custom surveys get one structured
     * answer object; all others get per-question string answers. relevantData is dereferenced
     * whenever sent-back data is present.
     */
    @Nullable
    private static SentBackData parseSentBackData(final RelevantData relevantData, final JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final SentBackData sentBackData;
        if (relevantData.isCustomSurvey()) {
            sentBackData = new CustomSurveySentBackData();
        } else {
            sentBackData = new SentBackData();
        }

        sentBackData.setSteps(getStepsInteger(jsonObject, "passive_steps"));
        sentBackData.setSecondsElapsed(getInteger(jsonObject, "seconds_elapsed"));

        if (relevantData.isCustomSurvey()) {
            ((CustomSurveySentBackData) sentBackData).setAnswer1(parseCustomSurveyAnswers(jsonObject));
        } else {
            sentBackData.setAnswers(getAnswers(relevantData, jsonObject));
        }

        return sentBackData;
    }

    /**
     * A missing task_type makes the string switch throw NullPointerException, and an unknown one
     * throws IllegalArgumentException. parseTasks catches either one and skips the element.
     */
    private static Task parseTask(final JsonObject jsonObject) {
        final String taskType = getString(jsonObject, "task_type");

        // Create appropriate task by type
        final Task task = switch (taskType) {
            // The basic reminder is the only task type built from a nested object, "reminder".
            case "basic_reminder" ->
                    new BasicReminderTask(parseBasicReminder(getJsonObject(jsonObject, "reminder")));
            case "content" -> new ArticleTask();
            case "encouragement" -> new EncouragementTask();
            case "med_reminder" -> new MedicationReminderTask();
            case "physical_act" -> new PhysicalActivityTask();
            case "qualtrics" -> new QualtricsTask();
            case "reminder" -> new ReminderTask();
            case "survey" -> new SurveyTask();
            default -> throw new IllegalArgumentException("Not a known task type");
        };
        task.setServerId(getLong(jsonObject, "id"));
        task.setMedicationReminderId(getLong(jsonObject, "medication_reminder_id"));
        task.setDisplayTitle(getString(jsonObject, "display_title"));
        task.setPriority(getInteger(jsonObject, "priority"));
        task.setCompleted(getBoolean(jsonObject, "completed"));
        task.setDate(getDate(jsonObject, "task_date"));
        task.setCompletedDateTime(getString(jsonObject, "completed_datetime"));
        task.setCompletedDateTimeZone(getString(jsonObject, "completed_datetime_timezone"));
        task.setRelevantData(parseRelevantData(getJsonObject(jsonObject, "relevant_data")));
        // Relevant data must already be set, because it is read back here to choose the answer
        // format and to size the answer list.
        task.setSentBackData(parseSentBackData(task.getRelevantData(), getJsonObject(jsonObject, "sent_back_data")));
        task.setProgramName(getString(jsonObject, "member_facing_program_name"));

        return task;
    }

    /**
     * Called by the Retrofit converter for List<Task> targets. Returns null only when the body
     * stream cannot be opened. Otherwise it returns a list that can be shorter than the array when
     * elements fail to parse.
     */
    static List<Task> parseTasks(final TypedInput body) {
        final JsonArray jsonArray = readJsonArray(body);
        if (jsonArray == null) {
            return null;
        }

        final List<Task> tasks = new ArrayList<>();

        for (int i = 0; i < jsonArray.size(); i++) {
            final JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            // Each element is parsed inside its own try block, so a failing task is logged
            // together with its JSON and the loop continues with the next element.
            try {
                tasks.add(parseTask(jsonObject));
            } catch (Exception e) {
                Timber.e(e, "Unable to convert task: " + jsonObject);
            }
        }
        return tasks;
    }
}
