/*
 * Wraps a survey task, reading questions and messages from relevantData and recording answers into
 * sentBackData by index through updateAnswer.
 */
package com.valtarel.me.tasks.model

import com.valtarel.me.enums.Type
import com.valtarel.me.model.MultipleChoiceQuestion
import com.valtarel.me.model.Question

class SurveyTask : Task(Type.SURVEY) {
    val questions: List<Question>
        get() = relevantData.questions ?: listOf()
    val completedMessage: String?
        get() = relevantData.completedMessage
    val introductionMessage: String?
        get() = relevantData.introductionMessage
    val answers: List<String?>
        get() = sentBackData.answers
    val isCustom: Boolean
        get() = relevantData.isCustomSurvey

    val customSurveyId: String?
        get() {
            // Only a first question that is a MultipleChoiceQuestion yields an id, namely its
            // first option; otherwise this is null.
            val multipleChoiceQuestion = questions.firstOrNull() as? MultipleChoiceQuestion
            return multipleChoiceQuestion?.options?.firstOrNull()
        }

    val isMultiQuestion: Boolean
        get() = size > 1

    val isSingleQuestion: Boolean
        get() = size == 1

    val size: Int
        get() {
            // Null questions count as zero, so both isSingleQuestion and isMultiQuestion are then
            // false.
            return relevantData.questions?.size ?: 0
        }

    fun updateAnswer(index: Int, answer: String?) {
        // The index must be in range for both the answers and the questions, and the legacy store
        // and any biometric metadata are updated alongside.
        sentBackData.answers[index] = answer
        sentBackData.setAnswerLegacy(index, answer)
        questions[index]?.biometricAnswerMetadata?.let { metadata ->
            sentBackData.addAnswerMetadata(index, metadata)
        }
    }
}
