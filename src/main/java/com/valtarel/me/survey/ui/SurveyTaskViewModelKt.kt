/*
 * These are the event names sent to the logger when the survey screen pauses and resumes.
 */
package com.valtarel.me.survey.ui

const val LOGGER_SURVEY_VIEW_ON_PAUSE: String = "PROGRAM_USER-SURVEY_VIEW_DISAPPEAR"

const val LOGGER_SURVEY_VIEW_ON_RESUME: String = "PROGRAM_USER-SURVEY_VIEW_APPEAR"
