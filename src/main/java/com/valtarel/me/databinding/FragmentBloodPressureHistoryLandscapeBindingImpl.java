package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valtarel.me.R;
import com.valtarel.me.me.bloodpressure.BloodPressureViewModel;

public class FragmentBloodPressureHistoryLandscapeBindingImpl extends FragmentBloodPressureHistoryLandscapeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes blood_pressure_chart, whose binding lands in slot 1.
        // No other views have IDs.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"blood_pressure_chart"},
            new int[] {1},
            new int[] {R.layout.blood_pressure_chart});
        sViewsWithIds = null;
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentBloodPressureHistoryLandscapeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots means the root plus the included chart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentBloodPressureHistoryLandscapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included chart is observed as local field 0, which onFieldChange routes to
        // onChartChanged.
        super(bindingComponent, root, 1
            , (com.valtarel.me.databinding.BloodPressureChartBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the chart so its changes come back through onFieldChange with localFieldId 0.
        setContainedBinding(this.bloodPressureChart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 requests a full pass. The chart is invalidated as well, so both rebind.
                mDirtyFlags = 0x4L;
        }
        bloodPressureChart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if either this binding or the included chart still has work.
        if (bloodPressureChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The chart gets the same owner so that LiveData in its expressions is observed with it.
        bloodPressureChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the variable ID that selects viewModel; notifyPropertyChanged uses the same ID.
        if (20 == variableId) {
            setViewModel((BloodPressureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BloodPressureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps any flags already set, such as a pending full rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChartChanged((com.valtarel.me.databinding.BloodPressureChartBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChartChanged(BloodPressureChartBinding Chart, int fieldId) {
        // Only fieldId 0 marks the chart as changed; any other property change is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means changes made during this pass set the
            // flags again and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BloodPressureViewModel viewModel = mViewModel;
        // 0x6 is bits 1 and 2. After setViewModel the flags are 0x2, and 0x2 & 0x6 = 2, so the
        // model is forwarded. A chart-only change (0x1) skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.bloodPressureChart.setViewModel(viewModel);
        }
        // Always runs the chart's pending bindings, even when nothing was forwarded.
        executeBindingsOn(bloodPressureChart);
    }
    // Bit 0 (0x1L): chart binding changed, bit 1 (0x2L): view model set, bit 2 (0x4L): full rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
