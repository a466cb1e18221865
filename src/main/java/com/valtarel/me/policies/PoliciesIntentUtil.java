/*
 * Static helpers that carry a Policies object in Intent and Bundle extras under one shared key,
 * and that build a view intent asking the browser to send an Accept-Language header.
 */
package com.valtarel.me.policies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import androidx.annotation.NonNull;

import com.valtarel.me.policies.model.Policies;

import java.util.Locale;

public class PoliciesIntentUtil {
    PoliciesIntentUtil() {
    }

    @NonNull
    private static final String EXTRA_POLICIES = "extra_policies";

    public static Intent addExtraPolicies(@NonNull Intent programUserIntent, Policies policies) {
        // A null Policies adds nothing, so the matching getter returns null for this key.
        if (policies != null) {
            programUserIntent.putExtra(EXTRA_POLICIES, policies);
        }
        return programUserIntent;
    }

    public static Policies getExtraPolicies(@NonNull Intent intent) {
        // Casts whatever Serializable sits under the key; the result is null when nothing was ever
        // added.
        return (Policies) intent.getSerializableExtra(EXTRA_POLICIES);
    }

    public static Bundle addExtraPolicies(@NonNull Bundle bundle, Policies policies) {
        // Same null rule as the Intent version: a null Policies leaves the bundle unchanged.
        if (policies != null) {
            bundle.putSerializable(EXTRA_POLICIES, policies);
        }
        return bundle;
    }

    public static Policies getExtraPolicies(@NonNull Bundle bundle) {
        return (Policies) bundle.getSerializable(EXTRA_POLICIES);
    }


    public static Intent getBrowserIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A default locale of fr_HT is swapped for language ht with region US, so the header reads
        // ht-US; any other locale is sent as its own tag, e.g. en_US becomes en-US.
        Locale locale = Locale.getDefault().toString().equals("fr_HT")
                ? new Locale.Builder().setLanguageTag("ht").setRegion("US").build()
                : Locale.getDefault();
        Bundle headers = new Bundle();
        headers.putString("Accept-Language", locale.toLanguageTag());
        // Browser.EXTRA_HEADERS hands the bundle to the browser as extra request headers for the
        // opened URL.
        intent.putExtra(Browser.EXTRA_HEADERS, headers);
        return intent;
    }

}
