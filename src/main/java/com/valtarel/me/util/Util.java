/*
 * Static helpers for date arithmetic, enum lookup by ordinal, SHA-256 hex hashing and checking
 * device accounts for an email-like name.
 */
package com.valtarel.me.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;

public final class Util {

    public static Date getDateDaysAgo(int daysAgo) {
        return getDateDaysAgo(new Date(), daysAgo);
    }

    public static Date getDateDaysAgo(Date start, int daysAgo) {

        // Resets the time to midnight in the default time zone before stepping back, so a start at
        // 14:30 with daysAgo 2 gives midnight two calendar days earlier; a negative daysAgo moves
        // forward.
        GregorianCalendar date = new GregorianCalendar();
        date.setTime(start);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        date.add(Calendar.DATE, (daysAgo * -1));

        return date.getTime();
    }

    public static <E extends Enum<E>> E enumValueOf(Class<E> type, int ordinal) {
        // The ordinal must lie within the constants array, otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        return type.getEnumConstants()[ordinal];
    }

    @NotNull
    public static String hashPassword(String password) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Hashes the string's bytes in the platform default charset.
        md.update(password.getBytes());

        byte byteData[] = md.digest();

        StringBuilder hexString = new StringBuilder();
        for (byte bytesValue : byteData) {
            // Adding 256 forces three hex digits, so dropping the first keeps a zero-padded pair:
            // 0x0a gives 266, "10a", then "0a". The result is 64 lower-case hex characters.
            String hex = Integer.toString((bytesValue & 0xff) + 256, 16).substring(1);
            hexString.append(hex);
        }
        return hexString.toString();
    }

    public static boolean isEmailConfiguredOnPhone(Context context) {
        Account[] accounts = AccountManager.get(context).getAccounts();
        // An account counts only when "@" sits at index 2 or later, so "ab@x" matches but "a@x"
        // does not; the first match is printed and ends the search.
        for (Account account : accounts) {
            // Check if there is a valid email address configured on the phone
            if (account.name != null && account.name.indexOf("@") > 1) {
                System.out.println("Found account with email: " + account.name);
                return true;
            }
        }
        return false;
    }
}
