package com.valtarel.me.survey.ui

private const val SCREEN_NAME = "Survey Question"

private const val QUESTION_INDEX_KEY = "question_index"

/**
 * These codes must stay distinct so each request can be told apart.
 */
const val REQUEST_CODE_VIEW_COMPLETED_MESSAGE = 0
const val REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE = 1
const val REQUEST_CODE_VIEW_FEEDBACK_MESSAGE = 2
const val REQUEST_CODE_BIOMETRIC_DEVICE_PROMPT = 3
const val REQUEST_CODE_BIOMETRIC_DEVICE_PAIRING = 4
const val REQUEST_CODE_SYNC_BIOMETRIC_DEVICE = 5
