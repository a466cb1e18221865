package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * androidx.startup initializer of the SDK core; the Bluetooth, Fit and Samsung Health
 * initializers depend on it.
 */
public final class BelnovelIntializer implements Initializer<BelnovelMobile> {

    @NonNull
    @Override
    public BelnovelMobile create(@NonNull final Context context) {
        BelnovelMobile.getInstance().initialize(context);
        return BelnovelMobile.getInstance();
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
