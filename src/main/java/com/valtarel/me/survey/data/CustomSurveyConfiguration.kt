/*
 * Pairs a form with its calibration under an id, which stays mutable so the repository can set it
 * after a remote fetch.
 */
package com.valtarel.me.survey.data

import com.valtarel.me.survey.models.PromisCatCalibration
import com.valtarel.me.survey.models.PromisCatForm
import java.io.Serializable

data class CustomSurveyConfiguration(
    var id: String? = null,
    val form: PromisCatForm? = null,
    val calibration: PromisCatCalibration? = null
) : Serializable
