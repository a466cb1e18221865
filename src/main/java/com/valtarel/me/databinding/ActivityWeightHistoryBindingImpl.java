/*
 * Applies a WeightHistoryViewModel to the weight history layout. The coordinator layout, the
 * toolbar and the nested scroll view are shown or hidden based on the view model's landscape
 * LiveData, and the view model is passed on to the included chart binding. Changes are recorded as
 * bits in mDirtyFlags by setViewModel, invalidateAll and onFieldChange. executeBindings takes and
 * clears those bits, re-reads landscape only where needed and updates only the affected views.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also forward to
 * the chart binding, keeping it in step with this one.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ActivityWeightHistoryBindingImpl extends ActivityWeightHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts is sized for the 6-slot bindings array. The view in slot 2, the
        // coordinator layout, holds an include tagged "biometric_chart_weight" whose binding is
        // placed in slot 4 and built from the biometric_chart_weight layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"biometric_chart_weight"},
            new int[] {4},
            new int[] {R.layout.biometric_chart_weight});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView has no binding expression and is found by its id into slot 5.
        sViewsWithIds.put(R.id.weight_history_data_list, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView3;

    public ActivityWeightHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, and slot 4 holds the chart binding object rather than a
        // plain view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWeightHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 3 local fields are the chart binding (0) and two separate registrations of the same
        // landscape LiveData (1 and 2), matching the cases in onFieldChange. Slot 0 is the root
        // LinearLayout and slot 1 the toolbar.
        super(bindingComponent, root, 3
            , (com.valtarel.me.databinding.BiometricChartWeightBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // Registers the chart binding as contained in this one, so a rebind it requests is routed
        // through this binding's rebind.
        setContainedBinding(this.biometricChart);
        this.biometricHistoryRootView.setTag(null);
        this.mboundView2 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.core.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x10 lies in every mask (0x1e, 0x18, 0x1a, 0x1c). The chart is invalidated as well, so
     * both bindings refresh fully on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        biometricChart.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has any bit set, or if the chart still has its own pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (biometricChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 20, viewModel, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the id of the viewModel variable
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel ViewModel) {
        // Bit 0x8 lies in 0x18, 0x1a and 0x1c. A new view model is therefore passed to the chart,
        // and landscape is re-read for both registrations.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the chart binding the same lifecycle owner, so its LiveData observers follow this
        // screen's lifecycle.
        this.biometricChart.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Cases 1 and 2 both watch viewModel.isLandscape(). Because each registration has its own
     * listener, a landscape change sets both 0x2 and 0x4.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBiometricChart((com.valtarel.me.databinding.BiometricChartWeightBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLandscape((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLandscapeState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBiometricChart(com.valtarel.me.databinding.BiometricChartWeightBinding BiometricChart, int fieldId) {
        // The chart bit 0x1 is in none of the masks, not even 0x1e. A change reported by the chart
        // therefore updates none of this binding's own views; the pass still ends with
        // executeBindingsOn(biometricChart).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLandscape(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLandscape, int fieldId) {
        // Landscape bit 0x2, which drives the coordinator layout and the toolbar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLandscapeState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLandscapeState, int fieldId) {
        // Landscape bit 0x4, which drives the nested scroll view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving mid-pass sets new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLandscapeStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLandscapeState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLandscape = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeStateGetValueInverse = false;
        java.lang.Boolean viewModelLandscapeGetValue = null;
        com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelLandscapeStateGetValue_inverse = null;
        java.lang.Boolean viewModelLandscapeGetValue_inverse = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeGetValueInverse = false;

        // 0x1e covers bits 1 to 4, so the landscape values are read only when a landscape bit, the
        // view model bit or the full-refresh bit is set.
        if ((dirtyFlags & 0x1eL) != 0) {
            // Example: landscape true unboxes to true, and its inverse false hides the coordinator
            // layout and the toolbar. A null LiveData or a null value unboxes to false, so the
            // inverse is true and both views stay visible.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.landscape
                    viewModelLandscape = viewModel.isLandscape();
                }
                updateLiveDataRegistration(1, viewModelLandscape);


                if (viewModelLandscape != null) {
                    // read viewModel.landscape.getValue()
                    viewModelLandscapeGetValue = viewModelLandscape.getValue();
                }


                // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue()))
                viewModelLandscapeGetValue_inverse = !(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLandscapeGetValue));


                // read androidx.databinding.ViewDataBinding.safeUnbox(!(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue())))
                androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeGetValueInverse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLandscapeGetValue_inverse);
            }
            // Reads the same LiveData again under registration 2. This section runs on bit 0x4 and
            // drives only the nested scroll view.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.landscape
                    viewModelLandscapeState = viewModel.isLandscape();
                }
                updateLiveDataRegistration(2, viewModelLandscapeState);


                if (viewModelLandscapeState != null) {
                    // read viewModel.landscape.getValue()
                    viewModelLandscapeStateGetValue = viewModelLandscapeState.getValue();
                }


                // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue()))
                viewModelLandscapeStateGetValue_inverse = !(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLandscapeStateGetValue));


                // read androidx.databinding.ViewDataBinding.safeUnbox(!(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue())))
                androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeStateGetValueInverse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLandscapeStateGetValue_inverse);
            }
        }

        // The view model is handed to the chart only when the view model changed (0x8) or on a
        // full refresh (0x10). Landscape changes alone do not pass it again.
        if ((dirtyFlags & 0x18L) != 0) {

            this.biometricChart.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Visible when landscape is false, gone when it is true. The coordinator layout and
            // the toolbar share one flag.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeGetValueInverse);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.toolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeGetValueInverse);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The nested scroll view uses the value from registration 2, which is computed the
            // same way as the flag above.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeStateGetValueInverse);
        }
        // Runs the chart binding's pending work after this binding's own updates on every pass,
        // whatever bits were set, so the chart sees the view model set just above.
        executeBindingsOn(biometricChart);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): biometricChart
        flag 1 (0x2L): viewModel.landscape
        flag 2 (0x4L): viewModel.landscape
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
