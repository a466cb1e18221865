/*
 * Hands the launching intent to ReferralUtils.processExtra and finishes at once, so the activity
 * never stays on screen.
 */
package com.valtarel.me.appLaunch;

import android.os.Bundle;

import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.common.ReferralUtils;

import timber.log.Timber;

public class ReferralsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d( "ReferralsActivity onCreate");
        ReferralUtils.processExtra(this, getIntent());
        finish();
    }

}
