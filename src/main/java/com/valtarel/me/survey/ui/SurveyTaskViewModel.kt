/*
 * Runs a survey one question at a time. The screen hands in a SurveyTask through setData, and
 * startSurvey then shows the intro message or opens question 0. Each answer goes through
 * advanceFrom, which stores it and fires patchSurveyEvent. It then submits on the last question,
 * shows option feedback, or moves to the next index. The UI reacts to single-shot events and
 * reports dismissed messages to onMessageDismissed, which carries the flow on. onSurveySubmitted
 * marks device readings as submitted and shows the completion message. surveyTask is lateinit, so
 * setData must come before any call that reads it.
 */
package com.valtarel.me.survey.ui

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricSource
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.biometric.device.data.BiometricReadingRepository
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.model.MultipleChoiceQuestion
import com.valtarel.me.model.Question
import com.valtarel.me.model.getBiometricType
import com.valtarel.me.survey.models.SurveyMessage
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.launch

class SurveyTaskViewModel(
    private val readingRepository: BiometricReadingRepository,
    private val resourceProvider: ResourceProvider,
    private val mobileEventLogger: MobileEventLogger,
) : ViewModel() {
    /**
     * Reading this before setData throws UninitializedPropertyAccessException.
     */
    lateinit var surveyTask: SurveyTask

    @VisibleForTesting
    var currentQuestionIndex: Int = 0
        private set

    val showMessageEvent = SingleLiveEvent<SurveyMessage>()
    val popMessageEvent = SingleLiveAction()
    val backPressedEvent = SingleLiveAction()
    val forwardPressedEvent = SingleLiveAction()
    val nextQuestionEvent = SingleLiveAction()

    val patchSurveyEvent = SingleLiveAction()
    val submitSurveyEvent = SingleLiveAction()
    val finishEvent = SingleLiveAction()
    val isProceedEnabled = MutableLiveData<Boolean>(false)

    /**
     * A missing answer comes back as an empty string, not null.
     */
    fun getAnswer(index: Int): String = surveyTask.answers[index] ?: ""

    val currentQuestion
        get() = surveyTask.questions[currentQuestionIndex]

    val currentQuestionDisplayNumber
        get() = currentQuestionIndex + 1

    val lastQuestionIndex: Int
        get() = surveyTask.questions.size - 1

    /**
     * For an index past the end, this returns null instead of throwing; with 5 questions, index 5
     * gives null.
     */
    fun getQuestion(index: Int): Question? {
        return if (surveyTask.questions.lastIndex >= index) surveyTask.questions[index] else null
    }

    // An answer that no longer matches the device reading is treated as a manual entry.
    private fun markAnswerAsManual(questionIndex: Int) {
        // Slots that hold no question are skipped.
        val question = surveyTask.questions[questionIndex] ?: return
        val answer = surveyTask.answers[questionIndex]

        // Example: the device reading rounds to "120" and the user types "125". The reading and
        // device are cleared and the source becomes MANUAL. If the answer still equals "120", the
        // metadata is kept.
        if (
            question.biometricAnswerMetadata?.deviceReading != null &&
            answer != question.biometricAnswerMetadata?.deviceReading?.asRoundedString
        ) {
            question.biometricAnswerMetadata?.deviceReading = null
            question.biometricAnswerMetadata?.device = null
            question.biometricAnswerMetadata?.biometricSource = BiometricSource.MANUAL
        }
    }

    /**
     * The answer's position in options picks the feedback at the same position; an answer equal to
     * options[2] gets feedback[2]. Returns null if the question is not multiple choice, the answer
     * is not an option, or there is no feedback.
     */
    private fun getOptionFeedback(index: Int): String? {
        val question = surveyTask.questions[index]
        val answer = surveyTask.answers[index]
        if (question is MultipleChoiceQuestion && question.options.contains(answer)) {
            return question.feedback?.get(question.options.indexOf(answer))
        }
        return null
    }

    fun goToPreviousQuestion() {
        // On the first question the index stays at 0, so going back never makes it negative.
        if (!isShowingFirstQuestion) {
            currentQuestionIndex--
        }
    }

    val isShowingFirstQuestion
        get() = currentQuestionIndex == 0

    /**
     * advanceFrom and the dismissal of a FeedbackMessage both use this to stop moving forward.
     */
    val isShowingLastQuestion
        get() = currentQuestionIndex == surveyTask.size - 1

    fun logOnPause(screenName: String) {
        mobileEventLogger.logOnPause(screenName, eventName = LOGGER_SURVEY_VIEW_ON_PAUSE)
    }

    fun logOnResume(screenName: String) {
        mobileEventLogger.logOnResume(screenName, eventName = LOGGER_SURVEY_VIEW_ON_RESUME)
    }

    fun onBackPressed() {
        // The back event is sent even on the first question, where the index does not change.
        backPressedEvent.call()
        goToPreviousQuestion()
    }

    fun onMessageDismissed(message: SurveyMessage) {
        // popMessageEvent is sent for every message type before the type-specific step.
        popMessageEvent.call()
        when (message) {
            is SurveyMessage.IntroMessage -> {
                advanceToQuestion(0)
            }
            is SurveyMessage.FeedbackMessage -> {
                if (!isShowingLastQuestion) {
                    // Feedback for question k leads on to k+1; on the last question nothing moves
                    // here.
                    advanceToQuestion(message.questionIndex + 1)
                }
            }
            is SurveyMessage.CompletedMessage -> {
                finishEvent.call()
            }
        }
    }

    fun onSurveySubmitted() {
        mobileEventLogger.logOnResume("textbox survey question", "completion message")
        submitDeviceReadings()
        val completedMsg =
            surveyTask.completedMessage
                ?: resourceProvider.getString(R.string.task_survey_completed_message)
        showMessageEvent.value = (SurveyMessage.CompletedMessage(completedMsg))

        // If the current question has option feedback, a FeedbackMessage is set right after the
        // completion message.
        getOptionFeedback(currentQuestionIndex)?.let {
            showMessageEvent.setValue(SurveyMessage.FeedbackMessage(it, currentQuestionIndex))
        }
    }

    fun advanceFrom(
        questionIndex: Int,
        answer: String,
    ) {
        // The answer is stored first so that getOptionFeedback reads the new value.
        saveAnswer(questionIndex, answer)

        val feedback = getOptionFeedback(questionIndex)
        // This checks currentQuestionIndex, not the questionIndex argument.
        if (isShowingLastQuestion) {
            submitSurveyEvent.call()
        } else if (feedback != null) {
            showMessageEvent.setValue(SurveyMessage.FeedbackMessage(feedback, questionIndex))
        } else {
            advanceToQuestion(questionIndex + 1)
        }
    }

    @VisibleForTesting
    fun advanceToQuestion(destinationQuestionIndex: Int) {
        // The index is set before the event fires.
        currentQuestionIndex = destinationQuestionIndex
        nextQuestionEvent.call()
    }

    private fun saveAnswer(
        questionIndex: Int,
        answer: String,
    ) {
        updateAnswerForQuestion(questionIndex, answer)
        // The patch event fires only after the answer is stored.
        patchSurveyEvent.call()
    }

    fun setData(surveyTask: SurveyTask) {
        this.surveyTask = surveyTask
    }

    fun startSurvey() {
        // Without an intro, the survey goes straight to question 0; with one, question 0 follows
        // the intro's dismissal.
        surveyTask.introductionMessage?.let {
            showMessageEvent.setValue(SurveyMessage.IntroMessage(it))
        } ?: advanceToQuestion(0)
    }

    fun updateAnswerForQuestion(questionIndex: Int, answer: String) {
        if (getQuestion(questionIndex)?.getBiometricType() == BiometricType.BLOOD_GLUCOSE) {
            // Blood glucose answers are stored without leading zeros.
            Regex("^0+").replaceFirst(answer, "").apply {
                surveyTask.updateAnswer(questionIndex, this)
            }
        } else {
            surveyTask.updateAnswer(questionIndex, answer)
        }
        // This runs after storing, so the comparison uses the stored value, which may have had its
        // zeros stripped.
        markAnswerAsManual(questionIndex)
    }

    private fun submitDeviceReadings() {
        // The work runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val readings =
                surveyTask.questions
                    .mapNotNull { it?.biometricAnswerMetadata?.deviceReading }
            readings.forEach { readingRepository.markReadingSubmitted(it) }
        }
    }
}
