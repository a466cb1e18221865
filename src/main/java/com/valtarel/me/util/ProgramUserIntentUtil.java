/*
 * Stores and reads a ProgramUser as a Serializable extra under one shared key. There is a get/put
 * pair for Intent and another for Bundle, so a value written by one put can be read back by its
 * matching get.
 */
package com.valtarel.me.util;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.model.ProgramUser;

/**
 * Helper class to put/get {@link ProgramUser} instance in/from {@link Intent} instance or {@link Bundle} instance
 */
public final class ProgramUserIntentUtil {

    @NonNull
    public static final String EXTRA_PROGRAM_USER = "extra_program_user";

    /**
     * Returns null for a null intent or when no extra is stored; the Bundle overload behaves the
     * same. A value of another Serializable type under the key makes the cast throw
     * ClassCastException.
     */
    @Nullable
    public static ProgramUser getExtraProgramUser(@Nullable Intent intent) {
        ProgramUser programUser = null;
        if (intent != null) {
            programUser = (ProgramUser) intent.getSerializableExtra(EXTRA_PROGRAM_USER);
        }
        return programUser;
    }

    /**
     * With a null container or a null user nothing is written; the same intent is returned either
     * way so calls can be chained, as in the Bundle overload.
     */
    @Nullable
    public static Intent putExtraProgramUser(@Nullable Intent intent, @Nullable ProgramUser programUser) {
        if (intent != null && programUser != null) {
            intent.putExtra(EXTRA_PROGRAM_USER, programUser);
        }
        return intent;
    }

    @Nullable
    public static ProgramUser getExtraProgramUser(@Nullable Bundle bundle) {
        ProgramUser programUser = null;
        if (bundle != null) {
            programUser = (ProgramUser) bundle.getSerializable(EXTRA_PROGRAM_USER);
        }
        return programUser;
    }

    @Nullable
    public static Bundle putExtraProgramUser(@Nullable Bundle bundle, @Nullable ProgramUser programUser) {
        if (bundle != null && programUser != null) {
            bundle.putSerializable(EXTRA_PROGRAM_USER, programUser);
        }
        return bundle;
    }

    private ProgramUserIntentUtil() {
        /* Prevents instantiation */
    }

}
