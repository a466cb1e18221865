/*
 * Runs a survey screen that shows one question at a time. The question order, the answers and the
 * scoring are held by a presenter, which must be set through setPresenter before the view is
 * created. Each tap on the next button or the proceed menu item reads the selected choice and the
 * time spent on the question. It passes an answer or a skip to the presenter, then patches the
 * task, either as finished or, if not finished, followed by a redraw of the next question. The
 * introduction, feedback and completion messages run as separate activities started for a result,
 * and onActivityResult routes their results by request code. refreshQuestion is the shared redraw
 * step, called on creation, resume, pause, back navigation and after each unfinished submission.
 */
package com.valtarel.me.survey.ui

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.ActionbarCustomBinding
import com.valtarel.me.databinding.ActionbarCustomMultipleTextBinding
import com.valtarel.me.databinding.FragmentSurveyQuestionBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.util.MediaUtils
import com.valtarel.me.util.SurveyTaskView
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.patch
import com.valtarel.me.survey.ui.PromisCatContract.Presenter.CompletionMessageType
import java.util.Date
import java.util.LinkedHashMap

class PromisCatFragment : BaseFragment(), PromisCatContract.View, SurveyTaskView {

    /**
     * Read once in onStop, which plays the completion feedback and then clears the flag, so each
     * time it is set produces one playback.
     */
    override var shouldPlayCompletionFeedback: Boolean = false
    override var numUploadFailures = 0

    private val screenName = "survey view"
    /**
     * All three bindings are inflated in onCreateView; the two action bar bindings are not
     * attached there and are handed to the support action bar in updateActionBar.
     */
    private lateinit var binding: FragmentSurveyQuestionBinding
    private lateinit var actionBarCustomBinding: ActionbarCustomBinding
    private lateinit var actionBarMultipleBinding: ActionbarCustomMultipleTextBinding
    private val eventLogger = MobileEventLogger()

    override val surveyActivity: FragmentActivity
        get() = requireActivity()

    /**
     * Must be set before onActivityCreated runs, since surveyTask, updateActionBar and
     * refreshQuestion all read it and a lateinit access before assignment throws.
     */
    private lateinit var presenter: PromisCatContract.Presenter

    override fun setPresenter(presenter: PromisCatContract.Presenter) {
        this.presenter = presenter
    }

    override val surveyTask: SurveyTask
        get() = presenter.task

    override fun getLayout(): Int {
        return R.layout.fragment_survey_question
    }

    override fun showLoadingView() {
    }

    override fun showErrorView() {
    }

    /**
     * Maps the presenter's score band to its message string, for example PAIN_INTERFERENCE_60TO65
     * to the matching pain-interference text. Returns null for DEFAULT, and also when the fragment
     * has no context, in which case the let block is skipped.
     */
    private fun resolveCompletionMessage(): String? {
        val completionMessageType = presenter.completionMessageType
        return context?.resources?.let { resources ->
            when (completionMessageType) {
                CompletionMessageType.DEFAULT -> null
                CompletionMessageType.PHYSICAL_FUNCTION_30ORLESS ->
                    resources.getString(R.string.promis_cat_physical_function_30orless)
                CompletionMessageType.PHYSICAL_FUNCTION_31TO40 ->
                    resources.getString(R.string.promis_cat_physical_function_31to40)
                CompletionMessageType.PHYSICAL_FUNCTION_41TO45 ->
                    resources.getString(R.string.promis_cat_physical_function_41to45)
                CompletionMessageType.PHYSICAL_FUNCTION_46TO65 ->
                    resources.getString(R.string.promis_cat_physical_function_46to65)
                CompletionMessageType.PHYSICAL_FUNCTION_ABOVE65 ->
                    resources.getString(R.string.promis_cat_physical_function_above65)
                CompletionMessageType.PAIN_INTERFERENCE_LESSTHAN60 ->
                    resources.getString(R.string.promis_cat_pain_interference_lessthan60)
                CompletionMessageType.PAIN_INTERFERENCE_60TO65 ->
                    resources.getString(R.string.promis_cat_pain_interference_60to65)
                CompletionMessageType.PAIN_INTERFERENCE_66TO70 ->
                    resources.getString(R.string.promis_cat_pain_interference_66to70)
                CompletionMessageType.PAIN_INTERFERENCE_ABOVE70 ->
                    resources.getString(R.string.promis_cat_pain_interference_above70)
            }
        }
    }

