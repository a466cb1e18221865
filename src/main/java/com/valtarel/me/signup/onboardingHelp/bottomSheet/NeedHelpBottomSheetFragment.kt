/*
 * Collects contact details for an onboarding help request on a full-height bottom sheet, then
 * hands off to ConsentAgreementBottomSheetFragment for submission. onCreateView reads the source
 * screen from the activity intent and maps it to a sign-up progress value on the activity-scoped
 * view model. It then runs setupFields and setupForm, which use that value to set visibility,
 * pickers, prefilled values and per-field validation. Most fields validate when they lose focus,
 * and date of birth and invited-by open pickers instead of the keyboard. The next button puts the
 * consent sheet in place of this one on the back stack, so back returns here with the same view
 * model.
 */
package com.valtarel.me.signup.onboardingHelp.bottomSheet

import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtarel.me.R
import com.valtarel.me.browser.WebViewBottomSheetActivity
import com.valtarel.me.databinding.INeedHelpBottomSheetBinding
import com.valtarel.me.signup.utils.SignUpFieldUtils
import com.valtarel.me.util.zendesk.HelpRequestData
import org.koin.androidx.viewmodel.ext.android.activityViewModel

const val NEED_HELP_TAG = "need_help_tag"
/**
 * This is the intent extra naming the screen that opened help; onCreateView reads it with the same
 * literal string.
 */
const val EXTRA_SOURCE_SCREEN = "extra_source_screen"

/**
 * Bottom sheet that collects the user's details for an onboarding help request.
 * The visible fields depend on the screen the user came from.
 */
class NeedHelpBottomSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: OnboardingHelpBottomSheetViewModel by activityViewModel()

    private lateinit var binding: INeedHelpBottomSheetBinding

    /**
     * This helper builds the date and invited-by pickers used in setupFields.
     */
    private val fieldUtils = SignUpFieldUtils()

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = INeedHelpBottomSheetBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        // Expands the sheet to full height once the dialog is shown; see expandBottomSheet.
        dialog?.setOnShowListener { expandBottomSheet(it) }

        // The value is stored on the shared view model before setupFields and setupForm, which
        // both read it. It is null when the extra is absent.
        viewModel.sourceScreen = requireActivity().intent.getStringExtra("extra_source_screen")

        val sourceScreen = viewModel.sourceScreen
        // Matching is exact and case-sensitive. A null or unlisted source falls to
        // ELIGIBILITY_CONFIRMED, which leaves the member ID fields at their layout visibility.
        viewModel.signUpFlowProgress = when (sourceScreen) {
            "access code" -> OnboardingHelpBottomSheetViewModel.STARTED

            "myself or someone else",
            "cannot find match: self",
            "eligibility check: self",
            "eligibility check: caregiver",
            "cannot find match: caregiver" -> OnboardingHelpBottomSheetViewModel.ACCESS_CODE_ENTERED

            "Member Is Ineligible" -> OnboardingHelpBottomSheetViewModel.DONE_INELIGIBLE

            else -> OnboardingHelpBottomSheetViewModel.ELIGIBILITY_CONFIRMED
        }

        // This order is required because setupFields reads the signUpFlowProgress value set just
        // above.
        setupFields()
        setupForm()

        return binding.root
    }

    /**
     * Logging runs before the superclass call in both pause and resume.
     */
    override fun onPause() {
        viewModel.logOnPause()

        super.onPause()
    }

    override fun onResume() {
        viewModel.logOnResume()

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because of replace plus addToBackStack, this fragment's view is destroyed while the
        // consent sheet shows. Going back re-inflates it and runs onCreateView again, including
        // setDefaultValues.
        binding.nextButton.setOnClickListener {
            val consentFragment = ConsentAgreementBottomSheetFragment()
            requireActivity().supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.container, consentFragment)
                .addToBackStack(null).commit()
        }

        binding.closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    /**
     * Marks the required fields with an asterisk (*) and sets up their pickers,
     * validation and visibility.
     */
    private fun setupFields() {

        // Each inflation starts from the layout's own hints, so returning from the consent sheet
        // does not add a second asterisk.
        val enterMemberID = binding.memberIDTextLayout
        val name = binding.nameTextLayout
        val email = binding.emailTextLayout
        val invitedBy = binding.invitedByTextLayout
        val dob = binding.dobTextLayout

        // Mark all hard-coded hints as required
        listOf(enterMemberID, name, email, invitedBy, dob).forEach { layout ->
            layout.hint = layout.hint.toString() + "*"
        }

        // The picker opens at the currently selected date and reports the choice through
        // onDobSelected.
        binding.dobEditText.setOnClickListener {
            fieldUtils.showDatePicker(
                requireActivity(),
                viewModel.selectedDob,
                viewModel::onDobSelected,
            )
        }

        binding.dobEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.dateOfBirth.startValidation()
            } else {
                fieldUtils.showDatePicker(
                    requireActivity(),
                    viewModel.selectedDob,
                    viewModel::onDobSelected,
                )
            }
        }

        // The picker receives the edit text itself and reports the selection through
        // onInvitedBySelected.
        binding.invitedByEditText.setOnClickListener {
            fieldUtils.showInvitedByPicker(
                requireActivity(),
                binding.invitedByEditText,
                viewModel::onInvitedBySelected,
            )
        }

        binding.invitedByEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.invitedBy.startValidation()
            } else {
                fieldUtils.showInvitedByPicker(
                    requireActivity(),
                    binding.invitedByEditText,
                    viewModel::onInvitedBySelected,
                )
            }
        }

        // The keyboard is suppressed because these two fields are filled only through pickers.
        listOf(binding.dobEditText, binding.invitedByEditText).forEach { view ->
            view.showSoftInputOnFocus = false
        }

        // For example, the source "access code" maps to STARTED and shows both the member ID field
        // and its explanatory text.
        when (viewModel.signUpFlowProgress) {
            OnboardingHelpBottomSheetViewModel.STARTED,
            OnboardingHelpBottomSheetViewModel.ACCESS_CODE_ENTERED,
            OnboardingHelpBottomSheetViewModel.DONE_INELIGIBLE -> {
                binding.memberIDTextLayout.visibility = View.VISIBLE
                binding.enterMemberIdText.visibility = View.VISIBLE
            }
        }

        // Date of birth and phone are shown whatever the progress value. The focus listener set
        // next replaces the one set earlier, with the same behaviour.
        binding.dobTextLayout.visibility = View.VISIBLE
        binding.dobEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.dateOfBirth.startValidation()
            } else {
                fieldUtils.showDatePicker(
                    requireActivity(),
                    viewModel.selectedDob,
                    viewModel::onDobSelected,
                )
            }
        }

        binding.phoneNumberTextLayout.visibility = View.VISIBLE

        binding.phoneNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.phone.startValidation()
            }
        }
        // The watcher formats digits as they are typed, following the device locale's number
        // conventions.
        binding.phoneNumberEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    private fun setupForm() {

        // Defaults are applied first so that the prefilled member ID below overrides them.
        viewModel.setDefaultValues()

        // This is true for any source other than "access code" and "myself or someone else",
        // including null. For example, "cannot find match: self" gives true.
        viewModel.programUserRepository.preLoginUser.accountTypeSelected =
            viewModel.sourceScreen != "access code"
                    && viewModel.sourceScreen != "access code"
                    && viewModel.sourceScreen != "myself or someone else"

        // A member ID entered earlier is prefilled and locked. Because the field is disabled and
        // not focusable, its focus-loss validation below does not run from user input.
        if (HelpRequestData.MEMBER_ID_ENTERED_BY_THE_USER.isNotEmpty()) {
            viewModel.memberID.liveDataString.value =
                HelpRequestData.MEMBER_ID_ENTERED_BY_THE_USER
            binding.memberIDEditText.isEnabled = false
            binding.memberIDEditText.isFocusable = false
        }

        binding.memberIDEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.memberID.startValidation()
            }
        }

        binding.nameText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.name.startValidation()
            }
        }

        // Make phone numbers in the contact text clickable
        Linkify.addLinks(binding.contactText, Linkify.PHONE_NUMBERS)

        setupHelpInstructions()
    }

    private fun setupHelpInstructions() {

        // The span covers from the original text length to the end, so it includes the joining
        // space. For example, "Need help?" (10 chars) plus " Support" gives a span over 10..18.
        val helpStringLink = getString(R.string.eligibility_error_support_link_display)
        val helpString = "${binding.helpInstructions.text} $helpStringLink"
        val spannable = SpannableString(helpString)
        val clickSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                context?.let {
                    // Opens the support URL in the in-app web view sheet. Nothing happens if the
                    // fragment is no longer attached.
                    WebViewBottomSheetActivity.start(
                        it,
                        getString(R.string.eligibility_error_support_link_url),
                        "",
                        true,
                    )
                }
            }

            // Removes the underline and applies the brand colour. If the fragment is detached, the
            // link keeps the colour set by super.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                context?.let {
                    ds.color = ContextCompat.getColor(it, R.color.brand_primary)
                }
            }

        }

        spannable.setSpan(
            clickSpan,
            binding.helpInstructions.text.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        binding.helpInstructions.text = spannable
        // The movement method is needed, or the ClickableSpan never receives taps.
        binding.helpInstructions.movementMethod =
            LinkMovementMethod.getInstance()

    }

    companion object {
        /**
         * It lives in the companion because it needs only the dialog, not the fragment. It repeats
         * the consent sheet's expansion without the resume logging.
         */
        private fun expandBottomSheet(dialog: DialogInterface) {
            (dialog as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet)?.let { layout ->
                BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
                val params = layout.layoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layout.layoutParams = params
            }
        }
    }
}
