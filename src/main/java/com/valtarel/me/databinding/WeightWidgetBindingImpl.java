/*
 * Concrete binding that pushes a WeightWidgetViewModel into the weight widget card. The
 * constructor maps the view tree into a 20-slot array, with tagged views in slots 0 to 9 and views
 * found by id in slots 10 to 19. It passes the typed views up, clears their tags and marks all
 * flags dirty. setViewModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later snapshots and clears the flags under the lock, reads each value from the
 * model once, and applies text, chart points and visibility to the views.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightDataPoint;
import com.valtarel.me.me.viewmodel.WeightWidgetViewModel;
import com.valtarel.me.util.WellframeUiExtensionsKt;
import com.valtarel.me.view.WeightChartView;
import com.valtarel.me.view.WeightEmptyView;

import java.util.List;

public class WeightWidgetBindingImpl extends WeightWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Views reached by id rather than by binding tag take slots 10 to 19. Slots 0 to 9 are
        // filled from tagged views, with slot 0 being the root card.
        sViewIds.put(R.id.weightWidget, 10);
        sViewIds.put(R.id.weightArrow, 11);
        sViewIds.put(R.id.weightIcon, 12);
        sViewIds.put(R.id.weightTitle, 13);
        sViewIds.put(R.id.weightWidget1, 14);
        sViewIds.put(R.id.weightIcon1, 15);
        sViewIds.put(R.id.weightTitle1, 16);
        sViewIds.put(R.id.weightLastValue1, 17);
        sViewIds.put(R.id.label_lbs1, 18);
        sViewIds.put(R.id.weightEmptyView, 19);
    }
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView9;

    public WeightWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludedLayouts, sViewIds));
    }
    private WeightWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[11]
            , (WeightChartView) bindings[5]
            , (WeightEmptyView) bindings[19]
            , (ImageView) bindings[12]
            , (ImageView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[14]
            );
        // The tags were only needed to locate views during mapBindings, so they are cleared once
        // the views are captured.
        this.dataStateLayout.setTag(null);
        this.emptyStateLayout.setTag(null);
        this.labelLbs.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.requestedLayout1.setTag(null);
        this.tvLastReading.setTag(null);
        this.tvLastReading1.setTag(null);
        this.weightChartView.setTag(null);
        this.weightLastValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a changed view model.
                // executeBindings tests the mask 0x3, so either bit triggers a complete rebind.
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
        // 20 is the generated id of the viewModel variable
        if (20 == variableId) {
            // A variable of any other type throws ClassCastException here. A null variable is
            // accepted and clears the model.
            setViewModel((WeightWidgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WeightWidgetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a model set during a rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for property id 20, the same id that setVariable routes to this
        // setter.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then zeroed, so changes arriving while the views update set
            // new bits and schedule a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WeightWidgetViewModel viewModel = mViewModel;
        List<WeightDataPoint> viewModelDataPoints = null;
        String viewModelLastRecordedValue = null;
        String viewModelReadingsText = null;
        String viewModelProgramName = null;
        String viewModelFormattedRequestDate = null;
        boolean viewModelShowWeightDataWidget = false;
        boolean viewModelShowRequestedWidget = false;
        boolean viewModelShowWeightEmptyWidget = false;
        String requestedText = null;
        WeightWidgetViewModel.State viewModelState = null;
        boolean viewModelStateData = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: texts and chart points are
                // null, every show flag is false, and viewModelState is null, so
                // viewModelStateData ends up false.
                if (viewModel != null) {
                    // read viewModel.dataPoints
                    viewModelDataPoints = viewModel.getDataPoints();
                    // read viewModel.lastRecordedValue
                    viewModelLastRecordedValue = viewModel.getLastRecordedValue();
                    // read viewModel.readingsText
                    viewModelReadingsText = viewModel.getReadingsText();
                    // read viewModel.programName
                    viewModelProgramName = viewModel.getProgramName();
                    // read viewModel.formattedRequestDate
                    viewModelFormattedRequestDate = viewModel.getFormattedRequestDate();
                    // read viewModel.showWeightDataWidget
                    viewModelShowWeightDataWidget = viewModel.getShowWeightDataWidget();
                    // read viewModel.showRequestedWidget
                    viewModelShowRequestedWidget = viewModel.getShowRequestedWidget();
                    // read viewModel.showWeightEmptyWidget
                    viewModelShowWeightEmptyWidget = viewModel.getShowWeightEmptyWidget();
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }


                // The program name and request date are the first and second format arguments of
                // tracker_requested. Both are null when the model is null.
                requestedText = mboundView9.getResources().getString(R.string.tracker_requested, viewModelProgramName, viewModelFormattedRequestDate);

                // read viewModel.state == viewModel.state.Data
                viewModelStateData = (viewModelState) == (WeightWidgetViewModel.State.Data);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // labelLbs, tvLastReading, weightChartView and weightLastValue follow the Data state
            // alone, independently of the three show flags that control the containers.
            WellframeUiExtensionsKt.setVisibleOrGone(this.dataStateLayout, viewModelShowWeightDataWidget);
            WellframeUiExtensionsKt.setVisibleOrGone(this.emptyStateLayout, viewModelShowWeightEmptyWidget);
            WellframeUiExtensionsKt.setVisibleOrGone(this.labelLbs, viewModelStateData);
            TextViewBindingAdapter.setText(this.mboundView9, requestedText);
            WellframeUiExtensionsKt.setVisibleOrGone(this.requestedLayout1, viewModelShowRequestedWidget);
            TextViewBindingAdapter.setText(this.tvLastReading, viewModelReadingsText);
            WellframeUiExtensionsKt.setVisibleOrGone(this.tvLastReading, viewModelStateData);
            TextViewBindingAdapter.setText(this.tvLastReading1, viewModelReadingsText);
            // The chart receives the list exactly as read from the model, possibly null, before
            // its visibility is set.
            this.weightChartView.setDataPoints(viewModelDataPoints);
            WellframeUiExtensionsKt.setVisibleOrGone(this.weightChartView, viewModelStateData);
            TextViewBindingAdapter.setText(this.weightLastValue, viewModelLastRecordedValue);
            WellframeUiExtensionsKt.setVisibleOrGone(this.weightLastValue, viewModelStateData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
