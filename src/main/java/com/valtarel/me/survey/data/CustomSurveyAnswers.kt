/*
 * Wraps a nullable list of survey answers in a serializable holder.
 */
package com.valtarel.me.survey.data

import java.io.Serializable

data class CustomSurveyAnswers(
    val answers: ArrayList<CustomSurveyAnswer>? = null
) : Serializable
