/*
 * Edits the schedule of one patient reminder, with a Koin view model built from the
 * PatientReminder passed in the starting intent. onCreate inflates the data-binding layout, then
 * collects the view model's click, save and scroll flows through collector objects while the
 * activity is started. Click events lead to the date, time, number and repeat pickers, whose
 * results are written back into the matching sub view models. For medication reminders with the
 * search flag on, the first global layout wires a search field to a popup results list fed by
 * debounced text changes. Back, delete and save go through the view model, which decides whether a
 * confirmation dialog comes first.
 */
package com.valtarel.me.reminder.reminderSchedule

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityReminderSchedulingBinding
import com.valtarel.me.model.PatientReminder
import com.valtarel.me.model.Type
import com.valtarel.me.reminder.medication.model.MedicationSearchResults
import com.valtarel.me.reminder.reminderSchedule.adapter.MedSearchResultsAdapter
import com.valtarel.me.reminder.reminderSchedule.viewModels.ComponentClickEvent
import com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel
import com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentOption
import com.valtarel.me.util.NumberPickerDialogFragment
import com.valtarel.me.util.NumberPickerDialogListener
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.showKeyboard
import java.time.LocalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class ReminderSchedulingActivity : AppCompatActivity(), KoinComponent, MedSearchResultsAdapter.ItemClickCallback {

    /**
     * Built lazily on first access. The intent must carry a PatientReminder under
     * EXTRA_PATIENT_REMINDER; a missing extra makes the non-null cast throw.
     */
    internal val viewModel by viewModel<ReminderSchedulingViewModel> {
        val patientReminder = intent.getSerializableExtra(EXTRA_PATIENT_REMINDER) as PatientReminder
        parametersOf(patientReminder)
    }

    lateinit var binding: ActivityReminderSchedulingBinding

    internal lateinit var medSearchResultsAdapter: MedSearchResultsAdapter
    internal lateinit var medicationSearchResultsRecyclerView: RecyclerView
    internal lateinit var medicationSearchName: EditText
    internal lateinit var medicationSearchResultsPopupWindow: PopupWindow
    internal lateinit var medicationRecyclerviewPlaceholder : View
    internal lateinit var medicationSearchCardView : View
    /**
     * Set to false only while onItemClick writes the chosen name into the field, so that
     * programmatic text is not logged as typing; the text still reaches the search flow.
     */
    internal var isTextChangeTracked = true

    /**
     * Each layout pass measures the keyboard as screen height minus the bottom of the visible
     * frame. For example, with a 2000 px screen and a visible bottom of 1200 px, the keypad is 800
     * px and the popup takes the visible frame's height.
     */
    internal fun adjustDropdownHeight(popupWindow: PopupWindow) {
        val rootView: View = this.binding.root
        val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
        val visibleFrame = Rect()

        rootView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val keypadHeight = screenHeight - visibleFrame.bottom

            // A gap of 10 px or less counts as no keyboard, and the popup keeps its current
            // height.
            if (keypadHeight > 10) {
                popupWindow.height = visibleFrame.height()
            }
        }
    }

    /**
     * Closes the results popup when a press lands outside it, consuming that press; every other
     * touch returns false so the container handles it as usual.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupFragmentTouchListener() {
        binding.fragmentContainer.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (medicationSearchResultsPopupWindow.isShowing) {
                    val location = IntArray(2)
                    medicationSearchResultsPopupWindow.contentView.getLocationOnScreen(location)
                    val x = location[0]
                    val y = location[1]
                    val w = medicationSearchResultsPopupWindow.contentView.width
                    val h = medicationSearchResultsPopupWindow.contentView.height

                    // Both the popup bounds from getLocationOnScreen and rawX/rawY are screen
                    // coordinates, so they can be compared directly.
                    if (!Rect(x, y, x + w, y + h).contains(event.rawX.toInt(), event.rawY.toInt())) {
                        medicationSearchResultsPopupWindow.dismiss()
                        medicationSearchName.hideKeyboard(this)
                        v.performClick()
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    /**
     * The view model is told first so that shouldShowStopTakingDialog reflects this tap; then the
     * reminder is either confirmed through a dialog or deleted at once.
     */
    private fun handleDeleteTapped() {
        viewModel.handleDeleteTapped()
        if (viewModel.shouldShowStopTakingDialog) {
            showStopTakingDialog()
        } else {
            viewModel.deleteReminder()
        }
    }

    /**
     * DatePickerDialog months are 0-based while the initial date's monthValue is 1-based, so March
     * (3) is passed as 2; the OK handler adds 1 back.
     */
    internal fun showDate(componentClickEvent: ComponentClickEvent.DateRelatedComponent) {
        val dialog = DatePickerDialog(
            this, R.style.CustomDatePicker,
            null,
            componentClickEvent.initialDate.year,
            componentClickEvent.initialDate.monthValue - 1,
            componentClickEvent.initialDate.dayOfMonth
        )

        val datePicker = dialog.datePicker
        // DatePicker limits are epoch milliseconds; each date component subtype supplies its own
        // minimum and maximum from its view model.
        datePicker.minDate = when (componentClickEvent) {
            is ComponentClickEvent.DateRelatedComponent.SingleDateComponent -> {
                componentClickEvent.viewModel.minimumDate
            }
            is ComponentClickEvent.DateRelatedComponent.StartDateComponent -> {
                componentClickEvent.viewModel.minimumStartDate
            }
            is ComponentClickEvent.DateRelatedComponent.EndDateComponent -> {
                componentClickEvent.viewModel.minimumEndDate
            }
        }
        datePicker.maxDate = when (componentClickEvent) {
            is ComponentClickEvent.DateRelatedComponent.SingleDateComponent -> {
                componentClickEvent.viewModel.maximumDate
            }
            is ComponentClickEvent.DateRelatedComponent.StartDateComponent -> {
                componentClickEvent.viewModel.maximumStartDate
            }
            is ComponentClickEvent.DateRelatedComponent.EndDateComponent -> {
                componentClickEvent.viewModel.maximumEndDate
            }
        }

        // Only the end date offers a neutral button, which clears the end date instead of setting
        // one.
        if (componentClickEvent is ComponentClickEvent.DateRelatedComponent.EndDateComponent) {
            dialog.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                getString(R.string.label_forever)
            ) { _, _ ->
                componentClickEvent.viewModel.removeEndDate()
            }
        }

        // The dialog gets a null date listener, so the chosen date is read straight from the
        // DatePicker in this button handler and routed by the component subtype.
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.general_ok)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                val year = datePicker.year
                val month = datePicker.month + 1
                val day = datePicker.dayOfMonth
                when (componentClickEvent) {
                    is ComponentClickEvent.DateRelatedComponent.SingleDateComponent -> {
                        componentClickEvent.viewModel.updateDate(year, month, day)
                    }
                    is ComponentClickEvent.DateRelatedComponent.StartDateComponent -> {
                        componentClickEvent.viewModel.updateStartDate(year, month, day)
                    }
                    is ComponentClickEvent.DateRelatedComponent.EndDateComponent -> {
                        componentClickEvent.viewModel.updateEndDate(year, month, day)
                    }
                }
            }
        }
        // Cancel only dismisses; nothing is written back.
        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.cancel)
        ) { _, _ -> }

        dialog.show()
    }

    private fun showKeyboard() {
        medicationSearchName.requestFocus()
        medicationSearchName.setSelection(medicationSearchName.text.length)
        medicationSearchName.showKeyboard(medicationSearchName.context)
    }

    /**
     * Starts at the current day index, offers the static option list, and lets the listener write
     * the pick back into the day-of-month view model.
     */
    internal fun showDayOfMonthPicker() {
        val viewModel = viewModel.dayOfMonthComponentVM
        val picker = NumberPickerDialogFragment.newInstance(
            viewModel.dayOfMonthIndex.value,
            DayOfMonthComponentViewModel.listOfPossibleOptions,
            DayOfMonthPickerListener(viewModel)
        )

        picker.show(supportFragmentManager, null)
    }

    /**
     * The start index and formatted month labels both come from startEndMonthVM, so the picked
     * index lines up with those labels.
     */
    internal fun showStartMonthPicker() {
        val viewModel = viewModel.startEndMonthVM
        val startNumberPicker = NumberPickerDialogFragment.newInstance(
            viewModel.startIndex,
            viewModel.getFormattedStartMonthPickerValues(this),
            StartMonthPickerListener(viewModel)
        )
        startNumberPicker.show(supportFragmentManager, null)
    }

    /**
     * Works like the start picker but uses the end index and end labels.
     */
    internal fun showEndMonthPicker() {
        val viewModel = viewModel.startEndMonthVM
        val endNumberPicker = NumberPickerDialogFragment.newInstance(
            viewModel.endIndex,
            viewModel.getFormattedEndMonthPickerValues(this),
            EndMonthPickerListener(viewModel)
        )
        endNumberPicker.show(supportFragmentManager, null)
    }

    /**
     * The options are listed in enum declaration order, so the ordinal is the initial index and a
     * picked index maps straight back through values().
     */
    internal fun showRepeatPicker() {
        val selectedOption = viewModel.repeatVM.optionSelected
        val dialog = NumberPickerDialogFragment.newInstance(
            selectedOption.ordinal,
            RepeatComponentOption.values().map { getString(it.stringResource) }.toTypedArray(),
            object: NumberPickerDialogListener {
                override fun onNumberPicked(indexPicked: Int) {
                    viewModel.repeatVM.onOkClicked(RepeatComponentOption.values()[indexPicked])
                }
            }
        )
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A TimeComponent event edits that existing time; any other event adds a new time component
     * that starts at getNextTime(). The chosen time is logged in both cases.
     */
    internal fun showTimePicker(componentClickEvent: ComponentClickEvent) {
        val initialTime = when (componentClickEvent) {
            is ComponentClickEvent.TimeComponent -> {
                componentClickEvent.viewModel.timeState.value
            }
            else -> {
                viewModel.timeVMs.value.getNextTime()
            }
        }
        val timePicker = TimePickerDialog(
            this,
            R.style.CustomDatePicker,
            { _, hour, minute ->
                if(componentClickEvent is ComponentClickEvent.TimeComponent) {
                   componentClickEvent.viewModel.timeState.value = LocalTime.of(hour, minute)
                } else {
                    viewModel.addTimeComponentToView(LocalTime.of(hour, minute))
                }
                viewModel.reminderLoggerFacade.logTimePickerSelectedValue(LocalTime.of(hour, minute))
            },
            initialTime.hour,
            initialTime.minute,
            DateFormat.is24HourFormat(this)
        )
        timePicker.show()
    }

    /**
     * Order matters: the popup and its adapter must exist before the query observer calls
     * updateQuery on the lateinit adapter.
     */
    private fun setupMedicationSearch() {
        // Found inside fragmentContainer, which is only searched after the first global layout
        // (see onCreate), so the child views are already there for the non-null assertions.
        medicationSearchName = binding.fragmentContainer.findViewById<EditText>(R.id.medicationSearchName)!!
        setupSearchResultsPopup()

        viewModel.medSearchViewModel.query.observe(this) { query ->
            medSearchResultsAdapter.updateQuery(query)
        }

        // Filtered results are only collected while the activity is started.
        lifecycleScope.launchWhenStarted {
            viewModel.filteredResults.collect(SearchResultsCollector(this@ReminderSchedulingActivity))
        }

        // The collector keeps the text watcher registered for as long as lifecycleScope is active,
        // and starts a search for each debounced query.
        lifecycleScope.launch {
            createTextChangesFlow(medicationSearchName)
                .collect(MedicationSearchCollector(this@ReminderSchedulingActivity))
        }

        setupFragmentTouchListener()
    }

    /**
     * Must run before setupSearchResultsPopup, which copies this card's padding. A tap anywhere on
     * the card focuses the field and opens the keyboard.
     */
    private fun setupMedicationSearchCard() {
        medicationSearchCardView = binding.fragmentContainer.findViewById<View>(R.id.cardView)!!

        medicationSearchCardView.setOnClickListener {
            showKeyboard()
        }

        medicationRecyclerviewPlaceholder = binding.fragmentContainer.findViewById<View>(R.id.medicationRecyclerviewPlaceholder)!!

        setupMedicationSearch()
    }

    /**
     * The popup is built non-focusable, so the EditText keeps focus and typing continues while
     * results show. INPUT_METHOD_NEEDED and ADJUST_RESIZE let the popup coexist with the keyboard.
     */
    private fun setupSearchResultsPopup() {
        val popupView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.popup_medication_search_results, null)

        medicationSearchResultsPopupWindow =
            PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, false)

        medicationSearchResultsPopupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        medicationSearchResultsPopupWindow.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // The adapter starts empty and uses the current query, or an empty string when none has
        // been set.
        medSearchResultsAdapter = MedSearchResultsAdapter(
            this,
            listOf(),
            viewModel.medSearchViewModel.query.value ?: "",
            this
        )

        medicationSearchResultsRecyclerView =
            popupView.findViewById<RecyclerView>(R.id.medicationSearchNameRecyclerView)!!
        medicationSearchResultsRecyclerView.layoutManager = LinearLayoutManager(this)
        medicationSearchResultsRecyclerView.adapter = medSearchResultsAdapter

        // The card's padding is copied so the result rows line up with the search card.
        popupView.setPadding(
            medicationSearchCardView.paddingStart,
            medicationSearchCardView.paddingTop,
            medicationSearchCardView.paddingEnd,
            medicationSearchCardView.paddingBottom
        )

        // However the popup closes, the keyboard is hidden as well.
        medicationSearchResultsPopupWindow.setOnDismissListener {
            medicationSearchName.hideKeyboard(this)
        }
    }

    /**
     * Yes deletes the reminder; No only closes the dialog.
     */
    private fun showStopTakingDialog() {
        alertDialog {
            setTitle(R.string.stop_taking)
            setMessage(R.string.medication_end_confirmation_message)

            setPositiveButton(R.string.yes) { _, _ ->
                viewModel.deleteReminder()
            }

            setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * Bridges TextWatcher callbacks into a Flow. awaitClose keeps the watcher registered until
     * collection is cancelled, then removes it. Debounce emits a value only after debounceLimit ms
     * without a newer change; with a 300 ms limit, typing "asp" quickly emits just "asp".
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createTextChangesFlow(editText: EditText): Flow<CharSequence> = callbackFlow {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isTextChangeTracked)
                    viewModel.logMedicationSearchTextChanged(s.toString())
                // Sent whether or not tracking is on, so a selected name set by onItemClick still
                // goes through the search flow.
                trySend(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        editText.addTextChangedListener(textWatcher)
        awaitClose { editText.removeTextChangedListener(textWatcher) }
    }
        .debounce(viewModel.debounceLimit.toLong())

    /**
     * The view model first updates shouldShowUnsavedChangesDialog. In the dialog, "cancel" stays
     * on the screen, while "leave" runs the default back handling. setCancelable(false) forces one
     * of the two choices.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
        if (viewModel.shouldShowUnsavedChangesDialog) {
            alertDialog {
                setTitle(R.string.edit_reminder_schedule)
                setMessage(R.string.reminder_confirm_back)
                setPositiveButton(R.string.cancel, { dialog, _ ->
                    dialog.dismiss()
                })
                setNegativeButton(R.string.leave, { dialog, _ ->
                    super.onBackPressed()
                    dialog.dismiss()
                })
                setCancelable(false)
                create()
                show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The title comes from the view model, which the lazy delegate builds here from the intent
     * extra.
     */
    @SuppressLint("CutPasteId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(viewModel.actionBarTitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = ActivityReminderSchedulingBinding.inflate(layoutInflater)
        // Needed so LiveData bound in the layout updates with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Turns off item change animations on the container.
        binding.fragmentContainer.itemAnimator = null
        setContentView(binding.root)

        lifecycleScope.launchWhenStarted {
            viewModel.componentClickEvent
                .collect(ComponentClickCollector(this@ReminderSchedulingActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.reminderSaveFlow
                .collect(EditStateCollector(this@ReminderSchedulingActivity))
        }

        lifecycleScope.launchWhenStarted {
            viewModel.scrollState
                .collect(PositionCollector(this@ReminderSchedulingActivity))
        }

        binding.deleteButton.setOnClickListener {
            handleDeleteTapped()
        }

        // Medication search is wired only after the first global layout, because its views live
        // inside fragmentContainer. The listener removes itself, so setup runs once.
        if (viewModel.firebaseFlagChecker.isMedicationSearchEnabled &&
            viewModel.initialReminder.type == Type.MEDICATION_REMINDER) {
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setupMedicationSearchCard()
                }
            })
        }
    }

    /**
     * The action title comes from the view model, and the save-enabled flow toggles the item while
     * started; each call to this method starts another collection.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.reminder_creation_menu, menu)
        val menuItem = menu?.findItem(R.id.action_create)
        menuItem?.title = getString(viewModel.menuItemName)

        lifecycleScope.launchWhenStarted {
            viewModel.getSaveButtonEnabled()
                .collect(MenuEnabledCollector(menu))
        }

        return true
    }

    /**
     * User selected medication from the list.
     */
    override fun onItemClick(item: MedicationSearchResults, isHeaderRow: Boolean) {
        isTextChangeTracked = false
        medicationSearchResultsPopupWindow.dismiss()
        medicationSearchName.setText(item.name)
        medicationSearchName.hideKeyboard(this)
        medicationSearchName.setSelection(item.name.length)
        viewModel.userSelectedMedicationSearchResult = item
        viewModel.logMedicationSearchResultClicked(isHeaderRow)
        isTextChangeTracked = true
    }

    /**
     * Up navigation goes through onBackPressed, so the unsaved-changes dialog applies there as
     * well; the result is always the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_create -> {
                viewModel.handleSaveTapped()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        private const val EXTRA_PATIENT_REMINDER = "extra_patient_reminder"

        /**
         * Packs the reminder as an extra, which the view model delegate later reads back with
         * getSerializableExtra.
         */
        @JvmStatic
        fun getStartingIntent(context: Context?, patientReminder: PatientReminder): Intent {
            val intent = Intent(context, ReminderSchedulingActivity::class.java)
            intent.putExtra(EXTRA_PATIENT_REMINDER, patientReminder)
            return intent
        }
    }

}