    /**
     * On success the completion message is shown, and its activity result later calls finish; on
     * failure the screen finishes at once.
     */
    override fun navigateToFinish(wasSuccessful: Boolean) {
        if (wasSuccessful) {
            showCompletedMessage()
        } else {
            finish()
        }
    }

    /**
     * Order matters: updateActionBar needs the presenter and the bindings from onCreateView, and
     * refreshQuestion fills the prompt before the next button becomes clickable.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Makes the hardware volume keys control the media stream while this screen is in front.
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        updateActionBar()
        refreshQuestion()

        binding.surveyNext.setOnClickListener { submitAnswer() }

        if (presenter.isFirstQuestion) {
            showIntroductionMessage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras

        when (requestCode) {
            REQUEST_CODE_VIEW_COMPLETED_MESSAGE -> {
                eventLogger.logActivityResult(
                    "PromisCat View", presenter.currentQuestion.toString(),
                    "REQUEST_CODE_VIEW_COMPLETED_MESSAGE",
                    eventLogger.getResultCodeName(resultCode), extras, null
                )
                finish()
            }
            REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE -> {
                eventLogger.logActivityResult(
                    "PromisCat View", presenter.currentQuestion.toString(),
                    "REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE",
                    eventLogger.getResultCodeName(resultCode), extras, null
                )
                // Restarts the answer timer so that the duration computed in submitAnswer leaves
                // out the time spent reading the introduction.
                binding.answer.displayStartTime = System.currentTimeMillis()
                // Backing out of the introduction leaves the survey; RESULT_OK keeps the user on
                // the first question.
                if (resultCode == Activity.RESULT_CANCELED) {
                    finish()
                }
            }
            REQUEST_CODE_VIEW_FEEDBACK_MESSAGE_BEFORE_COMPLETED_MESSAGE -> {
                eventLogger.logActivityResult(
                    "PromisCat View", presenter.currentQuestion.toString(),
                    "REQUEST_CODE_VIEW_FEEDBACK_MESSAGE_BEFORE_COMPLETED_MESSAGE",
                    eventLogger.getResultCodeName(resultCode), extras, null
                )
                // The completion message follows the feedback screen whatever result code the
                // feedback activity returned.
                showCompletedMessage()
            }
        }
    }

    // OPTION MENU

    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the survey menu's items, even if the menu already holds
        // entries.
        optionsMenu.clear()
        inflater.inflate(R.menu.survey, optionsMenu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_survey_question, container, false)
        actionBarMultipleBinding = DataBindingUtil.inflate(inflater, R.layout.actionbar_custom_multiple_text, container, false)
        actionBarCustomBinding = DataBindingUtil.inflate(inflater, R.layout.actionbar_custom, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // On the first question the activity's own back handling decides what happens; on
                // later questions the presenter steps back one question and the screen redraws it.
                if (presenter.isFirstQuestion) {
                    activity?.onBackPressed()
                } else {
                    presenter.navigateToPreviousQuestion()
                    activity?.invalidateOptionsMenu()
                    refreshQuestion()
                }
                return true
            }
            R.id.action_survey_proceed -> {
                submitAnswer()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        eventLogger.logOnPause(screenName)
        // Rebinds the current question and hides the keyboard if a view holds focus as the screen
        // goes to the background.
        refreshQuestion()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val nextItem = menu.findItem(R.id.action_survey_proceed)
        // The proceed item is never disabled, because submitAnswer treats an empty selection as a
        // skip rather than an error.
        nextItem?.isEnabled = true
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        eventLogger.logOnResume(screenName)
        refreshQuestion()
    }

    override fun onStop() {
        super.onStop()
        if (this.shouldPlayCompletionFeedback) {
            MediaUtils.feedbackTaskCompleted(activity?.getApplicationContext())
            this.shouldPlayCompletionFeedback = false
        }
    }

    /**
     * Duration is now minus the display start, so a question shown at 1000 ms and submitted at
     * 4500 ms records 3500 ms. An answer index of -1 means no choice is selected, and the question
     * is skipped. After the presenter updates, the task is patched with the finished flag, and
     * only an unfinished survey redraws the next question.
     */
    private fun submitAnswer() {
        val currentTime = Date()
        val currentTimeInMillis = currentTime.time
        val duration = currentTimeInMillis - binding.answer.displayStartTime
        val answerFormIndex = binding.answer.multipleChoiceAnswerId
        if (answerFormIndex == -1) {
            presenter.skipQuestion(currentTime, duration)
        } else {
            presenter.answerQuestion(answerFormIndex, currentTime, duration)
        }
        if (presenter.isFinished) {
            patch(surveyTask, true)
        } else {
            patch(surveyTask, false)
            refreshQuestion()
        }
    }

