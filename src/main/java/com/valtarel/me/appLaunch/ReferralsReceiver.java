/*
 * Passes each received broadcast intent, with its context, to ReferralUtils.processExtra.
 */
package com.valtarel.me.appLaunch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtarel.me.common.ReferralUtils;

public class ReferralsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReferralUtils.processExtra(context, intent);
    }
}
