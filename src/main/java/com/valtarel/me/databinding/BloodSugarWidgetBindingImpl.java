/*
 * Feeds the data points of a BloodSugarWidgetViewModel into the widget's chart view. The
 * constructor collects six views with mapBindings, hands four to the base class and keeps the root
 * card and chart privately. setViewModel and invalidateAll set bits in mDirtyFlags under the lock
 * and request a rebind. executeBindings takes and clears the bits and passes the current data
 * points to the chart. Changes inside the view model are not observed, so the chart refreshes only
 * after another setViewModel or invalidateAll call.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class BloodSugarWidgetBindingImpl extends BloodSugarWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without bound values are found by id in slots 2 to 5; slots 0 and 1 hold the root
        // card and the chart.
        sViewsWithIds.put(R.id.bloodSugarWidget, 2);
        sViewsWithIds.put(R.id.bloodSugarArrow, 3);
        sViewsWithIds.put(R.id.bloodSugarIcon, 4);
        sViewsWithIds.put(R.id.bloodSugarTitle, 5);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final com.valtarel.me.view.BloodSugarChartView chartView;

    public BloodSugarWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BloodSugarWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, bindings[3] becomes bloodSugarArrow and bindings[2] becomes
        // bloodSugarWidget. The casts must stay matched to the slots in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        // The chart in slot 1 takes the bound data points and has its tag reset once found.
        this.chartView = (com.valtarel.me.view.BloodSugarChartView) bindings[1];
        this.chartView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; together with the 0x1 view-model bit it makes up
                // the 0x3 mask tested in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 20, the view model id also passed to notifyPropertyChanged, is accepted; any
        // other id returns false.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.viewmodel.BloodSugarWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.me.viewmodel.BloodSugarWidgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered, so changes inside the view
        // model never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so a change made during the pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Raw List type; its element type is not checked here.
        java.util.List viewModelDataPoints = null;
        com.valtarel.me.me.viewmodel.BloodSugarWidgetViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dataPoints
                    viewModelDataPoints = viewModel.getDataPoints();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the chart receives null as its data points.
            this.chartView.setDataPoints(viewModelDataPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
