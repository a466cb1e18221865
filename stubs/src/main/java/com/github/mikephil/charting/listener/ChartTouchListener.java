// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Own
// code written from the app's call sites; charts draw their data as plain shapes. Turns touches on
// a chart into gestures: a horizontal drag scrolls the visible x window; taps, long presses and
// flings are reported. Each gesture goes to the chart's gesture listener.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * Decides for each touch stream between a sideways drag and the gesture detector: once a move
 * passes the slop, mostly sideways, the detector stops being fed.
 */
public class ChartTouchListener implements View.OnTouchListener {
    /**
     * No zoom gestures exist here, so onChartScale is never called; the library also has pinch and
     * axis zoom.
     */
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private final BarLineChartBase<?> chart;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
        // Taps, double taps and flings are only reported; the library also highlights a value on a
        // tap, zooms on a double tap and can keep scrolling after a fling.
        gestureDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastGesture = ChartGesture.SINGLE_TAP;
                OnChartGestureListener listener = chart.getOnChartGestureListener();
                if (listener != null) listener.onChartSingleTapped(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                lastGesture = ChartGesture.DOUBLE_TAP;
                OnChartGestureListener listener = chart.getOnChartGestureListener();
                if (listener != null) listener.onChartDoubleTapped(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                lastGesture = ChartGesture.LONG_PRESS;
                OnChartGestureListener listener = chart.getOnChartGestureListener();
                if (listener != null) listener.onChartLongPressed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastGesture = ChartGesture.FLING;
                OnChartGestureListener listener = chart.getOnChartGestureListener();
                if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
    }

    public ChartGesture getLastGesture() {
        return lastGesture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastGesture = ChartGesture.NONE;
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                if (listener != null) listener.onChartGestureStart(event, lastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && chart.isDragXEnabled()
                        && Math.abs(event.getX() - downX) > touchSlop
                        && Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    lastGesture = ChartGesture.DRAG;
                    if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float dX = event.getX() - lastX;
                    lastX = event.getX();
                    chart.scrollByPixels(dX);
                    if (listener != null) listener.onChartTranslate(event, dX, 0f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        if (!dragging) gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }
}
