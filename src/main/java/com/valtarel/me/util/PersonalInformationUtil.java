/*
 * Lists the device account names that look like email addresses, reading accounts through the
 * application context taken from the app singleton.
 */
package com.valtarel.me.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import com.valtarel.me.WellframeApplication;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationUtil {
    
    public static String[] getEmailAddresses() {
        Context context = WellframeApplication.getInstance().getApplicationContext();
        Account[] accounts = AccountManager.get(context)
                .getAccounts();
        List<String> emailAddresses = new ArrayList<>();
        // Names failing Patterns.EMAIL_ADDRESS are skipped and repeats dropped, so the array keeps
        // the first occurrence of each address in AccountManager order; with no matching accounts
        // it is empty.
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name)
                    .matches() && !emailAddresses.contains(account.name)) {
                emailAddresses.add(account.name);
            }
        }
        return emailAddresses.toArray(new String[emailAddresses.size()]);
    }

}
