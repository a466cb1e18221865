/*
 * Hosts a single policy fragment that each subclass builds. start packs the policies, the program
 * user and the opened-from-settings flag into an intent for the given subclass and launches it.
 * onCreate reads those extras back and passes them to createBasePolicyFragment, then places the
 * returned fragment in the container.
 */
package com.valtarel.me.policies.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.PoliciesIntentUtil;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.util.OpenedFromSettingsIntentUtil;
import com.valtarel.me.util.ProgramUserIntentUtil;

public abstract class BasePolicyActivity extends BaseActivity {
    /**
     * Receives the three values read from the launching intent; policies and user may be null when
     * the caller gave none.
     */
    protected abstract @NonNull BasePolicyFragment createBasePolicyFragment(final @Nullable Policies extraPolicies,
                                                                            final @Nullable ProgramUser extraProgramUser,
                                                                            final boolean openedFromSettings);

    protected static void start(final @NonNull Context context,
                                        final @Nullable Policies extraPolicies,
                                        final @Nullable ProgramUser extraProgramUser,
                                        final boolean openedFromSettings,
                                        final @NonNull Class<? extends BasePolicyActivity> intentClass) {
        final Intent intent = new Intent(context, intentClass);
        // A null policies adds no extra, so getExtraPolicies reads null back in onCreate.
        PoliciesIntentUtil.addExtraPolicies(intent, extraPolicies);
        ProgramUserIntentUtil.putExtraProgramUser(intent, extraProgramUser);
        OpenedFromSettingsIntentUtil.addExtraOpenedFromSettings(intent, openedFromSettings);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in the container.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, createBasePolicyFragment(PoliciesIntentUtil.getExtraPolicies(getIntent()),
                            ProgramUserIntentUtil.getExtraProgramUser(getIntent()),
                            OpenedFromSettingsIntentUtil.getExtraOpenedFromSettings(getIntent())))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow, which the fragment enables, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
