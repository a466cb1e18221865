/*
 * Builds a bottom sheet's views from an InfoBottomSheetViewModel passed in through the secondary
 * constructor. onCreateView fills in the icon, the texts, the optional illustration and the
 * buttons, hiding each optional view whose value is null. The done button logs, runs
 * onCTAButtonClick and dismisses; the second button runs widgetAction and dismisses. Either
 * dismissal then reaches onDismiss, which logs the closing and runs the view model's onDismiss, so
 * a button tap triggers both its own callback and the dismiss callback, in that order.
 */
package com.valtarel.me.me

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.databinding.FragmentInfoBottomSheetBinding

/**
 * A bottom sheet that shows an icon, a title, a description and up to two buttons, as its
 * InfoBottomSheetViewModel describes. The view model holds the caller's callbacks, which a sheet
 * the system re-creates cannot get back, so such a sheet closes at once.
 */
class InfoBottomSheetFragment() : BottomSheetDialogFragment() {
    /**
     * This stays unset when the system re-creates the sheet through the no-argument constructor,
     * which is why onCreateView and onDismiss both check it first.
     */
    private lateinit var bottomSheetViewModel: InfoBottomSheetViewModel

    constructor(bottomSheetViewModel: InfoBottomSheetViewModel) : this() {
        this.bottomSheetViewModel = bottomSheetViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::bottomSheetViewModel.isInitialized) {
            dismiss()
            return null
        }
        val binding = FragmentInfoBottomSheetBinding.inflate(inflater, container, false)
        binding.viewModel = bottomSheetViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.iconImageView.setImageResource(bottomSheetViewModel.iconRes)
        binding.titleTextView.text = bottomSheetViewModel.title
        binding.descriptionTextView.text = bottomSheetViewModel.description
        // description is body, or else bodySpannable, so the view is hidden only when both are
        // null.
        binding.descriptionTextView.visibility =
            if (bottomSheetViewModel.description == null) View.GONE else View.VISIBLE
        // Spannable texts may carry links, which need the link movement method to be tappable.
        binding.descriptionTextView.movementMethod = LinkMovementMethod.getInstance()

        val illustrationRes = bottomSheetViewModel.illustrationRes
        if (illustrationRes != null) {
            binding.centerIconImageView.setImageResource(illustrationRes)
            binding.centerIconImageView.visibility = View.VISIBLE
        } else {
            binding.centerIconImageView.visibility = View.GONE
        }

        val bottomText = bottomSheetViewModel.bottomText
        binding.secondaryDescriptionTextView.text = bottomText
        // bottomText has no fallback, so a null value hides the secondary description.
        binding.secondaryDescriptionTextView.visibility = if (bottomText == null) View.GONE else View.VISIBLE
        binding.secondaryDescriptionTextView.movementMethod = LinkMovementMethod.getInstance()

        binding.mainButton.text = bottomSheetViewModel.btnOkName
        binding.mainButton.setOnClickListener {
            bottomSheetViewModel.logger.onInfoSheetDoneButtonClicked()
            bottomSheetViewModel.onCTAButtonClick?.invoke()
            dismiss()
        }

        // The second button appears only when it has a title; with a title but no widgetAction, a
        // tap still dismisses the sheet.
        val widgetActionTitle = bottomSheetViewModel.widgetActionTitle
        if (widgetActionTitle != null) {
            binding.secondButton.text = widgetActionTitle
            binding.secondButton.visibility = View.VISIBLE
            binding.secondButton.setOnClickListener {
                bottomSheetViewModel.widgetAction?.invoke()
                dismiss()
            }
        } else {
            binding.secondButton.visibility = View.GONE
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A sheet that closed at once for lack of its view model has nothing to log or call back.
        if (!::bottomSheetViewModel.isInitialized) return
        bottomSheetViewModel.logger.onInfoSheetDismissed()
        bottomSheetViewModel.onDismiss?.invoke()
    }
}
