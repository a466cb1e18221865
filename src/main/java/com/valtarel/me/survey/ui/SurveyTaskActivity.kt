/*
 * Runs a survey as a stack of fragments inside one activity. It reads a SurveyTask from the
 * launching intent into the view model, builds the action bar, subscribes to the view model's
 * events and then starts the survey. Each question or message replaces the container and is added
 * to the back stack, so Back steps backward until one entry is left, when the activity closes. The
 * proceed menu item follows the view model's isProceedEnabled and is hidden on the last question.
 * Only submit events reach patch.
 */
package com.valtarel.me.survey.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentManager
import com.valtarel.me.R
import com.valtarel.me.base.BaseUiActionBarActivity
import com.valtarel.me.base.BaseUiActivity
import com.valtarel.me.survey.models.SurveyMessage
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.util.MediaUtils
import com.valtarel.me.util.SurveyTaskView
import com.valtarel.me.util.patch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SurveyTaskActivity : BaseUiActionBarActivity(), SurveyTaskView {

    private val logTag = "survey view"

    override var numUploadFailures: Int = 0

    override var shouldPlayCompletionFeedback: Boolean = false

    private var menu: Menu? = null

    private val viewModel: SurveyTaskViewModel by viewModel()

    override val surveyActivity: SurveyTaskActivity
        get() = this

    override val surveyTask: SurveyTask
        get() = viewModel.surveyTask

    override fun setupActionBar() {
        // Done in onCreate
    }

    /**
     * On success the view model is told and completion feedback plays, but the activity is not
     * finished here; only the failure path calls finish().
     */
    override fun navigateToFinish(wasSuccessful: Boolean) {
        if(wasSuccessful) {
            viewModel.onSurveySubmitted()
            MediaUtils.feedbackTaskCompleted(this)
        } else {
            finish()
        }
    }

    /**
     * The view model hears the press before the stack changes. With one entry left, popping it
     * would leave an empty container, so the activity finishes instead. updateTitle runs before
     * super pops, so it reads the view model state left by its onBackPressed.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        }
        updateTitle()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The task must be set before setupSurveyActionBar(), which reads isMultiQuestion from it.
        viewModel.setData(this.getExtrasFromIntent().getSerializable("extra_survey_task") as SurveyTask)
        setContentView(BaseUiActivity.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        setupSurveyActionBar()
        // Observers are registered before startSurvey, so the first question or intro message it
        // emits is handled by showNextQuestion or showMessage.
        observeEvents()

        viewModel.startSurvey()
    }

    /**
     * The menu can be built after the survey has started, so updateProceedItem here applies state
     * that was set before the menu existed. When an introduction message exists, the proceed item
     * starts hidden regardless of that state.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.survey, menu)
        this.menu = menu
        this.updateProceedItem()
        if (surveyTask.introductionMessage != null) {
            this.menu?.findItem(R.id.action_survey_proceed)?.isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_survey_proceed) {
            viewModel.forwardPressedEvent.call()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        viewModel.logOnPause(logTag)
    }

    override fun onResume() {
        super.onResume()
        viewModel.logOnResume(logTag)
    }

    private fun observeEvents() {
        // Patch events pass false, which patchSurveyIfSubmitted ignores; only submit events call
        // patch.
        viewModel.patchSurveyEvent.observe(this) { patchSurveyIfSubmitted(false) }
        viewModel.submitSurveyEvent.observe(this) { patchSurveyIfSubmitted(true) }
        viewModel.nextQuestionEvent.observe(this) { showNextQuestion() }
        // The !! throws if a null message is posted.
        viewModel.showMessageEvent.observe(this) { showMessage(it!!) }
        viewModel.popMessageEvent.observe(this) { supportFragmentManager.popBackStack() }
        viewModel.finishEvent.observe(this) { finish() }
        // On the last question the item is hidden, so its enabled state is left alone.
        viewModel.isProceedEnabled.observe(this) {
            if (!viewModel.isShowingLastQuestion) {
                menu?.findItem(R.id.action_survey_proceed)?.isEnabled = it
            }
        }
    }

    private fun showNextQuestion() {
        updateTitle()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            .replace(R.id.container, SurveyQuestionFragment.newInstance(viewModel.currentQuestionIndex))
            .addToBackStack(null)
            .commit()
    }

    private fun showMessage(surveyMessage: SurveyMessage) {
        when {
            // A completed message first clears the whole back stack and is then pushed itself,
            // leaving it as the only entry.
            surveyMessage is SurveyMessage.CompletedMessage -> returnToTaskList()
            surveyMessage is SurveyMessage.IntroMessage -> {
                supportActionBar!!.title = ""
            }
        }
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            .replace(R.id.container, SurveyMessageFragment.newInstance(surveyMessage))
            .addToBackStack(null)
            .commit()
    }

    private fun updateTitle() {
        if (viewModel.surveyTask.isMultiQuestion) {
            val formatString =
                getString(R.string.survey_count)
            // For example, display number 3 of a survey of size 5 fills survey_count with "3" and
            // "5".
            setActionBarTitle(String.format(formatString, viewModel.currentQuestionDisplayNumber.toString(), viewModel.surveyTask.size.toString()))
        }

        if (viewModel.surveyTask.isSingleQuestion) {
            setActionBarTitle(R.string.survey)
        }

        this.updateProceedItem()
    }

    private fun updateProceedItem() {
        menu?.findItem(R.id.action_survey_proceed)?.let {
            it.isVisible = !viewModel.isShowingLastQuestion
            // The !! requires isProceedEnabled to hold a value before the menu is created.
            it.isEnabled = viewModel.isProceedEnabled.value!!
        }
    }

    private fun returnToTaskList() {
        setActionBarTitle(R.string.ab_title_task_list_fragment)
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun patchSurveyIfSubmitted(submitSurvey: Boolean) {
        if (!submitSurvey) return
        patch(viewModel.surveyTask, submitSurvey)
    }

    private fun setupSurveyActionBar() {
        // Multi-question surveys get a custom view that fills the bar and is titled later by
        // updateTitle. Single-question surveys use actionbar_custom, with its title view set to
        // label_answer.
        if (viewModel.surveyTask.isMultiQuestion) {
            val layoutParams: ActionBar.LayoutParams =
                ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
            val view = View.inflate(this, R.layout.actionbar_custom_multiple_text, null)
            supportActionBar!!.setCustomView(view, layoutParams)
        } else {
            val customView = View.inflate(this, R.layout.actionbar_custom, null)
            supportActionBar!!.setCustomView(customView)
            val title = supportActionBar!!.customView.findViewById<TextView>(R.id.title)!!
            title.text = this.getText(R.string.label_answer)
            setActionBarTitle(R.string.label_answer)
        }
    }
}
