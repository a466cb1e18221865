/*
 * Fills the connected pairing screen from the view model's LiveData view state: root visibility,
 * title, success message, button text and the included device image url. setViewModel sets flag
 * 0x4, and executeBindings then fetches viewModel.getViewState(), registers it as local field 0 so
 * each new value sets flag 0x1, and copies the current value's fields into the views. A full
 * refresh (flag 0x8) also wires the OK button to a click callback that calls onButtonClicked when
 * a view model is set.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;

public class BiometricBlePairingConnectedBindingImpl extends BiometricBlePairingConnectedBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root, 1 title, 2 success message, 3 OK button, 4 included image, and 5 to
        // 7 the views matched by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"biometric_device_image"},
            new int[] {4},
            new int[] {R.layout.biometric_device_image});
        // The guidelines and the instructions text have no bound values, so they are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 5);
        sViewsWithIds.put(R.id.guideline_end, 6);
        sViewsWithIds.put(R.id.settings_instructions, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public BiometricBlePairingConnectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BiometricBlePairingConnectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, the view state LiveData (0) and the image include (1); slot 6
        // comes first because the superclass takes guidelineEnd before guidelineStart.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.Button) bindings[3]
            , (com.valtarel.me.databinding.BiometricDeviceImageBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.okButton.setTag(null);
        // Ties the include to this binding so its rebinds run with this one.
        setContainedBinding(this.readerImageInclude);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 is passed to _internalCallbackOnClick, which ignores it since this is the
        // only callback.
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 alone is inside masks 0xd and 0x8, so the next pass reads the state and
                // also sets the click listener and check mark.
                mDirtyFlags = 0x8L;
        }
        readerImageInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readerImageInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 & 0xd is non-zero, so the next pass fetches the LiveData from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewState((androidx.lifecycle.MutableLiveData<com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState>) object, fieldId);
            case 1 :
                return onChangeReaderImage((com.valtarel.me.databinding.BiometricDeviceImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewState(androidx.lifecycle.MutableLiveData<com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState> ViewState, int fieldId) {
        // A new LiveData value sets 0x1, which mask 0xd picks up to reread the value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReaderImage(com.valtarel.me.databinding.BiometricDeviceImageBinding ReaderImage, int fieldId) {
        // 0x2 lies outside masks 0xd and 0x8, so no view here is reset; it keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        readerImageInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so a flag set mid-pass waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model, its LiveData or the value is null: null texts
        // and visibility 0.
        java.lang.String viewStateButtonText = null;
        int viewStateConnectedVisibility = 0;
        java.lang.String viewStateImageUrl = null;
        java.lang.String viewStateSuccessMessage = null;
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel viewModel = mViewModel;
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState viewStateLiveDataViewStateGetValue = null;
        java.lang.String viewStateTitleText = null;
        androidx.lifecycle.LiveData<com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState> viewStateLiveData = null;

        // 0xd = 0x1 | 0x4 | 0x8: a new state value, a new view model or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewStateLiveData = viewModel.getViewState();
                }
                // Registering null drops any earlier observation, so a replaced LiveData stops
                // marking this binding dirty.
                updateLiveDataRegistration(0, viewStateLiveData);


                if (viewStateLiveData != null) {
                    // read viewModel.viewState.getValue()
                    viewStateLiveDataViewStateGetValue = viewStateLiveData.getValue();
                }


                if (viewStateLiveDataViewStateGetValue != null) {
                    // read viewModel.viewState.getValue().buttonText
                    viewStateButtonText = viewStateLiveDataViewStateGetValue.getButtonText();
                    // read viewModel.viewState.getValue().connectedVisibility
                    viewStateConnectedVisibility = viewStateLiveDataViewStateGetValue.getConnectedVisibility();
                    // read viewModel.viewState.getValue().imageUrl
                    viewStateImageUrl = viewStateLiveDataViewStateGetValue.getImageUrl();
                    // read viewModel.viewState.getValue().successMessage
                    viewStateSuccessMessage = viewStateLiveDataViewStateGetValue.getSuccessMessage();
                    // read viewModel.viewState.getValue().titleText
                    viewStateTitleText = viewStateLiveDataViewStateGetValue.getTitleText();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // 0 is View.VISIBLE, so without a state the root stays shown.
            this.mboundView0.setVisibility(viewStateConnectedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewStateSuccessMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okButton, viewStateButtonText);
            this.readerImageInclude.setImageUrl(viewStateImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewStateTitleText);
        }
        // Set only on a full refresh, as neither depends on the view model.
        if ((dirtyFlags & 0x8L) != 0) {
            this.okButton.setOnClickListener(mCallback11);
            // The include takes the string VISIBLE here, not a View constant.
            this.readerImageInclude.setCheckMarkVisibility("VISIBLE");
        }
        // Runs after setImageUrl so the include applies the new url in this same pass.
        executeBindingsOn(readerImageInclude);
    }
    /**
     * Handles every click from mCallback11; sourceId and the clicked view are unused, and nothing
     * happens when no view model is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): readerImageInclude
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
