package com.belnovel.mobile.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.belnovel.common.BelnovelLog;

/**
 * custom TextureView that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {
    private static final String LOG_TAG = "AutoFitTextureView";

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // called by Layout
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A zero in either term means no ratio is set, so the view measures normally.
        // setAspectRatio(0, 0) returns it to that state.
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Fits the largest box of the set ratio inside the space given. For example, 1080x1920
            // at ratio 3:4 needs 1920*3/4 = 1440 of width, which exceeds 1080, so the size is 1080
            // x 1440. Integer division truncates.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    public void setAspectRatio(int width, int height) {
        BelnovelLog.d(LOG_TAG, "INIT setAspectRatio " + width + "x" + height);
        // Only negative values are rejected. A zero is accepted and turns ratio fitting off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }
}
