/*
 * Shows one instruction note in a web view and records how the user interacts with it. In
 * onViewCreated the fragment reads the note from its arguments, sets the shared action bar title
 * to the note's title, marks the note as read and loads its content. Menu actions and the resume
 * and pause callbacks send events to the injected logging facade. When the view is destroyed, the
 * title switches back to the list title.
 */
package com.valtarel.me.instructions

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.valtarel.me.R
import com.valtarel.me.androidsdk.persistence.Note
import com.valtarel.me.base.BaseFragment
import com.valtarel.me.databinding.WebViewFragmentBinding
import com.valtarel.me.util.HelpUtils
import com.valtarel.me.util.LoggingUtil
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InstructionsDetailsFragment : BaseFragment(), KoinComponent {
    private lateinit var binding: WebViewFragmentBinding

    override fun getLayout(): Int {
        return 0
    }

    /**
     * Scoped to the activity, so the action bar title set here is shared with the other screens of
     * that activity.
     */
    private val viewModel: InstructionsViewModel by activityViewModel()
    /**
     * Stays null until onViewCreated, so the help text gets a null title before then.
     */
    private var note: Note? = null

    private val loggingFacade: InstructionLoggingFacade by inject()

    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only this fragment's items in the menu.
        optionsMenu.clear()
        inflater.inflate(R.menu.patient_instruction_menu, optionsMenu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Restores the list title before this view goes away.
        viewModel.actionBarTitle.value = getString(R.string.instructions_list_navigation_title)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_help_specific_instruction -> {

                loggingFacade.logHelpButtonTappedOnInstructionScreen()

                HelpUtils.showHelpDialog(requireContext(), getString(R.string.help_pre_compiled_message_single_instruction, note?.title))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The closed and opened events follow the fragment's visibility, so they can repeat on each
     * pause and resume.
     */
    override fun onPause() {
        super.onPause()
        loggingFacade.logInstructionScreenClosed()
    }

    override fun onResume() {
        super.onResume()
        loggingFacade.logInstructionScreenOpened()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        // Throws if the fragment has no arguments, and gives null when there is no "note" entry.
        note = requireArguments().getParcelable("note")

        viewModel.actionBarTitle.value = note?.title

        note?.let {
            // Runs every time the view is created, not only on the first visit.
            viewModel.markInstructionAsRead(it)
        }
        // A null or empty content leaves the web view unconfigured and blank.
        if (!note?.content.isNullOrEmpty()) {
            val webSettings = binding.webBrowser.getSettings()
            webSettings.minimumFontSize = 18
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = false
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false

            // Html.fromHtml(...).toString() turns the stored markup into plain text, which is
            // wrapped in a page whose viewport tag fits it to the device width.
            val instructionData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\" /></head><body>" + Html.fromHtml(note?.content).toString() + "</body></html>"
            LoggingUtil.log(Log.DEBUG, "INSTRUCTION DATA:$instructionData")
            binding.webBrowser.loadData(instructionData, "text/html; charset=utf-8", "UTF-8")
            binding.webBrowser.setDefaultView(false)
        }
    }
}
