/*
 * Connects a BloodPressureViewModel to the blood-pressure chart layout. The binding watches nine
 * LiveData values from the view model under local slots 0 to 8, and a change to one sets a single
 * bit in mDirtyFlags. Setting the view model sets bit 0x200 and invalidateAll sets bit 0x400;
 * every update mask includes both bits, so either one refreshes every view. executeBindings takes
 * and clears the bits under the object's lock, re-fetches and re-registers each LiveData whose
 * mask matches, then writes the values into the chart, labels, buttons and title. Clicks on the
 * expand/collapse and share buttons come back through _internalCallbackOnClick with source ids 1
 * and 2 and are forwarded to the current view model.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * Implements the click-listener callback interface so the two OnClickListener objects built in the
 * constructor can route taps back here by numeric source id.
 */
public class BloodPressureChartBindingImpl extends BloodPressureChartBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found by id rather than by
        // binding tag; slots 12 to 17 are filled this way and handed to the superclass
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bp_value_label, 12);
        sViewsWithIds.put(R.id.bp_systolic_labels_layout, 13);
        sViewsWithIds.put(R.id.bp_systolic_range, 14);
        sViewsWithIds.put(R.id.bp_diastolic_labels_layout, 15);
        sViewsWithIds.put(R.id.mmHg, 16);
        sViewsWithIds.put(R.id.bp_diastolic_range, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;
    /**
     * Null when no view fills slot 11 in the inflated layout.
     */
    @Nullable
    private final DividerBinding mboundView11;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public BloodPressureChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, slots 0 through 17; mapBindings walks the view
        // tree under root and fills each slot either from view tags or from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BloodPressureChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable fields, matching the localFieldId cases 0 to 8
        // handled in onFieldChange.
        super(bindingComponent, root, 9
            , (com.valtarel.me.view.BloodPressureChartView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            );
        // Clears the tags used to locate these views while mapping, now that the references are
        // held in fields.
        this.bloodPressureDetailedChart.setTag(null);
        this.bpDateBackButton.setTag(null);
        this.bpDateLabel.setTag(null);
        this.bpDateNextButton.setTag(null);
        this.bpDiastolicLabel.setTag(null);
        this.bpSystolicLabel.setTag(null);
        this.expandCollapseButton.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Binds the included divider only when its root view was found; otherwise the field stays
        // null.
        this.mboundView11 = (bindings[11] != null) ? DividerBinding.bind((android.view.View) bindings[11]) : null;
        this.pastReadingsListTitle.setTag(null);
        this.shareReadingsButton.setTag(null);
        // Marks root as belonging to this binding so a later bind call on the same view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x400 so the first executeBindings pass fills every view and attaches both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced, which loses nothing because
                // 0x400 is part of every update mask in executeBindings.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any bit is set until the next executeBindings pass clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the variable id of viewModel, the same id passed to notifyPropertyChanged in
        // setViewModel; any other id returns false and leaves the binding unchanged.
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
            // Bit 0x200 is in every update mask, so a new view model, or null, makes
            // executeBindings re-read all nine LiveData and move each observer registration to the
            // new objects.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // slot n maps to dirty bit 1 << n; for example slot 4, the expand/collapse icon resource,
        // maps to 0x10. Unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onNextEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDateLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onBloodPressureLandscapeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onDiastolicLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onExpandCollapseButtonResourceChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onPrevEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onSystolicLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onAllBloodPressureListItemsChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.valtarel.me.me.bloodpressure.BloodPressureItem>>) object, fieldId);
            case 8 :
                return onChartContentDescriptionChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onNextEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsNextEnabled, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only then is the bit set and true
        // returned, so the caller schedules a rebind. The eight handlers below follow the same
        // rule for their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateLabelString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBloodPressureLandscapeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBloodPressureLandscape, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDiastolicLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDiastolicLabelString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onExpandCollapseButtonResourceChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelExpandCollapseButtonResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPrevEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPrevEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onSystolicLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSystolicLabelString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onAllBloodPressureListItemsChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.valtarel.me.me.bloodpressure.BloodPressureItem>> ViewModelAllBloodPressureListItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChartContentDescriptionChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelChartContentDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while the views
        // are being written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.valtarel.me.me.bloodpressure.BloodPressureItem>> viewModelAllBloodPressureListItems = null;
        java.util.List<com.valtarel.me.me.bloodpressure.BloodPressureItem> viewModelAllBloodPressureListItemsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsNextEnabled = null;
        float viewModelIsNextEnabledViewAlphaFloat = 0f;
        float viewModelIsPrevEnabledViewAlphaFloat = 0f;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsPrevEnabled = null;
        int viewModelExpandCollapseButtonResourceGetValue = 0;
        com.valtarel.me.me.bloodpressure.BloodPressureViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelExpandCollapseButtonResource = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSystolicLabelString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDiastolicLabelString = null;
        boolean viewModelIsBloodPressureLandscapeBooleanValue = false;
        boolean viewModelIsNextEnabledGetValue = false;
        boolean viewModelIsPrevEnabledGetValue = false;
        java.lang.String viewModelChartContentDescriptionGetValue = null;
        com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel viewModelChartViewModel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelChartContentDescription = null;
        java.lang.String viewModelDiastolicLabelStringGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateLabelString = null;
        java.lang.String viewModelSystolicLabelStringGetValue = null;
        java.lang.String viewModelDateLabelStringGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsBloodPressureLandscape = null;

        // 0x7ff covers every bit from 0x1 to 0x400; when none is set the fetch stage is skipped,
        // and since every write mask below lies inside it, no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {

                // Each mask is one LiveData bit plus 0x200 and 0x400. For example, 0x601 is the
                // next-enabled bit 0x1 together with the view-model and full-refresh bits, so the
                // value is fetched when it changed, when the view model was replaced, or after
                // invalidateAll.
                if ((dirtyFlags & 0x601L) != 0) {

                        if (viewModel != null) {
                            viewModelIsNextEnabled = viewModel.isNextEnabled();
                        }
                        // Registers an observer on the current LiveData under slot 0 and replaces
                        // any observer on a previous object; passing null leaves the slot
                        // unobserved.
                        updateLiveDataRegistration(0, viewModelIsNextEnabled);

                        // safeUnbox turns a missing LiveData or null value into false, so with no
                        // view model or no value yet the next button is disabled and drawn at
                        // alpha 0.5.
                        viewModelIsNextEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNextEnabled != null ? viewModelIsNextEnabled.getValue() : null);
                    if((dirtyFlags & 0x601L) != 0) {
                        if(viewModelIsNextEnabledGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                        // disabled button is drawn half transparent
                        viewModelIsNextEnabledViewAlphaFloat = ((viewModelIsNextEnabledGetValue) ? (1.0f) : (0.5f));
                }
                if ((dirtyFlags & 0x602L) != 0) {

                        if (viewModel != null) {
                            viewModelDateLabelString = viewModel.getDateLabelString();
                        }
                        updateLiveDataRegistration(1, viewModelDateLabelString);

                        // A null LiveData or value leaves the string null, and setText then shows
                        // no text in the date label.
                        if (viewModelDateLabelString != null) {
                            viewModelDateLabelStringGetValue = viewModelDateLabelString.getValue();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {

                        if (viewModel != null) {
                            viewModelIsBloodPressureLandscape = viewModel.isBloodPressureLandscape();
                        }
                        updateLiveDataRegistration(2, viewModelIsBloodPressureLandscape);

                        // the past readings title is shown only when not in landscape
                        viewModelIsBloodPressureLandscapeBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBloodPressureLandscape != null ? viewModelIsBloodPressureLandscape.getValue() : null)));
                }
                if ((dirtyFlags & 0x608L) != 0) {

                        if (viewModel != null) {
                            viewModelDiastolicLabelString = viewModel.getDiastolicLabelString();
                        }
                        updateLiveDataRegistration(3, viewModelDiastolicLabelString);

                        if (viewModelDiastolicLabelString != null) {
                            viewModelDiastolicLabelStringGetValue = viewModelDiastolicLabelString.getValue();
                        }
                }
                if ((dirtyFlags & 0x610L) != 0) {

                        if (viewModel != null) {
                            viewModelExpandCollapseButtonResource = viewModel.getExpandCollapseButtonResource();
                        }
                        updateLiveDataRegistration(4, viewModelExpandCollapseButtonResource);

                        // A null value unboxes to 0, and that 0 is what setImageResource receives
                        // below.
                        viewModelExpandCollapseButtonResourceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelExpandCollapseButtonResource != null ? viewModelExpandCollapseButtonResource.getValue() : null);
                }
                if ((dirtyFlags & 0x620L) != 0) {

                        if (viewModel != null) {
                            viewModelIsPrevEnabled = viewModel.isPrevEnabled();
                        }
                        updateLiveDataRegistration(5, viewModelIsPrevEnabled);

                        viewModelIsPrevEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPrevEnabled != null ? viewModelIsPrevEnabled.getValue() : null);
                    if((dirtyFlags & 0x620L) != 0) {
                        if(viewModelIsPrevEnabledGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }

                        // disabled button is drawn half transparent
                        viewModelIsPrevEnabledViewAlphaFloat = ((viewModelIsPrevEnabledGetValue) ? (1.0f) : (0.5f));
                }
                if ((dirtyFlags & 0x640L) != 0) {

                        if (viewModel != null) {
                            viewModelSystolicLabelString = viewModel.getSystolicLabelString();
                        }
                        updateLiveDataRegistration(6, viewModelSystolicLabelString);

                        if (viewModelSystolicLabelString != null) {
                            viewModelSystolicLabelStringGetValue = viewModelSystolicLabelString.getValue();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {

                        if (viewModel != null) {
                            viewModelAllBloodPressureListItems = viewModel.getAllBloodPressureListItems();
                        }
                        updateLiveDataRegistration(7, viewModelAllBloodPressureListItems);

                        if (viewModelAllBloodPressureListItems != null) {
                            viewModelAllBloodPressureListItemsGetValue = viewModelAllBloodPressureListItems.getValue();
                        }

                        // The chart view model is rebuilt from the current list on each list
                        // change, view-model change or full refresh; the list passed is null when
                        // there is no view model or no value yet.
                        viewModelChartViewModel = com.valtarel.me.me.bloodpressure.BloodPressureChartViewModel.init(viewModelAllBloodPressureListItemsGetValue, true);
                }
                if ((dirtyFlags & 0x700L) != 0) {

                        if (viewModel != null) {
                            viewModelChartContentDescription = viewModel.getChartContentDescription();
                        }
                        updateLiveDataRegistration(8, viewModelChartContentDescription);

                        if (viewModelChartContentDescription != null) {
                            viewModelChartContentDescriptionGetValue = viewModelChartContentDescription.getValue();
                        }
                }
        }
        // Write stage: each block runs only if its mask matched above, so only views whose inputs
        // changed are written.
        if ((dirtyFlags & 0x700L) != 0) {

            // These guards skip the call on platform levels below the numbers shown: 4 for content
            // descriptions and 11 for alpha.
            if (getBuildSdkInt() >= 4) {
                this.bloodPressureDetailedChart.setContentDescription(viewModelChartContentDescriptionGetValue);
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.bloodPressureDetailedChart.setViewModel(viewModelChartViewModel);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Clickability and alpha are set from the same value, so a disabled back button both
            // ignores taps and looks faded at 0.5.
            this.bpDateBackButton.setClickable(viewModelIsPrevEnabledGetValue);
            if (getBuildSdkInt() >= 11) {
                this.bpDateBackButton.setAlpha(viewModelIsPrevEnabledViewAlphaFloat);
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpDateLabel, viewModelDateLabelStringGetValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            this.bpDateNextButton.setClickable(viewModelIsNextEnabledGetValue);
            if (getBuildSdkInt() >= 11) {
                this.bpDateNextButton.setAlpha(viewModelIsNextEnabledViewAlphaFloat);
            }
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpDiastolicLabel, viewModelDiastolicLabelStringGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpSystolicLabel, viewModelSystolicLabelStringGetValue);
        }
        // Listeners are attached only on a full refresh, bit 0x400, which the constructor and
        // invalidateAll set. A view-model change alone does not re-attach them, because each click
        // reads mViewModel at tap time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.expandCollapseButton.setOnClickListener(mCallback3);
            this.shareReadingsButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.expandCollapseButton.setImageResource(viewModelExpandCollapseButtonResourceGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Uses the negated landscape value computed in the fetch stage, which is true when the
            // value is missing.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.pastReadingsListTitle, viewModelIsBloodPressureLandscapeBooleanValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 for the
        // expand/collapse button and 2 for the share button. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.valtarel.me.me.bloodpressure.BloodPressureViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so a concurrent setViewModel cannot swap
                // the object between the null check and the call; with no view model the tap is
                // ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onExpandCollapseTapped();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.valtarel.me.me.bloodpressure.BloodPressureViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Same pattern as case 1: with no view model set, a tap on the share button does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShareClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
