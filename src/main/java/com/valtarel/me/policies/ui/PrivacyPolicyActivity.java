/*
 * Specializes BasePolicyActivity for the privacy policy: start passes this class to the shared
 * starter, and createBasePolicyFragment supplies a PrivacyPolicyFragment built from the same
 * policies, user and settings flag.
 */
package com.valtarel.me.policies.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.model.Policies;

/**
 * Activity for displaying privacy policy
 */
public class PrivacyPolicyActivity extends BasePolicyActivity {

    public static void start(@NonNull Context context, @Nullable Policies policies,
                             @Nullable ProgramUser programUser, boolean openedFromSettings) {
        // Passing the class lets the shared starter launch this activity rather than another
        // policy activity.
        BasePolicyActivity.start(context, policies, programUser, openedFromSettings, PrivacyPolicyActivity.class);
    }

    @NonNull
    @Override
    protected BasePolicyFragment createBasePolicyFragment(@Nullable Policies policies, @Nullable ProgramUser programUser,
                                                          boolean openedFromSettings) {
        return PrivacyPolicyFragment.create(policies, programUser, openedFromSettings);
    }
}
