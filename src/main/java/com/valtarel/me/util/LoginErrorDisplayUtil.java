/*
 * Supplies one lazily created, shared ErrorDisplayUtil whose unauthorized-error case shows a
 * login-specific dialog in place of the base behavior; get() builds the instance on its first call
 * and returns that same one afterwards.
 */
package com.valtarel.me.util;

import android.content.Context;

import com.valtarel.me.R;

/**
 * Helper class to display error messages related to the Login flow.
 */
public class LoginErrorDisplayUtil extends ErrorDisplayUtil {

    private static LoginErrorDisplayUtil instance;

    public static LoginErrorDisplayUtil get() {
        LoginErrorDisplayUtil utility = instance;
        if (utility == null) {
            utility = new LoginErrorDisplayUtil();
            instance = utility;
        }
        return utility;
    }

    @Override
    protected void displayUnauthorizedError(Context context) {
        showErrorDialog(context, R.string.error_dialog_title, R.string.error_login);
    }

}
