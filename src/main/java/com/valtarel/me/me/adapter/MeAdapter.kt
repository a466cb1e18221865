/*
 * Shows the "Me" feed as a RecyclerView of health widgets and picks a layout and binding routine
 * for each widget from its section type. setData takes the widget list, builds blood-pressure and
 * weight view models to read their special-value flags, and either appends a health-tracker tile
 * or drops those two widgets, depending on a remote flag and a view-model preference. The result
 * replaces the adapter's list, the RecyclerView is told to redraw everything, and the widget order
 * is saved back to the view model by key name. Each view holder keeps one data binding and sends
 * clicks to the shared click interface and event logger.
 */
package com.valtarel.me.me.adapter

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.BloodPressureWidgetBinding
import com.valtarel.me.databinding.BloodSugarWidgetBinding
import com.valtarel.me.databinding.HealthTrackerWidgetBinding
import com.valtarel.me.databinding.MaternityProcedureSubscriptionWidgetBinding
import com.valtarel.me.databinding.MeLayoutGeneralBinding
import com.valtarel.me.databinding.ProcedureSubscriptionWidgetBinding
import com.valtarel.me.databinding.ProcedureWidgetBinding
import com.valtarel.me.databinding.StepTrackingWidgetBinding
import com.valtarel.me.databinding.TaskCompletionWidgetBinding
import com.valtarel.me.databinding.WeightWidgetBinding
import com.valtarel.me.enums.HealthTrackerEnum
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.me.TaskCompletionWidgetViewModel
import com.valtarel.me.me.data.domain.DataType
import com.valtarel.me.me.data.domain.SectionType
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.data.domain.WidgetValues
import com.valtarel.me.me.reorderwidgets.WidgetKey
import com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel
import com.valtarel.me.me.viewmodel.BloodSugarWidgetViewModel
import com.valtarel.me.me.viewmodel.MeViewModel
import com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel
import com.valtarel.me.me.viewmodel.StepTrackingWidgetViewModel
import com.valtarel.me.me.viewmodel.WeightWidgetViewModel
import com.valtarel.me.procedures.GenericProcedureDatesStringProvider
import com.valtarel.me.procedures.MaternityDatesStringProvider
import com.valtarel.me.settings.StepCountSettingsActivity
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import com.valtarel.me.view.extensions.remove
import com.valtarel.me.view.extensions.show
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class MeAdapter(private val viewModel: MeViewModel,
    private val context: Context,
    private val clickInterface: MeClickInterface,
    private val logger: MobileEventLogger,
) :
    RecyclerView.Adapter<MeAdapter.AdapterViewHolder>() {

    /**
     * Backing list for every adapter position. It is cleared and refilled only in updateSections,
     * so getItemViewType, onBindViewHolder and getItemCount all read the same snapshot.
     */
    private val widgets = mutableListOf<Widget>()
    /**
     * Resolved once from Koin per adapter and passed to every view holder, so all rows read flags
     * through the same checker.
     */
    private val flagChecker: FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        // Every layout is inflated up front; the view type picks the one that is used
        val procedureBinding = ProcedureWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The maternity card uses its own binding class, so bind sends it to bindMaternityWidget
        // rather than the generic procedure path.
        val maternityBinding = MaternityProcedureSubscriptionWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val taskCompletionBinding = TaskCompletionWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Same binding class as the task completion card. bind later tells the two apart by the
        // widget's data type title, not by the view type.
        val medicationBinding = TaskCompletionWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val stepTrackingBinding = StepTrackingWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val bloodSugarBinding = BloodSugarWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val bloodPressureBinding = BloodPressureWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val weightBinding = WeightWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val healthTrackerBinding = HealthTrackerWidgetBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val generalBinding = MeLayoutGeneralBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Unmapped view types fall to the general layout. For example, a section type with no
        // branch in getItemViewType gets type 7, which matches no case here, so the row gets
        // generalBinding and bind hides it.
        val binding: ViewDataBinding = when (viewType) {
            ME_RECYCLERVIEW_TYPE_BABY_PROCEDURE_WIDGET -> maternityBinding
            ME_RECYCLERVIEW_TYPE_PROCEDURE_WIDGET -> procedureBinding
            ME_RECYCLERVIEW_TYPE_TASK_COMPLETION -> taskCompletionBinding
            ME_RECYCLERVIEW_TYPE_MEDICATION_COMPLETION -> medicationBinding
            ME_RECYCLERVIEW_TYPE_STEP_TRACKING_COMPLETION -> stepTrackingBinding
            ME_RECYCLERVIEW_TYPE_BLOOD_SUGAR_COMPLETION -> bloodSugarBinding
            ME_RECYCLERVIEW_TYPE_WEIGHT_COMPLETION -> weightBinding
            ME_RECYCLERVIEW_TYPE_BLOOD_PRESSURE_WIDGET -> bloodPressureBinding
            ME_RECYCLERVIEW_TYPE_HEALTH_TRACKER -> healthTrackerBinding
            else -> generalBinding
        }
        // Gives binding expressions a lifecycle so observed data can update the views. The owner
        // is null when the parent has no view-tree lifecycle owner.
        binding.lifecycleOwner = parent.findViewTreeLifecycleOwner()

        return AdapterViewHolder(
            context,
            binding,
            binding.root,
            clickInterface,
            logger,
            flagChecker
        )
    }

    /**
     * Holds one binding for its whole life. bind dispatches on the binding's runtime class, so a
     * holder made for one view type only ever runs that type's bind routine.
     */
    class AdapterViewHolder(
        private val context: Context,
        private val rowBinding: ViewDataBinding,
        itemView: View,
        private val clickInterface: MeClickInterface,
        private val logger: MobileEventLogger,
        private val flagChecker: FirebaseFlagChecker
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Per-app preferences from Koin, selected by the named qualifier. Only the step tracking
         * view model gets them.
         */
        private val preferences: SharedPreferences = KoinJavaComponent.get(
            SharedPreferences::class.java,
            named("PER_APP_PREFERENCES")
        )

        /**
         * The order of the when branches matters only where bindings share a class. The final else
         * casts to MeLayoutGeneralBinding, which holds because onCreateViewHolder returns that
         * binding for every view type not handled above.
         */
        fun bind(widget: Widget) {
            when (rowBinding) {
                is TaskCompletionWidgetBinding -> {
                    // Compares the data type title with the localized task completion string. Any
                    // other title, including one in a different locale, falls through to the
                    // medication binding.
                    if (widget.dataType.title() == context.getString(R.string.task_completion)) {
                        bindTaskCompletionWidget(rowBinding, widget)
                    } else {
                        bindMedicationsWidget(rowBinding, widget)
                    }
                }

                is ProcedureWidgetBinding -> bindProcedureWidget(rowBinding, widget)
                is MaternityProcedureSubscriptionWidgetBinding -> bindMaternityWidget(rowBinding,
                    widget)

                is ProcedureSubscriptionWidgetBinding -> bindProcedureSubscriptionWidget(rowBinding,
                    widget)

                is StepTrackingWidgetBinding -> bindStepTrackingWidget(rowBinding, widget)
                is BloodSugarWidgetBinding -> bindBloodSugarWidget(rowBinding, widget)
                is WeightWidgetBinding -> bindWeightWidget(rowBinding, widget)
                is BloodPressureWidgetBinding -> bindBloodPressureWidget(rowBinding, widget)
                is HealthTrackerWidgetBinding -> bindHealthTrackerWidget(rowBinding)

                else -> hideEmptyWidget(rowBinding as MeLayoutGeneralBinding)
            }
        }

        private fun bindProcedureWidget(binding: ProcedureWidgetBinding, widget: Widget) {
            // The procedure card needs a non-empty data list. A null or empty list leaves the card
            // without a view model. Only the first entry is shown.
            val data = widget.values.data?.firstOrNull() ?: run {
                binding.viewModel = null
                return
            }
            binding.viewModel = ProcedureWidgetViewModel(data)
            binding.presenter = clickInterface
        }

        /**
         * The empty-state button opens step settings, and both the goal label and the edit control
         * lead to the same goal update path.
         */
        private fun bindStepTrackingWidget(binding: StepTrackingWidgetBinding, widget: Widget) {
            val noReadings = context.getString(R.string.step_count)
            binding.viewModel = StepTrackingWidgetViewModel(widget, noReadings, preferences)
            binding.stepTrackingEmptyState.emptyStateButton.setOnClickListener {
                val intent: Intent
                // The settings reorganization flag picks the screen. When it is on, the combined
                // settings screen opens with an extra that asks it to scroll to the step count
                // section. When it is off, the standalone step count settings screen opens.
                if (flagChecker.isSettingsReorgEnabled()) {
                    intent = Intent(it.context, WFComposeSettingsActivity::class.java).apply {
                        putExtra("scroll_to_step_count", true)
                    }
                } else {
                    intent = Intent(it.context, StepCountSettingsActivity::class.java)
                }

                // The activity is started from the holder's context, not the clicked view's
                // context, even though the intent is built with the view's context.
                context.startActivity(intent)
                logger.logButtonClicked(
                    screenName = "ME_FEED",
                    screenVariant = "",
                    uiElementName = "enable step tracking button",
                    eventName = "ME_FEED_ENABLE_STEP_TRACKING_BUTTON_CLICKED"
                )
            }
            binding.editStepGoal.setOnClickListener {
                updateStepGoal()
            }
            binding.stepCountGoal.setOnClickListener {
                updateStepGoal()
            }
        }

        /**
         * Runs the click callback first, then logs the edit event. Both goal click targets share
         * this, so each tap logs one event.
         */
        private fun updateStepGoal() {
            clickInterface.onUpdateStepGoalClick()
            logger.logButtonClicked(
                screenName = "ME_FEED",
                screenVariant = "",
                uiElementName = "edit step count button",
                eventName = "ME_FEED_EDIT_STEP_COUNT_BUTTON_CLICKED"
            )
        }

        /**
         * The last value's color comes from the view model and is resolved here as a color
         * resource, so getLastRecordedValueColor must return a valid resource id.
         */
        private fun bindWeightWidget(binding: WeightWidgetBinding, widget: Widget) {
            val noReadings = context.getString(R.string.no_readings)
            val lastRecord = context.getString(R.string.last_reading)
            val viewModel = WeightWidgetViewModel(widget,
                noReadings,
                lastRecord)
            binding.viewModel = viewModel
            binding.weightLastValue.setTextColor(ContextCompat.getColor(context,
                viewModel.getLastRecordedValueColor()))

            // The whole card is clickable. It passes the special-value flag so the chart screen
            // can react to it.
            binding.root.setOnClickListener {
                clickInterface.onWeightChartClick(viewModel.hasSpecialValue)
            }
        }

        private fun bindBloodPressureWidget(
            binding: BloodPressureWidgetBinding,
            widget: Widget,
        ) {
            // Display colored text
            val noReadings = context.getString(R.string.no_readings)
            val lastReading = context.getString(R.string.last_reading)
            // The color and the click flag come from this instance, while the layout binds the
            // separately built instance below. Both are built from the same widget and strings.
            val viewModel = BloodPressureWidgetViewModel(widget,
                noReadings,
                lastReading)

            val bindingViewModel = BloodPressureWidgetViewModel(widget, context.getString(R.string.no_readings),
                context.getString(R.string.last_reading))
            binding.viewModel = bindingViewModel
            binding.bpLastValue.setTextColor(ContextCompat.getColor(context,
                viewModel.lastRecordedValueColor))

            binding.root.setOnClickListener {
                clickInterface.onBloodPressureChartClick(viewModel.hasSpecialValue)
            }
        }

        /**
         * Blood sugar needs no strings or colors here. The card click opens the chart without
         * arguments.
         */
        private fun bindBloodSugarWidget(binding: BloodSugarWidgetBinding, widget: Widget) {
            binding.viewModel = BloodSugarWidgetViewModel(widget)
            binding.root.setOnClickListener {
                clickInterface.onBloodSugarChartClick()
            }
        }

        /**
         * The checklist label string is passed in, so the same view model class can also back the
         * medication card with a different label.
         */
        private fun bindTaskCompletionWidget(binding: TaskCompletionWidgetBinding, widget: Widget) {
            binding.viewModel = TaskCompletionWidgetViewModel(widget,
                context.getString(R.string.checklist_completion))
            binding.cwInfo.setOnClickListener {
                clickInterface.onInfoSheetClick()
            }
        }

        /**
         * Ignores the widget data. The only interaction is the browse button, which opens the
         * progress tab of the health trackers.
         */
        private fun bindHealthTrackerWidget(binding: HealthTrackerWidgetBinding) {
            binding.browseTrackersButton.setOnClickListener {
                clickInterface.onHealthTrackerWidgetClicked(HealthTrackerEnum.PROGRESS_TAB)
            }
        }

        private fun bindMaternityWidget(
            binding: MaternityProcedureSubscriptionWidgetBinding,
            widget: Widget,
        ) {
            // Without a first data entry or date selection data, nothing is bound, and the card
            // keeps whatever label, badge and listener the recycled view already had.
            widget.values.data?.firstOrNull()?.procedureDateSelectionData?.let {
                binding.root.setOnClickListener { _->
                    clickInterface.onMaternityDatesClick(it)
                }
                // Sets the maternity marker on the same object the click listener captured, so the
                // click handler receives the object with the flag already set.
                it.isNewMaternityProcedure = true

                val context = binding.root.context

                // The title always comes from the view-delivery-date provider with an empty
                // callback. The actual dates do not affect it.
                val defaultTitle =
                    MaternityDatesStringProvider.ViewDeliveryDate(context, {}).cardTitle
                binding.tvProcedureDatesLabel.text = defaultTitle
                val procedureBadge = binding.procedureBadge
                when {
                    // The badge appears only when both the procedure date and the discharge date
                    // are missing. If either one is set, the badge is removed.
                    it.procedureDate == null && it.dischargeDate == null -> procedureBadge.show()
                    else -> procedureBadge.remove()
                }
            }
        }

        private fun bindMedicationsWidget(binding: TaskCompletionWidgetBinding, widget: Widget) {
            binding.viewModel =
                TaskCompletionWidgetViewModel(widget, context.getString(R.string.medications_taken))
            binding.addAMedicationButton.setOnClickListener {
                clickInterface.onAddAMedicationReminderClick()
            }
        }

        /**
         * Hides rows whose section type has no dedicated layout. The row still takes a position in
         * the list, but it takes no space on screen.
         */
        private fun hideEmptyWidget(rowBinding: MeLayoutGeneralBinding) {
            rowBinding.root.visibility = View.GONE
        }

        private fun bindProcedureSubscriptionWidget(
            binding: ProcedureSubscriptionWidgetBinding,
            widget: Widget,
        ) {
            // Works like the maternity card, but marks the data as not maternity and takes its
            // title from a provider built from the selection data.
            widget.values.data?.get(0)?.procedureDateSelectionData?.let {
                binding.root.setOnClickListener { _ ->
                    clickInterface.onProcedureDatesClick(it)
                }
                it.isNewMaternityProcedure = false

                val context = binding.root.context

                val procedureDatesStringProvider = GenericProcedureDatesStringProvider(context, it)

                binding.tvProcedureDatesLabel.text = procedureDatesStringProvider.cardTitle

                val procedureBadge = binding.procedureBadge
                when {
                    it.procedureDate == null && it.dischargeDate == null -> procedureBadge.show()
                    else -> procedureBadge.remove()
                }
            }
        }
    }

    /**
     * Builds a fixed health tracker widget with empty values. Its section type maps to view type 9
     * in getItemViewType, so it gets the health tracker layout.
     */
    private fun addHealthTrackerTile(
        mutableSections: MutableList<Widget>,
        healthTrackerTileIndex: Int,
    ) {
        mutableSections.add(healthTrackerTileIndex,
            Widget(
                priority = 0,
                name = "Health Tracker",
                subtitle = "Health Tracker Widget",
                sectionType = SectionType.HealthTracker("Health Tracker"),
                dataType = DataType.HealthTracker("Health Tracker"),
                values = WidgetValues(listOf(), listOf())
            )
        )
    }

    /**
     * Filters only when the health tracker flag is on. With the flag on and the tile preference
     * true, the tile is appended and nothing is removed. With the tile preference false, a blood
     * pressure or weight widget whose view model reports a special value is removed. With the flag
     * off, the list is left unchanged.
     */
    private fun MutableList<Widget>.applySpecialValueFilters(
        bpWidgetViewModel: BloodPressureWidgetViewModel?,
        weightWidgetViewModel: WeightWidgetViewModel?,
        shouldShowHealthTrackerTile: Boolean
    ) {
        // Both values are nullable Booleans. They are null when the list has no such widget, and
        // the == true checks below treat null as false.
        val hasSpecialBP = bpWidgetViewModel?.hasSpecialValue
        val hasSpecialWeight = weightWidgetViewModel?.hasSpecialValue

        if (flagChecker.isProgressScreenHealthTrackersEnabled()) {
            if (shouldShowHealthTrackerTile) {
                // Passing size as the index adds the tile at the end. For a list of 4 widgets, the
                // tile goes to index 4.
                addHealthTrackerTile(this, size)
            } else {
                if (hasSpecialBP == true) {
                    this.removeAll { it.sectionType is SectionType.BloodPressure }
                }

                if (hasSpecialWeight == true) {
                    this.removeAll { it.sectionType is SectionType.Weight }
                }
            }
        }
    }

    /**
     * Must run on the thread that owns the RecyclerView. A full data-set change rebinds every
     * visible row.
     */
    private fun updateSections(mutableSections: MutableList<Widget>) {
        widgets.clear()
        widgets.addAll(mutableSections)
        notifyDataSetChanged()
        // update store for reordering
        viewModel.saveCurrentWidgetOrder(widgets.mapNotNull { w ->
            WidgetKey.values().firstOrNull { it.keyName == w.name }
        })
    }

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        holder.bind(widgets[position])
    }

    override fun getItemCount(): Int = widgets.count()

    /**
     * Maps each section type to a view type constant. Any section type not listed returns the
     * steps constant, which onCreateViewHolder treats as general.
     */
    override fun getItemViewType(position: Int): Int {
        return when (widgets[position].sectionType) {
            is SectionType.Pregnancy -> ME_RECYCLERVIEW_TYPE_BABY_PROCEDURE_WIDGET
            is SectionType.Procedure -> ME_RECYCLERVIEW_TYPE_PROCEDURE_WIDGET
            is SectionType.TaskCompletion -> ME_RECYCLERVIEW_TYPE_TASK_COMPLETION
            is SectionType.BarChart -> ME_RECYCLERVIEW_TYPE_STEP_TRACKING_COMPLETION
            is SectionType.BloodGlucose -> ME_RECYCLERVIEW_TYPE_BLOOD_SUGAR_COMPLETION
            is SectionType.Weight -> ME_RECYCLERVIEW_TYPE_WEIGHT_COMPLETION
            is SectionType.BloodPressure -> ME_RECYCLERVIEW_TYPE_BLOOD_PRESSURE_WIDGET
            is SectionType.HealthTracker -> ME_RECYCLERVIEW_TYPE_HEALTH_TRACKER
            else -> ME_RECYCLERVIEW_TYPE_STEPS_COMPLETION
        }
    }

    /**
     * Works on a copy of the incoming list, so the caller's list is not changed by the filtering.
     * Only the first blood pressure widget and the first weight widget are used to build the
     * flag-reading view models.
     */
    fun setData(data: List<Widget>) {
        val mutableSections = data.toMutableList()

        val bpSection = mutableSections.find { it.sectionType is SectionType.BloodPressure }
        val weightSection = mutableSections.find { it.sectionType is SectionType.Weight }

        // The view model is built here only to read hasSpecialValue, using the same strings the
        // holder uses, so the filter and the card agree on the flag.
        val bpWidgetViewModel = bpSection?.let {
            val noReadings = context.getString(R.string.no_readings)
            val lastReading = context.getString(R.string.last_reading)
            BloodPressureWidgetViewModel(it,
                noReadings,
                lastReading)
        }

        val weightWidgetViewModel = weightSection?.let {
            val noReadings = context.getString(R.string.no_readings)
            val lastReading = context.getString(R.string.last_reading)
            WeightWidgetViewModel(it,
                noReadings,
                lastReading)
        }

        // Read once per setData call. A later change to the preference appears only the next time
        // setData runs.
        val hasHealthTrackerTile = viewModel.trackerPreference

        mutableSections.applySpecialValueFilters(bpWidgetViewModel,
            weightWidgetViewModel,
            hasHealthTrackerTile)

        updateSections(mutableSections)
    }

    /**
     * View type ids passed between getItemViewType and onCreateViewHolder. Each must stay
     * distinct, or two layouts would share one recycled pool.
     */
    companion object {
        const val ME_RECYCLERVIEW_TYPE_BABY_PROCEDURE_WIDGET = 0
        const val ME_RECYCLERVIEW_TYPE_PROCEDURE_WIDGET = 1
        const val ME_RECYCLERVIEW_TYPE_TASK_COMPLETION = 2
        const val ME_RECYCLERVIEW_TYPE_MEDICATION_COMPLETION = 3
        const val ME_RECYCLERVIEW_TYPE_STEP_TRACKING_COMPLETION = 4
        const val ME_RECYCLERVIEW_TYPE_BLOOD_SUGAR_COMPLETION = 5
        const val ME_RECYCLERVIEW_TYPE_WEIGHT_COMPLETION = 6
        const val ME_RECYCLERVIEW_TYPE_STEPS_COMPLETION = 7
        const val ME_RECYCLERVIEW_TYPE_BLOOD_PRESSURE_WIDGET = 8
        const val ME_RECYCLERVIEW_TYPE_HEALTH_TRACKER = 9
    }
}
