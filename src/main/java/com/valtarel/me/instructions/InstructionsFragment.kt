/*
 * Shows the care-team instruction notes in a Compose list and switches among four sibling views
 * (list, empty, loading/error and no connection) based on each result emitted by the
 * activity-scoped view model. onViewCreated binds the views and starts collecting the notes flow.
 * onResume logs the screen opening, registers a broadcast receiver and asks for a refresh, and
 * onPause logs the closing and unregisters that receiver, so the receiver lives only between those
 * two callbacks. A matching broadcast refreshes the list, may show a dialog and sets a badge
 * preference. Tapping a note stacks a detail fragment on top of this one.
 */
package com.valtarel.me.instructions

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.androidsdk.persistence.Note
import com.valtarel.me.fragment.BaseLifecycleFragment
import com.valtarel.me.notifications.PushCategory
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.util.HelpUtils
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.view.EmptyResultsView
import com.valtarel.me.view.NoConnectionView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class InstructionsFragment : BaseLifecycleFragment(), KoinComponent {

    private var notesListView : ComposeView? = null
    private var refreshReceiver: BroadcastReceiver? =
        null
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its notes flow.
     */
    private val viewModel: InstructionsViewModel by activityViewModel<InstructionsViewModel>()
    private var emptyView: View? = null
    private var emptyResultsView: EmptyResultsView? = null
    private var noConnectionView: NoConnectionView? = null
    /**
     * Resolved from Koin when the fragment is constructed; the receiver writes the badge flag
     * here.
     */
    private val prefs: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
    /**
     * Holds the most recent dialog so a later broadcast can tell whether one is still on screen.
     */
    private var infoDialog: AlertDialog? = null
    private val loggingFacade: InstructionLoggingFacade by inject()

    private fun logHelpTapped() {
        loggingFacade.logHelpButtonTapped()
    }

    private fun logListOpened() {
        loggingFacade.logInstructionListScreenOpened()
    }

    private fun logListClosed() {
        loggingFacade.logInstructionListScreenClosed()
    }


    override fun getLayout(): Int = R.layout.notes_fragment

    override fun onCreateOptionsMenu(
        optionsMenu: Menu,
        inflater: MenuInflater
    ) {
        // Clearing first keeps items from being added twice when the menu is rebuilt.
        optionsMenu.clear()
        inflater.inflate(R.menu.patient_instruction_list_menu, optionsMenu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.action_help -> {
                logHelpTapped()
                HelpUtils.showHelpDialog(
                    requireContext(),
                    getString(R.string.help_pre_compiled_message_instruction_list)
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        logListClosed()
        // Pairs with the registration in onResume; each resume creates a new receiver, and this
        // field holds the one registered last.
        activity?.unregisterReceiver(refreshReceiver)
    }

    /**
     * Retrying only asks for a refresh; the next emission of the flow decides which view appears.
     */
    private fun onEmptyResultsClick(view: View) {
        viewModel.refresh()
    }

    private fun onNoConnectionClick(view: View) {
        viewModel.refresh()
    }

    /**
     * Builds a fresh receiver and filter on every call, so it must run once per resume to match
     * the single unregister in onPause.
     */
    private fun registerRefreshReceiver() {
        val pushIntentFilter = IntentFilter()
        pushIntentFilter.addAction(PushCategory.INSTRUCTIONS.id)


        refreshReceiver = object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent
            ) {
                // The action is checked again even though the filter already limits deliveries to
                // this action.
                if (PushCategory.INSTRUCTIONS.id == intent.action) {
                    viewModel.refresh()
                    val dialog = infoDialog
                    // Skips the dialog while one is showing, so repeated pushes don't stack
                    // dialogs; after a dismissal the field is still set but not showing, so a new
                    // dialog is built.
                    if (dialog == null || !dialog.isShowing) {
                        showInstructionsDialog()
                    }
                    // Only sets the flag to true; nothing in this fragment clears it.
                    prefs.setBooleanPref("show_instructions_badge_above", true)
                }
            }
        }
        // RECEIVER_NOT_EXPORTED limits deliveries to broadcasts sent from within this app.
        ContextCompat.registerReceiver(
            requireContext(),
            refreshReceiver,
            pushIntentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

    }

    private fun showInstructionsDialog() {
        infoDialog = alertDialog(requireContext()) {
            setTitle(R.string.dialog_title_care_team_added_patient_instructions)
            setMessage(R.string.dialog_message_care_team_added_patient_instructions)
            setPositiveButton(R.string.dialog_positive_button_care_team_added_patient_instructions) { dialog, _ ->
                dialog.dismiss()
            }
            // Not cancelable, so back or an outside tap won't close it; only the positive button
            // dismisses it.
            setCancelable(false)
            create()
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        logListOpened()
        registerRefreshReceiver()
        // Reloads every time the fragment comes back to the foreground, in addition to refreshes
        // from pushes and retry taps.
        viewModel.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // These unchecked casts throw if the layout lacks these ids or uses other view types.
        notesListView = findViewById(android.R.id.list) as ComposeView
        emptyView = findViewById(android.R.id.empty)

        emptyResultsView = (findViewById(R.id.v_empty_result) as EmptyResultsView).apply {

            setLoadingResultsText(R.string.notes_list_loading)
            setFailedToLoadResultsTextResourceId(R.string.notes_list_failed_to_load)
            setOnClickListener { onEmptyResultsClick(it) }
        }
        noConnectionView = (findViewById(R.id.v_no_connection) as NoConnectionView).apply {
            setTitleText(R.string.instructions_list_loading_error_title)
            setOnClickListener { onNoConnectionClick(it) }
        }

        // Use lifecycle-aware coroutine launching to collect flow values

        lifecycleScope.launch {
            // Connectivity is checked on every emission before the result type, so while offline
            // even a Success is shown as the no-connection view.
            viewModel.notes.collect { result ->
                if(!hasNetworkConnection()){
                    showNoConnectionView()
                }else{
                    when (result) {
                        is InstructionsResult.Success -> {

                            val notes = result.data

                            // An empty list skips updateNotes, so the Compose view keeps its
                            // previous content but stays hidden.
                            if (notes.isNotEmpty()) {
                                updateNotes(notes)
                                showContentView()

                            } else {
                                showEmptyView()
                            }
                        }
                        is InstructionsResult.Loading -> {
                            // Loading and Error share emptyResultsView and differ only in the
                            // state it is switched to.
                            showLoadingView()
                        }
                        is InstructionsResult.Error -> {
                            showErrorView()
                        }

                    }
                }
            }
        }
    }
    /**
     * Each show method makes exactly one of the four views visible and hides the other three. For
     * example, showLoadingView makes only emptyResultsView visible.
     */
    fun showContentView() {
        if (emptyView != null) {
            emptyView!!.visibility = GONE
        }
        if (emptyResultsView != null) {
            emptyResultsView!!.visibility = GONE
        }
        if (notesListView != null) {
            notesListView!!.visibility = VISIBLE
        }
        if (noConnectionView != null) {
            noConnectionView!!.visibility = GONE
        }
    }

    fun showEmptyView() {
        if (emptyView != null) {
            emptyView!!.visibility = VISIBLE
        }
        if (emptyResultsView != null) {
            emptyResultsView!!.visibility = GONE
        }
        if (notesListView != null) {
            notesListView!!.visibility = GONE
        }
        if (noConnectionView != null) {
            noConnectionView!!.visibility = GONE
        }
    }

    fun showNoConnectionView() {
        if (emptyView != null) {
            emptyView!!.visibility = GONE
        }
        if (emptyResultsView != null) {
            emptyResultsView!!.visibility = GONE
        }
        if (notesListView != null) {
            notesListView!!.visibility = GONE
        }
        if (noConnectionView != null) {
            noConnectionView!!.visibility = VISIBLE
        }
    }

    fun showErrorView() {
        if (emptyView != null) {
            emptyView!!.visibility = GONE
        }
        if (emptyResultsView != null) {
            emptyResultsView!!.visibility = VISIBLE
            // Shows the failed-to-load text that was set in onViewCreated.
            emptyResultsView!!.updateViewToFailedToLoadResultsState()
        }
        if (notesListView != null) {
            notesListView!!.visibility = GONE
        }
        if (noConnectionView != null) {
            noConnectionView!!.visibility = GONE
        }
    }

    fun showLoadingView() {
        if (emptyView != null) {
            emptyView!!.visibility = GONE
        }
        if (emptyResultsView != null) {
            emptyResultsView!!.visibility = VISIBLE
            // Shows the loading text that was set in onViewCreated.
            emptyResultsView!!.updateViewToLoadingState()
        }
        if (notesListView != null) {
            notesListView!!.visibility = GONE
        }
        if (noConnectionView != null) {
            noConnectionView!!.visibility = GONE
        }
    }

    fun updateNotes(notes: List<Note>) {
        // Replaces the whole composition on each call, so the list always matches the latest
        // Success data.
        notesListView?.setContent {
            // The detail fragment is added rather than replacing this one and is put on the back
            // stack, so back returns to this list. The note travels as a Parcelable under the key
            // "note".
            InstructionsList(
                notes = notes,
                onNoteClick = { clickedNote ->
                    // Handle click: Navigate to detail view
                    val transaction = requireActivity().supportFragmentManager
                        .beginTransaction()
                        .addToBackStack(null) // Handles back button press
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

                    // Pass note to detail fragment
                    val bundle=Bundle()
                    bundle.putParcelable(
                        "note",clickedNote
                    )
                    transaction.add(R.id.container, InstructionsDetailsFragment::class.java,bundle)
                        .commit()
                }
            )
        }
    }
}
