/*
 * Holds one recorded answer to a survey question as a serializable data class whose fields are all
 * nullable and default to null; only standardError and theta can be reassigned after construction.
 */
package com.valtarel.me.survey.data

import java.io.Serializable

data class CustomSurveyAnswer(
    private val durationPresented: Double? = null,
    private val position: Long? = null,
    var standardError: Double? = null,
    var theta: Double? = null,
    val answerTemplateId: String? = null,
    private val answerType: String? = null,
    private val answeredAt: String? = null,
    private val id: String? = null,
    val questionTemplateId: String? = null,
    private val surveyId: String? = null,
    private val surveyTemplateId: String? = null,
    private val questionText: String? = null,
    private val value: String? = null
) : Serializable
