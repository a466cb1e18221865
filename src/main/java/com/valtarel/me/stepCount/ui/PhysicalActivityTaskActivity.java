/*
 * Hosts a PhysicalActivityTaskFragment in the blank fragment layout, titles the screen with the
 * step count label, and sends back presses to the fragment as messages instead of finishing the
 * activity itself.
 */
package com.valtarel.me.stepCount.ui;

import android.os.Bundle;
import android.os.Message;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.util.AndroidExtensionsKt;

public class PhysicalActivityTaskActivity extends BaseActivity {

    /**
     * The tag lets setupUi find the fragment the fragment manager restored after recreation.
     */
    private static final String TASK_FRAGMENT_TAG = "pedometer_task_fragment_tag";
    protected WellframeCallback mFragmentCallback;

    private void setupActionBar() {
        String title = getString(R.string.step_count);
        if (null == title) return;

        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        AndroidExtensionsKt.withTitle(this, title);
    }

    private void setupUi() {
        // A restored fragment is reused and not added again, which would stack a duplicate; only a
        // new fragment gets the intent extras as arguments and is committed.
        final PhysicalActivityTaskFragment restored = (PhysicalActivityTaskFragment) getSupportFragmentManager().findFragmentByTag(TASK_FRAGMENT_TAG);
        final PhysicalActivityTaskFragment taskFragment = null != restored ? restored : new PhysicalActivityTaskFragment();
        if (null == restored) {
            if (null != getIntent().getExtras()) taskFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, taskFragment, TASK_FRAGMENT_TAG).commit();
        }

        try {
            mFragmentCallback = taskFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(taskFragment.toString() + " must implement WellframeCallback");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the fragment decides what back does; it gets a message whose
        // what is the ordinal of ON_BACK_PRESSED.
        Message msg = new Message();
        msg.what = PhysicalActivityTaskFragment.MessageWhat.ON_BACK_PRESSED.ordinal();
        mFragmentCallback.sendMessage(msg);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        // setupUi sets mFragmentCallback, which onBackPressed relies on, before any back press can
        // arrive.
        setupUi();
        setupActionBar();
    }
}
