/*
 * Runs an adaptive PROMIS survey. Form items become questions, and a GradedResponseModel engine
 * picks each next item from the responses given so far. newInstance must build the presenter,
 * because it replays any saved answers into a fresh engine and sets currentQuestionIndex to the
 * saved count; engine is lateinit until then. Every answer or skip goes through recordAnswer,
 * which feeds the engine, stores the answer in the task's sent-back data and copies theta and
 * standard error onto it. Going back only lowers the index, and the next recorded answer rebuilds
 * the engine by replaying the saved answers.
 */
package com.valtarel.me.survey.ui

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.valtarel.me.survey.data.CustomSurveyAnswer
import com.valtarel.me.survey.data.CustomSurveySentBackData
import com.valtarel.me.survey.data.PromisCatQuestion
import com.valtarel.me.survey.models.PromisCatCalibration
import com.valtarel.me.survey.models.PromisCatForm
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.util.DateUtil
import irt.GradedResponseModel
import java.util.Date
import java.util.UUID

/**
 * Used as the response id of a skipped question, and is passed to the engine like any other
 * response id.
 */
private const val NIL_UUID = "00000000-0000-0000-0000-000000000000"

internal val gson = GsonBuilder().create()

/**
 * Turns the NoSuchElementException thrown by nextItems into null, which isFinished and the replay
 * loops read as "no further items".
 */
val GradedResponseModel.safeNextItems: Array<String>?
    get() = try {
        nextItems
    } catch (_: NoSuchElementException) {
        null
    }

