/*
 * Binds the biometric device admin screen to its view model. The constructor maps the inflated
 * views into 12 numbered slots, wires two click listeners and marks everything for a first full
 * pass. Changes to the view model, its viewState LiveData or the included reader image set bits in
 * mDirtyFlags. executeBindings takes a snapshot of those bits under a lock and updates only the
 * groups they cover: it toggles the make-primary button, the primary icon and the unpair
 * instructions, and passes the device image URL to the reader-image binding. Button clicks come
 * back through _internalCallbackOnClick and are forwarded to the view model.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belnovel.mobile.Peripheral;
import com.valtarel.me.R;
import com.valtarel.me.biometric.device.BiometricDevice;
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel;
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewState;
import com.valtarel.me.util.WellframeUiExtensionsKt;

public class ContentBiometricDeviceAdminBindingImpl extends ContentBiometricDeviceAdminBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total. Slot 0, the root, contains one included biometric_device_image
        // layout whose binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"biometric_device_image"},
            new int[] {6},
            new int[] {com.valtarel.me.R.layout.biometric_device_image});
        // These views have IDs but no expressions; mapBindings finds them by ID and places them in
        // slots 7 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valtarel.me.R.id.guideline_start, 7);
        sViewsWithIds.put(com.valtarel.me.R.id.guideline_end, 8);
        sViewsWithIds.put(com.valtarel.me.R.id.primary_device_label, 9);
        sViewsWithIds.put(com.valtarel.me.R.id.test_connection_label, 10);
        sViewsWithIds.put(com.valtarel.me.R.id.btn_disconnect, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Unpair instructions text at slot 5; it is kept private because only this class writes its
     * text and visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback3 (source 1) goes on the make-primary button, and mCallback4 (source 2) goes on the
     * test-connection button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ContentBiometricDeviceAdminBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 12-element array indexed by slot, using the
        // include and ID tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ContentBiometricDeviceAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is readerImage and 1 is
        // viewModel.viewState, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.valtarel.me.databinding.BiometricDeviceImageBinding) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that were used to locate these views while mapping, so later code sees
        // them untagged.
        this.btnMakePrimary.setTag(null);
        this.btnTestConnection.setTag(null);
        this.disconnectLabel.setTag(null);
        this.imgIsPrimary.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Registers the included binding as a child of this one so that it is rebound and tracked
        // together with it.
        setContainedBinding(this.readerImage);
        setRootTag(root);
        // listeners
        mCallback4 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        // The second constructor argument is the source ID that _internalCallbackOnClick switches
        // on.
        mCallback3 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Forces the first pass, which also replaces the all-ones starting value of mDirtyFlags
        // with a single bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and also lies inside the 0xe mask. With only this
                // bit set, a pass runs both the one-time setup block and the view-state block.
                mDirtyFlags = 0x8L;
        }
        // Cascades into the included binding so that its own fields are refreshed too.
        readerImage.invalidateAll();
        // Schedules a binding pass rather than running one now, so several changes are applied
        // together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings flushes it.
        if (readerImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the variable ID this class routes to setViewModel, and setViewModel uses the same
        // ID when it notifies. Any other ID returns false so callers know the value was not taken.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside 0xe, so the next pass re-reads the view state; 0x8 stays clear, so
            // the listeners and formatted texts are not set again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner; LiveData is only observed once a
        // LifecycleOwner is set.
        readerImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true when the change needs a rebind; any other local field ID is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeReaderImage((com.valtarel.me.databinding.BiometricDeviceImageBinding) object, fieldId);
            case 1 :
                return onChangeViewModelViewState((androidx.lifecycle.MutableLiveData<com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReaderImage(com.valtarel.me.databinding.BiometricDeviceImageBinding ReaderImage, int fieldId) {
        // fieldId 0 means the whole object changed, rather than one named property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.lifecycle.MutableLiveData<com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewState> ViewModelViewState, int fieldId) {
        if (fieldId == 0) {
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
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelViewStateDeviceImageUrlJavaLangObjectNull = null;
        int viewModelViewStateUnpairInstructionsVisibility = 0;
        boolean viewModelViewStateDeviceIsPrimaryNot = false;
        boolean viewModelViewStateDeviceIsPrimary = false;
        BiometricDevice viewStateDevice = null;
        BiometricDeviceAdminViewModel viewModel = mViewModel;
        LiveData<?> viewModelViewState = null;
        BiometricDeviceAdminViewState viewModelViewStateValue = null;
        Peripheral viewModelViewStateDevicePeripheral = null;

        // Runs when the view model was replaced (0x4), its view state changed (0x2) or on a full
        // refresh (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                }
                // Moves the observer to the current LiveData, or drops it when the view model is
                // null, so a replaced view model stops feeding this screen.
                updateLiveDataRegistration(1, viewModelViewState);

                if (viewModelViewState != null) {
                    // read viewModel.viewState.getValue()
                    viewModelViewStateValue = (BiometricDeviceAdminViewState) viewModelViewState.getValue();
                }

                // Every level of the chain may be null; a null level keeps the defaults above.
                // Example: a view state with no value yet gives isPrimary false, so the
                // make-primary button gets true and the icon gets false, the instructions get
                // visibility 0 (View.VISIBLE), and the image URL is null.
                if (viewModelViewStateValue != null) {
                    // read viewModel.viewState.device
                    viewStateDevice = viewModelViewStateValue.getDevice();
                    // read viewModel.viewState.unpairInstructionVisibility
                    viewModelViewStateUnpairInstructionsVisibility = viewModelViewStateValue.getUnpairInstructionVisibility();
                }

                if (viewStateDevice != null) {
                    // read viewModel.viewState.device.peripheral
                    viewModelViewStateDevicePeripheral = viewStateDevice.getPeripheral();
                    // read viewModel.viewState.device.isPrimary()
                    viewModelViewStateDeviceIsPrimary = viewStateDevice.isPrimary();
                }

                if (viewModelViewStateDevicePeripheral != null) {
                    // read viewModel.viewState.device.peripheral.imageUrl
                    viewModelViewStateDeviceImageUrlJavaLangObjectNull = viewModelViewStateDevicePeripheral.getImageUrl();
                }

                // read !viewModel.viewState.device.isPrimary()
                viewModelViewStateDeviceIsPrimaryNot = !viewModelViewStateDeviceIsPrimary;
        }
        // Runs only on a full refresh: the listeners and the texts that do not depend on the view
        // model are set once here.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnMakePrimary.setOnClickListener(mCallback3);
            this.btnTestConnection.setOnClickListener(mCallback4);
            // Fills the string's format argument with the app name.
            TextViewBindingAdapter.setText(this.disconnectLabel, java.lang.String.format(this.disconnectLabel.getResources().getString(R.string.disconnect_from_app), this.disconnectLabel.getResources().getString(R.string.app_name)));
            TextViewBindingAdapter.setText(this.mboundView5, java.lang.String.format(this.mboundView5.getResources().getString(R.string.unpair_instructions), this.mboundView5.getResources().getString(R.string.app_name)));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The button and the icon always receive opposite boolean values taken from the same
            // isPrimary read.
            WellframeUiExtensionsKt.setVisibleOrGone(this.btnMakePrimary, viewModelViewStateDeviceIsPrimaryNot);
            WellframeUiExtensionsKt.setVisibleOrGone(this.imgIsPrimary, viewModelViewStateDeviceIsPrimary);
            this.mboundView5.setVisibility(viewModelViewStateUnpairInstructionsVisibility);
            // May pass null when there is no device or peripheral; the included binding applies it
            // in its own pass.
            this.readerImage.setImageUrl(viewModelViewStateDeviceImageUrlJavaLangObjectNull);
        }
        // Runs after the URL is set above, so the included binding applies the new value in this
        // same pass.
        executeBindingsOn(readerImage);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source IDs are those given in the constructor. Each case reads the view model when
        // the click happens, and does nothing if none is set.
        switch(sourceId) {
            case 2: {
                // viewModel
                com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 2 is the test-connection button.
                    viewModel.syncClicked();
                }
                break;
            }
            case 1: {
                // viewModel
                com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Source 1 is the make-primary button.
                    viewModel.makeDefaultClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): readerImage
        flag 1 (0x2L): viewModel.viewState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
