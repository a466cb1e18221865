// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Own
// code written from the app's call sites; charts draw their data as plain shapes. A deferred move
// of a chart's visible window to an x value; run it, e.g. with View.post.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MoveViewJob implements Runnable {
    private final float xValue;
    private final View view;

    private MoveViewJob(float xValue, View view) {
        this.xValue = xValue;
        this.view = view;
    }

    public static MoveViewJob getInstance(ViewPortHandler viewPortHandler, float xValue, float yValue,
                                          Transformer transformer, View view) {
        return new MoveViewJob(xValue, view);
    }

    @Override
    public void run() {
        if (view instanceof BarLineChartBase) ((BarLineChartBase<?>) view).moveViewToX(xValue);
    }
}
