/*
 * Sets a blank container layout and titles the screen with the reminder label, then adds the
 * reminder fragment only on first creation.
 */
package com.valtarel.me.reminder.basic.basicReminderTask;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.util.AndroidExtensionsKt;

/**
 * Hosts BasicReminderTaskFragment for one checklist basic reminder. The intent extras, which must
 * hold "extra_basic_reminder_task", become the fragment's arguments.
 */
public class BasicReminderTaskActivity extends BaseActivity {

    public final String BASIC_REMINDER_TASK_FRAGMENT_TAG = "basic_reminder_task_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout supplies R.id.container, so it must be set before the fragment transaction
        // that adds into it.
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        setupActionBar();

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            setupUi();
        }
    }

    private void setupActionBar() {
        String title = getString(R.string.label_reminder);
        // The null check lets the code run under a theme without an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        AndroidExtensionsKt.withTitle(this, title);
    }

    private void setupUi() {
        Fragment fragment = new BasicReminderTaskFragment();

        // Without extras the fragment is added with no arguments at all.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }

        // commit() schedules the add, so the fragment attaches after onCreate returns, not during
        // this call.
        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.container, fragment, BASIC_REMINDER_TASK_FRAGMENT_TAG)
            .commit();
    }
}
