/*
 * Keeps SessionData in one file in the app's internal files directory, using Java object
 * serialization. read returns empty data when the file is missing or unreadable. write saves
 * through a temporary file that is then renamed into place, and clear deletes the file.
 */
package com.belnovel.mobile;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belnovel.common.BelnovelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the SessionData in one file of the app's private storage, with Java serialization.
 */
public final class SessionDataFileSerializer implements SessionDataSerializer {

    private static final String FILE_NAME = "belnovel_session.dat";

    private final File file;

    public SessionDataFileSerializer(@NonNull final Context context) {
        this.file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
    }

    @NonNull
    @Override
    public SessionData read() {
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (SessionData) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                BelnovelLog.e(e, "Could not read the stored session");
            }
        }
        return new SessionData();
    }

    @Override
    public void write(@NonNull final SessionData data) throws IOException {
        // Writing to a sibling ".tmp" file first means an interrupted write leaves the previous
        // file untouched.
        final File temp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(data);
        }
        // renameTo replaces an existing target on Android's file systems; when it returns false
        // the new data sits only in the .tmp file and the caller gets an IOException.
        if (!temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }

    /**
     * The delete result is ignored, so clearing when no file exists does nothing.
     */
    @Override
    public void clear() {
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