    private fun updateActionBar() {
        // The as-cast throws if the host activity is not a BaseActivity.
        val activity = activity as BaseActivity
        val supportActionBar = activity.supportActionBar
        val numQuestions = surveyTask.size
        // Multi-question tasks get the full-size checklist title bar; a single-question task gets
        // the plain custom bar with the answer label.
        if (numQuestions > 1) {
            supportActionBar?.apply {
                setCustomView(actionBarMultipleBinding.root, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
                actionBarMultipleBinding.title.text = getText(R.string.label_answer_checklist)
                // Copies the title into contentDescription so accessibility services read the same
                // text.
                actionBarMultipleBinding.title.contentDescription = actionBarMultipleBinding.title.text
            }
        } else {
            supportActionBar?.apply {
                setCustomView(actionBarCustomBinding.root)
                val title = resources.getText(R.string.label_answer)
                actionBarCustomBinding.title.text = title
                actionBarCustomBinding.title.contentDescription = actionBarCustomBinding.title.text
            }
        }
    }

    /**
     * The score-based message is used only when the presenter allows feedback and a message
     * resolved. Otherwise the task's own completed message is used, then the generic string, so a
     * DEFAULT score type always falls back.
     */
    private fun showCompletedMessage() {
        var message: String? = resolveCompletionMessage()
        if (!presenter.showFeedbackMessage || message == null) {
            message = surveyTask.completedMessage ?: getString(R.string.task_survey_completed_message)
        }
        startActivityForResult(Intent(activity, SurveyCompletedMessageActivity::class.java)
                .putExtra("extra_message", message),
                REQUEST_CODE_VIEW_COMPLETED_MESSAGE)
    }

    private fun showIntroductionMessage() {
        // Tasks without an introduction skip the launch and the log entirely.
        val message = surveyTask.introductionMessage ?: return
        startActivityForResult(Intent(activity, PromisCatIntroductionMessageActivity::class.java)
                .putExtra("extra_message", message),
                REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE)
        eventLogger.logActivityLaunched("PromisCat View", "PromisCat View", message, LinkedHashMap())
    }

    /**
     * A null current question leaves the prompt and answer view as they are. The keyboard is
     * hidden only when some view in the activity has focus. invalidateOptionsMenu triggers
     * onPrepareOptionsMenu again.
     */
    private fun refreshQuestion() {
        presenter.currentQuestion?.let { currentQuestion ->
            binding.tvPrompt.text = currentQuestion.prompt
            binding.answer.setAnswer(currentQuestion, null, presenter.currentAnswerIndex)
        }
        activity?.currentFocus?.let {
            binding.answer.hideKeyboard(requireContext())
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * These codes tell the three message activities apart when their results come back to
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_VIEW_COMPLETED_MESSAGE = 0
        private const val REQUEST_CODE_VIEW_INTRODUCTION_MESSAGE = 1
        private const val REQUEST_CODE_VIEW_FEEDBACK_MESSAGE_BEFORE_COMPLETED_MESSAGE = 2
    }

}
