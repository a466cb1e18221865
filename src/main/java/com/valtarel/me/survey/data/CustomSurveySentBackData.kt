/*
 * Keeps a list of custom survey answers on top of SentBackData, and adds, removes and truncates
 * them through the wrapped CustomSurveyAnswers. Because answer1 is transient, serialization writes
 * the default fields first and then the wrapper as one extra object, and reading must consume them
 * in that same order.
 */
package com.valtarel.me.survey.data

import com.valtarel.me.model.SentBackData
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CustomSurveySentBackData : SentBackData(), Serializable {

    // Serialized by hand in writeObject/readObject
    @Transient
    var answer1: CustomSurveyAnswers? = null

    val customAnswers: ArrayList<CustomSurveyAnswer>?
        get() = answer1?.answers

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        inputStream.defaultReadObject()
        // Anything other than a CustomSurveyAnswers, including a written null, is ignored, so
        // answer1 stays null.
        when (val answer1 = inputStream.readObject()) {
            is CustomSurveyAnswers -> {
                this.answer1 = answer1
            }
        }
    }

    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        outputStream.defaultWriteObject()
        outputStream.writeObject(answer1)
    }

    fun add(answer: CustomSurveyAnswer) {
        // An empty list is created when either the wrapper or its list is null, so the non-null
        // assertion below holds.
        if (answer1 == null || customAnswers == null) {
            answer1 = CustomSurveyAnswers(answers = arrayListOf())
        }
        customAnswers!!.add(answer)
    }

    fun removeWith(questionTemplateId: String) {
        // Loops over a copy so removing from the live list does not break the iteration; every
        // answer with a matching questionTemplateId is removed.
        customAnswers?.toList()?.let { answers ->
            for (answer in answers) {
                if (answer.questionTemplateId == questionTemplateId) {
                    customAnswers?.remove(answer)
                }
            }
        }
    }

    fun subListCustomAnswers(
        fromIndex: Int
    ) {
        customAnswers?.let {
            // Drops the answers from fromIndex to the end: with 5 answers and fromIndex 2, indices
            // 2 to 4 are removed, and an index outside 0..size throws.
            it.subList(fromIndex, it.size).clear()
        }
    }
}
