/*
 * Binds a date input to an AbstractEditProcedureBottomSheetViewModel passed in through the
 * secondary constructor. The view model supplies the minimum and starting dates, logs when editing
 * begins and receives each new date. The main button runs saveProcedure in the view's lifecycle
 * scope and closes the sheet only when the save returns; on an exception it logs and shows an
 * error toast, and the sheet stays open.
 */
package com.valtarel.me.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentEditProcedureBottomSheetBinding
import com.valtarel.me.me.viewmodel.AbstractEditProcedureBottomSheetViewModel
import com.valtarel.me.util.showToast
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Sheet that edits one date of a procedure subscription; the view model decides which date and
 * saves it. The view model holds the caller's save handler, which a sheet the system re-creates
 * cannot get back, so such a sheet closes at once.
 */
class EditProcedureBottomSheetFragment() : BottomSheetDialogFragment() {
    /**
     * Only the secondary constructor sets this; the no-argument constructor used on re-creation
     * leaves it unset.
     */
    private lateinit var viewModel: AbstractEditProcedureBottomSheetViewModel

    constructor(viewModel: AbstractEditProcedureBottomSheetViewModel) : this() {
        this.viewModel = viewModel
    }

    private lateinit var binding: FragmentEditProcedureBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::viewModel.isInitialized) {
            dismiss()
            return null
        }
        binding = FragmentEditProcedureBottomSheetBinding.inflate(inflater, container, false)
        // Lets the layout's bindings observe the view model's LiveData for as long as this view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        with(binding.dateInputView) {
            minimumDate = viewModel.minimumDate
            // initialDate and date both start at the view model's date; on each change,
            // handleDateChanged receives the input's current date.
            initialDate = viewModel.date
            date = viewModel.date
            dateFocusListener = { viewModel.logBeganEditingDate() }
            dateChangeListener = { viewModel.handleDateChanged(date) }
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.mainButton.setOnClickListener {
            // The coroutine is tied to the view's lifecycle, so it is cancelled if the view is
            // destroyed before the save finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    viewModel.saveProcedure(requireContext())
                    dismiss()
                } catch (e: Exception) {
                    Timber.e(e, "Failed to save procedure dates")
                    showToast(R.string.error_dialog_message)
                }
            }
        }
        return binding.root
    }
}
