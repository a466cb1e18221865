/*
 * Models the messages shown between survey steps. Each subtype fixes the string resource for the
 * button label, while the caller supplies the displayed text. Being Serializable lets a message
 * travel in a Bundle or Intent.
 */
package com.valtarel.me.survey.models

import androidx.annotation.StringRes
import com.valtarel.me.R
import java.io.Serializable

sealed class SurveyMessage(@StringRes val buttonTextResource : Int, val content : String) : Serializable {

    class IntroMessage(content: String) : SurveyMessage(R.string.survey_start, content)
    class FeedbackMessage(content: String, val questionIndex: Int) : SurveyMessage(R.string.survey_next_question, content)
    class CompletedMessage(content: String) : SurveyMessage(R.string.return_to_checklist, content)
}
