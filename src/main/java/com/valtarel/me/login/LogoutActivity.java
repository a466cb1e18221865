/*
 * Screen that shows a LogoutFragment inside a blank container layout, hides the action bar and
 * ignores the back button.
 */
package com.valtarel.me.login;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BaseActivityKt;

import timber.log.Timber;

public class LogoutActivity extends BaseActivity {

    /**
     * Empty override, so pressing back never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // Don't exit
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(BaseActivityKt.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID);

        Timber.d("LogoutActivity onCreate");

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            final LogoutFragment logoutFragment = new LogoutFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, logoutFragment)
                    .commit();
        }

        // Runs on every creation, including recreation.
        setupUi();
    }

    private void setupUi() {
        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
