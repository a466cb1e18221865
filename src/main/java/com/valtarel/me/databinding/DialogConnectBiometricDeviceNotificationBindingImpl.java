/*
 * Implements the connect-device dialog binding by keeping the dialog's header, description,
 * instructions and icon in step with four LiveData values on the view model. A bit set in
 * mDirtyFlags records what changed: LiveData change callbacks and setViewModel set bits, then
 * requestRebind schedules executeBindings. executeBindings takes and clears the bits under a lock,
 * re-reads only the affected LiveData, re-registers observers and pushes values into the views.
 * The two buttons call back into the view model through numbered click listeners routed to
 * _internalCallbackOnClick.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * Implementing the Listener interface lets both click listeners share one dispatch method keyed by
 * their source IDs.
 */
public class DialogConnectBiometricDeviceNotificationBindingImpl extends DialogConnectBiometricDeviceNotificationBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three views have IDs but no expressions, so they get fixed slots 7, 8 and 9 in the
        // bindings array; slots 0 to 6 belong to views with expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_scroll_view, 7);
        sViewsWithIds.put(R.id.icon_composite, 8);
        sViewsWithIds.put(R.id.circle_animation, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener noThanksCallback;
    @Nullable
    private final android.view.View.OnClickListener connectNowCallback;

    public DialogConnectBiometricDeviceNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 10-slot array, one slot per view this binding
        // references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogConnectBiometricDeviceNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData registration slots used by updateLiveDataRegistration
        // and onFieldChange, one per view model LiveData.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags removes the markers the layout uses to locate bound views, so these
        // views carry no leftover tags.
        this.buttonConnectNow.setTag(null);
        this.buttonNoThanks.setTag(null);
        this.deviceIcon.setTag(null);
        this.dialogDescriptionText.setTag(null);
        this.dialogHeaderText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textConnectLater.setTag(null);
        setRootTag(root);
        // listeners
        noThanksCallback = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        connectNowCallback = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets listeners and reads all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit is set, yet every mask tested in executeBindings
                // contains 0x20, so all views are refreshed; for example 0x20 & 0x31 is 0x20,
                // which is non-zero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20: view model variable id
        if (20 == variableId) {
            setViewModel((com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x10 is part of the masks for all four LiveData blocks, so a new view model
            // makes each of them re-read from the new model.
            mDirtyFlags |= 0x10L;
        }
        // Announces the change under the same ID that setVariable accepts, then schedules a
        // rebind.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateLiveDataRegistration, so slot 0 is
        // instructions, 1 header, 2 description and 3 icon.
        switch (localFieldId) {
            case 0 :
                return onDialogInstructionsChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onDialogHeaderChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onDialogDescriptionChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onDialogIconChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onDialogInstructionsChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialogInstructions, int fieldId) {
        // Only fieldId 0 marks the value dirty and returns true; any other ID leaves flags
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDialogHeaderChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialogHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDialogDescriptionChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDialogDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDialogIconChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDialogIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and is handled on the next rebind, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDialogInstructionsGetValue = null;
        java.lang.String viewModelDialogHeaderGetValue = null;
        com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel viewModel = mViewModel;
        int viewModelDialogIconGetValue = 0;
        java.lang.String viewModelDialogDescriptionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDialogInstructions = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDialogHeader = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDialogIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDialogDescription = null;

        // 0x3f covers all six flags; the view model reads below happen only if at least one is
        // set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines flag 0, the view model flag 0x10 and invalidate-all 0x20, so
            // instructions are re-read when their LiveData fires, the model changes or everything
            // is invalidated.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.dialogInstructions
                        viewModelDialogInstructions = viewModel.getDialogInstructions();
                    }
                    // Registering slot 0 with the current LiveData replaces any earlier observer;
                    // passing null when the model is null drops the registration.
                    updateLiveDataRegistration(0, viewModelDialogInstructions);


                    if (viewModelDialogInstructions != null) {
                        // read ViewModel.dialogInstructions.getValue()
                        viewModelDialogInstructionsGetValue = viewModelDialogInstructions.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.dialogHeader
                        viewModelDialogHeader = viewModel.getDialogHeader();
                    }
                    updateLiveDataRegistration(1, viewModelDialogHeader);


                    if (viewModelDialogHeader != null) {
                        // read ViewModel.dialogHeader.getValue()
                        viewModelDialogHeaderGetValue = viewModelDialogHeader.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.dialogDescription
                        viewModelDialogDescription = viewModel.getDialogDescription();
                    }
                    updateLiveDataRegistration(2, viewModelDialogDescription);


                    if (viewModelDialogDescription != null) {
                        // read ViewModel.dialogDescription.getValue()
                        viewModelDialogDescriptionGetValue = viewModelDialogDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.dialogIcon
                        viewModelDialogIcon = viewModel.getDialogIcon();
                    }
                    updateLiveDataRegistration(3, viewModelDialogIcon);


                    if (viewModelDialogIcon != null) {
                        // read ViewModel.dialogIcon.getValue()
                        viewModelDialogIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDialogIcon.getValue());
                    }
            }
        }
        // Listeners depend on nothing observable, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonConnectNow.setOnClickListener(connectNowCallback);
            this.buttonNoThanks.setOnClickListener(noThanksCallback);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.deviceIcon.setImageResource(viewModelDialogIconGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The adapter receives null text when the model, LiveData or its value is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogDescriptionText, viewModelDialogDescriptionGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogHeaderText, viewModelDialogHeaderGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textConnectLater, viewModelDialogInstructionsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click made while no view model is set is ignored in both cases.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNoThanks();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onConnectNow();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dialogInstructions
        flag 1 (0x2L): viewModel.dialogHeader
        flag 2 (0x4L): viewModel.dialogDescription
        flag 3 (0x8L): viewModel.dialogIcon
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
