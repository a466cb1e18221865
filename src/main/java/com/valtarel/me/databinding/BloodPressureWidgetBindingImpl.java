/*
 * Fills the blood pressure widget's views from a BloodPressureWidgetViewModel. The constructor
 * collects the layout's views into a 20-slot array with mapBindings and hands them to the base
 * class, then calls invalidateAll. setViewModel and invalidateAll set bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings then takes and clears those bits and, if
 * either bit was set, reads every view model property and pushes texts, visibility and chart data
 * into the views. Changes inside the view model are not observed, so the views only refresh after
 * another setViewModel or invalidateAll call.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class BloodPressureWidgetBindingImpl extends BloodPressureWidgetBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to array slots 11 to 19. Slots 0
        // to 10 hold the views that take bound values and are filled by mapBindings without this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bloodPressureWidget, 11);
        sViewsWithIds.put(R.id.bloodPressureArrow, 12);
        sViewsWithIds.put(R.id.bloodPressureIcon, 13);
        sViewsWithIds.put(R.id.bloodPressureTitle, 14);
        sViewsWithIds.put(R.id.bloodPressureWidget1, 15);
        sViewsWithIds.put(R.id.bloodPressureIcon1, 16);
        sViewsWithIds.put(R.id.bloodPressureTitle1, 17);
        sViewsWithIds.put(R.id.bpLastValue1, 18);
        sViewsWithIds.put(R.id.label_lbs1, 19);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final android.widget.TextView requestedText;

    public BloodPressureWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 20 must exceed the highest slot used, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast selects a slot for one base-class parameter, for example bindings[12] becomes
     * bloodPressureArrow and bindings[5] becomes bloodPressureChartView. A wrong index would give
     * a ClassCastException or the wrong view.
     */
    private BloodPressureWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (com.valtarel.me.view.BloodPressureChartView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valtarel.me.view.BloodPressureEmptyView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Each view with a bound value (slots 0 to 10) has its tag reset to null once it has been
        // found.
        this.bloodPressureChartView.setTag(null);
        this.bpLastValue.setTag(null);
        this.dataStateLayout.setTag(null);
        this.emptyBloodPressureChartView.setTag(null);
        this.emptyStateLayout.setTag(null);
        this.labelLbs.setTag(null);
        // The root card in slot 0 and the requested text in slot 10 are kept privately because the
        // base class exposes no field for them.
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.requestedText = (android.widget.TextView) bindings[10];
        this.requestedText.setTag(null);
        this.requestedLayout.setTag(null);
        this.tvBPLastReading.setTag(null);
        this.tvBPLastReading1.setTag(null);
        // Links this binding to its root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Forces a first binding pass, so every view gets a value even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh and bit 0x1 for a new view model. Because
                // executeBindings tests the mask 0x3, either bit refreshes every view. Assigning
                // here also replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from a setViewModel or invalidateAll call until the next executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 is the same id setViewModel passes to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass that bit schedules reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered (local field count 0), so
        // nothing inside the view model can trigger a rebind on its own.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags inside the lock, so a flag set while this pass runs starts
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.valtarel.me.me.bloodpressure.BloodPressureItem> viewModelBpItems = null;
        boolean viewModelShowBPDataWidget = false;
        boolean viewModelStateData = false;
        boolean viewModelShowRequestedWidget = false;
        java.lang.String viewModelFormattedRequestDate = null;
        java.lang.String requestedTextAndroidStringTrackerRequestedRequestedTextViewModelProgramNameViewModelFormattedRequestedDate = null;
        java.lang.String viewModelProgramName = null;
        java.lang.String viewModelLastRecordedValue = null;
        java.lang.String viewModelReadingsText = null;
        com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel bloodPressureChartViewModel = null;
        com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel viewModel = mViewModel;
        boolean viewModelShowBPEmptyWidget = false;
        com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel.State viewModelState = null;

        // The mask 0x3 is true after either setViewModel (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null view model, every local keeps its default: the list and strings stay
                // null and the flags stay false. The state is then null, so viewModelStateData is
                // false as well.
                if (viewModel != null) {
                    // read viewModel.bpItems
                    viewModelBpItems = viewModel.getBpItems();
                    // read viewModel.showBPDataWidget
                    viewModelShowBPDataWidget = viewModel.getShowBPDataWidget();
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                    // read viewModel.showRequestedWidget
                    viewModelShowRequestedWidget = viewModel.getShowRequestedWidget();
                    // read viewModel.formattedRequestDate
                    viewModelFormattedRequestDate = viewModel.getFormattedRequestDate();
                    // read viewModel.programName
                    viewModelProgramName = viewModel.getProgramName();
                    // read viewModel.lastRecordedValue
                    viewModelLastRecordedValue = viewModel.getLastRecordedValue();
                    // read viewModel.readingsText
                    viewModelReadingsText = viewModel.getReadingsText();
                    // read viewModel.showBPEmptyWidget
                    viewModelShowBPEmptyWidget = viewModel.getShowBPEmptyWidget();
                }

                // read viewModel.state == com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel.State.Data
                viewModelStateData = (viewModelState) == (com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel.State.Data);
                // read com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel.init(bpItems, false)
                bloodPressureChartViewModel = com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel.init(viewModelBpItems, false);
                // getString fills the tracker_requested format with the program name and request
                // date. With a null view model both arguments are null and are formatted as the
                // text null.
                requestedTextAndroidStringTrackerRequestedRequestedTextViewModelProgramNameViewModelFormattedRequestedDate = requestedText.getResources().getString(R.string.tracker_requested, viewModelProgramName, viewModelFormattedRequestDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The data chart and the empty-state chart receive the same chart model, built from
            // bpItems with false as the second argument. Four views share viewModelStateData for
            // their visibility, so they show or hide together.
            this.bloodPressureChartView.setViewModel(bloodPressureChartViewModel);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.bloodPressureChartView, viewModelStateData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpLastValue, viewModelLastRecordedValue);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.bpLastValue, viewModelStateData);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.dataStateLayout, viewModelShowBPDataWidget);
            this.emptyBloodPressureChartView.setViewModel(bloodPressureChartViewModel);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.emptyStateLayout, viewModelShowBPEmptyWidget);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.labelLbs, viewModelStateData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestedText, requestedTextAndroidStringTrackerRequestedRequestedTextViewModelProgramNameViewModelFormattedRequestedDate);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.requestedLayout, viewModelShowRequestedWidget);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBPLastReading, viewModelReadingsText);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.tvBPLastReading, viewModelStateData);
            // tvBPLastReading1 gets the same readings text as tvBPLastReading but has no
            // visibility binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBPLastReading1, viewModelReadingsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
