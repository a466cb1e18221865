/*
 * Shows the re-consent intro or the final review screen in the policy flow and submits acceptance
 * through a ReviewPresenter. create stores the policies and an auto-submit flag as arguments;
 * onCreateView finds the views and reads the user from the repository, and onViewCreated builds a
 * presenter from the arguments. The View methods then wire the UI once and switch between loading,
 * review, error and accepted states. Which content shows depends on requiresScrolling: the intro
 * view with its review-updates button, or the non-lawyer view with the agree box and submit
 * button.
 */
package com.valtarel.me.policies.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.PoliciesFlow;
import com.valtarel.me.policies.PoliciesFlowFragment;
import com.valtarel.me.policies.PoliciesIntentUtil;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.DialogUtilsKt;
import com.valtarel.me.util.SpanUtil;
import com.valtarel.me.view.EmptyResultsView;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

/**
 * Fragment for displaying policy final review. Or either the Policy review.
 */
public class ReviewFragment extends PoliciesFlowFragment implements PolicyReviewContract.View {

    private static final String SCREEN_NAME_REVIEW = "review";
    public static final String SCREEN_NAME_RECONSENT_INTRO = "re-consent intro";

    @NonNull
    private static final String AUTO_SUBMIT_EXTRA = "extra_auto_submit";

    private Policies policies;
    private ProgramUser programUser;

    private View nonLawyerView;
    private EmptyResultsView emptyResultsView;
    private TextView legalDescriptionText;
    private TextView legalNotesNonLawyerText;
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private View policyIntroView;
    private Button reviewUpdatesButton;
    private TextView legalNotesText;
    private PolicyReviewContract.Presenter presenter;
    /**
     * Set by setupUi so later calls for the same view return early. Cleared in onCreateView.
     */
    private boolean contentSetUp = false;

    private final MobileEventLogger eventLogger = new MobileEventLogger();

