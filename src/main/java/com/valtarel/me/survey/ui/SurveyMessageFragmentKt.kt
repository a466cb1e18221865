/*
 * Argument key under which SurveyMessageFragment stores its message.
 */
package com.valtarel.me.survey.ui

const val SURVEY_MESSAGE = "survey_message"
