/*
 * Keeps the blood sugar chart views in step with a BiometricHistoryViewModel and forwards taps to
 * it. The view model's three LiveData sources are date label text, landscape flag and
 * expand/collapse icon resource, and they sit in observation slots 0, 1 and 2. A change in any of
 * them sets its bit in mDirtyFlags through onFieldChange, and setViewModel sets the view model
 * bit. Each rebind runs executeBindings, which takes and clears the bits under the lock, re-reads
 * only the sources those bits cover and writes only the affected views. Click listeners are
 * attached on a full rebind and look up the current view model at tap time.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;

/**
 * As an OnClickListener.Listener, receives every tap through _internalCallbackOnClick, keyed by
 * the source id each listener was built with.
 */
public class BiometricChartBloodSugarBindingImpl extends BiometricChartBloodSugarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Slot 6 of the bindings array may be empty, so the divider binding is created only when a
     * view is there.
     */
    @Nullable
    private final DividerBinding mDivider;
    @NonNull
    private final AppBarLayout mRootAppBar;
    @NonNull
    private final ConstraintLayout mContentLayout;
    @Nullable
    private final android.view.View.OnClickListener mShareClickListener;
    @Nullable
    private final android.view.View.OnClickListener mExpandCollapseClickListener;
    // dirty flags: 0x1 dateLabelString, 0x2 isLandscape, 0x4 expandCollapseButtonResource, 0x8 viewModel, 0x10 rebind all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to bindings slots: 7 and 8 the date buttons, 9 the chart, 10 the legend;
        // mapBindings fills slots 0 to 6 from the layout's other views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_back_button, 7);
        sViewsWithIds.put(R.id.date_next_button, 8);
        sViewsWithIds.put(R.id.blood_glucose_chart, 9);
        sViewsWithIds.put(R.id.blood_glucose_chart_legend, 10);
    }

    public BiometricChartBloodSugarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 11 slots, indices 0 through 10, the highest being the legend.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BiometricChartBloodSugarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observation slots, matching cases 0 to 2 in onFieldChange;
        // each cast depends on the slot positions set by the layout and sViewsWithIds.
        super(bindingComponent, root, 3
            , (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        // Tags are cleared once mapBindings has collected these views into the bindings array.
        this.dateLabel.setTag(null);
        this.expandCollapseButton.setTag(null);
        this.mRootAppBar = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mRootAppBar.setTag(null);
        this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mContentLayout.setTag(null);
        Object dividerView = bindings[6];
        this.mDivider = (dividerView != null) ? DividerBinding.bind((android.view.View) dividerView) : null;
        this.pastReadingsListTitle.setTag(null);
        this.shareReadingsButton.setTag(null);
        setRootTag(root);
        // listeners
        mShareClickListener = new OnClickListener(this, 2);
        mExpandCollapseClickListener = new OnClickListener(this, 1);
        // Sets only 0x10, which every mask in executeBindings includes, so the first pass reads
        // all three sources and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough, because 0x10 alone already selects every
                // update branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 that stands until
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 20 is handled, the same id announced by notifyPropertyChanged in
        // setViewModel; any other id returns false and changes nothing.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside the 0x19, 0x1a and 0x1c masks, so a new view model re-reads and
            // re-registers all three sources. It does not reattach listeners, which read
            // mViewModel on each tap anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; each
        // case marks that slot's dirty bit, and an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDateLabelString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLandscape((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelExpandCollapseButtonResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDateLabelString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateLabelString, int fieldId) {
        // Only field id 0 marks the date label dirty; the true result reports that the change
        // needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLandscape(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLandscape, int fieldId) {
        // Field id 0 on slot 1 marks the landscape bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpandCollapseButtonResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelExpandCollapseButtonResource, int fieldId) {
        // Field id 0 on slot 2 marks the icon bit 0x4.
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
        // Taking and clearing the flags under the lock means a change arriving mid-pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateLabelText = null;
        java.lang.Boolean isLandscapeValue = null;
        boolean showPastReadingsTitle = false;
        int expandCollapseImageResource = 0;
        java.lang.Integer expandCollapseResourceValue = null;
        java.lang.String expandCollapseDescription = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateLabelString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLandscape = null;
        boolean notLandscape = false;
        boolean isLandscape = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelExpandCollapseButtonResource = null;
        com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel viewModel = mViewModel;

        // 0x1f covers every known bit; when none is set, no source is read.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 is 0x10 | 0x8 | 0x1: a full rebind, a new view model or a changed date
                // label.
                if ((dirtyFlags & 0x19L) != 0) {

                        // read viewModel != null ? viewModel.getDateLabelString() : null
                        viewModelDateLabelString = ((viewModel != null) ? viewModel.getDateLabelString() : null);

                        // Registering on every such pass keeps slot 0 pointed at the current view
                        // model's LiveData, or at nothing when the view model is null.
                        updateLiveDataRegistration(0, viewModelDateLabelString);


                        if (viewModelDateLabelString != null) {
                            // read viewModel.dateLabelString.getValue()
                            dateLabelText = viewModelDateLabelString.getValue();
                        }
                }
                // 0x1a is 0x10 | 0x8 | 0x2: a full rebind, a new view model or a changed landscape
                // flag.
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewModel != null ? viewModel.isLandscape() : null
                        viewModelIsLandscape = ((viewModel != null) ? viewModel.isLandscape() : null);

                        updateLiveDataRegistration(1, viewModelIsLandscape);


                        if (viewModelIsLandscape != null) {
                            // read viewModel.isLandscape().getValue()
                            isLandscapeValue = viewModelIsLandscape.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLandscape().getValue())
                        isLandscape = androidx.databinding.ViewDataBinding.safeUnbox(isLandscapeValue);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(isLandscape) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }



                        // Example: with no view model, or the landscape LiveData holding null,
                        // safeUnbox gives false. The past readings title is then shown, and the
                        // button gets the enter full screen description.
                        notLandscape = ((isLandscape) ? false : true);
                        showPastReadingsTitle = androidx.databinding.ViewDataBinding.safeUnbox(notLandscape);
                        // read isLandscape ? @string/exit_full_screen_accessibility : @string/enter_full_screen_accessibility
                        expandCollapseDescription = ((isLandscape) ? (expandCollapseButton.getResources().getString(R.string.exit_full_screen_accessibility)) : (expandCollapseButton.getResources().getString(R.string.enter_full_screen_accessibility)));
                }
                // 0x1c is 0x10 | 0x8 | 0x4; a null icon value unboxes to 0 and goes to
                // setImageResource unchanged.
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewModel != null ? viewModel.getExpandCollapseButtonResource() : null
                        viewModelExpandCollapseButtonResource = ((viewModel != null) ? viewModel.getExpandCollapseButtonResource() : null);

                        updateLiveDataRegistration(2, viewModelExpandCollapseButtonResource);


                        if (viewModelExpandCollapseButtonResource != null) {
                            // read viewModel.expandCollapseButtonResource.getValue()
                            expandCollapseResourceValue = viewModelExpandCollapseButtonResource.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.expandCollapseButtonResource.getValue())
                        expandCollapseImageResource = androidx.databinding.ViewDataBinding.safeUnbox(expandCollapseResourceValue);
                }
        }
        // Each write uses the same mask as the read that computed its value, so views never
        // receive the defaults of locals left unread in this pass.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateLabel, dateLabelText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.expandCollapseButton.setContentDescription(expandCollapseDescription);
            }
            // The past readings title follows showPastReadingsTitle, which is the inverse of the
            // landscape flag.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.pastReadingsListTitle, showPastReadingsTitle);
        }
        // Only 0x10 attaches the listeners, so this happens after invalidateAll but not after
        // setViewModel.
        if ((dirtyFlags & 0x10L) != 0) {

            this.expandCollapseButton.setOnClickListener(mExpandCollapseClickListener);
            this.shareReadingsButton.setOnClickListener(mShareClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.expandCollapseButton.setImageResource(expandCollapseImageResource);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean viewModelNotNull = false;
                // mViewModel is read once into a local so the null check and the call see the same
                // object; with no view model the tap does nothing.
                com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel viewModel = mViewModel;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.onExpandCollapseTapped();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelNotNull = false;
                // Share taps follow the same rule: with no view model set, nothing happens.
                com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel viewModel = mViewModel;



                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.onShareClicked();
                }
                break;
            }
        }
    }
}
