/*
 * Hosts a PromisCatFragment and wires it to a presenter built from the launching intent. The
 * presenter gets the survey task, a feedback flag, and the calibration and form stored under
 * CALIBRATION and FORM. Because the fragment is found by tag when it already exists, it is added
 * only once across recreations. The presenter, however, is rebuilt and set again on every
 * onCreate.
 */
package com.valtarel.me.survey.ui

import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.survey.models.PromisCatCalibration
import com.valtarel.me.survey.models.PromisCatForm
import com.valtarel.me.tasks.model.SurveyTask

class PromisCatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Reuses the fragment the fragment manager kept after recreation, otherwise creates a new
        // one.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? PromisCatFragment
            ?: PromisCatFragment()
        val intent = intent
        if (intent != null) {
            // The cast throws if the extra is absent, so callers must always pass a SurveyTask.
            val task = intent.getSerializableExtra("extra_survey_task") as SurveyTask
            val showFeedback =
                intent.getBooleanExtra("promis_cat_feedback_enabled", false)

            intent.extras?.let { extras ->
                fragment.arguments = extras
                val calibration = extras.getSerializable(CALIBRATION) as PromisCatCalibration
                val form = extras.getSerializable(FORM) as PromisCatForm
                val presenter = PromisCatPresenter.newInstance(
                    calibration,
                    form,
                    task,
                    showFeedback
                )
                fragment.setPresenter(presenter)
            }
        }

        // Prevents adding a second copy of a restored fragment.
        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, fragment, FRAGMENT_TAG)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for the up button skips the superclass handling, so the item is not
        // consumed here.
        return if (item.itemId == android.R.id.home) {
            false;
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        private const val FRAGMENT_TAG = "promis_cat_fragment"
        const val CALIBRATION = "CALIBRATION"
        const val FORM = "FORM"
    }
}
