/*
 * Bridges to the native "android-jni" library, which is loaded when the class is first used. The
 * native methods set device parameters, feed bitmaps, run OCR and toggle debug mode and
 * convergence timeout. Most of them are static synchronized, so they serialize on the class lock.
 * doOCR, getMaxResultLines and the continue check are not synchronized and can run alongside them.
 * A debug path feeds a PNG from the DCIM folder to the native side instead of camera frames.
 */
package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.belnovel.common.IOHelper;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.BelnovelMobile;

import java.io.IOException;

class Module7Interface {
    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("android-jni");
    }

    private static Bitmap mCannedImage;

    public static native VitalSnapResult doOCR();

    public static synchronized native boolean getDecoratedImage(Bitmap debugImage);

    public static synchronized native void loadBitmapArrays(Bitmap b);

    public static synchronized native OCRPeripheralParams setDefaultParameters(int VitalSnapDevice);

    // parameters is units array
    public static synchronized native OCRPeripheralParams setParametersWithUnits(int VitalSnapDevice, int[] parameters);

    public static synchronized native void setNativeModuleDebugModeOff();

    public static synchronized native  void setNativeModuleDebugModeOn();

    public static synchronized native void disableConvergenceTimeout();

    public static synchronized native void enableConvergenceTimeout();

    public static synchronized native OCRSteganographyInfo getSteganographyBytes();

    /**
     * The controller sizes its units array from this value.
     */
    public static native int getMaxResultLines();

    public static boolean shouldContinueVitalSnapResult(VitalSnapResult vsResult) {
        return shouldContinueVitalSnapResultJNI(vsResult);
    }

    private static native boolean shouldContinueVitalSnapResultJNI(VitalSnapResult vsResult);

    private static void getDemoCannedImage() {
        final String extPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/vitalsnap_debug.png";
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile yields null when the file is missing or undecodable, which the caller checks.
        mCannedImage = BitmapFactory.decodeFile(extPath, opts);
    }

    public synchronized static void loadBitmapArraysFromDebugImage() {
        getDemoCannedImage();

        if (mCannedImage != null) {
            loadBitmapArrays(mCannedImage);
        } else {
            // Fails loudly rather than passing a null bitmap to native code.
            throw new IllegalStateException("need canned image if you asked for it");
        }
    }

    public static String getCNNWeights() {
        String file = "";

        try {
            // Reads a weights text asset; an IOException is logged and a blank string is returned
            // instead of throwing.
            file = IOHelper.readInputStreamToString(BelnovelMobile.getApplicationContext().getAssets().open("weights/weights-lifescan-onetouch-ultra2"));
        } catch (IOException e) {
            BelnovelLog.e("Module7Interface", e.toString());
            file = "";
        }

        return file;
    }
}
