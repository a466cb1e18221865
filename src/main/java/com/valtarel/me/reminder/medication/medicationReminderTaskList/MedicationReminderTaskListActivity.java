/*
 * Hosts a MedicationReminderReminderTaskFragment in the blank-fragment layout and titles the
 * screen with the reminder label. The fragment is added only once, under a fixed tag, and receives
 * the intent's extras as its arguments.
 */
package com.valtarel.me.reminder.medication.medicationReminderTaskList;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.util.AndroidExtensionsKt;

public class MedicationReminderTaskListActivity extends BaseActivity {

    public final String MEDICATION_REMINDER_TASK_LIST_FRAGMENT_TAG = "medication_reminder_task_list_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        setupActionBar();

        setupUi();
    }

    private void setupActionBar() {

        String title = getString(R.string.label_reminder);
        // The title is set on the support action bar when one exists, and also through the
        // withTitle extension.
        if (title != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }

            AndroidExtensionsKt.withTitle(this, title);
        }
    }

    private void setupUi() {

        // After recreation the fragment manager already holds the tagged fragment, so returning
        // here avoids adding a second copy.
        if (getSupportFragmentManager().findFragmentByTag(MEDICATION_REMINDER_TASK_LIST_FRAGMENT_TAG) != null) {
            return;
        }

        Fragment fragment = new MedicationReminderReminderTaskFragment();

        // The extras are handed over unchanged; when the intent has none, the fragment gets no
        // arguments.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }

        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.container, fragment, MEDICATION_REMINDER_TASK_LIST_FRAGMENT_TAG)
            .commit();
    }
}
