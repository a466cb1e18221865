/*
 * Shows the "Me" tab, a scrolling feed of health widgets backed by an activity-scoped MeViewModel,
 * and swaps between feed, loading and no-connection views as the view model's widgets state
 * changes. Each resume logs the resume to the view model and reloads the feed; the adapter reports
 * widget taps back through MeClickInterface, and the fragment opens the matching activity or
 * bottom sheet and logs the event first. Results from edit sheets come back through callbacks that
 * reload the feed. The checklist info sheet is built from one formatted string whose parts are
 * made into clickable links in a set order. Step-goal sheets report back through DialogCallback.
 */
package com.valtarel.me.me

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryActivity
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryActivity
import com.valtarel.me.databinding.FragmentMeBinding
import com.valtarel.me.enums.HealthTrackerEnum
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.main.MainActivity
import com.valtarel.me.main.TabNavigationViewModel
import com.valtarel.me.me.adapter.MeAdapter
import com.valtarel.me.me.adapter.MeClickInterface
import com.valtarel.me.me.bloodpressure.BloodPressureActivity
import com.valtarel.me.me.data.domain.SectionType
import com.valtarel.me.me.data.domain.Widget
import com.valtarel.me.me.healthtracker.HealthTrackerFlowActivity
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsFragment
import com.valtarel.me.me.viewmodel.EditDischargeDateBottomSheetViewModel
import com.valtarel.me.me.viewmodel.EditProcedureDateBottomSheetViewModel
import com.valtarel.me.me.viewmodel.MeViewModel
import com.valtarel.me.model.DeepLink
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.procedures.MaternityStageSelectionActivity
import com.valtarel.me.procedures.ProcedureDatesEntryActivity
import com.valtarel.me.settings.WellframeSettingsActivity
import com.valtarel.me.stepCount.ManualStepTrackingUtil
import com.valtarel.me.stepCount.StepGoalApi
import com.valtarel.me.stepCount.ui.DialogCallback
import com.valtarel.me.stepCount.ui.StepBottomSheetFragment
import com.valtarel.me.stepCount.ui.StepBottomSheetViewModel
import com.valtarel.me.ui.settings.WFComposeSettingsActivity
import com.valtarel.me.util.SpanUtil
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.broadcastProcedureSubscriptionRefreshed
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class MeFragment : Fragment(), MeClickInterface, DialogCallback {

    /**
     * Activity-scoped, so this fragment and the reorder sheet it opens share one MeViewModel
     * instance and its sort order.
     */
    private val meViewModelLazy = activityViewModel<MeViewModel>()
    /**
     * Holds the pending deep link that handlePendingProcedureDeepLink reads and clears after the
     * feed first renders.
     */
    private val tabNavigationViewModelLazy = activityViewModel<TabNavigationViewModel>()
    private lateinit var meAdapter: MeAdapter
    val userPrefs: SharedPreferences = getUserSessionScope().get(named("PER_USER_PREFERENCES"))
    /**
     * Backing field for binding; it is null until onCreateView inflates the layout.
     */
    private var _binding: FragmentMeBinding? = null

    // For step count rows
    private val manualStepTrackingUtil: ManualStepTrackingUtil = KoinJavaComponent.get(ManualStepTrackingUtil::class.java)
    private val stepGoalApi: StepGoalApi = KoinJavaComponent.get(StepGoalApi::class.java)


    /**
     * Decides whether settings links open the Compose settings screen or the older settings
     * activity.
     */
    private val firebaseFlagChecker: FirebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker::class.java)

    /**
     * Exactly one of the three views is visible at a time; showMeFeed, showNoConnectionView and
     * showLoadingView each set all three so no earlier state is left showing.
     */
    private fun showMeFeed() {
        binding.noConnectionView.visibility = View.GONE
        binding.meRecyclerView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
    }

    private fun showNoConnectionView() {
        binding.meRecyclerView.visibility = View.GONE
        binding.noConnectionView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE

    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
        binding.meRecyclerView.visibility = View.GONE
        binding.noConnectionView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noConnectionView.setTitleText(R.string.data_unable_to_load)
        // Tapping the error view retries the same path as onResume, including the network check.
        binding.noConnectionView.setOnClickListener {
            loadFeed()
        }

        val activity = requireActivity()
        val meRecyclerView = binding.meRecyclerView
        meRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The fragment passes itself as the click interface, so widget taps arrive in the
        // on...Click overrides below.
        meAdapter = MeAdapter(getMeViewModel(), activity, this, MobileEventLogger())
        meRecyclerView.adapter = meAdapter
        // The bottom check comes first, so a downward scroll that reaches the end reports
        // onScrolledToBottom rather than onScrollDown; canScrollVertically(1) is false when no
        // further downward scroll is possible.
        binding.meRecyclerView.setOnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
            when {
                !view.canScrollVertically(1) -> getMeViewModel().onScrolledToBottom()
                scrollY > oldScrollY -> getMeViewModel().onScrollDown()
                scrollY < oldScrollY -> getMeViewModel().onScrollUp()

            }
        }

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

    }

    companion object {
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.me_tab_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The sort item's visibility depends on network availability at each widgets-state
        // emission, not on the state's content; it stays hidden while offline.
        val sortItem = menu.findItem(R.id.action_sort)
        // Observe the widgets state and update the visibility of the sort item based on the network availability
        getMeViewModel().widgetsState.observe(viewLifecycleOwner) {
            sortItem.isVisible = hasNetworkConnection()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer is registered before binding exists, but LiveData delivers only once the
        // view lifecycle is started, which is after this method returns, so the callbacks can use
        // binding. Any state other than ShowWidgets or Loading falls back to the no-connection
        // view.
        getMeViewModel().widgetsState.observe(viewLifecycleOwner) { state ->
            when (state) {
                MeViewModel.UiState.Error -> showNoConnectionView()
                is MeViewModel.UiState.ShowWidgets -> showWidgets(state.widgets)
                is MeViewModel.UiState.Loading -> showLoadingView()
                else -> showNoConnectionView()
            }
        }
        _binding = FragmentMeBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about the resume before the feed is requested.
        getMeViewModel().onResume()
        loadFeed()

        // Each emission sets trackerPreference to whether any biometric visualization programs
        // exist; for example, an empty list gives false.
        lifecycleScope.launch {
            getMeViewModel().biometricVisualizationPrograms.collect {
                getMeViewModel().trackerPreference = it.isNotEmpty()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        getMeViewModel().onPause()
    }

    /**
     * When offline the view model is never asked, and the error view is shown at once; otherwise
     * the result arrives later through the widgetsState observer set up in onCreateView.
     */
    private fun loadFeed() {
        if (!hasNetworkConnection()) {
            showNoConnectionView()
        } else {
            getMeViewModel().fetchMeFeed()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked, so any item selected here logs the sort click and opens the
        // sort sheet.
        getMeViewModel().onWidgetSortIconClicked()
        showSortSheet()
        return true
    }


    private fun showWidgets(widgets: List<Widget>) {
        meAdapter.setData(widgets)
        showMeFeed()
        // Runs after setData so a pending procedure deep link is handled only once the widgets it
        // reads are known.
        handlePendingProcedureDeepLink(widgets)
    }


    private fun showSortSheet() {
        // a copy of the current order is handed to the sort sheet
        val currentOrder = getMeViewModel().getCurrentWidgetOrder()
        // Wait for the sortable values, show the sort sheet once, then stop observing
        lifecycleScope.launchWhenResumed {
            getMeViewModel().sortableValues.collect {
                if (it != null) {
                    getMeViewModel().onWidgetSortSheetAppeared()
                    // The sheet reports its disappearance and re-reads the sort order through the
                    // same activity view model, so the feed reflects any reordering made in it.
                    ReorderWidgetsFragment(currentOrder.toTypedArray()).show(requireActivity().supportFragmentManager, "ReorderWidgetsFragmentTag")
                    cancel()
                }
            }
        }
    }

    /**
     * Plain procedure widgets always go straight to date entry, with no stage selection.
     */
    override fun onProcedureDatesClick(subscription: ProcedureDatesSelectionData) {
        startProcedureDatesEntry(subscription)
    }

    override fun onMaternityDatesClick(subscription: ProcedureDatesSelectionData) {
        getMeViewModel().onMaternityProcedureWidgetClicked()
        // With no procedure and no discharge date, the user first picks a maternity stage; if
        // either date is set, for example only a discharge date, the date entry screen opens
        // instead.
        if (subscription.procedureDate == null && subscription.dischargeDate == null) {
            MaternityStageSelectionActivity.start(subscription, binding.root.context)
        } else {
            startProcedureDatesEntry(subscription)
        }
    }

    override fun onHealthTrackerWidgetClicked(source: HealthTrackerEnum) {
        getMeViewModel().onHealthTrackerWidgetClicked(source)
        val intent = Intent(binding.root.context, HealthTrackerFlowActivity::class.java)
        binding.root.context.startActivity(intent)
    }

    override fun onBloodPressureChartClick(hasSpecialValue: Boolean) {
        // The tap is logged even when hasSpecialValue suppresses navigation.
        getMeViewModel().onBloodPressureWidgetClicked()
        if (!hasSpecialValue) {
            val intent = Intent(context, BloodPressureActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onBloodSugarChartClick() {
        getMeViewModel().onBloodSugarWidgetClicked()
        val intent = BiometricHistoryActivity.getStartingIntent(binding.root.context)
        binding.root.context.startActivity(intent)
    }

    /**
     * Like the blood pressure chart, the event is logged first and navigation happens only when
     * hasSpecialValue is false.
     */
    override fun onWeightChartClick(hasSpecialValue: Boolean) {
        getMeViewModel().onWeightWidgetClicked()
        if (!hasSpecialValue) {
            val intent = WeightHistoryActivity.getStartingIntent(binding.root.context)
            binding.root.context.startActivity(intent)
        }
    }

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: FragmentMeBinding
        get() = _binding!!

    private fun handlePendingProcedureDeepLink(widgets: List<Widget>) {
        // Reading the link also clears it, so it is acted on at most once; links of any type other
        // than PROCEDURE_DATES are cleared and ignored.
        val deepLink = getTabNavigationViewModel().getAndClearPendingDeepLink() ?: return
        if (deepLink.type != DeepLink.Type.PROCEDURE_DATES) {
            return
        }
        // The loop only checks that some Procedure widget has a first data entry; the subscription
        // itself is read from the first Procedure widget in the list, and a null result makes
        // startProcedureDatesEntry do nothing.
        widgets.forEach {
            if (it.sectionType is SectionType.Procedure && it.values.data?.firstOrNull() != null) {
                val subscription = widgets
                    .filter { oneWidget -> oneWidget.sectionType is SectionType.Procedure }[0]
                    .values.data?.firstOrNull()?.procedureDateSelectionData
                startProcedureDatesEntry(subscription)
                return
            }
        }
    }

    /**
     * Makes the first occurrence of subText a link that opens MainActivity with an https deep link
     * whose path is the new-message type and whose message-text query carries a prefilled string,
     * then dismisses the sheet.
     */
    private fun linkChatSpan(text: SpannableString, fullText: String, subText: String, sheet: BottomSheetDialogFragment) {
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@MeFragment.context, MainActivity::class.java)
                intent.data = Uri.Builder()
                    .scheme("https")
                    .authority("*.wellframe.com")
                    .path(DeepLink.Type.MESSAGES_NEW.path)
                    .appendQueryParameter(DeepLink.Parameter.MESSAGE_TEXT.key, getString(R.string.checklist_completion_deeplink_chat))
                    .build()
                startActivity(intent)
                sheet.dismiss()
            }
        }, fullText.indexOf(subText), fullText.indexOf(subText) + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SpanUtil.underline(text, fullText, subText)
        SpanUtil.color(text, ContextCompat.getColor(requireContext(), R.color.brand_primary), fullText, subText)
    }
    /**
     * Links the medication-reminder "here", which must be searched for after the first "here" has
     * been linked by linkStepCountSpan.
     */
    private fun linkMedicationSpan(fullText: String, subText: String, searchStart: Int, chatChecklistDetailSubview: SpannableString, sheet: BottomSheetDialogFragment) {
        val clickableSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                onAddAMedicationReminderClick()
                sheet.dismiss()
            }
        }
        // The search begins at searchStart, skipping earlier matches. For example, if the first "here"
        // ends at offset 40, the match is the next "here" at or after 40.
        val startIndex = fullText.indexOf(subText, searchStart)
        val endIndex = startIndex + subText.length
        // The clickable, underline and color spans all share the computed range, so they fall on
        // the second "here" rather than on the first match in the text.
        chatChecklistDetailSubview.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        chatChecklistDetailSubview.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        chatChecklistDetailSubview.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.brand_primary)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    /**
     * The link opens whichever settings screen the flag selects and then dismisses the sheet.
     */
    private fun linkSettingsSpan(text: SpannableString, fullText: String, subText: String, sheet: BottomSheetDialogFragment) {
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = if (firebaseFlagChecker.isSettingsReorgEnabled()) {
                    Intent(this@MeFragment.context, WFComposeSettingsActivity::class.java)
                } else {
                    Intent(this@MeFragment.context, WellframeSettingsActivity::class.java)
                }
                startActivity(intent)
                sheet.dismiss()
            }
        }, fullText.indexOf(subText), fullText.indexOf(subText) + subText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SpanUtil.underline(text, fullText, subText)
        SpanUtil.color(text, ContextCompat.getColor(requireContext(), R.color.brand_primary), fullText, subText)
    }
    /**
     * Links the first occurrence of subText to settings and returns its end offset; for example,
     * "here" found at offset 30 returns 34, which onInfoSheetClick passes on as the search start
     * for the medication link.
     */
    private fun linkStepCountSpan(fullText: String, subText: String, chatChecklistDetailSubview: SpannableString, sheet: BottomSheetDialogFragment): Int {
        val clickableSpan = object: ClickableSpan(){
            override fun onClick(widget: View) {
                val intent: Intent = if (firebaseFlagChecker.isSettingsReorgEnabled()) {
                    // Only the Compose settings screen receives the extra that asks it to scroll
                    // to step count.
                    Intent(this@MeFragment.context, WFComposeSettingsActivity::class.java).apply {
                        putExtra("scroll_to_step_count", true)
                    }
                } else {
                    Intent(this@MeFragment.context, WellframeSettingsActivity::class.java)
                }
                startActivity(intent)
                sheet.dismiss()
            }
        }
        val startIndex = fullText.indexOf(subText)
        val endIndex = startIndex + subText.length
        chatChecklistDetailSubview.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        chatChecklistDetailSubview.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        SpanUtil.color(chatChecklistDetailSubview, ContextCompat.getColor(requireContext(), R.color.brand_primary), fullText, subText)
        return endIndex
    }

    private fun getMeViewModel() = meViewModelLazy.value

    private fun getTabNavigationViewModel() = tabNavigationViewModelLazy.value

    /**
     * The save callback broadcasts the refreshed subscription, flagging whether a procedure date
     * is now set, then reloads the feed so the widget shows the new date.
     */
    override fun editProcedureDate(procedureSubscription: ProcedureSubscription) {
        val sheetViewModel = EditProcedureDateBottomSheetViewModel(
            R.drawable.ic_procedure_date_icon,
            getString(R.string.enter_with_parameter), getString(R.string.save), procedureSubscription) {
            this.context?.broadcastProcedureSubscriptionRefreshed(it, it.procedureDate != null)
            loadFeed()
        }
        EditProcedureBottomSheetFragment(sheetViewModel).show(childFragmentManager, "Edit Procedure Date Sheet")
        // Logged after the sheet is shown.
        getMeViewModel().onEditGeneralProcedureDateButtonClicked()
    }

    override fun editDischargeDate(procedureSubscription: ProcedureSubscription) {
        val sheetViewModel = EditDischargeDateBottomSheetViewModel(
            R.drawable.ic_discharge_date_icon,
            getString(R.string.enter_with_parameter), getString(R.string.save), procedureSubscription) {
            // Same refresh as for the procedure date; the flag still reflects procedureDate, not
            // the discharge date.
            this.context?.broadcastProcedureSubscriptionRefreshed(it, it.procedureDate != null)
            loadFeed()
        }
        EditProcedureBottomSheetFragment(sheetViewModel).show(childFragmentManager, "Edit Discharge Date Sheet")
        getMeViewModel().onEditDischargeDateButtonClicked()
    }

    override fun onInfoSheetClick() {
        getMeViewModel().onChecklistInfoButtonClicked()
        val chatPiece = getString(R.string.reach_out_to_your_care_team_deeplink)
        val here = getString(R.string.here_deeplink)
        val feedback = getString(R.string.submit_feedback_deeplink)
        // The format string takes four arguments in this order: chat text, "here", feedback text,
        // "here". The two "here" values are equal, so they are told apart by position.
        val fullText = String.format(getString(R.string.checklist_completion_sheet_deeplinks), chatPiece, here, feedback, here)
        val chatChecklistDetailSubview = SpannableString(fullText)
        // The same SpannableString object is handed to the sheet before the links are attached;
        // the spans added below are on that object, so the sheet shows them.
        val viewModel = InfoBottomSheetViewModel(
            R.drawable.tint_ic_checklist_selected,
            getString(R.string.checklist_completion),
            null,
            chatChecklistDetailSubview,
            getString(R.string.btn_dialog_ok),
            MobileEventLogger())
        val dialog = InfoBottomSheetFragment(viewModel)
        linkChatSpan(chatChecklistDetailSubview, fullText, chatPiece, dialog)
        // Must run before linkMedicationSpan, whose search starts where the first "here" ends.
        val searchStart: Int = linkStepCountSpan(fullText, here, chatChecklistDetailSubview, dialog)
        linkSettingsSpan(chatChecklistDetailSubview, fullText, feedback, dialog)
        linkMedicationSpan(fullText, here, searchStart, chatChecklistDetailSubview, dialog)
        dialog.show(childFragmentManager, "Checklist Info Sheet")
        getMeViewModel().onChecklistInfoSheetAppeared()
    }

    /**
     * Opens MainActivity with an https deep link whose path is the medications type; also used by
     * the medication link in the checklist info sheet.
     */
    override fun onAddAMedicationReminderClick() {
        val intent = Intent(context, MainActivity::class.java)
        intent.data = Uri.Builder()
            .scheme("https")
            .authority("*.wellframe.com")
            .path(DeepLink.Type.MEDICATIONS.path)
            .build()
        requireContext().startActivity(intent)
    }

    /**
     * A null subscription does nothing.
     */
    private fun startProcedureDatesEntry(subscription: ProcedureDatesSelectionData?) {
        subscription?.let { ProcedureDatesEntryActivity.start(subscription, binding.root.context) }
    }

    override fun onUpdateStepGoalClick() {
        // Nothing opens unless the view model currently holds a physical activity task.
        getMeViewModel().physicalActivityTask?.let{
            val sheetViewModel = StepBottomSheetViewModel(
                requireContext(),
                StepBottomSheetViewModel.DialogPurpose.STEP_GOAL,
                it,
                this,
                null,
                it.stepGoal ?: 0,
                manualStepTrackingUtil,
                stepGoalApi,
            )

            StepBottomSheetFragment(sheetViewModel).show(childFragmentManager, "Step Goal Sheet")
        }
    }

    /**
     * Both parameters are ignored; every close shows the same "goal saved, starts tomorrow"
     * message.
     */
    override fun onDialogClosed(
        dialogPurpose: StepBottomSheetViewModel.DialogPurpose?,
        resumeGoogleFitDialog: Boolean,
    ) {
        // Just one message for when the dialog is closed
        val context = requireContext()
        alertDialog(context) {
            setTitle(R.string.new_step_goal_saved)
            setMessage(R.string.new_step_goal_start_tomorrow)
            setPositiveButton(R.string.general_ok) {dialog, _ ->
                dialog.dismiss()
            }
        }?.show()
    }
}
