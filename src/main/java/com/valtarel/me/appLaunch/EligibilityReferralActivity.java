package com.valtarel.me.appLaunch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.common.ReferralCryptor;
import com.valtarel.me.preference.SharedPreferenceExtKt;

import java.nio.charset.StandardCharsets;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Stores the referral verification data of the opening link and continues to the splash screen.
 */
public class EligibilityReferralActivity extends BaseActivity {

    /**
     * These are the per-app preferences, looked up through the Koin qualifier.
     */
    private SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class,
            QualifierKt.named("PER_APP_PREFERENCES"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        // The source is recorded before any codes are read, so it is set even when the link
        // carries no code.
        SharedPreferenceExtKt.setStringPref(preferences, "verify_source", EligibilityReferralActivity.class.getCanonicalName());
        // This requires the launching intent to carry a data URI. An absent or empty code leaves
        // any previously stored code unchanged.
        String verifyCode = getIntent().getData().getQueryParameter("code");
        if (verifyCode != null && verifyCode.length() > 0)
            SharedPreferenceExtKt.setStringPref(preferences, "verify_code", verifyCode);

        Bundle extras = getIntent().getExtras();
        String encCode = extras != null ? extras.getString("enc_member_id") : null;
        if (encCode != null) {
            // The extra holds Base64 text, which is decoded and then decrypted. Only a non-empty
            // result is stored; text that is not Base64 stores nothing.
            try {
                String memberIdCode = ReferralCryptor.decrypt(Base64.decode(
                        encCode.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
                if (memberIdCode != null && memberIdCode.length() > 0)
                    SharedPreferenceExtKt.setStringPref(preferences, "verify_member_id", memberIdCode);
            } catch (IllegalArgumentException e) {
                // Not Base64: no member id.
            }
        }

        Timber.d( "EligibilityReferralActivity onCreate");
        startActivity(intent);
    }
}
