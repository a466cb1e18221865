/*
 * Hosts the encouragement task fragment in a blank single-container layout. It titles the action
 * bar with the app name and forwards the back button to the fragment before the default back
 * handling.
 */
package com.valtarel.me.tasks.ui;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;
import com.valtarel.me.common.WellframeCallback;
import com.valtarel.me.util.AndroidExtensionsKt;

public class EncouragementTaskActivity extends BaseActivity {

	final public String ENCOURAGEMENT_TASK_FRAGMENT_TAG = "encouragement_task_fragment";

	private void setupActionBar() {
		final String title = getString(R.string.app_name);
		if (title != null) {
			if (getSupportActionBar() != null) {
				getSupportActionBar().setTitle(title);
			}
			AndroidExtensionsKt.withTitle(this, title);
		}
	}

	private void setupUi() {
		Fragment fragment = new EncouragementTaskFragment();

		// Passes the intent extras on as fragment arguments; the fragment reads its task from
		// them.
		if (getIntent().getExtras() != null) {
			fragment.setArguments(getIntent().getExtras());
		}

		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, ENCOURAGEMENT_TASK_FRAGMENT_TAG)
				.commit();
	}
	
	@Override
	public void onBackPressed() {
		final Message message = new Message();
		// The fragment must be found by this tag and must be a WellframeCallback; it completes the
		// task on this message before super finishes back handling.
		message.what = EncouragementTaskFragment.MessageWhat.BACK_BUTTON_PRESSED.ordinal();
		((WellframeCallback) getSupportFragmentManager().findFragmentByTag(ENCOURAGEMENT_TASK_FRAGMENT_TAG))
				.sendMessage(message);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);
		setupActionBar();
		// After recreation the fragment manager restores the fragment itself, so it is added only
		// on a fresh start.
		if (savedInstanceState == null) {
			setupUi();
		}
	}

}
