/*
 * Defines the view and presenter roles for the PromisCat survey screen. The view only switches
 * between loading and error states. The presenter exposes the current question and answer and the
 * progress flags. It records answers or skips together with their date and how long the question
 * was shown, and it selects the completion message.
 */
package com.valtarel.me.survey.ui

import com.valtarel.me.survey.data.PromisCatQuestion
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.view.BaseView
import java.util.Date

interface PromisCatContract {
    interface View : BaseView<Presenter> {
        fun showLoadingView()
        fun showErrorView()
    }

    interface Presenter {

        /**
         * Completion text choices: DEFAULT plus ranged variants for physical function and for pain
         * interference.
         */
        enum class CompletionMessageType {
            DEFAULT,
            PHYSICAL_FUNCTION_30ORLESS,
            PHYSICAL_FUNCTION_31TO40,
            PHYSICAL_FUNCTION_41TO45,
            PHYSICAL_FUNCTION_46TO65,
            PHYSICAL_FUNCTION_ABOVE65,
            PAIN_INTERFERENCE_LESSTHAN60,
            PAIN_INTERFERENCE_60TO65,
            PAIN_INTERFERENCE_66TO70,
            PAIN_INTERFERENCE_ABOVE70
        }

        val currentAnswerIndex: Int?
        val showFeedbackMessage: Boolean
        val currentQuestion: PromisCatQuestion?
        val completionMessageType: CompletionMessageType;
        val task : SurveyTask

        fun navigateToPreviousQuestion()
        val isFinished: Boolean
        val isFirstQuestion: Boolean
        /**
         * answerIndex selects an answer of the current question, and answerDate marks when the
         * answer was given.
         */
        fun answerQuestion(answerIndex: Int, answerDate: Date, durationPresentedMilliseconds: Long)
        fun skipQuestion(skipDate: Date, durationPresentedMilliseconds: Long)
        fun markAsCompleted()
    }
}
