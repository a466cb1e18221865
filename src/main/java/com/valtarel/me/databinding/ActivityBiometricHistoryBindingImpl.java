/*
 * Binds the biometric history layout to a BiometricHistoryViewModel. The constructor gathers the
 * inflated views into a six-slot array, with the blood sugar chart included as a nested binding,
 * and then marks everything dirty. Setters and LiveData callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits and reruns only the branches
 * whose masks they hit. Two observer slots both watch the LiveData from isLandscape: one drives
 * the toolbar and coordinator container, the other the scroll view, while the nested chart shares
 * the view model and lifecycle owner.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.valtarel.me.BR;

public class ActivityBiometricHistoryBindingImpl extends ActivityBiometricHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots hold the views; slot 2, the CoordinatorLayout, hosts the included chart
        // layout, and that layout's binding is placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"biometric_chart_blood_sugar"},
            new int[] {4},
            new int[] {com.valtarel.me.R.layout.biometric_chart_blood_sugar});
        // The data list has an id but no binding expression, so it is found by id and placed in
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valtarel.me.R.id.biometric_history_data_list, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView3;

    /**
     * mapBindings walks the inflated tree and fills a six-element array indexed as in sIncludes
     * and sViewsWithIds; the private constructor then unpacks it by index.
     */
    public ActivityBiometricHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBiometricHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.valtarel.me.databinding.BiometricChartBloodSugarBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Registers the included chart binding as a child; its changes arrive in onFieldChange as
        // slot 0.
        setContainedBinding(this.biometricChart);
        // Clears the tag on each bound view once mapBindings has used it to place the view in the
        // array.
        this.biometricHistoryRootView.setTag(null);
        this.mboundView2 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.core.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings pass runs every branch.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than OR-ing it, which drops any individual bits. 0x10 lies inside every
     * mask that executeBindings tests (0x1e, 0x1a, 0x1c, 0x18), so all branches rerun. The chart
     * is invalidated as well so it refreshes in step.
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
     * Reports pending work if any bit is set here or if the included chart still has pending
     * bindings.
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
     * Only variable id 20 is accepted and routed to setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in masks 0x1e, 0x1a, 0x1c and 0x18. Replacing the model therefore re-reads
     * landscape for both slots and passes the new model to the chart. notifyPropertyChanged(20)
     * tells listeners on this binding that the variable changed.
     */
    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the chart binding so its LiveData observation follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        biometricChart.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change in observed slot 0, 1 or 2 to a handler that marks its own bit; an unknown
     * slot returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBiometricChart((com.valtarel.me.databinding.BiometricChartBloodSugarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLandscape((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLandscapeInverse((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true; other field ids are
     * ignored. The bit makes hasPendingBindings report work.
     */
    private boolean onChangeBiometricChart(com.valtarel.me.databinding.BiometricChartBloodSugarBinding BiometricChart, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only the 0x1a branch tests, so just the coordinator container and
     * toolbar are refreshed.
     */
    private boolean onChangeViewModelLandscape(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLandscape, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which only the 0x1c branch tests, so just the scroll view is refreshed.
     */
    private boolean onChangeViewModelLandscapeInverse(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLandscapeInverse, int fieldId) {
        if (fieldId == BR._all) {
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
        // Copies and clears the dirty bits under the lock. A change that arrives while views are
        // being updated then sets fresh bits instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLandscape = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLandscapeInverse = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_2 = null;
        java.lang.Boolean viewModelLandscapeGetValue = null;
        com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel viewModel = mViewModel;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverseGetValue = null;

        // The outer mask 0x1e groups bits 0x2, 0x4, 0x8 and 0x10; a pass caused only by bit 0x1
        // skips all LiveData reads.
        if ((dirtyFlags & 0x1eL) != 0) {


            // Example: after setViewModel only 0x8 is set, and 0x8 & 0x1a is nonzero, so landscape
            // is read. Registration runs even when the model is null, so slot 1 follows whatever
            // LiveData the current model supplies, or none. A stored true unboxes to true and is
            // negated to false; a missing model or null value unboxes to false and is negated to
            // true.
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


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLandscapeGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue()))
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_2);
            }
            // Repeats the same read for slot 2 under mask 0x1c, so a change on either registration
            // recomputes only its own result.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.landscape
                        viewModelLandscapeInverse = viewModel.isLandscape();
                    }
                    updateLiveDataRegistration(2, viewModelLandscapeInverse);


                    if (viewModelLandscapeInverse != null) {
                        // read viewModel.landscape.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverseGetValue = viewModelLandscapeInverse.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverseGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.landscape.getValue()))
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverse = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape_1);
            }
        }
        // Mask 0x18 covers a model change or a full invalidate; only then is the model handed to
        // the chart binding, not on LiveData changes alone.
        if ((dirtyFlags & 0x18L) != 0) {

            this.biometricChart.setViewModel(viewModel);
        }
        // The coordinator container and the toolbar both receive the negated landscape value
        // computed for slot 1.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.toolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscape);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The scroll view receives the negated value computed for slot 2.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelLandscapeInverse);
        }
        // Flushes the included chart's own bindings at the end of every pass.
        executeBindingsOn(biometricChart);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): biometricChart
        flag 1 (0x2L): viewModel.landscape
        flag 2 (0x4L): viewModel.landscape
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
