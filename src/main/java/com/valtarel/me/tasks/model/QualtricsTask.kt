/*
 * Exposes a Qualtrics task's survey settings, each property reading straight through to
 * relevantData on every access.
 */
package com.valtarel.me.tasks.model

import com.valtarel.me.enums.Type

class QualtricsTask : Task(Type.QUALTRICS) {
    val environment: String?
        get() = relevantData.environment

    val surveyId: String
        get() = relevantData.surveyId

    val interceptId: String?
        get() = relevantData.interceptId

    val locale: String?
        get() = relevantData.locale
}
