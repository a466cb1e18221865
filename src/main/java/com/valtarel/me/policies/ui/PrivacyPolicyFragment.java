/*
 * Shows the privacy policy as one step of the policy review flow. create packs the policies, the
 * user and the settings flag into the fragment arguments, and every later method reads them back
 * from there. startPresenter builds a BasePolicyPresenter whose one override returns the privacy
 * policy URL. On acceptance, onPolicyAccepted passes the stored policies, user and flag to the
 * host activity, which must implement PoliciesFlow, so the flow moves to its next state.
 */
package com.valtarel.me.policies.ui;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.PoliciesFlow;
import com.valtarel.me.policies.PoliciesIntentUtil;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.util.OpenedFromSettingsIntentUtil;
import com.valtarel.me.util.ProgramUserIntentUtil;

import java.util.Objects;

/**
 * Fragment for displaying privacy policy
 */
public class PrivacyPolicyFragment extends BasePolicyFragment {

    /**
     * @param policies         review policies
     * @param programUser      user
     * @param openedFromSettings {@code true} if the reconsent flow was opened from settings
     * @return a new PrivacyPolicyFragment
     */
    @NonNull
    public static PrivacyPolicyFragment create(@Nullable Policies policies, @Nullable ProgramUser programUser,
                                               boolean openedFromSettings) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        Bundle args = new Bundle();
        PoliciesIntentUtil.addExtraPolicies(args, policies);
        ProgramUserIntentUtil.putExtraProgramUser(args, programUser);
        OpenedFromSettingsIntentUtil.addExtraOpenedFromSettings(args, openedFromSettings);
        // The values live in the arguments bundle so they can be read again after the fragment is
        // re-created.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public String getAnalyticsScreenName() {
        // Inside the re-consent flow the screen is tracked by name; opened from settings it
        // returns null.
        if (!OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(requireArguments())) {
            return "re-consent privacy policy";
        }
        return null;
    }

    @NonNull
    @Override
    protected String getConsentFlowButtonText(@NonNull Resources resources) {
        return resources.getString(R.string.accept);
    }

    @NonNull
    @Override
    protected String getConsentFlowInstructions(@NonNull Resources resources) {
        return resources.getString(R.string.policy_privacy_drawer_text);
    }

    @Override
    protected int getTitleStringRes() {
        return R.string.label_privacy_policy;
    }

    /**
     * The cast requires a PoliciesFlow host; no error message is passed on acceptance.
     */
    @Override
    protected void onPolicyAccepted() {
        ((PoliciesFlow) requireActivity()).moveToNextState(PoliciesIntentUtil.getExtraPolicies(requireArguments()),
                ProgramUserIntentUtil.getExtraProgramUser(getArguments()), null,
                OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(getArguments()));
    }

    @Override
    protected void startPresenter() {
        new BasePolicyPresenter(this) {
            @NonNull
            @Override
            protected String getPolicyUrl(@NonNull Policies policies) {
                // requireNonNull makes a missing privacy URL throw NullPointerException here
                // instead of passing null on as the URL.
                return Objects.requireNonNull(policies.getPrivacyPolicy().getUrl());
            }
        };
    }
}
