package com.belnovel.mobile.auth;

import androidx.annotation.NonNull;

/**
 * Thrown when the app holds no licence for an SDK feature.
 */
public class PackageAccessException extends RuntimeException {
    private final PackageAccess.Feature feature;

    public PackageAccessException(@NonNull final PackageAccess.Feature feature, @NonNull final String message) {
        super(message);
        this.feature = feature;
    }

    @NonNull
    public PackageAccess.Feature getFeature() {
        return feature;
    }
}
