package com.belnovel.mobile.auth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.BelnovelMobile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Licence gate of the SDK's features. A feature is open only to an app that ships a licence issued
 * for it (the asset {@value #LICENSE_ASSET}). This build ships no licence and holds no means to
 * verify one, so every feature is refused.
 */
public final class PackageAccess {

    public enum Feature { BLE, OCR, AGGREGATOR }

    static final String LICENSE_ASSET = "belnovel.license";

    private PackageAccess() {
    }

    /**
     * True only when a verified licence grants the feature to this app.
     */
    public static boolean hasAccess(@NonNull final Feature feature) {
        if (!licensePresent()) {
            BelnovelLog.w("No licence for " + feature);
            return false;
        }
        // A licence is only valid with the issuer's signature, and this build has no verifier
        // for it: an unverified licence grants nothing.
        BelnovelLog.w("The licence could not be verified for " + feature);
        return false;
    }

    public static void throwAccessException(@NonNull final Feature feature) throws PackageAccessException {
        throw new PackageAccessException(feature, "This application is not licensed for the " + feature + " feature");
    }

    private static boolean licensePresent() {
        try {
            final Context context = BelnovelMobile.getApplicationContext();
            try (InputStream ignored = context.getAssets().open(LICENSE_ASSET)) {
                return true;
            }
        } catch (IOException | IllegalStateException e) {
            return false;
        }
    }
}
