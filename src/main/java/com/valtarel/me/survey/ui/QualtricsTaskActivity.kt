/*
 * Hosts a Qualtrics survey task passed in the launching intent. onCreate reads the task,
 * initializes the Qualtrics project, sets survey properties and asks QualtricsTaskViewModel to
 * evaluate the task's intercept. If the intercept passes, the popMessageEvent observer opens the
 * survey. Each later onResume re-evaluates the intercept and receives either didNotComplete, which
 * closes the screen, or completedSurvey, which marks the task done and uploads it through patch.
 */
package com.valtarel.me.survey.ui

import android.os.Bundle
import com.qualtrics.digital.Qualtrics
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.tasks.model.QualtricsTask
import com.valtarel.me.util.ErrorDisplay
import com.valtarel.me.util.MediaUtils
import com.valtarel.me.util.QualtricsUtil
import com.valtarel.me.util.isTaskAlreadyCompletedError
import com.valtarel.me.util.tryToDirectlyUploadCompletedTask
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit.RetrofitError

class QualtricsTaskActivity : BaseActivity() {
    private val viewModel by viewModel<QualtricsTaskViewModel>()
    private val loggerFacade: QualtricsTaskLoggerFacade by inject()

    /**
     * Assigned in onCreate before validate runs, so the view model events that read it fire only
     * after it is set.
     */
    private lateinit var qualtricsSurvey: QualtricsTask

    /**
     * Stays true until the survey has been displayed, so the resume that directly follows onCreate
     * does not start a completion check.
     */
    private var isFirstLaunch = true

    private fun observeViewModelEvents() {
        viewModel.popMessageEvent.observe(this, {
            // No targeting result exists when the task had no intercept id
            if (viewModel.myTargetingResult?.passed() == true) {
                loggerFacade.logQualtricsTaskIsValid(viewModel.myTargetingResult!!.interceptID)
                setQualtricsProperties()
                // For a locale of "en" this yields "&Q_Language=en", which is appended to the
                // targeting result's survey URL.
                val localeUserInfo = "&Q_Language=" + qualtricsSurvey.locale

                Qualtrics.instance().displayTarget(
                    this,
                    this.viewModel.myTargetingResult!!.surveyUrl + localeUserInfo,
                    false
                )

                if (isFirstLaunch) {
                    isFirstLaunch = false
                }

                setQualtricsProperties()
            } else if (viewModel.interceptIdValue != null) {
                loggerFacade.logQualtricsTaskIsNotValid(viewModel.interceptIdValue!!)
            }
        })

        viewModel.didNotComplete.observe(this, {
            loggerFacade.logQualtricsTaskIsNotCompleted()
            finish()
        })

        viewModel.completedSurvey.observe(this, {
            loggerFacade.logQualtricsTaskCompleted()
            MediaUtils.feedbackTaskCompleted(this)
            patch(qualtricsSurvey)
        })
    }

    /**
     * Does nothing for a null or empty environment; otherwise both the brand id and the project id
     * are derived from the environment string.
     */
    private fun initializeQualtricsProject(environment: String?) {
        environment?.let {
            if (it.isNotEmpty())
                Qualtrics.instance().initializeProject(
                    QualtricsUtil.getBrandId(it),
                    QualtricsUtil.getProjectId(it),
                    this
                )
        }
    }

    /**
     * Writes the task's server id, environment and locale into the Qualtrics properties; it runs
     * before validation and again around displaying the survey.
     */
    private fun setQualtricsProperties() {
        Qualtrics.instance().properties
            .setString("taskId", qualtricsSurvey.serverId.toString())
        Qualtrics.instance().properties
            .setString("environment", qualtricsSurvey.environment)
        Qualtrics.instance().properties
            .setString("Q_Language", qualtricsSurvey.locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        observeViewModelEvents()

        intent?.let {
            // The intent must carry a QualtricsTask under this key; a missing extra makes the cast
            // throw.
            qualtricsSurvey = it.getSerializableExtra("extra_qualtrics_task") as QualtricsTask
            initializeQualtricsProject(qualtricsSurvey.environment)
            setQualtricsProperties()

            viewModel.validate(qualtricsSurvey.interceptId)
            setupCustomActionBar(qualtricsSurvey.displayTitle)
        }
    }

    override fun onPause() {
        super.onPause()
        loggerFacade.logOnPause()
    }

    override fun onResume() {
        super.onResume()
        // Once the survey has been shown, returning here triggers a completion check, and its
        // result arrives as didNotComplete or completedSurvey.
        if (!isFirstLaunch) {
            this.viewModel.checkIfQualtricsSurveyIsComplete()
        }
        loggerFacade.logOnResume()
    }

    /**
     * Marks the task completed locally, then passes it to tryToDirectlyUploadCompletedTask along
     * with a builder for the error dialog text and a final callback that closes the screen.
     */
    fun patch(surveyTask: QualtricsTask) {
        surveyTask.markAsCompleted()
        tryToDirectlyUploadCompletedTask(
            surveyTask,
            {
                // Client errors split into an already-submitted case, detected only on a
                // RetrofitError, and a generic could-not-submit case; any other error is shown as
                // a connection issue, with the same exit and retry buttons.
                val errorDisplay = if (RetrofitErrorUtil.isClientError(it)) {
                    if (it is RetrofitError && it.isTaskAlreadyCompletedError()) {
                        ErrorDisplay(
                            title = getString(R.string.error_title_survey_was_already_submitted),
                            message = getString(R.string.error_message_already_submitted),
                            cancelButton = getString(R.string.button_exit_survey),
                            retryButton = getString(R.string.button_retry_upload)
                        )
                    } else {
                        ErrorDisplay(
                            title = getString(R.string.error_title_survey_could_not_be_submitted),
                            message = getString(R.string.error_message_contact_your_care_team_for_support),
                            cancelButton = getString(R.string.button_exit_survey),
                            retryButton = getString(R.string.button_retry_upload)
                        )
                    }
                } else {
                    ErrorDisplay(
                        title = getString(R.string.error_title_having_a_connection_issue),
                        message = getString(R.string.error_survey_could_not_be_submitted_try_2),
                        cancelButton = getString(R.string.button_exit_survey),
                        retryButton = getString(R.string.button_retry_upload)
                    )
                }
                errorDisplay
            }
        ) {
            // Both arguments are ignored; the activity finishes whenever this callback runs.
            _, _ ->
            finish()
        }
    }

}
