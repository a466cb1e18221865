/*
 * Pushes four values onto the views of the step-tracking chart layout: an average-steps string, a
 * list of chart data, a step goal and a total-miles string. Each setter stores its value, sets one
 * bit in mDirtyFlags under the object's lock, notifies listeners by id and requests a rebind.
 * executeBindings later takes and clears those bits and writes only the values whose bit is set.
 * invalidateAll uses a separate bit that every branch of executeBindings tests, so a full refresh
 * rewrites all four targets at once.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class StepTrackingChartStateBindingImpl extends StepTrackingChartStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views that have ids but no bound values are listed, in slots 4 to 9. Slot 0 is the
        // root and slots 1 to 3 hold the three bound views; the constructor clears their tags
        // after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stepCountChartState, 4);
        sViewsWithIds.put(R.id.stepCountFooter, 5);
        sViewsWithIds.put(R.id.chartStateSteps, 6);
        sViewsWithIds.put(R.id.sevenDayAverage, 7);
        sViewsWithIds.put(R.id.chartStateMiles, 8);
        sViewsWithIds.put(R.id.sevenDayTotal, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public StepTrackingChartStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the length of the bindings array, one slot for each index 0 to 9 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StepTrackingChartStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.valtarel.me.view.StepTrackingChartView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.averageStepsWalked.setTag(null);
        this.chartView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.totalMilesWalked.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes all four values, including
        // nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 lies outside the four per-variable bits but
                // inside every mask in executeBindings (0x11, 0x12, 0x14, 0x18), so any pending
                // single bits are covered. For example, 0x10 & 0x14 = 0x10, which is non-zero, so
                // the step goal is rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a setter or invalidateAll has run since the last
            // executeBindings. This binding has no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAvgSteps((String) variable);
        }
        else if (3 == variableId) {
            setChartData((java.util.ArrayList<Integer>) variable);
        }
        else if (16 == variableId) {
            setStepGoal((Integer) variable);
        }
        else if (18 == variableId) {
            setTotalMiles((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAvgSteps(@Nullable String AvgSteps) {
        // Every setter follows the same order: store the field, set its bit (0x1 here), notify its
        // id, then request a rebind. The rebind runs later, so setters called before it runs are
        // handled in one pass.
        this.mAvgSteps = AvgSteps;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setChartData(@Nullable java.util.ArrayList<Integer> ChartData) {
        this.mChartData = ChartData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStepGoal(@Nullable Integer StepGoal) {
        // A null goal is accepted here. It is only unboxed in executeBindings, where safeUnbox
        // turns it into 0.
        this.mStepGoal = StepGoal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setTotalMiles(@Nullable String TotalMiles) {
        this.mTotalMiles = TotalMiles;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A setter that runs while views are
        // being updated sets a fresh bit for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avgSteps = mAvgSteps;
        java.util.ArrayList<Integer> chartData = mChartData;
        java.lang.Integer stepGoal = mStepGoal;
        java.lang.String totalMiles = mTotalMiles;

        int stepGoal_int_0 = 0;
        // Example: after setStepGoal(null) the flags are 0x4. Since 0x4 & 0x14 is non-zero,
        // safeUnbox yields 0 and chartView.setStepGoal(0) runs.
        if ((dirtyFlags & 0x14L) != 0) {
            stepGoal_int_0 = androidx.databinding.ViewDataBinding.safeUnbox(stepGoal);
        }

        // Example: setAvgSteps alone leaves 0x1. Only this mask, 0x11, matches, so the chart view
        // and the miles text are not touched.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averageStepsWalked, avgSteps);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.chartView.setStepGoal(stepGoal_int_0);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The chart view receives the list object itself, which may be null.
            this.chartView.setChartData(chartData);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalMilesWalked, totalMiles);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avgSteps
        flag 1 (0x2L): chartData
        flag 2 (0x4L): stepGoal
        flag 3 (0x8L): totalMiles
    flag mapping end*/
}
