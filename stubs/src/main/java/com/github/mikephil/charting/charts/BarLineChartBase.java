// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Own
// code written from the app's call sites; charts draw their data as plain shapes. Base of the line
// and bar charts: axes, a scrollable visible x window, offsets around the content, and the drawing
// order (grid, limit lines, data as shapes, axis lines, labels, legend).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Works without the library's viewport matrix: the visible x window is kept as a lowest x and a
 * width, clamped to the data and applied again on every frame, and no highlight is drawn for a
 * tapped or dragged value, which the library marks by default.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private YAxisRenderer leftAxisRenderer = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    private YAxisRenderer rightAxisRenderer = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    private final ChartTouchListener touchListener;
    private OnChartGestureListener gestureListener;
    private final Paint gridBackgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean touchEnabled = true;
    private boolean dragXEnabled = true;
    private boolean dragYEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerTap = true;
    private boolean highlightPerDrag = true;
    private boolean doubleTapToZoom = true;
    private boolean dragDeceleration = true;
    private boolean autoScaleMinMax;
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private float minOffset = 15f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float lowestVisibleX = -Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchListener = new ChartTouchListener(this);
        gridBackgroundPaint.setColor(Color.TRANSPARENT);
    }

    // ---- data ----

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Drops the data; the chart then draws nothing. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes the x range from the data, keeping the visible window inside it. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcXRange();
        setLowestVisibleX(lowestVisibleX);
    }

    protected void calcXRange() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    protected abstract void drawData(Canvas c);

    // ---- visible window ----

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    /** The width of the visible x window, within the set maximum and minimum. */
    public float getVisibleXRange() {
        float full = mXAxis.mAxisRange;
        float range = Math.min(full, visibleXRangeMaximum);
        return Math.max(range, Math.min(full, visibleXRangeMinimum));
    }

    /**
     * The limit is kept and applied on every frame, so it also holds when set before setData; the
     * library turns it into a zoom limit from the x range the data has at the time of the call.
     */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        setLowestVisibleX(lowestVisibleX);
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        setLowestVisibleX(lowestVisibleX);
    }

    public float getLowestVisibleX() {
        return Math.max(lowestVisibleX, getXChartMin());
    }

    public float getHighestVisibleX() {
        return Math.min(getLowestVisibleX() + getVisibleXRange(), getXChartMax());
    }

    /** Scrolls so the window starts at the x value, as far as the data allows. */
    public void moveViewToX(float xValue) {
        setLowestVisibleX(xValue);
        invalidate();
    }

    /** Scrolls by a finger movement: moving right shows smaller x values. */
    public void scrollByPixels(float dxPixels) {
        moveViewToX(getLowestVisibleX() - mLeftAxisTransformer.pixelsToXDistance(dxPixels));
    }

    private void setLowestVisibleX(float xValue) {
        float max = getXChartMax() - getVisibleXRange();
        lowestVisibleX = Math.max(getXChartMin(), Math.min(xValue, max));
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        // With no data nothing at all is drawn here; the library draws its no-data text instead.
        if (mData == null) return;
        prepare();

        // Any colour other than transparent draws the background here; the library draws it only
        // after setDrawGridBackground(true).
        if (gridBackgroundPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawRect(mViewPortHandler.getContentRect(), gridBackgroundPaint);
        }
        xAxisRenderer.renderGridLines(canvas);
        leftAxisRenderer.renderGridLines(canvas);
        rightAxisRenderer.renderGridLines(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) leftAxisRenderer.renderLimitLines(canvas);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) rightAxisRenderer.renderLimitLines(canvas);

        int restore = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(restore);

        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) leftAxisRenderer.renderLimitLines(canvas);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) rightAxisRenderer.renderLimitLines(canvas);
        xAxisRenderer.renderAxisLine(canvas);
        leftAxisRenderer.renderAxisLine(canvas);
        rightAxisRenderer.renderAxisLine(canvas);
        xAxisRenderer.renderAxisLabels(canvas);
        leftAxisRenderer.renderAxisLabels(canvas);
        rightAxisRenderer.renderAxisLabels(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    /** Ranges, label values, offsets and value-to-pixel windows for this frame. */
    private void prepare() {
        calcXRange();
        setLowestVisibleX(lowestVisibleX);
        float low = getLowestVisibleX();
        float high = getHighestVisibleX();
        calcYRange(mAxisLeft, mAxisRight, low, high);
        calcYRange(mAxisRight, mAxisLeft, low, high);
        xAxisRenderer.computeAxis(low, high);
        leftAxisRenderer.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        rightAxisRenderer.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calcOffsets();
        mLeftAxisTransformer.setWindow(low, high - low, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
        mRightAxisTransformer.setWindow(low, high - low, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
    }

    /**
     * The y range of the sets on the axis (all of them if none is), over the visible window when
     * auto scaling, else over all entries.
     */
    private void calcYRange(YAxis axis, YAxis other, float low, float high) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (pass == 0 && set.getAxisDependency() != axis.getAxisDependency()) continue;
                for (Entry entry : set.getValues()) {
                    if (autoScaleMinMax && (entry.getX() < low || entry.getX() > high)) continue;
                    min = Math.min(min, entry.getY());
                    max = Math.max(max, entry.getY());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 1f;
        }
        axis.calculate(min, max);
    }

    private void calcOffsets() {
        float left = Utils.convertDpToPixel(extraLeftOffset);
        float top = Utils.convertDpToPixel(extraTopOffset);
        float right = Utils.convertDpToPixel(extraRightOffset);
        float bottom = Utils.convertDpToPixel(extraBottomOffset);
        left += axisLabelWidth(mAxisLeft, leftAxisRenderer);
        right += axisLabelWidth(mAxisRight, rightAxisRenderer);

        xAxisRenderer.applyLabelStyle();
        int labelHeight = Utils.calcTextHeight(xAxisRenderer.getPaintAxisLabels());
        // The height ignores any label rotation angle; the library measures the rotated labels.
        mXAxis.mLabelRotatedHeight = labelHeight;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float space = labelHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) bottom += space;
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) top += space;
        }
        bottom += legendHeight(getWidth());
        float min = Utils.convertDpToPixel(minOffset);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right),
                Math.max(min, bottom));
    }

    private static float axisLabelWidth(YAxis axis, YAxisRenderer renderer) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        renderer.applyLabelStyle();
        return Utils.calcTextWidth(renderer.getPaintAxisLabels(), axis.getLongestLabel()) + axis.getXOffset();
    }

    // ---- legend and description ----

    private List<DataSet<? extends Entry>> legendSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (!legend.isEnabled() || mData == null) return sets;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) sets.add(set);
        }
        return sets;
    }

    private void styleLegendPaint() {
        textPaint.setTextSize(legend.getTextSize());
        textPaint.setColor(legend.getTextColor());
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Legend entries split into rows that fit the width (one row without word wrap). */
    private List<List<DataSet<? extends Entry>>> legendRows(float width) {
        styleLegendPaint();
        float form = Utils.convertDpToPixel(8f);
        float gap = Utils.convertDpToPixel(legend.getXEntrySpace());
        List<List<DataSet<? extends Entry>>> rows = new ArrayList<>();
        List<DataSet<? extends Entry>> row = new ArrayList<>();
        float rowWidth = 0f;
        for (DataSet<? extends Entry> set : legendSets()) {
            float entryWidth = form + form / 2 + textPaint.measureText(set.getLabel());
            if (legend.isWordWrapEnabled() && !row.isEmpty() && rowWidth + gap + entryWidth > width) {
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            rowWidth += (row.isEmpty() ? 0 : gap) + entryWidth;
            row.add(set);
        }
        if (!row.isEmpty()) rows.add(row);
        return rows;
    }

    private float legendLineHeight() {
        return Math.max(Utils.calcTextHeight(textPaint), Utils.convertDpToPixel(8f));
    }

    private float legendHeight(float width) {
        List<List<DataSet<? extends Entry>>> rows = legendRows(width);
        if (rows.isEmpty()) return 0f;
        return rows.size() * legendLineHeight() + (rows.size() - 1) * Utils.convertDpToPixel(legend.getYEntrySpace())
                + legend.getYOffset();
    }

    private void drawLegend(Canvas c) {
        float width = getWidth();
        List<List<DataSet<? extends Entry>>> rows = legendRows(width);
        if (rows.isEmpty()) return;
        float form = Utils.convertDpToPixel(8f);
        float gap = Utils.convertDpToPixel(legend.getXEntrySpace());
        float lineHeight = legendLineHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The legend always sits at the bottom here; the library also places it at the top or
        // centre by its vertical alignment, and can lay it out vertically.
        float y = getHeight() - legendHeight(width) + legend.getYOffset();
        for (List<DataSet<? extends Entry>> row : rows) {
            float rowWidth = 0f;
            for (DataSet<? extends Entry> set : row) {
                rowWidth += (rowWidth == 0 ? 0 : gap) + form + form / 2 + textPaint.measureText(set.getLabel());
            }
            float x;
            switch (legend.getHorizontalAlignment()) {
                case CENTER:
                    x = (width - rowWidth) / 2;
                    break;
                case RIGHT:
                    x = width - rowWidth - legend.getXOffset();
                    break;
                default:
                    x = legend.getXOffset();
                    break;
            }
            for (DataSet<? extends Entry> set : row) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor());
                float formTop = y + (lineHeight - form) / 2;
                c.drawRect(x, formTop, x + form, formTop + form, mRenderPaint);
                x += form + form / 2;
                c.drawText(set.getLabel(), x, y + (lineHeight - (metrics.descent - metrics.ascent)) / 2 - metrics.ascent,
                        textPaint);
                x += textPaint.measureText(set.getLabel()) + gap;
            }
            y += lineHeight + Utils.convertDpToPixel(legend.getYEntrySpace());
        }
    }

    private void drawDescription(Canvas c) {
        if (!description.isEnabled() || description.getText().isEmpty()) return;
        textPaint.setTextSize(description.getTextSize());
        textPaint.setColor(description.getTextColor());
        textPaint.setTypeface(description.getTypeface());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(description.getText(), mViewPortHandler.contentRight() - description.getXOffset(),
                mViewPortHandler.contentBottom() - description.getYOffset(), textPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off or no data this returns View's own result; the library returns false in
        // these cases.
        if (!touchEnabled || mData == null) return super.onTouchEvent(event);
        return touchListener.onTouch(this, event);
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragXEnabled || dragYEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragXEnabled = enabled;
        dragYEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return dragYEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        dragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDeceleration;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    // ---- settings and parts ----

    public boolean isAutoScaleMinMaxEnabled() {
        return autoScaleMinMax;
    }

    /** Fits the y axes to the entries in the visible window rather than to all entries. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    /** In dp. */
    public float getExtraLeftOffset() {
        return extraLeftOffset;
    }

    public void setExtraLeftOffset(float dp) {
        extraLeftOffset = dp;
    }

    public float getExtraTopOffset() {
        return extraTopOffset;
    }

    public void setExtraTopOffset(float dp) {
        extraTopOffset = dp;
    }

    public float getExtraRightOffset() {
        return extraRightOffset;
    }

    public void setExtraRightOffset(float dp) {
        extraRightOffset = dp;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float dp) {
        extraBottomOffset = dp;
    }

    /** The least offset of the content on each side, in dp. */
    public float getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(float dp) {
        minOffset = dp;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public XAxisRenderer getRendererXAxis() {
        return xAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return leftAxisRenderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        leftAxisRenderer = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rightAxisRenderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        rightAxisRenderer = renderer;
    }
}
