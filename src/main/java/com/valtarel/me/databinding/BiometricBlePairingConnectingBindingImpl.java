/*
 * Fills the connecting pairing screen from the view model's LiveData view state: root and progress
 * visibility, title, status and instruction texts, and the included device image url. setViewModel
 * sets flag 0x4, and executeBindings then fetches the LiveData, registers it as local field 0 so
 * each new value sets flag 0x1, and copies the current value's fields into the views. The image
 * include is invalidated, given the lifecycle owner and executed along with this binding.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class BiometricBlePairingConnectingBindingImpl extends BiometricBlePairingConnectingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 root, 1 title, 2 success message, 3 progress indicator, 4 settings
        // instructions, 5 included image, and 6 and 7 the guidelines.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"biometric_device_image"},
            new int[] {5},
            new int[] {R.layout.biometric_device_image});
        // Only the guidelines have no bound values, so only they are matched by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_start, 6);
        sViewsWithIds.put(R.id.guideline_end, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BiometricBlePairingConnectingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BiometricBlePairingConnectingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, the view state LiveData (0) and the image include (1);
        // guidelineEnd comes from slot 7 and guidelineStart from slot 6.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ProgressBar) bindings[3]
            , (com.valtarel.me.databinding.BiometricDeviceImageBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pairingLoadingIndicator.setTag(null);
        // Ties the include to this binding so it rebinds along with it.
        setContainedBinding(this.readerImage);
        this.settingsInstructions.setTag(null);
        this.successMessage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts fully dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 & 0xd is non-zero, so after a full refresh the next pass rereads the whole
                // state.
                mDirtyFlags = 0x8L;
        }
        readerImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (readerImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 is the view model; any other id is refused with false.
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
            // 0x4 lies within mask 0xd, so the next pass looks up the view state on the new view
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
        // A new LiveData value sets 0x1, so the next pass rereads the value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReaderImage(com.valtarel.me.databinding.BiometricDeviceImageBinding ReaderImage, int fieldId) {
        // 0x2 is outside mask 0xd and sets no view here; it keeps hasPendingBindings true until
        // the next pass.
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
        // The include observes under the same owner as this binding.
        readerImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so flags set during the pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model, LiveData or value is null: visibilities 0,
        // which is View.VISIBLE, and null texts.
        int viewStateConnectingVisibility = 0;
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel viewModel = mViewModel;
        java.lang.String viewStatePairingInstructions = null;
        java.lang.String viewStateImageUrl = null;
        java.lang.String viewStateStatusMessage = null;
        int viewStateProgressVisibility = 0;
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState viewStateLiveDataViewStateGetValue = null;
        java.lang.String viewStateTitleText = null;
        androidx.lifecycle.LiveData<com.valtarel.me.biometric.device.ble.BiometricBlePairingViewState> viewStateLiveData = null;

        // 0xd = 0x1 | 0x4 | 0x8: a new state value, a new view model or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewState
                    viewStateLiveData = viewModel.getViewState();
                }
                // Registering null drops any earlier observation, so an old LiveData no longer
                // marks this binding dirty.
                updateLiveDataRegistration(0, viewStateLiveData);


                if (viewStateLiveData != null) {
                    // read viewModel.viewState.getValue()
                    viewStateLiveDataViewStateGetValue = viewStateLiveData.getValue();
                }


                // All six fields come from one value, so the views show one state together.
                if (viewStateLiveDataViewStateGetValue != null) {
                    // read viewModel.viewState.getValue().connectingVisibility
                    viewStateConnectingVisibility = viewStateLiveDataViewStateGetValue.getConnectingVisibility();
                    // read viewModel.viewState.getValue().pairingInstructions
                    viewStatePairingInstructions = viewStateLiveDataViewStateGetValue.getPairingInstructions();
                    // read viewModel.viewState.getValue().imageUrl
                    viewStateImageUrl = viewStateLiveDataViewStateGetValue.getImageUrl();
                    // read viewModel.viewState.getValue().statusMessage
                    viewStateStatusMessage = viewStateLiveDataViewStateGetValue.getStatusMessage();
                    // read viewModel.viewState.getValue().progressVisibility
                    viewStateProgressVisibility = viewStateLiveDataViewStateGetValue.getProgressVisibility();
                    // read viewModel.viewState.getValue().titleText
                    viewStateTitleText = viewStateLiveDataViewStateGetValue.getTitleText();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Every view is set on each matching pass, whether or not its own field changed.
            this.mboundView0.setVisibility(viewStateConnectingVisibility);
            this.pairingLoadingIndicator.setVisibility(viewStateProgressVisibility);
            this.readerImage.setImageUrl(viewStateImageUrl);
            // The status message goes into settingsInstructions, and the pairing instructions into
            // successMessage.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsInstructions, viewStateStatusMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.successMessage, viewStatePairingInstructions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewStateTitleText);
        }
        // Runs after setImageUrl so the include applies the new url in this pass.
        executeBindingsOn(readerImage);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): readerImage
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
