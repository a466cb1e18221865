/*
 * Binds a dialog's views to an environment-selection view model through the androidx data binding
 * library. The view model exposes ten LiveData values, each observed under a local field id from 0
 * to 9. A change to one of them sets a single bit in mDirtyFlags, and executeBindings later
 * snapshots those bits and pushes only the affected values into the views. Clicks on the seven
 * environment radio buttons, the timeout toggle, a clickable view and the done button all pass
 * through numbered callbacks into _internalCallbackOnClick, which calls the view model. Text typed
 * into the custom domain field flows the other way, through an inverse binding listener that
 * writes it back into the view model.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

/**
 * Implements the callback listener interface so that each numbered click listener built in the
 * constructor can hand its source id back to this object.
 */
public class DialogSetEnvironmentBindingImpl extends DialogSetEnvironmentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout maps no included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of three views to their slots in the bindings array. Their slots
        // are 17, 18 and 19, after the other views, and executeBindings never updates any of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customEnvironmentTitle, 17);
        sViewsWithIds.put(R.id.use_sso_toggle, 18);
        sViewsWithIds.put(R.id.use_sso_help_text, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Slot 13 is not among the views passed to the superclass, so it is held here. The inverse
     * listener reads its text, and executeBindings writes customDomain into it.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText customStagingEnvEdit;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener radioAutomationClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioUatClickListener;
    @Nullable
    private final android.view.View.OnClickListener doneButtonClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioStagingClickListener;
    @Nullable
    private final android.view.View.OnClickListener inactiveTimeoutToggleClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioQaClickListener;
    @Nullable
    private final android.view.View.OnClickListener clickableViewClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioTrainingClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioDemoClickListener;
    @Nullable
    private final android.view.View.OnClickListener radioProductionClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener customDomainListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the custom domain edit text changes and copies its current text into
        // viewModel.customDomain, which is the reverse of the setText done under flag 0x100 in
        // executeBindings. If either the view model or its customDomain LiveData is null, the
        // typed text is simply dropped. setValue is the main-thread LiveData setter, which fits
        // here because text watcher callbacks arrive on the UI thread.
        @Override
        public void onChange() {
            // Inverse of viewModel.customDomain.getValue()
            //         is viewModel.customDomain.setValue((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(customStagingEnvEdit);
            // localize variables for thread safety
            // viewModel.customDomain
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomDomain = null;
            // viewModel
            com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel viewModel = mViewModel;
            // viewModel.customDomain != null
            boolean viewModelCustomDomainJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCustomDomain = viewModel.getCustomDomain();

                viewModelCustomDomainJavaLangObjectNull = (viewModelCustomDomain) != (null);
                if (viewModelCustomDomainJavaLangObjectNull) {




                    viewModelCustomDomain.setValue(((java.lang.String) (text)));
                }
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the inflated root and fills a 20-slot array with one
     * slot per view index from 0 to 19, using the layout's binding tags plus sViewsWithIds for the
     * three id-only views.
     */
    public DialogSetEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DialogSetEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 tells the base class how many observable local fields to track, which matches the
        // ids 0 to 9 handled in onFieldChange. The remaining arguments hand the bound views to the
        // superclass by slot index, in the order of its declared fields.
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.Button) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            );
        // Clearing each bound view's tag removes the binding markers that mapBindings read from
        // the layout, so they are not mistaken for app data later.
        this.buildAndVersionInfo.setTag(null);
        this.clickableView.setTag(null);
        this.customEndpointUrl.setTag(null);
        this.customStagingEnvInput.setTag(null);
        this.doneButton.setTag(null);
        this.inactiveTimeoutToggle.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.customStagingEnvEdit = (com.google.android.material.textfield.TextInputEditText) bindings[13];
        this.customStagingEnvEdit.setTag(null);
        this.radioAutomation.setTag(null);
        this.radioDemo.setTag(null);
        this.radioProduction.setTag(null);
        this.radioQa.setTag(null);
        this.radioStaging.setTag(null);
        this.radioTraining.setTag(null);
        this.radioUat.setTag(null);
        this.stagingOptions.setTag(null);
        this.useSsoLayout.setTag(null);
        // Links the root view to this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // listeners
        radioAutomationClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 7);
        // Source ids are: PRODUCTION 1, DEMO 2, UAT 3, STAGING 4, QA 5, TRAINING 6, AUTOMATION 7,
        // timeout toggle 8, clickable view 9, done button 10. Each id selects one case in
        // _internalCallbackOnClick, so an id changed here must be changed there too.
        radioUatClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 3);
        doneButtonClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 10);
        radioStagingClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 4);
        inactiveTimeoutToggleClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 8);
        radioQaClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 5);
        clickableViewClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 9);
        radioTrainingClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 6);
        radioDemoClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        radioProductionClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Runs last, after every listener above is assigned, so that the first executeBindings
        // sees flag 0x800 and attaches all of them. mDirtyFlags starts as all ones from its
        // initializer but is replaced here by just 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 11 is enough to rebind everything, because every mask tested in
                // executeBindings includes 0x800. For example, 0x800 & 0xc10 = 0x800, so the
                // inactive timeout block still runs. Overwriting any pending bits loses nothing,
                // since a full pass covers them.
                mDirtyFlags = 0x800L;
        }
        // Asks the base class to schedule executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use. Any set bit counts as pending, including
            // a full invalidate that has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the variable id used for viewModel, the same id passed to notifyPropertyChanged
        // below. Any other id returns false, telling the caller this layout has no such variable.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel ViewModel) {
        // The field itself is written outside the lock. executeBindings and the click callback
        // each copy it into a local once, so a single pass uses a single view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 10 marks a new view model. Every per-LiveData mask includes 0x400, so all ten
            // values are re-read and their observers move to the new object's LiveData. The
            // one-time listener and display-name work under 0x800 does not run again.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an observed LiveData changes. localFieldId is the id
        // given to updateLiveDataRegistration for that value; for example, showSSO is registered
        // under 3 and lands in case 3. An id outside 0 to 9 returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onSelectedEnvChanged((androidx.lifecycle.MutableLiveData<com.valtarel.me.util.WellframeEnvironment>) object, fieldId);
            case 1 :
                return onShowStagingOptionsChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onStagingUrlValidChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onShowSSOChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onInactiveTimeoutChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onStagingUrlErrorTextChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onCustomEndpointFullUrlChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onShouldDisplayChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onCustomDomainChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onBuildAndVersionStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedEnvChanged(androidx.lifecycle.MutableLiveData<com.valtarel.me.util.WellframeEnvironment> SelectedEnv, int fieldId) {
        // For LiveData, a value change arrives with fieldId 0, and any other field id is ignored.
        // Each handler sets only its own bit, here 0x1 for selectedEnv, under the lock. It returns
        // true so the base class schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowStagingOptionsChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ShowStagingOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 later drives only the visibility call on stagingOptions.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStagingUrlValidChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> StagingUrlValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 later drives only setErrorEnabled on the staging input.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowSSOChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShowSSO, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 later drives only the visibility call on the SSO layout.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onInactiveTimeoutChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> InactiveTimeout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 re-reads inactiveTimeout and sets the toggle's checked state from
                    // it.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onStagingUrlErrorTextChanged(androidx.lifecycle.LiveData<java.lang.String> StagingUrlErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 re-applies the staging error message, independently of the valid
                    // flag at 0x4.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCustomEndpointFullUrlChanged(androidx.lifecycle.LiveData<java.lang.String> CustomEndpointFullUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 refreshes the custom endpoint URL text.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onShouldDisplayChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ShouldDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 updates visibility of the automation, QA and staging radios
                    // together.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onCustomDomainChanged(androidx.lifecycle.MutableLiveData<java.lang.String> CustomDomain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x100 writes customDomain into the edit text, so a value set by the
                    // inverse listener is echoed back through this path as well.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onBuildAndVersionStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> BuildAndVersionString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x200 re-reads buildAndVersionString for the version label.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. Changes that arrive while views
        // are being updated then set fresh bits and trigger another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. When viewModel is null, each view therefore
        // receives a null text, an unchecked state or false visibility.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetShowStagingOptions = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowStagingOptionsGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetStagingUrlValidGetValue = false;
        boolean viewModelGetSelectedEnvGetValueQA = false;
        java.lang.Boolean viewModelGetInactiveTimeoutGetValue = null;
        boolean viewModelGetSelectedEnvGetValueUAT = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowSSOGetValue = false;
        boolean viewModelGetSelectedEnvGetValueAUTOMATION = false;
        java.lang.Boolean viewModelGetShowStagingOptionsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetStagingUrlValid = null;
        boolean viewModelGetSelectedEnvGetValueDEMO = false;
        boolean viewModelGetSelectedEnvGetValuePRODUCTION = false;
        com.valtarel.me.util.WellframeEnvironment viewModelGetSelectedEnvGetValue = null;
        boolean viewModelGetSelectedEnvGetValueTRAINING = false;
        java.lang.String viewModelGetAUTOMATIONDisplayName = null;
        java.lang.String viewModelGetQADisplayName = null;
        androidx.lifecycle.MutableLiveData<com.valtarel.me.util.WellframeEnvironment> viewModelSelectedEnv = null;
        java.lang.String viewModelGetUATDisplayName = null;
        com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel viewModel = mViewModel;
        java.lang.String viewModelCustomDomainGetValue = null;
        java.lang.String viewModelGetTRAININGDisplayName = null;
        java.lang.String viewModelGetDEMODisplayName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCustomDomain = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShouldDisplayGetValue = false;
        boolean viewModelGetSelectedEnvGetValueSTAGING = false;
        java.lang.String viewModelGetStagingUrlErrorTextGetValue = null;
        java.lang.String viewModelBuildAndVersionString = null;
        java.lang.Boolean viewModelGetShowSSOGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetShouldDisplay = null;
        java.lang.Boolean viewModelGetShouldDisplayValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetStagingUrlErrorText = null;
        java.lang.String viewModelCustomEndpointFullUrlGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetCustomEndpointFullUrl = null;
        java.lang.String viewModelGetPRODUCTIONDisplayName = null;
        java.lang.Boolean viewModelGetStagingUrlValidGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetShowSSO = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetBuildAndVersionString = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetInactiveTimeoutGetValue = false;
        java.lang.String viewModelGetSTAGINGDisplayName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGetInactiveTimeout = null;

        // Display names come from the enum constants, not from the view model, so they are read
        // only on a full invalidate. A new view model under 0x400 does not need them again.
        if ((dirtyFlags & 0x800L) != 0) {
            // read the display names of the environments
            viewModelGetPRODUCTIONDisplayName = com.valtarel.me.util.WellframeEnvironment.PRODUCTION.getDisplayName();
            viewModelGetTRAININGDisplayName = com.valtarel.me.util.WellframeEnvironment.TRAINING.getDisplayName();
            viewModelGetDEMODisplayName = com.valtarel.me.util.WellframeEnvironment.DEMO.getDisplayName();
            viewModelGetUATDisplayName = com.valtarel.me.util.WellframeEnvironment.UAT.getDisplayName();
            viewModelGetQADisplayName = com.valtarel.me.util.WellframeEnvironment.QA.getDisplayName();
            viewModelGetAUTOMATIONDisplayName = com.valtarel.me.util.WellframeEnvironment.AUTOMATION.getDisplayName();
            viewModelGetSTAGINGDisplayName = com.valtarel.me.util.WellframeEnvironment.STAGING.getDisplayName();
        }

        // 0xfff covers all twelve bits, so this outer guard skips every read only when nothing at
        // all is dirty.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each block tests its own bit together with 0xc00, meaning the view model was
            // replaced or everything was invalidated. Here 0xc10 = 0x800 | 0x400 | 0x10.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inactiveTimeout
                        viewModelGetInactiveTimeout = viewModel.getInactiveTimeout();
                    }
                    // Registration runs even when the getter returned null. Passing null makes the
                    // base class stop observing whatever LiveData was held under id 4, so an old
                    // view model's value no longer triggers rebinds.
                    updateLiveDataRegistration(4, viewModelGetInactiveTimeout);


                    // When the LiveData or its value is null, the boxed local stays null;
                    // safeUnbox below turns that into false.
                    if (viewModelGetInactiveTimeout != null) {
                        // read viewModel.inactiveTimeout.getValue()
                        viewModelGetInactiveTimeoutGetValue = viewModelGetInactiveTimeout.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.inactiveTimeout.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetInactiveTimeoutGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetInactiveTimeoutGetValue);
            }
            // 0xe00 = 0x800 | 0x400 | 0x200. No unboxing is done because the value is a String
            // that may pass through as null.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildAndVersionString
                        viewModelGetBuildAndVersionString = viewModel.getBuildAndVersionString();
                    }
                    updateLiveDataRegistration(9, viewModelGetBuildAndVersionString);


                    if (viewModelGetBuildAndVersionString != null) {
                        // read viewModel.buildAndVersionString.getValue()
                        viewModelBuildAndVersionString = viewModelGetBuildAndVersionString.getValue();
                    }
            }
            // Enum constants compare by reference, and a single value equals at most one constant,
            // so at most one of the seven booleans is true. With a null selection, all seven stay
            // false and every radio ends up unchecked.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedEnv
                        viewModelSelectedEnv = viewModel.getSelectedEnv();
                    }
                    updateLiveDataRegistration(0, viewModelSelectedEnv);


                    if (viewModelSelectedEnv != null) {
                        // read viewModel.selectedEnv.getValue()
                        viewModelGetSelectedEnvGetValue = viewModelSelectedEnv.getValue();
                    }


                    // read viewModel.selectedEnv.getValue() == QA
                    viewModelGetSelectedEnvGetValueQA = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.QA);
                    // read viewModel.selectedEnv.getValue() == UAT
                    viewModelGetSelectedEnvGetValueUAT = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.UAT);
                    // read viewModel.selectedEnv.getValue() == AUTOMATION
                    viewModelGetSelectedEnvGetValueAUTOMATION = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.AUTOMATION);
                    // read viewModel.selectedEnv.getValue() == PRODUCTION
                    viewModelGetSelectedEnvGetValuePRODUCTION = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.PRODUCTION);
                    // read viewModel.selectedEnv.getValue() == STAGING
                    viewModelGetSelectedEnvGetValueSTAGING = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.STAGING);
                    // read viewModel.selectedEnv.getValue() == TRAINING
                    viewModelGetSelectedEnvGetValueTRAINING = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.TRAINING);
                    // read viewModel.selectedEnv.getValue() == DEMO
                    viewModelGetSelectedEnvGetValueDEMO = (viewModelGetSelectedEnvGetValue) == (com.valtarel.me.util.WellframeEnvironment.DEMO);
            }
            // A null showStagingOptions LiveData or value unboxes to false, and that false is what
            // reaches setVisibleOrGone for stagingOptions.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showStagingOptions
                        viewModelGetShowStagingOptions = viewModel.getShowStagingOptions();
                    }
                    updateLiveDataRegistration(1, viewModelGetShowStagingOptions);


                    if (viewModelGetShowStagingOptions != null) {
                        // read viewModel.showStagingOptions.getValue()
                        viewModelGetShowStagingOptionsGetValue = viewModelGetShowStagingOptions.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showStagingOptions.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowStagingOptionsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetShowStagingOptionsGetValue);
            }
            // For example, if stagingUrlValid holds null, safeUnbox yields false. The negation at
            // the setErrorEnabled call then turns errors on for the staging input until a true
            // value arrives.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stagingUrlValid
                        viewModelGetStagingUrlValid = viewModel.getStagingUrlValid();
                    }
                    updateLiveDataRegistration(2, viewModelGetStagingUrlValid);


                    if (viewModelGetStagingUrlValid != null) {
                        // read viewModel.stagingUrlValid.getValue()
                        viewModelGetStagingUrlValidGetValue = viewModelGetStagingUrlValid.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.stagingUrlValid.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetStagingUrlValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetStagingUrlValidGetValue);
            }
            // A null showSSO unboxes to false before it reaches setVisibleOrGone for the SSO
            // layout.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSSO
                        viewModelGetShowSSO = viewModel.getShowSSO();
                    }
                    updateLiveDataRegistration(3, viewModelGetShowSSO);


                    if (viewModelGetShowSSO != null) {
                        // read viewModel.showSSO.getValue()
                        viewModelGetShowSSOGetValue = viewModelGetShowSSO.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showSSO.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowSSOGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetShowSSOGetValue);
            }
            // The error text is passed on as-is, null included, to setErrorMessage.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stagingUrlErrorText
                        viewModelGetStagingUrlErrorText = viewModel.getStagingUrlErrorText();
                    }
                    updateLiveDataRegistration(5, viewModelGetStagingUrlErrorText);


                    if (viewModelGetStagingUrlErrorText != null) {
                        // read viewModel.stagingUrlErrorText.getValue()
                        viewModelGetStagingUrlErrorTextGetValue = viewModelGetStagingUrlErrorText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customEndpointFullUrl
                        viewModelGetCustomEndpointFullUrl = viewModel.getCustomEndpointFullUrl();
                    }
                    updateLiveDataRegistration(6, viewModelGetCustomEndpointFullUrl);


                    if (viewModelGetCustomEndpointFullUrl != null) {
                        // read viewModel.customEndpointFullUrl.getValue()
                        viewModelCustomEndpointFullUrlGetValue = viewModelGetCustomEndpointFullUrl.getValue();
                    }
            }
            // A single shouldDisplay value is unboxed once and then applied to three radios.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shouldDisplay
                        viewModelGetShouldDisplay = viewModel.getShouldDisplay();
                    }
                    updateLiveDataRegistration(7, viewModelGetShouldDisplay);


                    if (viewModelGetShouldDisplay != null) {
                        // read viewModel.shouldDisplay.getValue()
                        viewModelGetShouldDisplayValue = viewModelGetShouldDisplay.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shouldDisplay.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShouldDisplayGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetShouldDisplayValue);
            }
            // 0xd00 = 0x800 | 0x400 | 0x100. The raw String, which may be null, goes to the edit
            // text.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customDomain
                        viewModelCustomDomain = viewModel.getCustomDomain();
                    }
                    updateLiveDataRegistration(8, viewModelCustomDomain);


                    if (viewModelCustomDomain != null) {
                        // read viewModel.customDomain.getValue()
                        viewModelCustomDomainGetValue = viewModelCustomDomain.getValue();
                    }
            }
        }
        // The view updates below follow the same masks as the reads above, so a view is only
        // touched when the value feeding it was re-read in this pass.
        if ((dirtyFlags & 0xe00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildAndVersionInfo, viewModelBuildAndVersionString);
        }
        // Click listeners and the text watcher are attached only on a full invalidate. Replacing
        // the view model keeps them in place, and they still reach the new one because the
        // callbacks read mViewModel at the time of the event.
        if ((dirtyFlags & 0x800L) != 0) {

            this.clickableView.setOnClickListener(clickableViewClickListener);
            this.doneButton.setOnClickListener(doneButtonClickListener);
            this.inactiveTimeoutToggle.setOnClickListener(inactiveTimeoutToggleClickListener);
            // Installs a text watcher whose only callback is customDomainListener. The three null
            // handlers mean no before-change, on-change or after-change callbacks are added, so
            // edits reach the view model only through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.customStagingEnvEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, customDomainListener);
            this.radioAutomation.setOnClickListener(radioAutomationClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioAutomation, viewModelGetAUTOMATIONDisplayName);
            this.radioDemo.setOnClickListener(radioDemoClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioDemo, viewModelGetDEMODisplayName);
            this.radioProduction.setOnClickListener(radioProductionClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioProduction, viewModelGetPRODUCTIONDisplayName);
            this.radioQa.setOnClickListener(radioQaClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioQa, viewModelGetQADisplayName);
            this.radioStaging.setOnClickListener(radioStagingClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioStaging, viewModelGetSTAGINGDisplayName);
            this.radioTraining.setOnClickListener(radioTrainingClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioTraining, viewModelGetTRAININGDisplayName);
            this.radioUat.setOnClickListener(radioUatClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioUat, viewModelGetUATDisplayName);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customEndpointUrl, viewModelCustomEndpointFullUrlGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // The flag is negated: errors are enabled exactly when stagingUrlValid is not true,
            // which includes when it is null.
            this.customStagingEnvInput.setErrorEnabled(!androidxDatabindingViewDataBindingSafeUnboxViewModelGetStagingUrlValidGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // The message comes from a separate LiveData with its own bit, so the text and the
            // enabled state can change in different passes.
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.customStagingEnvInput, viewModelGetStagingUrlErrorTextGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.inactiveTimeoutToggle, androidxDatabindingViewDataBindingSafeUnboxViewModelGetInactiveTimeoutGetValue);
        }
        // Pushing customDomain back into the edit text keeps the field in step with the view model
        // when the value changes anywhere else.
        if ((dirtyFlags & 0xd00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.customStagingEnvEdit, viewModelCustomDomainGetValue);
        }
        // Each radio is set explicitly on every selectedEnv change. A click therefore shows as
        // checked only once selectEnvironment has changed selectedEnv and this pass runs.
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioAutomation, viewModelGetSelectedEnvGetValueAUTOMATION);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioDemo, viewModelGetSelectedEnvGetValueDEMO);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioProduction, viewModelGetSelectedEnvGetValuePRODUCTION);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioQa, viewModelGetSelectedEnvGetValueQA);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioStaging, viewModelGetSelectedEnvGetValueSTAGING);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioTraining, viewModelGetSelectedEnvGetValueTRAINING);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioUat, viewModelGetSelectedEnvGetValueUAT);
        }
        // Only these three radios follow shouldDisplay. This binding never changes the visibility
        // of the production, demo, UAT or training radios.
        if ((dirtyFlags & 0xc80L) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.radioAutomation, androidxDatabindingViewDataBindingSafeUnboxViewModelShouldDisplayGetValue);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.radioQa, androidxDatabindingViewDataBindingSafeUnboxViewModelShouldDisplayGetValue);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.radioStaging, androidxDatabindingViewDataBindingSafeUnboxViewModelShouldDisplayGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.stagingOptions, androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowStagingOptionsGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.useSsoLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelGetShowSSOGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each case first checks that viewModel is not null, and does nothing if it is, so clicks
        // made before a view model is set are ignored.
        switch(sourceId) {
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.AUTOMATION);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.UAT);
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The done button, source 10, calls onComplete.
                    viewModel.onComplete();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.STAGING);
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The toggle, source 8, calls onInactiveTimeoutToggled instead of writing
                    // inactiveTimeout. Its checked state is then set from inactiveTimeout when bit
                    // 0x10 is handled.
                    viewModel.onInactiveTimeoutToggled();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.QA);
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The clickable view, source 9, calls onLowerLeftClicked.
                    viewModel.onLowerLeftClicked();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.TRAINING);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.DEMO);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.selectEnvironment(com.valtarel.me.util.WellframeEnvironment.PRODUCTION);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedEnv
        flag 1 (0x2L): viewModel.showStagingOptions
        flag 2 (0x4L): viewModel.stagingUrlValid
        flag 3 (0x8L): viewModel.showSSO
        flag 4 (0x10L): viewModel.inactiveTimeout
        flag 5 (0x20L): viewModel.stagingUrlErrorText
        flag 6 (0x40L): viewModel.customEndpointFullUrl
        flag 7 (0x80L): viewModel.shouldDisplay
        flag 8 (0x100L): viewModel.customDomain
        flag 9 (0x200L): viewModel.buildAndVersionString
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
