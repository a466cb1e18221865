/*
 * Renders the checklist of tasks as RecyclerView rows, styling each row by task type and
 * completion state and adding section headers, an activation banner and an add-item popup menu.
 * The `update` method replaces the backing `taskReadWrites` list and triggers a full rebind, and
 * `onBindViewHolder` then reads each task through `TaskReadWrite.get()`. The first row carries the
 * top header and the banner, and the first completed task carries a second header. The step-count
 * progress animation is tracked in adapter-level state that all physical-activity rows share.
 */
package com.valtarel.me.tasks.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.valtarel.me.R
import com.valtarel.me.activation.ActivationFlowActivity
import com.valtarel.me.activation.ui.JumpInSection
import com.valtarel.me.activation.viewmodel.ActivationViewModel
import com.valtarel.me.common.TaskItemClickListener
import com.valtarel.me.common.TaskReadWrite
import com.valtarel.me.enums.Type
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicViewModel
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.careprograms.ui.HealthTopicListActivity
import com.valtarel.me.reminder.basic.model.BasicReminder
import com.valtarel.me.reminder.medication.model.MedicationReminder
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity
import com.valtarel.me.tasks.model.BasicReminderTask
import com.valtarel.me.tasks.model.MedicationReminderListTask
import com.valtarel.me.tasks.model.PhysicalActivityTask
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.tasks.model.Task
import com.valtarel.me.tasks.repository.TaskLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.TimeFormatter
import com.valtarel.me.view.ProgressBarAnimationController
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show

/**
 * Rows are bound straight from `taskReadWrites`, so callers should change the list through
 * `update` or call `refreshUI` after changing it, because both trigger a rebind.
 */
