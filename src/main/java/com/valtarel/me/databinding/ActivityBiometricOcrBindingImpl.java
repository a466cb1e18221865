/*
 * Connects the OCR reading screen to a BiometricOcrViewModel. It shows the recognized reading
 * text, reveals the confirmation prompt and the retake and select buttons according to
 * showReadingSuccess, and forwards clicks on those buttons to the model. Setters and two LiveData
 * slots set bits in mDirtyFlags and request a rebind; executeBindings takes and clears the bits
 * and updates only the views whose masks they hit. Clicks pass through two listener objects
 * carrying source ids 1 and 2. These call _internalCallbackOnClick, which reads the current model
 * at click time.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.BR;

public class ActivityBiometricOcrBindingImpl extends ActivityBiometricOcrBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The fragment container and result background have ids but
        // no bindings, so they are found by id in slots 5 and 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valtarel.me.R.id.biometric_ocr_fragment_container, 5);
        sViewsWithIds.put(com.valtarel.me.R.id.result_background, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings fills a seven-element array: slots 0 to 4 hold views with bindings, and slots 5
     * and 6 come from sViewsWithIds.
     */
    public ActivityBiometricOcrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityBiometricOcrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for readingDisplayString and 1 for
        // showReadingSuccess.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            );
        this.isThisYourReading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultReadingValue.setTag(null);
        this.retake.setTag(null);
        this.selectReading.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigns 0x8, which lies in every mask that executeBindings checks (0xf, 0xe, 0xd, 0x8).
     * Text, visibility and click listeners are all set again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Accepts only variable id 20 and forwards it to setViewModel; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is in masks 0xe and 0xd but not in 0x8. A new model therefore re-reads both LiveData
     * values without re-attaching listeners, which already read mViewModel when clicked.
     */
    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * A slot 0 change sets 0x1 and a slot 1 change sets 0x2, each only for a whole-object change
     * (BR._all); other slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReadingDisplayString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowReadingSuccess((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelReadingDisplayString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReadingDisplayString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowReadingSuccess(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowReadingSuccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so updates arriving during this pass set new
        // bits rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadingSuccess = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowReadingSuccess = null;
        java.lang.Boolean viewModelShowReadingSuccessGetValue = null;
        com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel viewModel = mViewModel;
        java.lang.String viewModelReadingDisplayStringGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReadingDisplayString = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: when showReadingSuccess changes to true, slot 1 sets 0x2. Since 0x2 & 0xe
            // is nonzero, the value unboxes to true and the prompt and both buttons are updated.
            // Since 0x2 & 0xd is zero, the reading text is left alone. A null model or null value
            // unboxes to false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showReadingSuccess
                        viewModelShowReadingSuccess = viewModel.getShowReadingSuccess();
                    }
                    // Registration happens before the value is read, so later changes to this
                    // LiveData come back through onFieldChange slot 1.
                    updateLiveDataRegistration(1, viewModelShowReadingSuccess);


                    if (viewModelShowReadingSuccess != null) {
                        // read viewModel.showReadingSuccess.getValue()
                        viewModelShowReadingSuccessGetValue = viewModelShowReadingSuccess.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showReadingSuccess.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadingSuccess = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowReadingSuccessGetValue);
            }
            // Mask 0xd covers the text slot, a model change and a full invalidate; a null model or
            // null LiveData leaves the text null.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.readingDisplayString
                        viewModelReadingDisplayString = viewModel.getReadingDisplayString();
                    }
                    updateLiveDataRegistration(0, viewModelReadingDisplayString);


                    if (viewModelReadingDisplayString != null) {
                        // read viewModel.readingDisplayString.getValue()
                        viewModelReadingDisplayStringGetValue = viewModelReadingDisplayString.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The prompt goes through setAnimatedVisibility, while the two buttons go through
            // setVisibleOrGone; all three receive the same flag.
            com.valtarel.me.util.WellframeUiExtensionsKt.setAnimatedVisibility(this.isThisYourReading, androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadingSuccess);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.retake, androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadingSuccess);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.selectReading, androidxDatabindingViewDataBindingSafeUnboxViewModelShowReadingSuccess);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Writes the display string, which stays null when there is no model, no LiveData or
            // no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultReadingValue, viewModelReadingDisplayStringGetValue);
        }
        // Only the full-invalidate bit 0x8 attaches listeners, so this runs on the first pass and
        // after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.retake.setOnClickListener(mCallback1);
            this.selectReading.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback1 on the retake button and 2 from mCallback2 on the
        // select button. The model is read at click time, a click with no model does nothing, and
        // any other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.retake();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectCurrentReading();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.readingDisplayString
        flag 1 (0x2L): viewModel.showReadingSuccess
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
