/*
 * Hosts two included pairing layouts, a connecting view and a connected view, inside a FrameLayout
 * and feeds both the same view model. setViewModel sets flag 0x4 and schedules a rebind, and
 * executeBindings then hands the view model to each child and runs their pending bindings,
 * connecting first. Invalidation, pending checks and the lifecycle owner are passed on to both
 * children, and mDirtyFlags is only touched under synchronized(this).
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BiometricBlePairingBindingImpl extends BiometricBlePairingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Both includes hang off slot 0, the root, and their bindings fill slot 1 (connecting) and
        // slot 2 (connected) of a three-slot array.
        sIncludes.setIncludes(0, 
            new String[] {"biometric_ble_pairing_connecting", "biometric_ble_pairing_connected"},
            new int[] {1, 2},
            new int[] {com.valtarel.me.R.layout.biometric_ble_pairing_connecting,
                com.valtarel.me.R.layout.biometric_ble_pairing_connected});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public BiometricBlePairingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BiometricBlePairingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, one per child; slot 2 comes first because the superclass
        // takes the connected binding before the connecting one.
        super(bindingComponent, root, 2
            , (com.valtarel.me.databinding.BiometricBlePairingConnectedBinding) bindings[2]
            , (com.valtarel.me.databinding.BiometricBlePairingConnectingBinding) bindings[1]
            );
        setContainedBinding(connectedViewState);
        setContainedBinding(connectingViewState);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the full-refresh flag 0x8 is set; it falls inside mask 0xc in executeBindings, so
        // the view model is pushed again even if it has not changed.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        connectingViewState.invalidateAll();
        connectedViewState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connectingViewState.hasPendingBindings()) {
            return true;
        }
        if (connectedViewState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 is the view model variable; any other id returns false, telling the caller it was
        // not taken.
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
            // 0x4 & 0xc is non-zero, so the next pass forwards the new view model to both
            // children.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the connected child (flag 0x1) and field 1 the connecting child (flag
        // 0x2).
        switch (localFieldId) {
            case 0 :
                return onChangeConnectedViewState((com.valtarel.me.databinding.BiometricBlePairingConnectedBinding) object, fieldId);
            case 1 :
                return onChangeConnectingViewState((com.valtarel.me.databinding.BiometricBlePairingConnectingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConnectedViewState(com.valtarel.me.databinding.BiometricBlePairingConnectedBinding ConnectedViewState, int fieldId) {
        // Only field id 0 counts; true asks the base class to rebind, false ignores the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConnectingViewState(com.valtarel.me.databinding.BiometricBlePairingConnectingBinding ConnectingViewState, int fieldId) {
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
        connectingViewState.setLifecycleOwner(lifecycleOwner);
        connectedViewState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so a flag set during the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel viewModel = mViewModel;

        // Mask 0xc covers 0x4 and 0x8; a change flag from a child alone (0x1 or 0x2) skips this
        // push.
        if ((dirtyFlags & 0xcL) != 0) {
            connectedViewState.setViewModel(viewModel);
            connectingViewState.setViewModel(viewModel);
        }
        executeBindingsOn(connectingViewState);
        executeBindingsOn(connectedViewState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): connectedViewState
        flag 1 (0x2L): connectingViewState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
