/*
 * Binds a StepTrackingWidgetViewModel to the widget layout, which contains the chart-state and
 * empty-state layouts as nested bindings. When the model is set or everything is invalidated,
 * executeBindings reads all of the model's values in one pass. It writes the title, goal text,
 * goal colour, edit-icon visibility and image directly. It forwards average steps, chart data,
 * step goal and total miles to the chart binding's setters, and sets the visibility of the chart
 * and empty-state roots. It then runs both nested bindings, so the chart values take effect in the
 * same pass. invalidateAll, hasPendingBindings and setLifecycleOwner are each passed down to both
 * nested bindings.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.StepTrackingWidgetViewModel;

public class StepTrackingWidgetBindingImpl extends StepTrackingWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 9 matches the bindings array length. The two included layouts hang under the view in
        // slot 1 (the ConstraintLayout): the empty state is stored in slot 6 and the chart state
        // in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"step_tracking_empty_state", "step_tracking_chart_state"},
            new int[] {6, 7},
            new int[] {R.layout.step_tracking_empty_state,
                R.layout.step_tracking_chart_state});
        sViewsWithIds = new android.util.SparseIntArray();
        // topLayout has an id but no bound values, so it sits in slot 8.
        sViewsWithIds.put(R.id.topLayout, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public StepTrackingWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private StepTrackingWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields. As onFieldChange shows, field 0 is the chart binding and
        // field 1 is the empty-state binding.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.valtarel.me.databinding.StepTrackingChartStateBinding) bindings[7]
            , (com.valtarel.me.databinding.StepTrackingEmptyStateBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        this.editStepGoal.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.stepCountGoal.setTag(null);
        this.stepCountTitle.setTag(null);
        // Links each nested binding to this one as its container.
        setContainedBinding(this.stepTrackingChartState);
        setContainedBinding(this.stepTrackingEmptyState);
        this.stepTrackingWidget.setTag(null);
        this.walkingImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, caught by the 0xc mask in executeBindings. The
                // nested bindings are invalidated too, so they rewrite every view even if their
                // values have not changed.
                mDirtyFlags = 0x8L;
        }
        stepTrackingEmptyState.invalidateAll();
        stepTrackingChartState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stepTrackingEmptyState.hasPendingBindings()) {
            return true;
        }
        if (stepTrackingChartState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false.
        if (20 == variableId) {
            setViewModel((StepTrackingWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StepTrackingWidgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is the model bit. Any call, even with the same object, leads to a full re-read
            // of every getter. The model's own properties are not observed, so changes inside the
            // same model appear only after setViewModel or invalidateAll runs again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Gives both nested bindings the same owner as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        stepTrackingEmptyState.setLifecycleOwner(lifecycleOwner);
        stepTrackingChartState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the chart binding and local field 1 is the empty-state binding. Any
        // other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChartStateChanged((com.valtarel.me.databinding.StepTrackingChartStateBinding) object, fieldId);
            case 1 :
                return onEmptyStateChanged((com.valtarel.me.databinding.StepTrackingEmptyStateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChartStateChanged(com.valtarel.me.databinding.StepTrackingChartStateBinding chartState, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which asks the library for a rebind.
            // The bit is not tested in executeBindings, whose pass ends by running both nested
            // bindings anyway. Other field ids return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEmptyStateChanged(com.valtarel.me.databinding.StepTrackingEmptyStateBinding emptyState, int fieldId) {
        switch (fieldId) {
            // Same pattern as the chart case, using bit 0x2.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel call during the pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGoalText = null;
        int viewModelStepGoal = 0;
        java.lang.String viewModelTitle = null;
        boolean viewModelShouldShowEmptyState = false;
        boolean viewModelShouldShowUpdateStepGoal = false;
        int viewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorBrandPrimaryViewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorGray11 = 0;
        java.util.ArrayList<Integer> viewModelChartData = null;
        boolean notViewModelShouldShowEmptyState = false;
        java.lang.String viewModelTotalMiles = null;
        // The model field is read once, so every getter below uses the same object.
        com.valtarel.me.me.viewmodel.StepTrackingWidgetViewModel viewModel = mViewModel;
        java.lang.String viewModelAvgSteps = null;
        int viewModelImageResId = 0;

        // 0xc is the model bit 0x4 plus the refresh bit 0x8. Example: setViewModel leaves 0x4, and
        // 0x4 & 0xc = 0x4, so all getters are re-read.
        if ((dirtyFlags & 0xcL) != 0) {


                // With a null model every local keeps its default: null strings, 0 and false. The
                // views then get null texts and a step goal of 0, the colour falls to gray_11, and
                // notViewModelShouldShowEmptyState becomes true.
                if (viewModel != null) {
                    // read viewModel.goalText
                    viewModelGoalText = viewModel.getGoalText();
                    // read viewModel.stepGoal
                    viewModelStepGoal = viewModel.getStepGoal();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.shouldShowEmptyState
                    viewModelShouldShowEmptyState = viewModel.getShouldShowEmptyState();
                    // read viewModel.shouldShowUpdateStepGoal
                    viewModelShouldShowUpdateStepGoal = viewModel.getShouldShowUpdateStepGoal();
                    // read viewModel.chartData
                    viewModelChartData = viewModel.getChartData();
                    // read viewModel.totalMiles
                    viewModelTotalMiles = viewModel.getTotalMiles();
                    // read viewModel.avgSteps
                    viewModelAvgSteps = viewModel.getAvgSteps();
                    // read viewModel.imageResId
                    viewModelImageResId = viewModel.getImageResId();
                }
            // Records, in the local copy only, which side of the colour choice below is taken:
            // 0x20 for true and 0x10 for false. The bits are not written back to mDirtyFlags.
            if ((dirtyFlags & 0xcL) != 0) {
                if(viewModelShouldShowUpdateStepGoal) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.shouldShowUpdateStepGoal ? @color/brand_primary : @color/gray_11
                viewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorBrandPrimaryViewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorGray11 = ((viewModelShouldShowUpdateStepGoal) ? (getColorFromResource(stepCountGoal, R.color.brand_primary)) : (getColorFromResource(stepCountGoal, R.color.gray_11)));
                // read !viewModel.shouldShowEmptyState
                notViewModelShouldShowEmptyState = !viewModelShouldShowEmptyState;
        }
        // Same mask as above, so every direct view write and every forward to the chart happens
        // together.
        if ((dirtyFlags & 0xcL) != 0) {
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrInvisible(this.editStepGoal, viewModelShouldShowUpdateStepGoal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepCountGoal, viewModelGoalText);
            // The colour is resolved through stepCountGoal's resources: brand_primary when
            // shouldShowUpdateStepGoal is true, gray_11 otherwise.
            this.stepCountGoal.setTextColor(viewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorBrandPrimaryViewModelShouldShowUpdateStepGoalStepCountGoalAndroidColorGray11);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.stepCountGoal, notViewModelShouldShowEmptyState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepCountTitle, viewModelTitle);
            // These setters only store values, set chart dirty bits and schedule work. The chart's
            // views change when executeBindingsOn runs below. The int step goal is boxed here, so
            // the chart never receives null from this path.
            this.stepTrackingChartState.setAvgSteps(viewModelAvgSteps);
            this.stepTrackingChartState.setChartData(viewModelChartData);
            this.stepTrackingChartState.setStepGoal(viewModelStepGoal);
            this.stepTrackingChartState.setTotalMiles(viewModelTotalMiles);
            // The two roots get opposite flags. When shouldShowEmptyState is true, the empty-state
            // root gets true and the chart root (and the goal text) get false, and the reverse
            // when it is false.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.stepTrackingChartState.getRoot(), notViewModelShouldShowEmptyState);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.stepTrackingEmptyState.getRoot(), viewModelShouldShowEmptyState);
            this.walkingImage.setImageResource(viewModelImageResId);
        }
        // Runs after the values are forwarded, so both nested bindings see this pass's values.
        // Moving these calls above the 0xc block would leave the chart one pass behind.
        executeBindingsOn(stepTrackingEmptyState);
        executeBindingsOn(stepTrackingChartState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stepTrackingChartState
        flag 1 (0x2L): stepTrackingEmptyState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.shouldShowUpdateStepGoal
        flag 5 (0x20L): viewModel.shouldShowUpdateStepGoal
    flag mapping end*/
}
