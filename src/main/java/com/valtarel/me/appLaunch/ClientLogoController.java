/*
 * Downloads a logo image from the URL on the current program user's hospital, scales it for the
 * screen density and stores it as one PNG in the app cache directory. Callers read it back as a
 * Bitmap. getClientLogoTask runs loadClientLogo in the background. loadClientLogo starts the
 * fetch-and-save chain, then decodes whatever file is in the cache at that moment. When the user,
 * hospital or URL is missing, the cached file is deleted instead. The methods share no state
 * except the single file path from getClientLogoFile.
 */
package com.valtarel.me.appLaunch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import bolts.Task;

import com.valtarel.me.WellframeApplication;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.LoggingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Manages downloading and caching the client logo image.
 */
public abstract class ClientLogoController {
    /**
     * Wraps clear in a background task so the no-logo branch also hands back a Task.
     */
    private static Task<Void> clearLogoTask() {
        return Task.callInBackground(ClientLogoController::clear);
    }

    /**
     * Returns null only to satisfy Callable<Void>. If no file exists, nothing is deleted, and the
     * delete result is ignored.
     */
    public static Void clear() {
        getClientLogoFile().delete();
        return null;
    }

    private static Task<Void> fetchAndPersistClientLogo() {
        ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
        try {
            final ProgramUser user = programUserRepository.getProgramUser();
            // If the user, hospital or logo URL is missing, control falls through to clearing the
            // cached file, so loadClientLogo then finds no file.
            if (user != null && user.getHospital() != null) {
                final String clientLogoUrl = user.getHospital().getClientLogoUrl();
                if (clientLogoUrl != null) {
                    return fetchAndSaveLogo(clientLogoUrl);
                }
            }
            return clearLogoTask();
        } catch (Exception e) {
            // On any exception the message is logged and no task is returned.
            LoggingUtil.log(Log.ERROR, "Exception occurred in fetchAndPersistClientLogoTask\n" + e.getMessage());
            return null;
        }
    }

    private static Bitmap downloadBitmap(final String clientLogoUrl) throws IOException {
        Timber.d("getBitmapFromURL");
        final URL url = new URL(clientLogoUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.connect();
        final InputStream input = connection.getInputStream();
        return BitmapFactory.decodeStream(input);
    }

    /**
     * Gets the client logo asynchronously
     */
    public static Task<Bitmap> getClientLogoTask() {
        return Task.callInBackground(ClientLogoController::loadClientLogo);
    }

    /**
     * The scale is relative to DENSITY_XHIGH (320 dpi) as 1: 160 dpi gives 0.5, 480 gives 1.5 and
     * 640 gives 2. Densities not listed fall back to 1. For example, a 200×80 logo at 480 dpi is
     * resized to 300×120 in scaleBitmap.
     */
    public static double getScale() {
        final DisplayMetrics displayMetrics = WellframeApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
                return 0.5;
            case 213:
            case 240:
                return 0.75;
            case DisplayMetrics.DENSITY_XHIGH:
                return 1;
            case 360:
            case 400:
            case 420:
            case DisplayMetrics.DENSITY_XXHIGH:
                return 1.5;
            case 560:
            case 640:
                return 2;
            case DisplayMetrics.DENSITY_LOW:
                return 0.375;
            default:
                return 1;
        }
    }

    private static File getClientLogoFile() {
        final Context context = WellframeApplication.getInstance().getApplicationContext();
        return new File(context.getCacheDir() + File.separator + "client_logo_dark.png");
    }

    /**
     * The fetch runs as its own task. The file check and decode happen right after starting it, on
     * the file present at that moment. A missing file yields null.
     */
    private static Bitmap loadClientLogo() throws Exception {
        final File file = getClientLogoFile();
        fetchAndPersistClientLogo();
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        } else {
            return null;
        }
    }

    private static Bitmap downloadLogoBitmap(final String clientLogoUrl) throws Exception {
        return downloadBitmap(clientLogoUrl);
    }

    private static Bitmap scaleDownloadedLogo(final Task task) throws Exception {
        final Bitmap logo = (Bitmap) task.getResult();
        return scaleBitmap(logo);
    }

    private static Bitmap scaleBitmap(Bitmap logo) {
        final double scale = getScale();
        return Bitmap.createScaledBitmap(logo,
                (int) Math.round(logo.getWidth() * scale),
                (int) Math.round(logo.getHeight() * scale),
                false);
    }

    private static Void saveScaledLogo(final Task task) throws Exception {
        final Bitmap scaledLogo = (Bitmap) task.getResult();
        return saveBitmapToCache(scaledLogo);
    }

    /**
     * Each onSuccess step runs only if the step before it succeeded. If the download fails,
     * scaling and saving are skipped and the returned task carries the error.
     */
    private static Task<Void> fetchAndSaveLogo(final String clientLogoUrl) {
        return Task.callInBackground(() -> downloadLogoBitmap(clientLogoUrl)).onSuccess(ClientLogoController::scaleDownloadedLogo).onSuccess(ClientLogoController::saveScaledLogo);
    }

    private static Void saveBitmapToCache(final Bitmap bitmap) throws IOException {
        final File file = getClientLogoFile();
        if (!file.exists()) {
            file.createNewFile();
        }
        //write the bytes in file
        final FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 99, fos);
        fos.flush();
        fos.close();
        return null;
    }
}
