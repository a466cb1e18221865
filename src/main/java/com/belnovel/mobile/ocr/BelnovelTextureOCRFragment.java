/*
 * Feeds the OCR engine from the preview texture view. openCamera starts the background threads and
 * a loop on the OCR pool. Every 100 ms the loop takes the view's bitmap, crops it to the crop
 * rect, scales it to the engine's input size and calls read. The loop ends when closeCamera clears
 * the reading flag, a record converges, the fragment is detached, or the thread is interrupted.
 */
package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

/**
 * Stand-in for the camera-backed OCR fragment: the device camera can't be had here, so no camera is
 * opened. The frames are whatever the preview texture view shows inside the crop rect, read one
 * after another until a reading converges.
 */
public class BelnovelTextureOCRFragment extends BelnovelOCRFragment {

    /**
     * The pause between frames caps reading at about ten frames a second, and fewer when read
     * takes time.
     */
    private static final long FRAME_INTERVAL_MS = 100;

    /**
     * Volatile so the loop thread sees closeCamera's false value; the flag also stops a second
     * openCamera from starting a second loop.
     */
    private volatile boolean reading;

    public BelnovelTextureOCRFragment() {
        super();
    }

    @Override
    protected boolean bitmapSourceIsAvailable() {
        return mTextureView != null && mTextureView.isAvailable() && mCropRectInScreenPixels != null;
    }

    @Override
    protected void closeCamera() {
        reading = false;
        stopBackgroundThreads();
    }

    /**
     * Crops the preview to the crop rect and scales it to the engine's input size.
     */
    @Override
    protected void getBitmap() {
        mBitmapFromView = mTextureView.getBitmap();
        if (mBitmapFromView == null || mPeripheralParams == null) {
            mPrimaryBitmap = null;
            return;
        }
        final int left = Math.max(0, mCropRectInScreenPixels.left);
        final int top = Math.max(0, mCropRectInScreenPixels.top);
        // This keeps the crop inside the bitmap, which createBitmap requires. For example, a
        // 1080-wide bitmap with crop left 900 and width 300 gives a width of 180.
        final int width = Math.min(mBitmapFromView.getWidth() - left, mCropRectInScreenPixels.width());
        final int height = Math.min(mBitmapFromView.getHeight() - top, mCropRectInScreenPixels.height());
        // A crop lying wholly outside the bitmap has a size of zero or less; the cleared bitmap
        // makes the loop skip read for this frame.
        if (width <= 0 || height <= 0) {
            mPrimaryBitmap = null;
            return;
        }
        final Bitmap crop = Bitmap.createBitmap(mBitmapFromView, left, top, width, height);
        mPrimaryBitmap = Bitmap.createScaledBitmap(crop, mPeripheralParams.inputImageWidth, mPeripheralParams.inputImageHeight, true);
    }

    @Override
    protected void loadBitmap() {
        if (bitmapSourceIsAvailable()) {
            getBitmap();
        } else {
            mPrimaryBitmap = null;
        }
    }

    @Override
    protected void openCamera(SurfaceTexture surfaceTexture) {
        // The call is ignored when there is no surface or a loop is already running.
        if (surfaceTexture == null || reading) {
            return;
        }
        reading = true;
        startBackgroundThreads();
        mOCRThreadPool.execute(this::readFrames);
    }

    @Override
    protected void setUpCameraOutputs() {
        // With no camera to report supported sizes, the preview size is taken from the preferred
        // constants.
        mPreviewWidth = PIXEL_WIDTH_PREFERRED;
        mPreviewHeight = PIXEL_HEIGHT_PREFERRED;
    }

    private void readFrames() {
        while (reading && mConvergedRecord == null && isAdded()) {
            // The crop rect is set once the texture view is available; until then
            // bitmapSourceIsAvailable is false and frames are skipped.
            if (mCropRectInScreenPixels == null && mTextureView != null && mTextureView.isAvailable()) {
                setViewfinderRectAndCropRect();
            }
            loadBitmap();
            if (mPrimaryBitmap != null) {
                read();
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                // Interruption ends the loop without clearing reading; only closeCamera clears it.
                return;
            }
        }
    }
}
