package com.valtarel.me.survey.ui

import android.os.Bundle
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.survey.models.SurveyMessage

/**
 * Shows the survey's introduction ("extra_message") before the first PROMIS-CAT question. The
 * start button finishes with RESULT_OK; leaving with back keeps RESULT_CANCELED, which abandons
 * the survey.
 */
class PromisCatIntroductionMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        val message = intent.getStringExtra("extra_message") ?: ""
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PromisCatMessageFragment.newInstance(SurveyMessage.IntroMessage(message)))
                .commit()
        }
    }
}
