/*
 * Shows one legal policy document in a child web fragment and, during a consent flow, an accept
 * button that stays disabled until the document reports it was scrolled to the bottom. A presenter
 * drives it: onResume asks it to load, and it answers with setUrl followed by showUrl, or with
 * showLoadingView or showErrorView, switching between the loading, retry and document views.
 * Subclasses supply the texts, create the presenter in startPresenter and decide what accepting
 * does. The scroll flag goes into the saved state.
 */
package com.valtarel.me.policies.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valtarel.me.R;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.model.WebpageMetadata;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleFragment;
import com.valtarel.me.policies.PoliciesFlowFragment;
import com.valtarel.me.policies.PoliciesIntentUtil;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.util.OpenedFromSettingsIntentUtil;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public abstract class BasePolicyFragment extends PoliciesFlowFragment implements PolicyContract.View {

    /**
     * Key under which the scroll flag is saved and then restored in onCreateView.
     */
    @NonNull
    private static final String SCROLLED_TO_BOTTOM_KEY = "bundle_scrolled_to_bottom";
    private static final String ACCEPT_ACTION = "accept";

    /**
     * Event-log screen names for the privacy and EULA subclasses. onResume assigns them only when
     * the screen was not opened from settings; otherwise screenName stays null and no events are
     * logged.
     */
    public static final String SCREEN_NAME_EULA_RECONSENT = "re-consent eula";
    public static final String SCREEN_NAME_PRIVACY_RECONSENT = "re-consent privacy policy";

    /**
     * Set through setPresenter, which BasePolicyPresenter's constructor calls; loadPolicies throws
     * a NullPointerException if no presenter was created first.
     */
    private PolicyContract.Presenter presenter;
    private String url;
    /**
     * documentAdded records that the first document fragment was added, so later documents replace
     * it instead of stacking.
     */
    private boolean documentAdded = false, scrolledToBottom;

    @Nullable
    private String screenName = null;

    private final MobileEventLogger eventLogger = new MobileEventLogger();

    private View policyView, consentFlowView;
    private Button acceptButton;

    private EmptyResultsView emptyResultsView;
    private NoConnectionView noConnectionView;

    @Override
    public void setPresenter(final PolicyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Logs the accept only for a named re-consent screen, then leaves what acceptance means to the
     * subclass.
     */
    private void onAcceptClicked(final View view) {
        if (this.screenName != null) {
            eventLogger.logButtonClicked(screenName, "", ACCEPT_ACTION);
        }
        onPolicyAccepted();
    }

    /**
     * A tap on the retry view reloads through the presenter, the same as on resume.
     */
    private void onRetryClicked(final View view){
        loadPolicies();
    }

    /**
     * Reports for a URL other than the current one, e.g. from a document fragment that has since
     * been replaced, are ignored. The button is enabled once per document, and the enabled event
     * is logged only while the policy view is showing.
     */
    private void onScrolledToBottom(final String url) {
        if (TextUtils.equals(this.url, url)) {
            if (!scrolledToBottom) {
                scrolledToBottom = true;
                acceptButton.setEnabled(true);
                if (screenName != null && policyView.getVisibility() == View.VISIBLE) {
                    eventLogger.logButtonEnabled(screenName, "", ACCEPT_ACTION);
                }
            }
        }
    }

    /**
     * Reads policies and the settings flag from the fragment arguments; requireArguments throws if
     * none were set.
     */
    private void loadPolicies() {
        presenter.loadPolicies(PoliciesIntentUtil.getExtraPolicies(requireArguments()), OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(requireArguments()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the scroll flag after recreation.
        if (savedInstanceState != null) {
            scrolledToBottom = savedInstanceState.getBoolean(SCROLLED_TO_BOTTOM_KEY, false);
        }
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View rootView = inflater.inflate(R.layout.legal_policy, null, false);
        policyView = rootView.findViewById(R.id.view_policy);
        consentFlowView = rootView.findViewById(R.id.view_consent_flow);
        final TextView consentFlowInstructions = rootView.findViewById(R.id.consent_flow_instructions);

        acceptButton = rootView.findViewById(R.id.button_accept_policy);
        acceptButton.setOnClickListener(this::onAcceptClicked);
        consentFlowInstructions.setText(getConsentFlowInstructions(getResources()));
        acceptButton.setText(getConsentFlowButtonText(getResources()));

        emptyResultsView = rootView.findViewById(R.id.v_empty_result);
        emptyResultsView.setLoadingResultsText(R.string.policy_loading);

        noConnectionView = rootView.findViewById(R.id.v_no_connection);
        noConnectionView.setTitleText(R.string.page_unable_to_load);
        noConnectionView.setOnClickListener(this::onRetryClicked);

        // Runs after every view field is assigned, since the presenter's callbacks touch those
        // fields.
        startPresenter();

        return rootView;
    }

    protected abstract void onPolicyAccepted();

    protected abstract void startPresenter();

    @NonNull
    protected abstract String getConsentFlowInstructions(@NonNull final Resources resources);

    @NonNull
    protected abstract String getConsentFlowButtonText(@NonNull final Resources resources);

    @Override
    public void onResume() {
        super.onResume();

        // The re-consent screen names apply only outside settings.
        boolean notOpenedFromSettings = !OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(requireArguments());

        // The instanceof checks pick the log name by subclass; any other subclass keeps a null
        // name and logs nothing.
        if (this instanceof PrivacyPolicyFragment && notOpenedFromSettings) {
            screenName = SCREEN_NAME_PRIVACY_RECONSENT;
        } else if (this instanceof EulaPolicyFragment && notOpenedFromSettings) {
            screenName = SCREEN_NAME_EULA_RECONSENT;
        }

        // Loads on every resume, so returning to the screen displays the policies again, or syncs
        // them again when no policies were passed in.
        loadPolicies();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SCROLLED_TO_BOTTOM_KEY, scrolledToBottom);
    }


    @Override
    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public void showErrorView() {
        // The error event is logged only for named screens, i.e. re-consent screens outside
        // settings.
        emptyResultsView.setVisibility(View.GONE);
        policyView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.VISIBLE);
        if (this.screenName != null) {
            eventLogger.logErrorDisplayed(this.screenName);
        }
    }

    @Override
    public void showLoadingView() {
        // Switches the empty-results view to its loading state before showing it and hides the
        // other two views.
        emptyResultsView.updateViewToLoadingState();
        policyView.setVisibility(View.GONE);
        emptyResultsView.setVisibility(View.VISIBLE);
        noConnectionView.setVisibility(View.GONE);
    }

    @Override
    public void showReviewPoliciesView(@NonNull final Policies policies) {
        ReviewActivity.start(requireContext(), policies);
    }

    @Override
    public void showUrl(final boolean partOfConsentFlow) {
        // Each new document starts unscrolled, so in a consent flow the accept button goes back to
        // disabled until the new page reports reaching its bottom.
        scrolledToBottom = false;
        Bundle bundle = new Bundle();
        bundle.putParcelable("web_view_meta", new WebpageMetadata(url));
        bundle.putBoolean(ArticleFragment.EXTRA_SHOW_NAVIGATION_BAR, false);
        if (this.screenName != null) {
            bundle.putString("screen name", screenName);
        }

        final LegalDocumentFragment fragment = new LegalDocumentFragment();
        // Both a load error and a timeout switch this screen to the retry view.
        fragment.setLoadingErrorListener(new ArticleFragment.LoadingErrorListener() {
            @Override
            public void onErrorLoading() {
                showErrorView();
            }

            @Override
            public void onTimeoutLoading() {
                showErrorView();
            }
        });
        // Reports carry the URL, which onScrolledToBottom matches against the current url.
        fragment.setScrolledToBottomListener(this::onScrolledToBottom);
        fragment.setArguments(bundle);

        // The first document is added when the container is empty; any later one, or one already
        // restored in the container after recreation, replaces it.
        if (!documentAdded && getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
            documentAdded = true;
        } else {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }

        showPolicyDocumentView(partOfConsentFlow);
    }

    private void showPolicyDocumentView(boolean partOfConsentFlow) {
        emptyResultsView.setVisibility(View.GONE);
        policyView.setVisibility(View.VISIBLE);
        noConnectionView.setVisibility(View.GONE);
        // Outside the consent flow the whole accept area is hidden; inside it, the button's
        // enabled state follows the scroll flag.
        if (partOfConsentFlow) {
            consentFlowView.setVisibility(View.VISIBLE);
            acceptButton.setEnabled(scrolledToBottom);
        } else {
            consentFlowView.setVisibility(View.GONE);
        }
    }

}
