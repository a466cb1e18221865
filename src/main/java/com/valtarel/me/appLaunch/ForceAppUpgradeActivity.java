/*
 * Shows the force-upgrade screen. start launches this activity as the root of a fresh task.
 * onCreate fills the blank fragment layout with a ForceAppUpgradeFragment, passing it the
 * launching intent's extras as arguments.
 */
package com.valtarel.me.appLaunch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;

/**
 * For flows related to forcing a version of the app to upgrade before the user
 * can proceed with any flows.
 */
public class ForceAppUpgradeActivity extends BaseActivity {
    public static void start(final Context context) {
        final Intent starter = new Intent(context, ForceAppUpgradeActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so Back
        // cannot return past this screen. NEW_TASK also allows starting from a non-activity
        // context.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        final Fragment fragment = new ForceAppUpgradeFragment();
        fragment.setArguments(getIntent() == null ? null : getIntent().getExtras());
        addFragment(fragment);
    }
}
