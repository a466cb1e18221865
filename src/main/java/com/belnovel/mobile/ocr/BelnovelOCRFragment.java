/*
 * Runs a camera-driven OCR screen whose camera and bitmap handling are left to subclasses, while
 * it lays out the viewfinder, runs recognition and reports results. The lifecycle drives it:
 * onCreateView and onViewCreated look up the views, onStart calls setUpCameraOutputs, and onResume
 * calls restartOCR when camera permission is granted. Once the preview surface is available, the
 * texture listener computes the viewfinder and crop rectangles, draws the overlay and opens the
 * camera. read hands the primary bitmap to Module7Interface and, on a final result, stores a
 * Record, writes bytes into the image and tells the weakly held listener on the UI thread.
 * setPeripheral must run before any step that reads mPeripheralParams.
 */
package com.belnovel.mobile.ocr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belnovel.common.BitmapUtil;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.record.Record;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fragment that allows reading of information relevent to specific types of OCR compatible 3rd
 * party medtech peripherals.
 */
abstract class BelnovelOCRFragment extends Fragment {
    /**
     * The OCR feature check runs before any view exists, so without access a subclass instance
     * depends on what PackageAccess.throwAccessException does.
     */
    public BelnovelOCRFragment() {
        if (!PackageAccess.hasAccess(PackageAccess.Feature.OCR)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.OCR);
        }
    }



    /**
     * The overlay is shown and the camera opened on whatever surface texture the view holds now,
     * and only then is the listener registered whose availability callback does the sizing and
     * opens the camera with the new surface.
     */
    private void startOCR() {
        mOverlayImageView.setVisibility(View.VISIBLE);

        openCamera(mTextureView.getSurfaceTexture());
        setTextureListeners();
    }

    /**
     * Writes the bytes from Module7Interface into one row of the bitmap, three bytes per pixel in
     * red, green, blue order, starting at the info's x and y. Each signed byte is turned into
     * 0..255, so -1 becomes 255 and 5 stays 5. For byteIndex 4, x is xCoordVsTopLeft + 1 and the
     * channel is 1, so that pixel's green value is replaced. The bitmap must be mutable and wide
     * enough for byteCount/3 pixels past the start, or the Bitmap pixel calls throw.
     */
    protected void addSteganographyToBitmap(Bitmap bitmap) {
        OCRSteganographyInfo info = Module7Interface.getSteganographyBytes();
        int channel, x, oldPixel, newPixel, byteCopy;

        for (int byteIndex = 0; byteIndex < info.byteCount; byteIndex++) {
            x = info.xCoordVsTopLeft + byteIndex/BYTES_IN_RGB;
            channel = byteIndex % BYTES_IN_RGB;

            //replace desired byte with one from steganography but leave other bytes untouched
            oldPixel = bitmap.getPixel(x, info.yCoordVsTopLeft);

            //change a byte, if negative shift it up by 256
            byteCopy = (info.bytes[byteIndex] >= 0) ? info.bytes[byteIndex] : 256 + info.bytes[byteIndex];

            // channel is always 0, 1 or 2 here, so the default branch is never taken.
            switch (channel) {
                // Color.alpha of 0xffffffff is 255, so each pixel that is written becomes fully
                // opaque whatever its old alpha was.
                case RED_BYTE:
                    newPixel = Color.argb( Color.alpha(0xffffffff),
                            byteCopy,
                            Color.green(oldPixel),
                            Color.blue(oldPixel));
                    break;
                case BLUE_BYTE:
                    newPixel = Color.argb( Color.alpha(0xffffffff),
                            Color.red(oldPixel),
                            Color.green(oldPixel),
                            byteCopy);
                    break;
                case GREEN_BYTE:
                    newPixel = Color.argb( Color.alpha(0xffffffff),
                            Color.red(oldPixel),
                            byteCopy,
                            Color.blue(oldPixel));
                    break;
                default:
                    newPixel = 0;
            }

            // Pixels are written back one byte at a time, so the next byte for the same x reads
            // the pixel with the earlier channel already changed and keeps it.
            bitmap.setPixel(x, info.yCoordVsTopLeft, newPixel);
        }
    }



    /**
     * Builds an overlay bitmap the size of the texture view, with the peripheral's asset image
     * centred on the viewfinder rect. It then places mViewfinderContainer over that rect on the UI
     * thread. Both view updates are posted with runOnUiThread, so the drawing can run off the main
     * thread. mViewfinderRectInScreenPixels must already be set by setViewfinderRectAndCropRect.
     */
    protected void addViewfinder() {
        if (mViewfinderContainer==null) {
            throw new IllegalStateException("tried to adjust viewfinder when no relevant view available");
        }

        //load up the image that we'll draw as the overlay image, prescaled and positioned.
        //  The offset of the texture view within its parent is used to position the viewfinder
        //  relative to the screen rather than relative to the texture view.
        Rect textureViewRectangle = new Rect();
        mTextureView.getGlobalVisibleRect(textureViewRectangle);
        int preferredOverlayWidth = textureViewRectangle.width();
        int preferredOverlayHeight = textureViewRectangle.height();
        // The cast needs the texture view's parent to be a RelativeLayout, or a ClassCastException
        // is thrown.
        View textureViewParent = (RelativeLayout)mTextureView.getParent();
        // The offset is half of the space the parent has beyond the texture view. For a parent
        // 1080 wide and a texture view 1000 wide, it is 40.
        int textureViewOffsetHorizontal = (int) Math.round((textureViewParent.getWidth() - preferredOverlayWidth) / 2.0);
        int textureViewOffsetVertical = (int) Math.round((textureViewParent.getHeight() - preferredOverlayHeight) / 2.0);

        Bitmap overlayBitmap = null;
        String overlayImageFile = mPeripheral.getOverlayImagePath();
        InputStream overlayInputStream=null;
        try {
            // If the asset is missing, the IOException skips all the overlay drawing and
            // overlayInputStream stays null, which turns on the default viewfinder below.
            overlayInputStream = requireActivity().getAssets().open(overlayImageFile);
            Bitmap overlayPrerendered = BitmapFactory.decodeStream(overlayInputStream);
            double overlayScaleFactor = mPeripheral.getOverlayScaleFactor();

            //then make it the size of the view, with the desired image centered and scaled
            //according to the desired ratio vs viewfinder height
            overlayBitmap = Bitmap.createBitmap(preferredOverlayWidth, preferredOverlayHeight, Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlayBitmap);
            double prerenderedImageLeft, prerenderedImageTop, prerenderedImageWidth, prerenderedImageHeight;
            // The image is centred on the viewfinder and its height is the viewfinder height times
            // the scale factor, with the width following the image's own aspect. For a 200x100
            // viewfinder at (100,300), a scale of 1.5 and a 400x200 asset, the centre is
            // (200,350), the height 150, the width 300, and the image is drawn from (50,275) to
            // (350,425).
            prerenderedImageLeft = mViewfinderRectInScreenPixels.left+mViewfinderRectInScreenPixels.width()/2.0;
            prerenderedImageTop = mViewfinderRectInScreenPixels.top+mViewfinderRectInScreenPixels.height()/2.0;
            prerenderedImageHeight = mViewfinderRectInScreenPixels.height() * overlayScaleFactor;
            prerenderedImageWidth = overlayPrerendered.getWidth()*(prerenderedImageHeight/overlayPrerendered.getHeight());
            prerenderedImageLeft-=prerenderedImageWidth/2.0;
            prerenderedImageTop-=prerenderedImageHeight/2.0;
            Paint prerenderedPaint = new Paint();
            prerenderedPaint.setFilterBitmap(true);
            overlayCanvas.drawBitmap(overlayPrerendered, null,
                    new Rect((int) Math.round(prerenderedImageLeft), (int) Math.round(prerenderedImageTop),
                             (int) Math.round(prerenderedImageLeft+prerenderedImageWidth), (int) Math.round(prerenderedImageTop+prerenderedImageHeight)), prerenderedPaint);
            // Final copies let the lambda capture the sizes and the bitmap, since the variables
            // they come from are reassigned.
            final int prefWidth = preferredOverlayWidth, prefHeight = preferredOverlayHeight;
            final Bitmap finallyExposedBitmap = overlayBitmap;
            requireActivity().runOnUiThread(() -> {
                ViewGroup.LayoutParams params = mOverlayImageView.getLayoutParams();
                params.width = prefWidth;
                params.height = prefHeight;
                mOverlayImageView.setLayoutParams(params);
                mOverlayImageView.setImageBitmap(finallyExposedBitmap);
                mOverlayImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            });
        }
        catch (IOException ioe) {
            BelnovelLog.w("Did not find overlay asset so using viewfinder rect - was looking for:"+overlayImageFile);
        }

        // The plain viewfinder frame is shown in debug mode or when the asset could not be opened;
        // otherwise the drawn overlay stands in for it.
        final boolean showDefaultViewfinder = isDebug || (overlayInputStream==null);
        requireActivity().runOnUiThread(() -> {
            //for the dimensions, we are just trusting this will take effect once we set the view to visible
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)mViewfinderContainer.getLayoutParams();
            // The container is sized to the viewfinder rect and moved by the texture view's
            // offset, so its margins count from the parent's edge.
            layoutParams.width = mViewfinderRectInScreenPixels.width();
            layoutParams.height = mViewfinderRectInScreenPixels.height();
            layoutParams.setMargins(mViewfinderRectInScreenPixels.left + textureViewOffsetHorizontal,
                    textureViewOffsetVertical + mViewfinderRectInScreenPixels.top, 0,0);
            mViewfinderContainer.setVisibility(showDefaultViewfinder?View.VISIBLE:View.GONE);
        });
    }

    /**
     * Let the fragment know if it can expect a {@link Bitmap} to be available to process when next
     * {@link #read()} is called. Note that this state might only be known at a future point during
     * execution and thus might be either true or false based on when this method is called.
     * @return whether a bitmap source is available
     */
    protected abstract boolean bitmapSourceIsAvailable();

    /**
     * The listener is cleared only while a surface texture exists; with no texture the current
     * listener stays registered.
     */
    protected void cancelTextureListeners() {
        if (mTextureView.getSurfaceTexture()!=null) {
            mTextureView.setSurfaceTextureListener(null);
        }
    }

    protected abstract void closeCamera();


    /**
     * The debug bitmap is allocated once, sized from the first primary bitmap, and used again
     * until onPause drops it.
     */
    protected void doDebugOutput() {
        if (this.isDebug && this.mPrimaryBitmap!=null ) {
            if (mDebugBitmap==null) {
                mDebugBitmap = Bitmap.createBitmap(mPrimaryBitmap.getWidth(),mPrimaryBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            writeDebugImages();
        }
    }

    /**
     * Runs from onSurfaceTextureAvailable after the viewfinder and crop rects are computed and
     * before addViewfinder, so an override can read both rects.
     */
    protected void doOtherSizingMath() {
        // empty method meant for subclasses to override if they have further math needs.
    }

    /**
     * In cases where bitmap source is assumed to be available but is not (or other instances where
     * a {@link Bitmap} is desired to process that is not available), this method should populate
     * one from whatever source is relevant.
     */
    protected abstract void getBitmap();

    /**
     * Null until read reaches a final result, and reset to null by restartOCR.
     */
    final Record getConvergedRecord() {
        return mConvergedRecord;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        BelnovelLog.d(LOG_TAG, "INIT onCreateView");

        View view = inflater.inflate(R.layout.fragment_belnovel_ocr, container, false);
        this.mViewfinderContainer = view.findViewById(R.id.viewfinder_container);
        // Both views are required, and each missing one stops creation with an exception, so later
        // code uses them without null checks.
        if (mViewfinderContainer==null) {
            throw new IllegalStateException("OCR fragment must have viewfinder view");
        }
        this.mOverlayImageView = view.findViewById(R.id.overlay);
        if (mOverlayImageView==null) {
            throw new IllegalStateException("OCR fragment must have overlay ImageView");
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping comes before the bitmaps are dropped, so after a resume a fresh primary bitmap
        // must be loaded before read is called again.
        stopOCR();

        this.mDebugBitmap =null;
        this.mPrimaryBitmap =null;
        this.mBitmapFromView =null;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        BelnovelLog.d(LOG_TAG,"INIT onResume");
        Context context = requireActivity();
        // Without camera permission the fragment resumes with OCR stopped, and nothing here
        // restarts it once permission is granted.
        if (context.checkSelfPermission(Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
            restartOCR();
        }
    }

    @Override
    public void onStart() {
        BelnovelLog.d(LOG_TAG,"INIT onStart");
        super.onStart();


        // Camera outputs are set up in onStart, so they exist before onResume calls restartOCR.
        setUpCameraOutputs();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // mTextureView is only set here, after onCreateView, so every method that reads it needs
        // the view to have been created.
        this.mTextureView = view.findViewById(R.id.texture);
    }

    protected abstract void openCamera(SurfaceTexture surfaceTexture);

    protected void handleForegroundSurfaceUpdate(SurfaceTexture surface) {
        // do nothing here but sub classes might choose to override if there's something to do
        // on SurfaceTextures being updated
    }



    protected abstract void loadBitmap();

    /**
     * Needs mPrimaryBitmap to be exactly inputImageWidth by inputImageHeight, or it logs and
     * throws. If Module7Interface says to keep going, the listener only gets the partial result.
     * Otherwise OCR stops and the record is stored even when null. A non-null record gets the
     * embedded bytes and, in debug mode, saved debug images, and then both listener callbacks run.
     */
    protected void read() {
        if (this.mPrimaryBitmap.getWidth() != this.mPeripheralParams.inputImageWidth ||
                this.mPrimaryBitmap.getHeight() != this.mPeripheralParams.inputImageHeight) {
            BelnovelLog.e(LOG_TAG, "Wrong cropped bitmap size "+this.mPrimaryBitmap.getWidth()+","+this.mPrimaryBitmap.getHeight()+
                    " should be "+this.mPeripheralParams.inputImageWidth+","+this.mPeripheralParams.inputImageHeight);
            throw new IllegalStateException("Invalid crop size");
        }

        Module7Interface.loadBitmapArrays(this.mPrimaryBitmap);
        final VitalSnapResult result = Module7Interface.doOCR();

        if (Module7Interface.shouldContinueVitalSnapResult(result)) {
            requireActivity().runOnUiThread(() -> {
                // The listener is fetched inside the UI-thread runnable, so one that has been
                // garbage collected by then is skipped without error.
                BelnovelOCRResultListener listener = this.wResultListener.get();
                if (listener!=null) {
                    listener.didProcessResult(result);
                }
            });
        }
        else {
            stopOCR();

            final Record record = result.toRecord(this.mPeripheral);
            this.mConvergedRecord = record;
            BelnovelLog.d(LOG_TAG,"converged record set");
            if (record != null) {
                addSteganographyToBitmap(this.mPrimaryBitmap);
                if (isDebug) {
                    doDebugOutput();
                }
                requireActivity().runOnUiThread(() -> {
                    BelnovelOCRResultListener listener = this.wResultListener.get();
                    if (listener!=null) {
                        listener.didProcessResult(result);
                        // mPrimaryBitmap is read when the runnable runs, not when it is posted, so
                        // it is the bitmap that already carries the embedded bytes.
                        listener.didCompleteReading(record, mPrimaryBitmap, mPeripheral);
                    }
                });
            }
        }
    }

    /**
     * Clearing the old record first means getConvergedRecord returns null until the new session
     * reaches a result.
     */
    void restartOCR() {
        mConvergedRecord = null;
        startOCR();
    }

    /**
     * Uses a strict comparison, so a flashBrightness of 0.1 gives false and 0.2 gives true.
     * setPeripheral must have run first.
     */
    protected boolean needFlash() {
        if (this.mPeripheralParams==null) {
            throw new IllegalStateException("need peripheral params before deciding on flash level");
        }

        return this.mPeripheralParams.flashBrightness > ANDROID_FLASH_THRESHOLD;
    }

    /**
     * The native module's debug state is kept in step with the flag, and setPeripheral pushes the
     * same state again.
     */
    final void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
        if (isDebug) {
            Module7Interface.setNativeModuleDebugModeOn();
        } else {
            Module7Interface.setNativeModuleDebugModeOff();
        }
    }

    /**
     * Sets the object that will be read from when a Bitmap or other relevant input is available.
     * @param medtechProduct the product which this object is focused on as a read source
     * @param paramsWithAppScreenUnits the parameters that allows for custom app screen unit (preferred method, null if custom load desired later)
     */
    final void setPeripheral(OCRPeripheral medtechProduct, int[] paramsWithAppScreenUnits) {
        // A null peripheral is rejected. Null params load the type's defaults, and an array loads
        // params in app screen units. The debug flag is pushed again and the convergence timeout
        // is turned off, so reading continues until a result comes in or OCR is stopped.
        if (medtechProduct == null) {
            throw new IllegalArgumentException("null OCR peripheral provided to Fragment");
        }
        this.mPeripheral = medtechProduct;

        if (paramsWithAppScreenUnits==null) {
            this.mPeripheralParams = Module7Interface.setDefaultParameters(medtechProduct.getOcrPeripheralType());
        }
        else {
            this.mPeripheralParams =
                Module7Interface.setParametersWithUnits(medtechProduct.getOcrPeripheralType(), paramsWithAppScreenUnits);
        }

        if (this.isDebug) {
            Module7Interface.setNativeModuleDebugModeOn();
        }
        else {
            Module7Interface.setNativeModuleDebugModeOff();
        }

        Module7Interface.disableConvergenceTimeout();
    }

    /**
     * Add a listener that is alerted of successful and non-successful read attempts.
     * @param resultListener an object that will be updated when "reading" gets a converged result, or fails to
     *                       find a converged result (e.g. result does not recognize information
     *                       and subsequent attempts can be made)
     */
    final void setResultListener(BelnovelOCRResultListener resultListener) {
        // Only a weak reference is kept, so the caller must hold the listener strongly or
        // callbacks will stop once it is collected.
        this.wResultListener = new WeakReference<>(resultListener);
    }

    protected void setTextureListeners() {
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
    }
    protected abstract void setUpCameraOutputs();
    /**
     * Sizes the viewfinder from the texture view width and its aspect ratio, and the larger crop
     * from the viewfinder-to-input ratio and the input aspect. The crop is centred on the
     * viewfinder vertically and pushed down if it would start above the top. Everything is shrunk
     * together if the crop runs past half the view's height or past its width. For a 1000x2000
     * view, width ratios of 0.5 and 0.5, viewfinder aspect 2, 640x480 input and top 0.1: the
     * viewfinder is 500x250, the crop 1000x750, and the crop top is -50. So the viewfinder ends up
     * at (250,250)-(750,500) and the crop at (0,0)-(1000,750).
     */
    protected void setViewfinderRectAndCropRect() {
        if (mTextureView==null) {
            throw new IllegalStateException("must have texture view before calculating rects");
        }

        Rect textureViewRectangle = new Rect();
        mTextureView.getGlobalVisibleRect(textureViewRectangle);

        double textureViewWidthDouble = textureViewRectangle.width();
        double textureViewHeightDouble = textureViewRectangle.height();
        // The crop's bottom is held within the upper half of the texture view.
        double textureViewMaxHeightDouble = textureViewHeightDouble / 2.0;

        //viewfinder rect's dimensions compared against the texture view
        double viewfinderWidth = textureViewWidthDouble * this.mPeripheralParams.widthOfViewfinderVsScreen;
        double viewfinderHeight = viewfinderWidth / this.mPeripheralParams.viewfinderAspectRatio;

        //crop rect sized from the viewfinder and the input image aspect ratio
        double imageAspectRatio = (double) this.mPeripheralParams.inputImageWidth / (double) this.mPeripheralParams.inputImageHeight;
        double cropWidth = viewfinderWidth/this.mPeripheralParams.widthOfViewfinderVsInputImage;
        double cropHeight = cropWidth / imageAspectRatio;

        double viewfinderTopY = textureViewHeightDouble * this.mPeripheralParams.viewfinderTopEdgeAsPercentOfWindow;

        //crop centered vertically on the viewfinder
        double ratio;
        double cropTopY = viewfinderTopY - (cropHeight - viewfinderHeight) / 2.0;
        if (cropTopY<0) { //if too close to top, cap it
            // Both tops move down by the same amount, so the viewfinder keeps its place inside the
            // crop.
            viewfinderTopY-=cropTopY;
            cropTopY=0;
        }

        if (cropTopY+cropHeight>textureViewMaxHeightDouble) {
            ratio = (textureViewMaxHeightDouble-cropTopY)/cropHeight;
            // All four sizes share one ratio, so their proportions are kept while the tops stay
            // where they are. For a crop top of 100, a crop height of 1000 and a limit of 1000,
            // the ratio is 0.9.
            viewfinderWidth*=ratio; viewfinderHeight*=ratio; cropWidth*=ratio; cropHeight*=ratio;
        }

        if (cropWidth>textureViewWidthDouble) {
            ratio = textureViewWidthDouble/cropWidth;
            viewfinderWidth*=ratio; viewfinderHeight*=ratio; cropWidth*=ratio; cropHeight*=ratio;
        }
        
        
        // Both rects are centred horizontally, with the right edge mirrored from the left edge.
        int viewfinderLeft = (int) Math.round((textureViewWidthDouble - viewfinderWidth) / 2.0);
        mViewfinderRectInScreenPixels = new Rect();
        mViewfinderRectInScreenPixels.left = viewfinderLeft;
        mViewfinderRectInScreenPixels.right = (int) Math.round(textureViewWidthDouble - viewfinderLeft);
        mViewfinderRectInScreenPixels.top = (int) Math.round(viewfinderTopY);
        mViewfinderRectInScreenPixels.bottom = mViewfinderRectInScreenPixels.top + (int) Math.round(viewfinderHeight);

        int cropRectLeft = (int) Math.round((textureViewWidthDouble - cropWidth) / 2.0);
        mCropRectInScreenPixels = new Rect();
        mCropRectInScreenPixels.left = cropRectLeft;
        mCropRectInScreenPixels.right = (int) Math.round(textureViewWidthDouble - cropRectLeft);
        mCropRectInScreenPixels.top = (int) Math.round(cropTopY);
        mCropRectInScreenPixels.bottom = mCropRectInScreenPixels.top + (int) Math.round(cropHeight);
    }

    /**
     * A single worker runs the tasks from the shared mOCRWorkQueue in order. It is prestarted so
     * it is already waiting when the first task is queued.
     */
    protected void startBackgroundThreads() {
        BelnovelLog.d(LOG_TAG, "INIT startBackgroundThreads");
        mOCRThreadPool = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.SECONDS, mOCRWorkQueue);
        mOCRThreadPool.prestartAllCoreThreads();
    }

    protected void stopBackgroundThreads() {
        BelnovelLog.d(LOG_TAG, "stopBackgroundThreads");
        if (mOCRThreadPool != null) {
            try {
                // Queued tasks still run after shutdown, and the wait ends after one second
                // whether or not they have finished. The pool is cleared only when the wait is not
                // interrupted.
                mOCRThreadPool.shutdown();
                mOCRThreadPool.awaitTermination(1000,TimeUnit.MILLISECONDS);
                mOCRThreadPool = null;
            } catch (InterruptedException e) {
                BelnovelLog.e(e);
            }
        }
    }

    /**
     * The overlay is hidden by a post to the view, so the change runs on the UI thread. In debug
     * mode it stays visible once a primary bitmap exists.
     */
    void stopOCR() {
        cancelTextureListeners();
        closeCamera();
        if (!this.isDebug || this.mPrimaryBitmap==null) {
            mOverlayImageView.post(() -> mOverlayImageView.setVisibility(View.GONE));
        }
    }

    /**
     * One millisecond timestamp names both files, with the -dbg and -pri suffixes, so the
     * decorated and primary images from the same moment can be paired.
     */
    protected void writeDebugImages() {
        this.mTimeOfRecentBitmapCreation = System.currentTimeMillis();
        Module7Interface.getDecoratedImage(this.mDebugBitmap);
        BitmapUtil.saveBitmapToStorage(this.mDebugBitmap,this.mTimeOfRecentBitmapCreation+"-dbg");
        BitmapUtil.saveBitmapToStorage(this.mPrimaryBitmap,this.mTimeOfRecentBitmapCreation+"-pri");
        BelnovelLog.d(LOG_TAG,"Debug images saved to storage.");
    }

    /**
     * Derives the capture size and the crop box from the OCR input size and the viewfinder ratios.
     * Each crop start is the viewfinder's margin in the output minus its padding in the input,
     * clamped at 0, and each crop end is the start plus the input size, capped at the output size.
     * With a 640x480 input, a 320x160 viewfinder, a 1280x720 output and a top position of 0.4, the
     * crop runs from 320 to 960 across and from 128 to 608 down.
     */
    static protected class OCROutputImageParams {
        final int leftCrop, rightCrop, topCrop, bottomCrop;
        final int outputWidthForImageCapture, outputHeightForImageCapture;
        final int imageWidthFromOCRParams, imageHeightFromOCRParams;

        final double topPadding, sidePadding;
        final double viewFinderTopOffset;
        final double viewFinderRatio, viewFinderWidth, viewFinderHeight;

        OCROutputImageParams(OCRPeripheralParams paramsUsedForOCR,
                             double imageHeightOutputToWidthOutputRatio,
                             double screenWidth,
                             double viewFinderTopPositionAsPercentOfImageHeight) {
            //basic params from ocr engine
            imageWidthFromOCRParams = paramsUsedForOCR.inputImageWidth;
            imageHeightFromOCRParams = paramsUsedForOCR.inputImageHeight;
            viewFinderWidth = paramsUsedForOCR.widthOfViewfinderVsInputImage *imageWidthFromOCRParams;
            viewFinderHeight = viewFinderWidth / paramsUsedForOCR.viewfinderAspectRatio;
            sidePadding = (imageWidthFromOCRParams-viewFinderWidth)/2;
            topPadding = (imageHeightFromOCRParams-viewFinderHeight)/2;
            viewFinderRatio = screenWidth/ paramsUsedForOCR.widthOfViewfinderVsScreen;

            //output image dimensions
            outputWidthForImageCapture = (int)Math.round(Math.max(viewFinderWidth/ paramsUsedForOCR.widthOfViewfinderVsScreen, imageWidthFromOCRParams)/viewFinderRatio);
            outputHeightForImageCapture = (int)Math.round(Math.max(imageHeightOutputToWidthOutputRatio*outputWidthForImageCapture, imageHeightFromOCRParams));

            viewFinderTopOffset = outputHeightForImageCapture*viewFinderTopPositionAsPercentOfImageHeight;

            //then finally the crops
            leftCrop = (int)Math.round(Math.max((outputWidthForImageCapture-viewFinderWidth)/2-sidePadding,0));
            rightCrop = Math.min(leftCrop+imageWidthFromOCRParams, outputWidthForImageCapture);

            topCrop = (int)Math.round(Math.max(viewFinderTopOffset-topPadding,0));
            bottomCrop = Math.min(topCrop+imageHeightFromOCRParams, outputHeightForImageCapture);
        }
    }

    /**
     * needFlash turns the flash on only when flashBrightness is above this value.
     */
    protected static final float ANDROID_FLASH_THRESHOLD = 0.1f;

    /**
     * These are channel positions within each pixel's three embedded bytes, in red, green, blue
     * order.
     */
    private static final int BLUE_BYTE = 2;
    private static final int BYTES_IN_RGB = 3;
    private static final int GREEN_BYTE = 1;
    private static final String LOG_TAG = "BelnovelOCRFragment";
    private static final int OCR_PERIPHERAL_TYPE_OMRON_7_SERIES_BPM = 0;
    private static final int OCR_PERIPHERAL_TYPE_OMRON_10_SERIES_BPM = 4;
    protected static final int PIXEL_HEIGHT_PREFERRED = 720;
    protected static final int PIXEL_WIDTH_PREFERRED = 1280;
    private static final int RED_BYTE = 0;

    /**
     * Maps each Surface rotation constant to a degree value: 0 to 90, 90 to 0, 180 to 270 and 270
     * to 180.
     */
    protected static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static { ORIENTATIONS.append(Surface.ROTATION_0, 90);
            ORIENTATIONS.append(Surface.ROTATION_90, 0);
            ORIENTATIONS.append(Surface.ROTATION_180, 270);
            ORIENTATIONS.append(Surface.ROTATION_270, 180); }

    /**
     * The queue is final and passed to each executor startBackgroundThreads creates, so the same
     * queue outlives pool restarts.
     */
    protected final BlockingQueue<Runnable> mOCRWorkQueue = new LinkedBlockingQueue<>();

    protected AutoFitTextureView mTextureView;

    /**
     * Debug is on unless setDebugMode(false) is called.
     */
    protected boolean isDebug = true;
    protected int mPreviewHeight, mPreviewWidth;
    protected int mRotation = 0;
    /**
     * Both rects stay null until setViewfinderRectAndCropRect runs, and addViewfinder needs the
     * viewfinder rect.
     */
    protected Rect mCropRectInScreenPixels =null, mViewfinderRectInScreenPixels =null;
    protected FrameLayout mViewfinderContainer =null;
    protected ImageView mOverlayImageView=null;

    protected ThreadPoolExecutor mOCRThreadPool =null;
    protected Bitmap mPrimaryBitmap =null, mDebugBitmap =null;
    protected OCRPeripheralParams mPeripheralParams =null;

    protected OCRPeripheral mPeripheral =null;
    /**
     * Starting with an empty reference lets read's get() return null instead of failing before
     * setResultListener is called.
     */
    protected WeakReference<BelnovelOCRResultListener> wResultListener =new WeakReference<>(null);
        long mTimeOfRecentBitmapCreation;

    /**
     * Passed to the texture view by setTextureListeners and removed by cancelTextureListeners.
     */
    protected final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The sizing order matters: the rects must exist before doOtherSizingMath and
            // addViewfinder read them, and the camera is opened last on the new surface.
            BelnovelLog.i("INIT onSurfaceTextureAvailable");
            setViewfinderRectAndCropRect();
            doOtherSizingMath();
            addViewfinder();
            openCamera(surface);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            BelnovelLog.i("INIT onSurfaceTextureSizeChanged");
            // The cached view bitmap is dropped because it no longer matches the new surface size.
            mBitmapFromView =null;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Called for each new preview frame, and hands the surface to the subclass hook, which
            // does nothing here.
            handleForegroundSurfaceUpdate(surface);
        }
    };

    /**
     * Package-private, and also set in read and cleared in restartOCR.
     */
    Record mConvergedRecord =null;
    Bitmap mBitmapFromView =null;
}
