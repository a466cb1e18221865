/*
 * Builds two Gson instances from one builder; they differ only in whether null fields are written.
 * The builder sets the date-time format, registers a LocalDate adapter and adds two factories.
 * KindByType, used for both Task and Question, picks the concrete class from a type field when
 * reading. CustomAnswersAsAnswer1 moves a custom survey's answers in and out of an answer_1 field.
 * A task read through KindByType has its sentBackData read again as the custom-survey class, which
 * in turn goes through CustomAnswersAsAnswer1.
 */
package com.valtarel.me.networking

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.valtarel.me.model.FreeTextQuestion
import com.valtarel.me.model.MultipleChoiceQuestion
import com.valtarel.me.model.Question
import com.valtarel.me.model.QuestionMultipleSelectAny
import com.valtarel.me.model.QuestionMultipleSelectNone
import com.valtarel.me.model.SliderQuestion
import com.valtarel.me.model.TextBoxQuestion
import com.valtarel.me.survey.data.CustomSurveyAnswers
import com.valtarel.me.survey.data.CustomSurveySentBackData
import com.valtarel.me.tasks.model.ArticleTask
import com.valtarel.me.tasks.model.BasicReminderTask
import com.valtarel.me.tasks.model.EncouragementTask
import com.valtarel.me.tasks.model.MedicationReminderListTask
import com.valtarel.me.tasks.model.MedicationReminderTask
import com.valtarel.me.tasks.model.PhysicalActivityTask
import com.valtarel.me.tasks.model.QualtricsTask
import com.valtarel.me.tasks.model.ReminderTask
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.tasks.model.Task
import java.time.LocalDate

/**
 * The JSON serializers shared by the API clients and the local stores. Dates are written in the
 * API's date-time form. Tasks and questions are read back as the kind their type field names.
 */
object BaseController {

    /**
     * This is the pattern for java.util.Date fields. The Z is a quoted literal, so it is written
     * and expected as plain text rather than as a zone offset.
     */
    private const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    /**
     * These are the task_type values. A value missing from this map makes reading a Task throw
     * JsonParseException. Keys are case-sensitive: MEDICATION_REMINDER_LIST is upper case, while
     * the rest are lower case.
     */
    private val TASK_KINDS = mapOf(
        "survey" to SurveyTask::class.java, "physical_act" to PhysicalActivityTask::class.java,
        "encouragement" to EncouragementTask::class.java, "reminder" to ReminderTask::class.java,
        "med_reminder" to MedicationReminderTask::class.java,
        "MEDICATION_REMINDER_LIST" to MedicationReminderListTask::class.java,
        "content" to ArticleTask::class.java, "basic_reminder" to BasicReminderTask::class.java,
        "qualtrics" to QualtricsTask::class.java
    )

    private val QUESTION_KINDS = mapOf(
        "text_box" to TextBoxQuestion::class.java, "free_text" to FreeTextQuestion::class.java,
        "slider" to SliderQuestion::class.java, "multiple_choice" to MultipleChoiceQuestion::class.java,
        "multiselect_any" to QuestionMultipleSelectAny::class.java,
        "multiselect_none" to QuestionMultipleSelectNone::class.java
    )

    /**
     * Each call makes a fresh builder, so the two Gson instances below get the same registrations
     * without sharing a builder.
     */
    private fun builder(): GsonBuilder = GsonBuilder()
        .setDateFormat(DATE_TIME_FORMAT)
        .registerTypeAdapter(LocalDate::class.java, GsonLocalDateAPIAdapter())
        .registerTypeAdapterFactory(KindByType(Task::class.java, "task_type", TASK_KINDS))
        .registerTypeAdapterFactory(KindByType(Question::class.java, "type", QUESTION_KINDS))
        .registerTypeAdapterFactory(CustomAnswersAsAnswer1)

    @JvmField
    val GSON: Gson = builder().create()

    /**
     * Like [GSON], but writes null fields too, for requests that clear values on the server.
     */
    @JvmField
    val GSON_SERIALIZE_NULLS: Gson = builder().serializeNulls().create()

    /** Writes a [base] value as its own class, and reads it as the class its [typeKey] names. */
    private class KindByType(
        private val base: Class<*>,
        private val typeKey: String,
        private val kinds: Map<String, Class<*>>
    ) : TypeAdapterFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(gson: Gson, token: TypeToken<T>): TypeAdapter<T>? {
            // Returning null lets Gson fall back to its other adapters. Only the exact base type
            // matches, so a field declared as a subclass, such as SurveyTask, skips this factory.
            if (token.rawType != base) return null
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                // Writing uses the adapter for the value's runtime class, so the output carries
                // that subclass's fields; nulls are handled by the nullSafe wrapper before
                // reaching here.
                override fun write(out: JsonWriter, value: T) {
                    (gson.getAdapter(value!!::class.java) as TypeAdapter<T>).write(out, value)
                }

                override fun read(reader: JsonReader): T {
                    val json = elements.read(reader)
                    // A missing type field gives a null key, which matches no entry; a JSON value
                    // that is not an object throws from asJsonObject. For example,
                    // {"type":"slider"} read as a Question becomes a SliderQuestion.
                    val key = json.asJsonObject.get(typeKey)?.asString
                    val kind = kinds[key] ?: throw JsonParseException("Unknown ${base.simpleName} type: $key")
                    // The concrete class's rawType differs from base, so this factory declines it
                    // and the read does not recurse.
                    val value = gson.getAdapter(kind).fromJsonTree(json)
                    // A custom survey's answers are a CustomSurveySentBackData, as TaskJsonConverter reads them.
                    val sent = json.asJsonObject.get("sentBackData")
                    // This runs only when relevantData marks a custom survey and sentBackData is
                    // present and not JSON null. Otherwise the field keeps whatever the subclass
                    // adapter read.
                    if (value is Task && value.relevantData?.isCustomSurvey == true && sent != null && !sent.isJsonNull) {
                        value.sentBackData = gson.fromJson(sent, CustomSurveySentBackData::class.java)
                    }
                    return value as T
                }
            }.nullSafe()
        }
    }

    /**
     * A custom survey's answers (kept out of Gson as transient, for Java serialization) are written
     * and read under answer_1, where TaskJsonConverter reads them from the server.
     */
    private object CustomAnswersAsAnswer1 : TypeAdapterFactory {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(gson: Gson, token: TypeToken<T>): TypeAdapter<T>? {
            if (token.rawType != CustomSurveySentBackData::class.java) return null
            // The delegate is the adapter Gson would use without this factory, so the class keeps
            // its normal field mapping.
            val delegate = gson.getDelegateAdapter(this, token)
            val elements = gson.getAdapter(JsonElement::class.java)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) {
                    // answer1 is added on top of the delegate's JSON object; when answer1 is null,
                    // no answer_1 key is written.
                    val json = delegate.toJsonTree(value).asJsonObject
                    (value as CustomSurveySentBackData).answer1?.let { json.add("answer_1", gson.toJsonTree(it)) }
                    elements.write(out, json)
                }

                override fun read(reader: JsonReader): T {
                    val json = elements.read(reader)
                    val value = delegate.fromJsonTree(json) as CustomSurveySentBackData
                    // When answer_1 is missing, fromJson receives a null tree and returns null, so
                    // answer1 ends up null.
                    value.answer1 = gson.fromJson(json.asJsonObject.get("answer_1"), CustomSurveyAnswers::class.java)
                    return value as T
                }
            }.nullSafe()
        }
    }
}
