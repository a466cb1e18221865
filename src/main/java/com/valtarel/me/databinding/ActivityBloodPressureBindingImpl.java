/*
 * Binds the blood pressure screen's layout to a BloodPressureViewModel, tracking six views plus an
 * embedded chart binding and showing or hiding views from the view model's landscape LiveData.
 * Setters and observer callbacks only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later snapshots and clears those bits and updates only the views whose masks
 * intersect them. The same landscape LiveData is observed twice, in local slots 0 and 2, and each
 * slot drives a different set of views. The chart binding is linked as a contained binding, and
 * invalidation, pending checks, lifecycle owner and execution are forwarded to it.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityBloodPressureBindingImpl extends ActivityBloodPressureBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in total: slot 2, the coordinator layout, contains the included chart
        // layout, and that layout's binding is stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"blood_pressure_chart"},
            new int[] {4},
            new int[] {com.valtarel.me.R.layout.blood_pressure_chart});
        sViewsWithIds = new android.util.SparseIntArray();
        // The data list has an id but no bound expression, so it is found by id and stored in slot
        // 5.
        sViewsWithIds.put(com.valtarel.me.R.id.blood_pressure_data_list, 5);
    }
    /**
     * Views in slots 2 and 3 have no public field in the base class, but executeBindings toggles
     * their visibility, so they are kept here.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView2;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView3;

    public ActivityBloodPressureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a six-entry array, indexed as the static
        // block sets up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityBloodPressureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of local observable slots, which matches cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (com.valtarel.me.databinding.BloodPressureChartBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Links the included chart binding to this one as its containing binding.
        setContainedBinding(this.bloodPressureChart);
        this.bloodPressureRootView.setTag(null);
        this.mboundView2 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.core.widget.NestedScrollView) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Sets only the 0x10 bit, and every mask in executeBindings includes 0x10, so the first
        // pass updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than OR-ed, since 0x10 alone already forces every
                // branch of executeBindings to run.
                mDirtyFlags = 0x10L;
        }
        // The chart is invalidated as well, so its own bindings are fully redone on the next pass.
        bloodPressureChart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or if the included chart still has
            // pending bindings of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bloodPressureChart.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is handled. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.bloodpressure.BloodPressureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.me.bloodpressure.BloodPressureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask in executeBindings, so a new view model re-reads both
            // LiveData references and updates all three views and the chart.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners and schedules a rebind instead of binding right away.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The chart gets the same owner, so its LiveData observations follow the same lifecycle.
        bloodPressureChart.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a registration was made under. Unknown slots return false, so
        // no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onIsLandscapeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onBloodPressureChartChanged((com.valtarel.me.databinding.BloodPressureChartBinding) object, fieldId);
            case 2 :
                return onIsLandscapeVisibilityChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onIsLandscapeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsLandscape, int fieldId) {
        // Only fieldId 0, meaning the observed object itself changed, marks bit 0x1. Any other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBloodPressureChartChanged(com.valtarel.me.databinding.BloodPressureChartBinding BloodPressureChart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsLandscapeVisibilityChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> IsLandscapeVisibility, int fieldId) {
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
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> isBloodPressureLandscape = null;
        boolean viewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeVisibilityInvViewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> isLandscapeVisibility = null;
        com.valtarel.me.me.bloodpressure.BloodPressureViewModel viewModel = mViewModel;
        boolean viewModelIsBloodPressureLandscapeBooleansafeUnboxLaUtilOrElseIsLandscapeGetValue = false;

        // 0x1d is 0x1 | 0x4 | 0x8 | 0x10, the changes that can alter either landscape value. A
        // chart-only change (0x2) skips both reads.
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x19 covers the slot-0 registration, a new view model and invalidate-all.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isBloodPressureLandscape()
                    isBloodPressureLandscape = viewModel.isBloodPressureLandscape();
                }
                // Observes the LiveData in slot 0, or drops the old observer when it is null, so
                // that later value changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, isBloodPressureLandscape);
                // safeUnbox maps a null LiveData or a null value to false, and the negation then
                // shows the view. For example, a value of true gives false, which hides the scroll
                // view.
                viewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeVisibilityInvViewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(isBloodPressureLandscape != null ? isBloodPressureLandscape.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isBloodPressureLandscape()
                    isLandscapeVisibility = viewModel.isBloodPressureLandscape();
                }
                // The same LiveData is registered again in slot 2, with its own observer, so a
                // value change there sets bit 0x4.
                updateLiveDataRegistration(2, isLandscapeVisibility);
                viewModelIsBloodPressureLandscapeBooleansafeUnboxLaUtilOrElseIsLandscapeGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(isLandscapeVisibility != null ? isLandscapeVisibility.getValue() : null);
            }
        }
        // The chart is given the same view model whenever it changes or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {

            this.bloodPressureChart.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView3, viewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeVisibilityInvViewModelIsBloodPressureLandscapeBooleansafeUnboxIsLandscapeGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The coordinator layout and the toolbar use the same negated landscape value as the
            // scroll view, but they are driven by the slot-2 registration.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView2, viewModelIsBloodPressureLandscapeBooleansafeUnboxLaUtilOrElseIsLandscapeGetValue);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.toolbar, viewModelIsBloodPressureLandscapeBooleansafeUnboxLaUtilOrElseIsLandscapeGetValue);
        }
        // Runs the chart's pending bindings in the same pass, after this binding's own views are
        // updated.
        executeBindingsOn(bloodPressureChart);
    }
    // dirty bits: 0x1 landscape (field 0), 0x2 chart, 0x4 landscape (field 2), 0x8 viewModel, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
