// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Own
// code written from the app's call sites; charts draw their data as plain shapes. Draws each
// visible set as bars from the base line (0, or the axis bottom) to each value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class BarChart extends BarLineChartBase<BarData> {
    private final ValueFormatter valueFormatter = new ValueFormatter();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half a bar of room on each side, so the outer bars show whole. */
    @Override
    protected void calcXRange() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            YAxis axis = getAxis(set.getAxisDependency());
            float base = Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum));
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            for (BarEntry entry : set.getValues()) {
                float left = trans.xToPixel(entry.getX() - half);
                float right = trans.xToPixel(entry.getX() + half);
                float top = trans.yToPixel(Math.max(base, entry.getY()));
                float bottom = trans.yToPixel(Math.min(base, entry.getY()));
                c.drawRect(left, top, right, bottom, mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                    text.setTextSize(Utils.convertDpToPixel(9f));
                    text.setColor(Color.DKGRAY);
                    text.setTextAlign(Paint.Align.CENTER);
                    c.drawText(valueFormatter.getFormattedValue(entry.getY()), (left + right) / 2, top - 4f, text);
                }
            }
        }
    }
}
