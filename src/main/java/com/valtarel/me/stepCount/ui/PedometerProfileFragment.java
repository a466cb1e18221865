/*
 * Shows a profile summary of step counts: a progress row for today's steps against the goal, a
 * line chart of daily counts across seven day slots, and an average. The stats list comes from the
 * fragment arguments in onCreate and is wrapped in ProfileStepCountStatsUtil in onViewCreated,
 * which supplies counts, goal percent, chart maximum and average. The tracking state is read from
 * TrackingStateRepository when the fragment is created.
 */
package com.valtarel.me.stepCount.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;
import com.valtarel.me.base.BaseFragment;
import com.valtarel.me.model.PhysicalActivityStat;
import com.valtarel.me.stepCount.ProfileStepCountStatsUtil;
import com.valtarel.me.stepCount.ProfileStepCountStatsUtilKt;
import com.valtarel.me.stepCount.TrackingState;
import com.valtarel.me.stepCount.TrackingStateRepository;
import com.valtarel.me.util.ThreadLocalSimpleDateFormat;
import com.valtarel.me.util.Util;
import com.valtarel.me.util.Utilities;
import com.valtarel.me.view.ProgressRowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class PedometerProfileFragment extends BaseFragment {
    /**
     * The caller must put the stats list under this key; onCreate reads arguments without a null
     * check, so a fragment created without arguments fails there.
     */
    public static final String EXTRA_PHYSICAL_ACTIVITY_STATS = "extra_physical_activity_stats";

    /**
     * NEED_TO_ASK is only a default until onCreate replaces it with the stored state.
     */
    TrackingState trackingState = TrackingState.NEED_TO_ASK;
    private List<PhysicalActivityStat> physicalActivityStats;

    @Override
    protected int getLayout() {
        return R.layout.pedometer_profile_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        trackingState = TrackingStateRepository.INSTANCE.getTrackingState();
        physicalActivityStats = args.getParcelableArrayList(EXTRA_PHYSICAL_ACTIVITY_STATS);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ProfileStepCountStatsUtil util = new ProfileStepCountStatsUtil(physicalActivityStats);

        ProgressRowView row = (ProgressRowView) view.findViewById(R.id.row_pedometer);
        row.setText(
                Html.fromHtml(
                        String.format(getString(R.string.pedometer_progress_label), util.stepCount(ProfileStepCountStatsUtilKt.TODAY)),
                        Html.FROM_HTML_MODE_LEGACY
                )
        );
        row.initializeParams(R.drawable.ic_steps, null);
        row.setProgress(util.stepGoalPercent(ProfileStepCountStatsUtilKt.TODAY), true);

        LineChartView chart = (LineChartView) view.findViewById(R.id.chart);
        chart.setInteractive(false);

        List<PointValue> values = new ArrayList<PointValue>();

        // points are placed from the right edge (x = 6) towards the left
        int x = 6;
        // The last stat goes to x = 6 and each earlier one one step left, so with seven stats
        // index 6 lands on 6 and index 0 on 0; with fewer, the leftmost slots stay empty.
        for (int i = physicalActivityStats.size() - 1; i >= 0; --i) {
            values.add(new PointValue(x, util.stepCount(i)));
            x--;
        }

        final Line line = new Line(values).setColor(Color.WHITE).setStrokeWidth(2);
        line.setStrokeWidth(2);
        line.setFilled(true);
        line.setHasLabels(true);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);

        LineChartData data = new LineChartData();

        data.setLines(lines);
        data.setValueLabelBackgroundColor(Color.WHITE);
        data.setValueLabelTextSize(12);
        data.setValueLabelTypeface(Utilities.getTypeFace(getContext().getApplicationContext(), Typeface.DEFAULT_BOLD));

        // Axis slot 6 - ii gets the day ii days back, so slot 6 is today and slot 0 is six days
        // ago; on Android the "EEEEE" pattern gives the narrow one-letter weekday.
        Axis axisX = new Axis(Axis.generateAxisFromRange(0, 6, 1));
        ThreadLocalSimpleDateFormat formatter = new ThreadLocalSimpleDateFormat("EEEEE", Locale.getDefault());
        for (int ii = 0; ii <= 6; ii++) {
            axisX.getValues().get(6 - ii).setLabel(formatter.threadLocalFormat(Util.getDateDaysAgo(ii)));
        }

        int max = util.chartMaxStepCount();
        // Y ticks run from 0 to max in steps of max/5, e.g. max 10000 gives 0, 2000, 4000 up to
        // 10000.
        Axis axisY = new Axis(Axis.generateAxisFromRange(0, max, max/5));

        axisY.setTypeface(Utilities.getTypeFace(getContext().getApplicationContext(), Typeface.DEFAULT_BOLD));
        axisY.setTextSize(10);
        axisY.setMaxLabelChars(0);

        axisX.setTypeface(Utilities.getTypeFace(getContext().getApplicationContext(), Typeface.DEFAULT_BOLD));
        axisX.setTextSize(18);
        axisX.setMaxLabelChars(0);

        data.setAxisYLeft(axisY);
        data.setAxisXBottom(axisX);
        
        data.getAxisXBottom().setHasLines(true);
        data.getAxisYLeft().setHasLines(true);
        
        chart.setLineChartData(data);

        // The left padding grows by the widest Y label, the text of max, measured with the axis
        // font and scaled by scaledDensity, so the labels fit beside the chart.
        final float scale;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        scale = metrics.scaledDensity;

        Paint paint = new Paint();
        paint.setTextSize(data.getAxisYLeft().getTextSize());
        paint.setTypeface(data.getAxisYLeft().getTypeface());
        paint.setTextScaleX(0);
        paint.setTextSkewX(0);
        paint.setLinearText(true);


        int width = (int) paint.measureText(Integer.toString(max));
        width = (int) (width * scale);
        chart.setPadding(chart.getPaddingLeft() + width, chart.getPaddingTop(), chart.getPaddingRight(), chart.getPaddingBottom());

        Viewport viewport = new Viewport(chart.getMaximumViewport());
        // Viewport.set takes left, top, right, bottom, so x spans 0 to 6 and y spans 0 to max;
        // setting both maximum and current viewport fixes the view to that range.
        viewport.set(0, max, 6, 0);
        chart.setMaximumViewport(viewport);
        chart.setCurrentViewport(viewport);

        TextView rowValue = (TextView) view.findViewById(R.id.tv_average_value);
        rowValue.setText(
                Html.fromHtml(
                        String.format(getString(R.string.label_pedometer_average), util.stepAverage()),
                        Html.FROM_HTML_MODE_LEGACY
                )
        );


    }
}
