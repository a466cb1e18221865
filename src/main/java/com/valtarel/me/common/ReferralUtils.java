/*
 * Handles a referral delivered in an intent's extras. It reads the referrer string and splits its
 * query part into parameters. It stores a verify source, an optional verification code and an
 * optional decrypted member id in the app-wide preferences, then launches the splash screen in a
 * new task. splitQuery reads only the text after the first question mark and URL-decodes each key
 * and value as UTF-8.
 */
package com.valtarel.me.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.util.Base64;

import com.valtarel.me.appLaunch.ReferralsReceiver;
import com.valtarel.me.appLaunch.SplashActivity;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.util.LoggingUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

public class ReferralUtils {

    public static final String REFERRAL_KEY_VERIFY_CODE = "code";
    public static final String REFERRAL_KEY_ENCRYPTED_MEMBER_ID = "enc_member_id";
    private static final String referrerKey = "referrer";
    /**
     * Resolved from Koin when the class is first loaded, so the PER_APP_PREFERENCES definition
     * must be registered before this class is used.
     */
    private static SharedPreferences preferences =
            KoinJavaComponent.get(
                    SharedPreferences.class,
                    QualifierKt.named("PER_APP_PREFERENCES"));

    public static void processExtra(Context context, Intent intent) {
        // Process referrer for verification
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            // A non-String value under this key makes the cast throw ClassCastException.
            String referrer = (String) bundle.get(referrerKey);

            // With a missing or empty referrer nothing is stored and the splash screen is not
            // started.
            if (referrer == null || referrer.length() <= 0) {
                return;
            }

            try {

                Map<String, String> parameters = splitQuery(referrer);
                Intent splashIntent = new Intent(context.getApplicationContext(), SplashActivity.class);

                // Written for every non-empty referrer, even one without a query part, in which
                // case the parameter map is empty.
                SharedPreferenceExtKt.setStringPref(preferences, "verify_source", ReferralsReceiver.class.getCanonicalName());

                String code = parameters.get(REFERRAL_KEY_VERIFY_CODE);
                if (code != null && code.length() > 0) {
                    SharedPreferenceExtKt.setStringPref(preferences, "verify_code", code);
                }

                String encryptedUid = parameters.get(REFERRAL_KEY_ENCRYPTED_MEMBER_ID);
                // Expects Base64 of the encrypted id. Invalid Base64, like an empty or failed
                // decryption, stores nothing; the splash still starts.
                if (encryptedUid != null) {
                    try {
                        byte[] bytes = Base64.decode(encryptedUid.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                        String plaintext = ReferralCryptor.decrypt(bytes);
                        if (plaintext != null && plaintext.length() > 0) {
                            SharedPreferenceExtKt.setStringPref(preferences, "verify_member_id", plaintext);
                        }
                    } catch (IllegalArgumentException e) {
                        // Not Base64: no member id.
                    }
                }

                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.getApplicationContext().startActivity(splashIntent);

            } catch (UnsupportedEncodingException e) {
                // Only URL decoding declares this exception; when it is thrown the splash screen
                // is not started.
                LoggingUtil.logException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * For "app?code=ab%20c&enc_member_id=xyz" this returns code "ab c" and enc_member_id "xyz" in
     * query order, and a repeated key keeps its last value. A pair without "=" makes indexOf
     * return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String[] parts = query.split("\\?");
        if (parts.length <= 1)
            return query_pairs;

        String[] pairs = parts[1].split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(
                    URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

}
