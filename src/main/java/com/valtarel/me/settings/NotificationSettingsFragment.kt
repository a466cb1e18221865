/*
 * Lets the user choose the checklist reminder cadence with a radio group and a day spinner, and
 * binds the rest of the settings layout to the view model. Data flows both ways: the view model's
 * cadence LiveData sets which button is checked and which day is selected, and taps on those same
 * views go back through radioButtonTapped and spinnerValueChanged. The spinner's entries are built
 * once per view, in the device's default locale.
 */
package com.valtarel.me.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentNotificationSettingsBinding
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The notification preferences: the checklist reminder cadence (daily, weekly on a day, or off),
 * which the server keeps, and the step goal and health date switches, which the layout binds.
 */
class NotificationSettingsFragment : Fragment() {

    private val viewModel: NotificationSettingsViewModel by viewModel()
    private lateinit var binding: FragmentNotificationSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_settings, container, false)
        // Binding to the view's lifecycle rather than the fragment's stops the layout's LiveData
        // bindings when the view is destroyed, even while the fragment itself still exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spinner positions follow the DayOfWeek ordinals, Monday first.
        val days = DayOfWeek.values().map { it.getDisplayName(TextStyle.FULL, Locale.getDefault()) }
        binding.checklistWeeklyDropdown.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, days)

        // The view model holds the state: each cadence value checks the matching radio button and
        // moves the spinner to cadence.spinnerIndex(), so a value emitted after the view is
        // recreated redraws both controls.
        viewModel.checklistReminderCadence.observe(viewLifecycleOwner) { cadence ->
            val radioButton = when (cadence.radioButtonIndex()) {
                0 -> binding.radiobuttonDaily
                1 -> binding.radiobuttonWeekly
                else -> binding.radiobuttonOff
            }
            // Setting a control fires its listener just as a tap does, so each write is skipped
            // when the view already shows that state; this keeps an update from echoing back into
            // the view model as a new choice.
            if (!radioButton.isChecked) radioButton.isChecked = true
            if (binding.checklistWeeklyDropdown.selectedItemPosition != cadence.spinnerIndex()) {
                binding.checklistWeeklyDropdown.setSelection(cadence.spinnerIndex())
            }
        }

        binding.radiogroupChecklistReminder.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The indices 0, 1 and 2 sent here are the ones the observer maps back to daily,
                // weekly and off, so a tap and the redraw it causes agree.
                binding.radiobuttonDaily.id -> viewModel.radioButtonTapped(0)
                binding.radiobuttonWeekly.id -> viewModel.radioButtonTapped(1)
                binding.radiobuttonOff.id -> viewModel.radioButtonTapped(2)
            }
        }
        binding.checklistWeeklyDropdown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only a weekly cadence has a day to change.
                if (viewModel.checklistReminderCadence.value is NotificationSettingsViewModel.ChecklistCadence.Weekly) {
                    viewModel.spinnerValueChanged(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }
}
