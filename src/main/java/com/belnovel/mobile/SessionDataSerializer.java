package com.belnovel.mobile;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Reads and writes the SessionData.
 */
public interface SessionDataSerializer {
    /**
     * The stored data, or new empty data when none is stored or it can't be read.
     */
    @NonNull SessionData read();

    void write(@NonNull SessionData data) throws IOException;

    void clear();
}
