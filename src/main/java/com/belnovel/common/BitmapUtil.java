/*
 * Writes bitmaps as PNG files into a "belnovel_images" folder, either in the app's internal files
 * with a random name or in external files under a name the caller gives. Both public methods only
 * build the target path and pass it to save, which creates the folder when it is missing. Any
 * failure comes back as null rather than an exception.
 */
package com.belnovel.common;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.mobile.BelnovelMobile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Saves bitmaps as PNG files.
 */
public final class BitmapUtil {

    private static final String IMAGE_FOLDER = "belnovel_images";

    private BitmapUtil() {
    }

    /**
     * Saves the image in the app's private files; null when it could not be written.
     */
    @Nullable
    public static File saveBitmapToPrivateStorage(@NonNull final Context context, @NonNull final Bitmap image) {
        final File folder = new File(context.getFilesDir(), IMAGE_FOLDER);
        // A random UUID name gives each call its own file, so saving the same bitmap twice
        // produces two files.
        return save(image, new File(folder, UUID.randomUUID() + ".png"));
    }

    /**
     * Saves the image under the given name in the app's external files (debug images).
     */
    @Nullable
    public static File saveBitmapToStorage(@NonNull final Bitmap image, @NonNull final String name) {
        // BelnovelMobile.getApplicationContext throws IllegalStateException before the SDK is
        // initialized, so this method needs initialize to have run.
        final Context context = BelnovelMobile.getApplicationContext();
        // getExternalFilesDir can return null when shared storage is unavailable; the internal
        // files directory is used then.
        final File root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return save(image, new File(new File(root, IMAGE_FOLDER), name + ".png"));
    }

    @Nullable
    private static File save(final Bitmap image, final File file) {
        final File folder = file.getParentFile();
        // An existing folder skips mkdirs; a missing folder that mkdirs cannot create ends the
        // save with null.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            BelnovelLog.w("Could not create " + folder);
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored by the compressor.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            BelnovelLog.e(e);
            return null;
        }
    }
}
