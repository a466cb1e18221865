/*
 * Launches the EULA policy screen through the base helper, and hosts an EulaPolicyFragment built
 * from the extras read back from the launching intent.
 */
package com.valtarel.me.policies.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.model.Policies;

public class EulaPolicyActivity extends BasePolicyActivity {

    public static void start(final @NonNull Context context,
                             final @Nullable Policies extraPolicies,
                             final @Nullable ProgramUser extraProgramUser,
                             final boolean openedFromSettings) {
        // Passing this class makes the shared helper target the EULA activity.
        start(context, extraPolicies, extraProgramUser, openedFromSettings, EulaPolicyActivity.class);
    }

    @Override
    protected @NonNull
    BasePolicyFragment createBasePolicyFragment(final @Nullable Policies extraPolicies,
                                                final @Nullable ProgramUser extraProgramUser,
                                                final boolean openedFromSettings) {
        // The three values come straight from the launching intent, as read in the base onCreate.
        return EulaPolicyFragment.create(extraPolicies, extraProgramUser, openedFromSettings);
    }
}
