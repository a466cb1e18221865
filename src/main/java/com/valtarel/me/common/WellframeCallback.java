/*
 * Callback contract for handing an Android Message to whatever implements it.
 */
package com.valtarel.me.common;

import android.os.Message;

public interface WellframeCallback {
    void sendMessage(Message msg);
}