    /**
     * @param policies    review policies
     * @param autoSubmit automatically submit review
     * @return a new ReviewFragment
     */
    @NonNull
    public static ReviewFragment create(@NonNull Policies policies, boolean autoSubmit) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        PoliciesIntentUtil.addExtraPolicies(args, policies);
        args.putBoolean(AUTO_SUBMIT_EXTRA, autoSubmit);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds HTML from the notes label, a line break, then the EULA notes and privacy notes,
     * skipping each that is null; null policies leave only the label and break. Example: notes "A"
     * and "B" give the label, a break, then "AB" with no separator.
     */
    private Spanned buildNotesText(@Nullable Policies policies) {
        String eulaNotes = null;
        String privacyNotes = null;

        if (policies != null) {
            eulaNotes = policies.getEulaPolicy().getNotes();
            privacyNotes = policies.getPrivacyPolicy().getNotes();
        }

        String notesText = getText(R.string.notes_label) + "<br>";

        if (eulaNotes != null) {
            notesText = notesText + eulaNotes;
        }
        if (privacyNotes != null) {
            notesText = notesText + privacyNotes;
        }

        return Html.fromHtml(notesText, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The policy screens opened from these links get no user and the settings flag false.
     */
    private void onEulaClicked(View view) {
        EulaPolicyActivity.start(getActivity(), policies, null, false);
    }

    private void onPrivacyClicked(View view) {
        PrivacyPolicyActivity.start(getActivity(), policies, null, false);
    }

    private void onAgreeChecked(CompoundButton compoundButton, boolean isChecked) {
        submitButton.setEnabled(isChecked);
    }

    /**
     * Submits the policies read in onCreateView; the retry dialog resubmits the same ones.
     */
    private void onSubmitClicked(View view) {
        presenter.acceptPolicies(policies);
    }

    /**
     * Logs the tap as going from the intro screen to review, then asks the host, which must
     * implement PoliciesFlow, to move forward with the stored user.
     */
    private void onReviewUpdatesClicked(View view) {
        eventLogger.logButtonClicked(SCREEN_NAME_RECONSENT_INTRO, "", SCREEN_NAME_REVIEW);
        ((PoliciesFlow) getActivity()).moveToNextState(policies, programUser, null, false);
    }

    private void onRetryClicked(DialogInterface dialogInterface, int which) {
        presenter.acceptPolicies(policies);
    }

    @Override
    public void setPresenter(PolicyReviewContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoadingView() {
        emptyResultsView.updateViewToLoadingState();
        updateReviewVisibility(false);
    }

    @Override
    public void showErrorView() {
        // Hides the loading view and shows the review content again, then shows the network dialog.
        updateReviewVisibility(true);
        showNetworkErrorDialog();
    }

    @Override
    public void showReviewView() {
        updateReviewVisibility(true);
    }

    /**
     * The forward move reads the policies from the arguments again rather than the field; both
     * come from the same argument. The activity is then finished.
     */
    @Override
    public void showAcceptedView() {
        ((PoliciesFlow) getActivity()).moveToNextState(PoliciesIntentUtil.getExtraPolicies(getArguments()), programUser, null, false);
        // Done. Finish the activity.
        getActivity().finish();
    }

    @Nullable
    @Override
    public String getAnalyticsScreenName() {
        // The intro view is visible only when updateReviewVisibility showed the review for
        // policies that require scrolling, so only that case gets the intro screen name.
        if (policyIntroView.getVisibility() == View.VISIBLE) {
            return SCREEN_NAME_RECONSENT_INTRO;
        }
        return null;
    }

    @Override
    protected int getTitleStringRes() {
        return R.string.ab_title_legal_review;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and not attached; the fragment manager attaches
        // the returned view.
        View view = inflater.inflate(R.layout.legal_review, null, false);
        // Clearing the flag lets setupUi wire the new views after the view is re-created, since
        // the earlier views are gone.
        contentSetUp = false;
        policies = PoliciesIntentUtil.getExtraPolicies(getArguments());
        final ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
        // The user comes from the repository each time the view is made, not from the arguments.
        programUser = programUserRepository.getProgramUser();
        nonLawyerView = view.findViewById(R.id.v_default_non_lawyer);
        emptyResultsView = view.findViewById(R.id.v_empty_result);
        legalDescriptionText = nonLawyerView.findViewById(R.id.tv_review_legal_description_non_lawyer);
        legalNotesNonLawyerText = nonLawyerView.findViewById(R.id.tv_review_legal_notes_non_lawyer);
        agreeCheckBox = nonLawyerView.findViewById(R.id.cb_agree_non_lawyer);
        submitButton = nonLawyerView.findViewById(R.id.b_submit_non_lawyer);
        policyIntroView = view.findViewById(R.id.view_policy_intro);
        reviewUpdatesButton = policyIntroView.findViewById(R.id.button_review_updates);
        legalNotesText = nonLawyerView.findViewById(R.id.tv_review_legal_notes_non_lawyer);
        legalNotesText = policyIntroView.findViewById(R.id.tv_review_legal_notes_lawyer);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view with the policies and the auto-submit flag; it is
        // not kept here, so the field is filled only through setPresenter.
        new ReviewPresenter(this, PoliciesIntentUtil.getExtraPolicies(getArguments()), getArguments().getBoolean(AUTO_SUBMIT_EXTRA));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onViewCreated makes a new presenter; this one's acceptance must not reach a gone view.
        presenter.cancel();
    }

    @Override
    public void setupUi() {
        if(contentSetUp) {
            return;
        }

        // Finds the loading view again in the current view and gives it the accepting text before
        // any loading state is shown.
        this.emptyResultsView = getView().findViewById(R.id.v_empty_result);
        emptyResultsView.setLoadingResultsText(R.string.policies_accepting);

        String eulaText = getResources().getString(R.string.label_eula);
        String privacyPolicyText = getResources().getString(R.string.label_privacy_policy);
        // The legal_information string is formatted with the two labels, then the same label texts
        // are made clickable, so each label must appear in the formatted text to become a link.
        CharSequence legalDescriptionSpannable = new SpanUtil.ClickableStringBuilder(String.format(getResources().getString(R.string.legal_information), eulaText, privacyPolicyText))
                .makeClickable(eulaText, view -> this.onEulaClicked(view), true)
                .makeClickable(privacyPolicyText, view -> this.onPrivacyClicked(view), true)
                .build();
        legalDescriptionText.setText(legalDescriptionSpannable);
        // LinkMovementMethod lets the clickable spans receive taps.
        legalDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        legalNotesNonLawyerText.setText(buildNotesText(policies));
        // Both the non-lawyer notes and the intro notes show the same built text.
        legalNotesText.setText(buildNotesText(policies));
        agreeCheckBox.setOnCheckedChangeListener((c, i) -> this.onAgreeChecked(c, i));
        submitButton.setOnClickListener(v -> this.onSubmitClicked(v));
        reviewUpdatesButton.setOnClickListener(v -> this.onReviewUpdatesClicked(v));

        contentSetUp = true;
    }

    /**
     * Showing the review reveals just one content view, chosen by requiresScrolling, while hiding
     * it hides both and shows the loading view; policies must be non-null here.
     */
    private void updateReviewVisibility(boolean showReview) {
        if (showReview) {
            emptyResultsView.setVisibility(View.GONE);

            if (policies.requiresScrolling()) {
                policyIntroView.setVisibility(View.VISIBLE);
            } else {
                nonLawyerView.setVisibility(View.VISIBLE);
            }
        } else {
            nonLawyerView.setVisibility(View.GONE);
            policyIntroView.setVisibility(View.GONE);
            emptyResultsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog's retry button resubmits the same policies through onRetryClicked.
     */
    private Unit buildNetworkErrorDialog(@NonNull AlertDialog.Builder builder) {
        builder.setTitle(R.string.common_error_no_network);
        builder.setMessage(R.string.error_loading_body);
        builder.setPositiveButton(R.string.retry, (dialog, which) -> onRetryClicked(dialog, which));
        builder.create();
        builder.show();
        return null;
    }

    private void showNetworkErrorDialog() {
        DialogUtilsKt.alertDialog(requireContext(), builder -> this.buildNetworkErrorDialog(builder));
    }
}