class TasksAdapter(
    private val context: Context,
    private val resources: Resources,
    var taskReadWrites: List<TaskReadWrite>,
    private val taskItemClickListener: TaskItemClickListener,
    private val flagChecker: FirebaseFlagChecker,
    val featureFlagRepository: FeatureFlagRepository,
    private val logger: TaskLoggerFacade,
    private val healthTopicViewModel: HealthTopicViewModel,
    private val programUserRepository: ProgramUserRepository,
    private val userPreferences: SharedPreferences?,
    private val activationViewModel: ActivationViewModel,
) : RecyclerView.Adapter<TasksAdapter.ViewHolder>() {

    /**
     * Set to true only from the setup-finished callback of the first progress animation, so later
     * animations start from `lastProgress` instead of 0.
     */
    private var progressAnimated = false
    /**
     * Progress value on the 0–10000 scale from the most recent animated change; it is shared by
     * every physical-activity row rather than kept per holder.
     */
    private var lastProgress = 0

    /**
     * Looks up every child view once per inflated row, so recycled rows reuse the same references
     * on each bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var sectionHeaderConstraintLayout: ConstraintLayout =
            view.findViewById(R.id.sectionHeaderConstraintLayout)
        var sectionHeaderTextView: TextView =
            view.findViewById(R.id.sectionHeaderTextView)
        var taskIcon: ImageView = view.findViewById(R.id.iv_icon)
        var taskType: TextView = view.findViewById(R.id.tv_type)
        var taskName: TextView = view.findViewById(R.id.tv_name)
        var programLabelText: TextView = view.findViewById(R.id.tv_program_label)
        var checkIcon: ImageView = view.findViewById(R.id.iv_check)
        var programLabelLayout: LinearLayout = view.findViewById(R.id.program_label_layout)
        var rootLayout: ViewGroup = view.findViewById(R.id.root_layout)
        var progressBar: ProgressBar = view.findViewById(R.id.phys_act_car_progress_bar)
        var addCardView: CardView = view.findViewById(R.id.addCardView)
        var jumpInComposeView: ComposeView = view.findViewById(R.id.jumpInComposeView)
        var addCardViewCompleted: CardView = view.findViewById<CardView>(R.id.addCardViewCompleted)!!
    }

    companion object {
        /**
         * A program user on day 30 or later of the program gets a close button on the jump-in
         * banner; earlier days do not.
         */
        private const val jumpInDayThreshold = 30
    }

    /**
     * The getter returns the assigned value when there is one, and otherwise scans the current
     * list on every read.
     */
    var physicalActivityTask: PhysicalActivityTask? = null
        get() = if (field != null) field else findPhysicalActivityTask()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.task_list_item, parent, false)

        return ViewHolder(view)
    }

    /**
     * Recycled holders keep the state of their previous row, so each visual property is set on
     * both branches below rather than only when it changes.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val taskReadWrite = taskReadWrites[position]
        val task = taskReadWrite.get()
        val completed = task.completed
        // A new controller is built on every bind and wraps this holder's progress bar.
        val animationController = ProgressBarAnimationController(holder.progressBar)

        holder.progressBar.visibility = if (Type.PHYSICAL_ACTIVITY == task.type) VISIBLE else GONE

        if (completed) {
            holder.taskName.setTextColor(ResourcesCompat.getColor(resources, R.color.gray_9, context.theme))
            holder.taskType.setTextColor(ResourcesCompat.getColor(resources, R.color.brand_tint, context.theme))
            holder.taskType.alpha = 0.5f

            holder.taskIcon.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.brand_tint,
                    context.theme
                )
            )

            holder.progressBar.alpha = 0.5f
            // Fills the bar completely on the same 0–10000 scale that `updateProgress` uses, for
            // example steps 5000 of goal 10000 gives 5000.
            holder.progressBar.progress = 10000
            holder.progressBar.progressDrawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.progress_bar_filled,
                null
            )

            holder.checkIcon.visibility = VISIBLE
            holder.checkIcon.setImageResource(R.drawable.ic_checkmark_marimo)
            holder.checkIcon.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.success_icon,
                    context.theme
                )
            )

            holder.programLabelLayout.alpha = 0.5f
            holder.addCardView.visibility = GONE

        } else {
            holder.progressBar.progressDrawable = ResourcesCompat.getDrawable(
                resources, R.drawable.step_count_card_progress_bar_unfilled,
                null
            )

            holder.taskName.setTextColor(ResourcesCompat.getColor(resources, R.color.gray_12, context.theme))
            holder.taskType.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.brand_secondary,
                    context.theme
                )
            )

            holder.taskType.alpha = 1f

            holder.taskIcon.imageTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    R.color.brand_secondary,
                    context.theme
                )
            )
            holder.checkIcon.visibility = GONE

            if (task.type == Type.PHYSICAL_ACTIVITY) {
                updateProgress(holder, task, animationController)
            }

            holder.programLabelLayout.alpha = 1f
            // Only incomplete rows show the inline add card; completed rows hid it above.
            holder.addCardView.visibility = VISIBLE

        }

        // Only incomplete custom surveys get the prioritized background; every other row clears
        // it, so a recycled row does not keep it.
        if (!completed && task is SurveyTask && task.isCustom) {
            holder.rootLayout.background =
                ResourcesCompat.getDrawable(resources, R.drawable.task_list_prioritized, context.theme)
        } else {
            holder.rootLayout.apply { background = null }
        }

        // A null or blank program name hides the label layout entirely.
        if (task.programName?.isNotBlank() == true) {
            holder.programLabelLayout.show()
            holder.programLabelText.text = task.programName
        } else {
            holder.programLabelLayout.remove()
        }

        holder.taskIcon.setImageResource(iconResFor(task))

        holder.taskType.text = context.getText(typeLabelResFor(task))

        // Prompt to set up step tracking while the connection dialog has not been completed
        val hasCompletedHealthConnectDialog = userPreferences?.getBoolean(
            if (flagChecker.isHealthConnectEnabled()) "connect_to_health_connect_dialog" else "connect_to_google_fit_dialog",
            false)
        // A missing preferences object gives null, and null is not equal to false, so the banner
        // text is not forced in that case.
        val shouldForceShowGoogleFitBanner =
            hasCompletedHealthConnectDialog == false // This is synchronous, read it directly
        // The setup prompt replaces the type label only when all three conditions hold; otherwise
        // the type label is set again from the task type.
        if (activationViewModel.isActivationDay1FeatureEnabled() && task.type == Type.PHYSICAL_ACTIVITY && shouldForceShowGoogleFitBanner) {
            holder.taskType.text = context.getString(R.string.checklist_set_up_step_tracking)
        } else {
            holder.taskType.text = context.getText(typeLabelResFor(task))
        }

        // Runs after the completion styling, so its text colour overrides the type-label colour
        // chosen above while the alpha values stay as set.
        applyTypeStyle(holder, task)

        var taskTopText: String? = task.displayTitle
        if (task.type === Type.MEDICATION_REMINDER_LIST) {
            val medicationReminderListTask: MedicationReminderListTask = task as MedicationReminderListTask
            val medicationReminderTime = medicationReminderListTask.time
            val count: Int? = medicationReminderListTask.size()
            // A count of 1 names the single medication, while null, 0 or any count above 1 uses
            // the generic label. For example, two reminders give the generic label with the
            // formatted time.
            taskTopText = if (count == null || count != 1) {
                resources.getString(
                    R.string.checklist_take_medications_label,
                    TimeFormatter.format(context, medicationReminderTime)
                )
            } else {
                val firstMedicationReminder = medicationReminderListTask.tasks.first()
                resources.getString(
                    R.string.checklist_take_specific_medication_label,
                    TimeFormatter.format(context, medicationReminderTime),
                    firstMedicationReminder.name
                )
            }
        } else if (Type.BASIC_REMINDER == task.type) {
            // Basic reminders show their formatted time and name instead of the display title.
            val basicReminderTask = task as BasicReminderTask
            taskTopText = resources.getString(
                R.string.checklist_basic_reminder_label, TimeFormatter.format(context, basicReminderTask.time),
                basicReminderTask.name
            )
        }
        holder.taskName.text = taskTopText
        // The row's accessibility description reuses the same text that is shown as the name.
        holder.rootLayout.contentDescription = taskTopText

        // Passes the wrapper rather than the task, so the listener receives the same
        // `TaskReadWrite` that the row was bound from.
        holder.itemView.setOnClickListener { onItemClick(taskReadWrite, it) }

        // Section header logic
        val firstCompletedIndex = findFirstCompletedIndex()

        // Hidden by default and shown again only for position 0.
        holder.addCardViewCompleted.visibility = GONE
        // Position 0 always wins, even when the first completed task is at index 0. In that case
        // `checkIfAllTasksAreCompleted` decides whether the header reads as today or as the
        // checklist being complete.
        if (position == 0) {
            configureJumpInView(holder.jumpInComposeView)
            holder.sectionHeaderConstraintLayout.visibility = View.VISIBLE
            if (checkIfAllTasksAreCompleted(taskReadWrites) == false) {
                holder.sectionHeaderTextView.setText(R.string.today)
            } else {
                holder.sectionHeaderTextView.setText(R.string.label_checklist_complete)
            }
            holder.addCardViewCompleted.visibility = VISIBLE
        } else if (position == firstCompletedIndex) {
            holder.jumpInComposeView.visibility = View.GONE
            holder.sectionHeaderConstraintLayout.visibility = View.VISIBLE
            holder.sectionHeaderTextView.text =
                resources.getString(R.string.label_completed)
            // `setMargins` takes pixel values, so these margins do not scale with screen density.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(10, 50, 0, 0) // Set margins here
            holder.sectionHeaderTextView.layoutParams = params
        } else {
            // Rows other than position 0 and the first completed row must clear the header and the
            // banner, because recycled holders may still show them.
            holder.jumpInComposeView.visibility = View.GONE
            holder.sectionHeaderConstraintLayout.visibility = View.GONE
        }

        // Both add cards open the same popup, and `addCardViewCompleted` is only made visible on
        // position 0.
        holder.addCardView.setOnClickListener { onAddCardClick(it) }
        holder.addCardViewCompleted.setOnClickListener { onAddCardCompletedClick(it) }
    }

    /**
     * The item stays visible only while the current value of the health-topic flow is non-empty;
     * the value is read once, when the menu is shown.
     */
    private fun updateCareProgramItem(careProgramMenuItem: MenuItem) {
        careProgramMenuItem.isVisible = healthTopicViewModel.healthTopicFlow.value.isNotEmpty()
    }


    /**
     * Composes the banner content on every bind of position 0, then sets its visibility from the
     * view model independently of the content.
     */
    private fun configureJumpInView(composeView: ComposeView) {
        // When there is no program user the day defaults to 0, which keeps the close button
        // hidden.
        val dayInProgram = programUserRepository.programUser?.getDayInProgram() ?: 0L
        // Dismissing hides the view immediately and marks the activation flow complete. Tapping
        // jump-in logs the tap first and then starts the activation activity tagged with its
        // source.
        composeView.setContent {
            JumpInSection(
                showCloseButton = dayInProgram >= jumpInDayThreshold,
                onCloseClicked = {
                    composeView.visibility = View.GONE
                    activationViewModel.markDay1ActivationFlowAsComplete()
                    logger.logButtonTapped(
                        screenName = "checklist",
                        eventName = "PROGRAM_USER-TAPPED_DISMISS_ACTIVATION_BANNER_BUTTON_CHECKLIST_SCREEN",
                        uiElementName = "",
                    )
                },
                onJumpInClicked = {
                    logger.logButtonTapped(
                        screenName = "checklist",
                        eventName = "PROGRAM_USER-TAPPED_JUMP_IN_BUTTON_CHECKLIST_SCREEN",
                        uiElementName = "",
                    )
                    context.startActivity(Intent(context, ActivationFlowActivity::class.java).apply {
                        putExtra("extra_source", "CHECKLIST_TAB")
                    })
                }
            )
        }

        // Runs after `setContent`, so the banner can be configured but still stay hidden.
        if (activationViewModel.shouldJumpInBannerBeVisible()) {
            composeView.visibility = View.VISIBLE
        } else {
            composeView.visibility = View.GONE
        }
    }

    /**
     * Returns the index of the first completed task in list order, or -1 when none is completed.
     * It is called on every bind, so each bind scans the list.
     */
    private fun findFirstCompletedIndex(): Int {
        for ((index, taskReadWrite) in taskReadWrites.withIndex()) {
            if (taskReadWrite.get().completed) {
                return index
            }
        }
        return -1
    }

    /**
     * Qualtrics tasks share the survey icon, and any type not listed falls back to the article
     * icon.
     */
    @DrawableRes
    private fun iconResFor(task: Task): Int {
        return when (task.type) {
            Type.SURVEY -> R.drawable.ic_task_survey
            Type.PHYSICAL_ACTIVITY -> R.drawable.ic_task_walk
            Type.ENCOURAGEMENT -> R.drawable.ic_task_encouragement
            Type.REMINDER, Type.BASIC_REMINDER -> R.drawable.ic_task_reminder
            Type.MEDICATION_REMINDER_LIST -> R.drawable.ic_task_medication
            Type.QUALTRICS -> R.drawable.ic_task_survey
            else -> R.drawable.ic_task_article
        }
    }

    /**
     * Mirrors the `iconResFor` mapping; Qualtrics tasks share the check-in label, and unlisted
     * types fall back to the article label.
     */
    @StringRes
    private fun typeLabelResFor(task: Task): Int {
        return when (task.type) {
            Type.SURVEY -> R.string.checklist_task_type_check_in
            Type.PHYSICAL_ACTIVITY -> R.string.step_count
            Type.ENCOURAGEMENT -> R.string.checklist_task_type_encouragement
            Type.REMINDER, Type.BASIC_REMINDER -> R.string.checklist_task_type_reminder
            Type.MEDICATION_REMINDER_LIST -> R.string.checklist_task_type_medication
            Type.QUALTRICS -> R.string.checklist_task_type_check_in
            else -> R.string.checklist_task_type_article
        }
    }

    /**
     * Physical-activity rows hide the name and show only the type label or progress bar; the other
     * types show the name.
     */
    private fun applyTypeStyle(holder: ViewHolder, task: Task) {
        if (Type.PHYSICAL_ACTIVITY == task.type) {
            holder.taskName.visibility = GONE
            holder.taskType.setTextColor(ResourcesCompat.getColor(resources, R.color.gray_12, context.theme))
        } else {
            holder.taskName.visibility = VISIBLE
            holder.taskType.setTextColor(ResourcesCompat.getColor(resources, R.color.brand_primary, context.theme))
        }
    }


    /**
     * The clicked view is not used; only the wrapper is forwarded.
     */
    private fun onItemClick(taskReadWrite: TaskReadWrite, v: View) {
        taskItemClickListener.onTaskClicked(taskReadWrite)
    }

    /**
     * Both add-card handlers log the same event and anchor the popup to the tapped card.
     */
    private fun onAddCardClick(view: View) {
        logger.logAddButtonTapped()
        showAddMenu(view)
    }

    private fun onAddCardCompletedClick(view: View) {
        logger.logAddButtonTapped()
        showAddMenu(view)
    }

    /**
     * Returns the first physical-activity task in list order, cast to `PhysicalActivityTask`, or
     * null when the list has none.
     */
    private fun findPhysicalActivityTask(): PhysicalActivityTask? {
        for (taskReadWrite in taskReadWrites) {
            if (taskReadWrite.get().type == Type.PHYSICAL_ACTIVITY) {
                return taskReadWrite.get() as PhysicalActivityTask
            }
        }
        return null
    }

    /**
     * Called only for incomplete physical-activity rows, after the unfilled drawable has been set.
     */
    private fun updateProgress(
        holder: ViewHolder,
        task: Task,
        animationController: ProgressBarAnimationController
    ) {
        holder.progressBar.alpha = 1.0f

        // Missing step data counts as 0 steps.
        val steps = task.sentBackData.steps ?: 0
        // Dividing by the larger of the steps and the goal caps progress at 10000. For example,
        // 12000 steps against a 10000 goal gives 12000*10000/12000 = 10000, and 4500 steps against
        // 9000 gives 5000.
        val divisor = if (task.relevantData.stepGoal < steps)
            steps
        else
            task.relevantData.stepGoal

        val progress = (steps * 10000) / divisor
        // Animates only when the bar's value differs, so rebinding with unchanged steps leaves the
        // bar as it is.
        if (holder.progressBar.progress != progress) {
            // After the first animation has finished setup, later changes start from
            // `lastProgress`; before that, each change starts from 0.
            if (progressAnimated) {
                animationController.animateProgressBar(null, lastProgress, progress)
            } else {
                animationController.animateProgressBar(object :
                    OnSetupFinishedListener {
                    override fun onSetupFinished() {
                        progressAnimated = true
                    }
                }, 0, progress)
            } // first animation starts from 0
            // Recorded right away, before the animation runs, so the next change starts from this
            // target value.
            lastProgress = progress
        }
    }

    /**
     * `MenuPopupHelper` and `MenuBuilder` are restricted AppCompat APIs, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    private fun showAddMenu(anchor: View) {
        val popup = PopupMenu(context, anchor)

        popup.menuInflater.inflate(R.menu.checklist_popup_menu, popup.menu)

        // Each item logs its own event and starts its activity; the listener returns true for
        // every item, including unknown ids.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.checkList_item_care_program -> {
                    logger.logAddCareProgramTapped()
                    val intent = HealthTopicListActivity.getStartingIntent(context, CareProgramBrowseSource.CHECKLIST_TAB)
                    context.startActivity(intent)
                }

                R.id.checkList_item_medication -> {
                    logger.logAddMedicationTapped()
                    val intent = ReminderSchedulingActivity.getStartingIntent(context, MedicationReminder())
                    context.startActivity(intent)
                }

                R.id.checkList_item_reminder -> {
                    logger.logAddHealthReminderTapped()
                    val intent = ReminderSchedulingActivity.getStartingIntent(context, BasicReminder())
                    context.startActivity(intent)
                }
            }
            true
        }

        // The helper shows the menu with forced icons; the popup object only supplies the inflated
        // menu and the click listener.
        val menuHelper = MenuPopupHelper(context, popup.menu as MenuBuilder, anchor)
        menuHelper.setForceShowIcon(true)

        // Set the icon colour
        val menuItem0 = popup.menu.getItem(0)
        val menuItem1 = popup.menu.getItem(1)
        val menuItem2 = popup.menu.getItem(2)

        // The icons of the first three items are tinted, so the inflated menu must have at least
        // three items or `getItem` throws.
        val color = ContextCompat.getColor(context, R.color.brand_secondary)
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        menuItem0.icon?.colorFilter = colorFilter
        menuItem1.icon?.colorFilter = colorFilter
        menuItem2.icon?.colorFilter = colorFilter

        // Display the popup menu
        menuHelper.show()
        // Runs after `show`, and treats the third item as the care-program entry when setting its
        // visibility.
        updateCareProgramItem(menuItem2)

    }

    override fun getItemCount(): Int {
        return taskReadWrites.size
    }

    /**
     * Rebinds every row without changing the list, for example after state outside the list has
     * changed.
     */
    fun refreshUI() {
        notifyDataSetChanged()
    }

    /**
     * When the day-1 activation feature is on, physical-activity tasks move to the front and each
     * group keeps its order. For example, [survey, walk, reminder] becomes [walk, survey,
     * reminder].
     */
    fun update(taskReadWrites: List<TaskReadWrite>) {
        // Move physical activity tasks to the top of the task list
        if (activationViewModel.isActivationDay1FeatureEnabled()) {
            val physicalActivityTasks = taskReadWrites.filter { it.get().type == Type.PHYSICAL_ACTIVITY }
            val otherTasks = taskReadWrites.filter { it.get().type != Type.PHYSICAL_ACTIVITY }
            this.taskReadWrites = physicalActivityTasks + otherTasks
        } else {
            this.taskReadWrites = taskReadWrites
        }

        notifyDataSetChanged()
    }

    /**
     * Returns true for an empty list, because `all` holds vacuously.
     */
    fun checkIfAllTasksAreCompleted(taskReadWrites: List<TaskReadWrite>): Boolean {
        return taskReadWrites.all { it ->
            it.get().completed
        }
    }

}
