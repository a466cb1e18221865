// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Own
// code written from the app's call sites; charts draw their data as plain shapes. Draws each
// visible set as a polyline through its points, with optional fill, circles, icons and value texts.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    private final ValueFormatter valueFormatter = new ValueFormatter();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            List<Entry> entries = set.getValues();
            float[] points = new float[entries.size() * 2];
            for (int i = 0; i < entries.size(); i++) {
                points[i * 2] = entries.get(i).getX();
                points[i * 2 + 1] = entries.get(i).getY();
            }
            trans.pointValuesToPixel(points);

            Path line = new Path();
            line.moveTo(points[0], points[1]);
            for (int i = 2; i < points.length; i += 2) {
                // Only STEPPED differs from straight segments here, so the cubic and horizontal
                // bezier modes still draw a plain polyline, where MPAndroidChart draws them as
                // curves.
                if (set.getMode() == LineDataSet.Mode.STEPPED) line.lineTo(points[i], points[i - 1]);
                line.lineTo(points[i], points[i + 1]);
            }
            if (set.isDrawFilledEnabled()) {
                float base = Math.min(mViewPortHandler.contentBottom(),
                        trans.yToPixel(getAxis(set.getAxisDependency()).mAxisMinimum));
                Path fill = new Path(line);
                fill.lineTo(points[points.length - 2], base);
                fill.lineTo(points[0], base);
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                // Fill alpha is fixed at 85 here, while MPAndroidChart takes the set's fill alpha,
                // which defaults to 85.
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(line, mRenderPaint);

            // Circles use a fixed 4 dp radius in the line colour with no hole, where
            // MPAndroidChart uses the set's circle radius, circle colours and hole.
            float radius = Utils.convertDpToPixel(4f);
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                float x = points[i * 2];
                float y = points[i * 2 + 1];
                if (set.isDrawCirclesEnabled()) c.drawCircle(x, y, radius, mRenderPaint);
                Drawable icon = entries.get(i).getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (radius * 2);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (radius * 2);
                    icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                    icon.draw(c);
                }
                if (set.isDrawValuesEnabled()) {
                    Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                    text.setTextSize(Utils.convertDpToPixel(9f));
                    text.setColor(Color.DKGRAY);
                    text.setTextAlign(Paint.Align.CENTER);
                    c.drawText(valueFormatter.getFormattedValue(entries.get(i).getY()), x, y - radius * 1.5f, text);
                }
            }
        }
    }
}