class PromisCatPresenter private constructor(
    private val calibration: PromisCatCalibration,
    private val form: PromisCatForm,
    override val task: SurveyTask,
    override val showFeedbackMessage: Boolean
) : PromisCatContract.Presenter {

    /**
     * Each form item becomes one question. Elements with a non-empty map supply the answer
     * options, and the last such element wins. All other elements add their description to the
     * prompt, joined by newlines. For example, two text elements and one 5-entry map give a
     * two-line prompt with 5 answers.
     */
    private val questionsLazy: Lazy<List<PromisCatQuestion>> =
            lazy {
                form.items.map {
                    val description = mutableListOf<String>()
                    var answer = listOf<PromisCatForm.Item.Element.MapEntry>()
                    it.elements.map { element ->
                        val map = element.map
                        if (map != null && map.isNotEmpty()) answer = map.toList()
                        else description.add(element.description)
                    }
                    PromisCatQuestion(it.formItemOID, answer)
                            .apply { prompt = TextUtils.join("\n", description) }
                }
            }

    val questions: List<PromisCatQuestion>
        get() = questionsLazy.value

    lateinit var engine: GradedResponseModel

    /**
     * Items the engine last offered; they are handed back to processResponses together with the
     * next answer, and are null once the engine has none.
     */
    var nextItems: Array<String>? = null

    /**
     * Equals the saved answer count while moving forward; after navigating back it is lower and
     * points at an answer already stored.
     */
    var currentQuestionIndex = 0

    val currentTheta: Double
        get() = engine.theta

    private val calibrationJsonLazy: Lazy<String> = lazy {
        gson.toJson(calibration)
    }

    private val calibrationJson: String
        get() = calibrationJsonLazy.value

    /**
     * Returns the stored answer at currentQuestionIndex, or null when the index is at or past the
     * end of the list.
     */
    private fun getSavedAnswer() =
        customSurveySentBackData.customAnswers?.let { answers ->
            if (currentQuestionIndex < answers.size) answers[currentQuestionIndex] else null
        }

    private val formJsonLazy: Lazy<String> = lazy {
        gson.toJson(form)
    }

    private val formJson: String
        get() = formJsonLazy.value

    /**
     * answerIndex must be valid for both optionIds and answers; nothing is recorded when there is
     * no current question.
     */
    override fun answerQuestion(
        answerIndex: Int,
        answerDate: Date,
        durationPresentedMilliseconds: Long,
    ) {
        currentQuestion?.let { question ->
            val selectedId = question.optionIds[answerIndex]
            val selectedText = (question.answers[answerIndex]).description
            recordAnswer(selectedId, selectedText, answerDate, durationPresentedMilliseconds)
        }
    }

    /**
     * Marks the current question as answered with an invalid response and moves to the next
     * question.
     */
    override fun skipQuestion(skipDate: Date, durationPresentedMilliseconds: Long) {
        recordAnswer(NIL_UUID, "", skipDate, durationPresentedMilliseconds)
    }

    val customSurveySentBackData: CustomSurveySentBackData
        get() = (task.sentBackData as CustomSurveySentBackData)

    /**
     * Converts theta to a T-score: theta 0 gives 50, and theta -2 gives 30.
     */
    private fun getCurrentScore(): Double {
        return currentTheta * 10 + 50
    }

    override val completionMessageType: PromisCatContract.Presenter.CompletionMessageType
        get() {
            val id = task.customSurveyId ?: return PromisCatContract.Presenter.CompletionMessageType.DEFAULT
            // The first matching branch wins, so the thresholds act as ranges. A physical-function
            // score of 42 fails the 30 and 40 checks and lands in 41TO45, and a pain score of
            // exactly 60 gives 60TO65. An id that matches neither survey gives DEFAULT.
            return when {
                id.contains("promis_physical_function_v2") && (getCurrentScore() <= 30.0) -> PromisCatContract.Presenter.CompletionMessageType.PHYSICAL_FUNCTION_30ORLESS
                id.contains("promis_physical_function_v2") && (getCurrentScore() <= 40.0) -> PromisCatContract.Presenter.CompletionMessageType.PHYSICAL_FUNCTION_31TO40
                id.contains("promis_physical_function_v2") && (getCurrentScore() <= 45.0) -> PromisCatContract.Presenter.CompletionMessageType.PHYSICAL_FUNCTION_41TO45
                id.contains("promis_physical_function_v2") && (getCurrentScore() <= 65.0) -> PromisCatContract.Presenter.CompletionMessageType.PHYSICAL_FUNCTION_46TO65
                id.contains("promis_physical_function_v2") && getCurrentScore() > 65 -> PromisCatContract.Presenter.CompletionMessageType.PHYSICAL_FUNCTION_ABOVE65
                id.contains("promis_pain_interference_v1_1") && getCurrentScore() < 60 -> PromisCatContract.Presenter.CompletionMessageType.PAIN_INTERFERENCE_LESSTHAN60
                id.contains("promis_pain_interference_v1_1") && (getCurrentScore() <= 65.0) -> PromisCatContract.Presenter.CompletionMessageType.PAIN_INTERFERENCE_60TO65
                id.contains("promis_pain_interference_v1_1") && (getCurrentScore() <= 70.0) -> PromisCatContract.Presenter.CompletionMessageType.PAIN_INTERFERENCE_66TO70
                id.contains("promis_pain_interference_v1_1") && getCurrentScore() > 70 -> PromisCatContract.Presenter.CompletionMessageType.PAIN_INTERFERENCE_ABOVE70
                else -> PromisCatContract.Presenter.CompletionMessageType.DEFAULT
            }
        }

    override val currentAnswerIndex: Int?
        get() {
            // Maps the saved answer's answerTemplateId back to an option position, giving null at
            // the end of the list or when no option id matches.
            return currentQuestion?.let { question ->
                getSavedAnswer()?.let { answer ->
                    question.answers.withIndex().firstOrNull {
                        question.optionIds[it.index] == answer.answerTemplateId
                    }?.index
                }
            }
        }

    override val currentQuestion: PromisCatQuestion?
        get() {
            val savedAnswer = getSavedAnswer()

            // When revisiting, the saved question id selects the question. Otherwise the first
            // item the engine offers next is matched by formItemOID. Either path gives null when
            // no question matches.
            return if (savedAnswer != null) {
                questions.asSequence().find { savedAnswer.questionTemplateId == it.formId }
            } else {
                engine.getItems(engine.nextItems)?.firstOrNull()?.let { nextItem ->
                    return questions.asSequence().find { nextItem.formItemOID == it.formId }
                }
            }
        }

    override val isFinished: Boolean
        get() = engine.finished || engine.safeNextItems == null

    override fun markAsCompleted() {
        task.markAsCompleted()
    }

    override val isFirstQuestion: Boolean
        get() = currentQuestionIndex == 0

    /**
     * Only the index moves; saved answers and the engine stay untouched until the next
     * recordAnswer.
     */
    override fun navigateToPreviousQuestion() {
        currentQuestionIndex -= 1
    }

    private fun recordAnswer(
        itemResponseOID: String,
        answerValue: String, answerDate: Date, durationPresentedMilliseconds: Long,
    ) {
        // The question is read before the saved answers change, while the index still points at
        // the revisited entry.
        val question = currentQuestion

        //if the last answer exists and doesn't match the questionIndex, the user went back
        customSurveySentBackData.customAnswers?.let {
            // Size differs from the index only after navigating back; the engine is then rebuilt
            // from the remaining saved answers.
            if (it.size != currentQuestionIndex) {
                customSurveySentBackData.subListCustomAnswers(currentQuestionIndex)
                val (newEngine, newNextItems) = newEngineInstance()
                engine = newEngine
                nextItems = newNextItems
            }
        }

        val customAnswer = CustomSurveyAnswer(
            durationPresented = durationPresentedMilliseconds / 1000.0,
            position = currentQuestionIndex.toLong(),
            answerType = "multiple",
            answeredAt = DateUtil.dateToIso8601String(answerDate),
            questionTemplateId = question!!.formId,
            surveyId = task.serverId.toString(),
            questionText = question.prompt,
            value = answerValue,
            answerTemplateId = itemResponseOID,
            surveyTemplateId = task.customSurveyId,
            id = UUID.randomUUID().toString()
        )

        // Applied to the engine before the answer is saved, so a replay-built engine receives it
        // exactly once.
        applyAnswer(customAnswer)

        customAnswer.questionTemplateId?.let {
            // Called with the question id before the new answer is added.
            customSurveySentBackData.removeWith(it)
        }

        customSurveySentBackData.add(customAnswer)

        currentQuestionIndex += 1

        // Set after the engine has processed this answer, so both values include it.
        customAnswer.apply {
            theta = engine.theta
            standardError = engine.se
        }
    }

    /**
     * Sends one answer with the current next items, then reads the engine's new next items.
     */
    private fun applyAnswer(answer: CustomSurveyAnswer) {
        answerQuestion(answer, engine, nextItems!!)
        nextItems = engine.safeNextItems
    }

    /**
     * Loads the lazily serialized calibration and form JSON, replays every saved answer in stored
     * order, and returns the engine with whatever next items remain.
     */
    fun newEngineInstance(): Pair<GradedResponseModel, Array<String>?> {
        val engine = GradedResponseModel().apply {
            loadParamFile(calibrationJson)
            loadItemsFile(formJson)
        }
        var nextItems = engine.nextItems
        customSurveySentBackData.customAnswers?.forEach {
            answerQuestion(it, engine, nextItems!!)
            nextItems = engine.safeNextItems
        }

        return Pair(engine, nextItems)
    }

    companion object {

        /**
         * Sends a single-element response array containing the answer's template id for the given
         * items.
         */
        fun answerQuestion(
            answer: CustomSurveyAnswer,
            engine: GradedResponseModel,
            nextItems: Array<String>
        ) {
            engine.processResponses(nextItems, arrayOf(answer.answerTemplateId))
        }

        fun newInstance(
            calibration: PromisCatCalibration,
            form: PromisCatForm,
            task: SurveyTask,
            showFeedbackMessage: Boolean
        ): PromisCatPresenter {
            return PromisCatPresenter(calibration, form, task, showFeedbackMessage).also {
                // Reading questions builds the question list before the engine is created.
                it.questions
                val (engine, nextItems) = it.newEngineInstance()
                it.engine = engine
                it.nextItems = nextItems

                // Resumes after the saved answers, or starts at 0 when there are none.
                it.currentQuestionIndex = it.customSurveySentBackData.customAnswers?.size ?: 0
            }
        }
    }
}
