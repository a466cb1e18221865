/*
 * Binds the device admin activity layout, whose root CoordinatorLayout includes
 * content_biometric_device_admin as a nested binding and holds a toolbar. It updates no views of
 * its own. Instead it passes the view model, the lifecycle owner and rebind requests down to the
 * nested binding. setViewModel marks a flag, and executeBindings pushes the view model into the
 * nested binding when that flag or a full invalidation is pending, then runs the nested binding's
 * own pending work. In mDirtyFlags, bit 0x1 marks a nested change, 0x2 the view model and 0x4 a
 * full rebind.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ActivityBiometricDeviceAdminBindingImpl extends ActivityBiometricDeviceAdminBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the include goes in slot 1 under the root at index 0, and the toolbar is
        // found by id into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_biometric_device_admin"},
            new int[] {1},
            new int[] {com.valtarel.me.R.layout.content_biometric_device_admin});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBiometricDeviceAdminBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBiometricDeviceAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single case, id 0, handled in onFieldChange.
        // setContainedBinding then links the nested binding to this one.
        super(bindingComponent, root, 1
            , (com.valtarel.me.databinding.ContentBiometricDeviceAdminBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        setContainedBinding(this.contentBiometricDeviceAdmin);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Full invalidation cascades, so the nested binding also rebinds everything.
        contentBiometricDeviceAdmin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, since executeBindings runs
        // it.
        if (contentBiometricDeviceAdmin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the binding id of the viewModel variable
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding observes with the same lifecycle owner as this
        // one.
        contentBiometricDeviceAdmin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentBiometricDeviceAdmin((com.valtarel.me.databinding.ContentBiometricDeviceAdminBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBiometricDeviceAdmin(com.valtarel.me.databinding.ContentBiometricDeviceAdminBinding ContentBiometricDeviceAdmin, int fieldId) {
        // Only fieldId 0 is handled; setting 0x1 and returning true reports that a rebind is
        // needed.
        switch (fieldId) {
            // 0 means all properties changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel viewModel = mViewModel;
        // After setViewModel alone the snapshot is 0x2, 0x2 & 0x6 is nonzero, and the model is
        // passed down. After only a nested change it is 0x1, the mask gives 0, and only
        // executeBindingsOn runs.
        if ((dirtyFlags & 0x6L) != 0) {

            this.contentBiometricDeviceAdmin.setViewModel(viewModel);
        }
        // This runs on every pass, so the nested binding's own pending changes are applied in the
        // same pass.
        executeBindingsOn(contentBiometricDeviceAdmin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentBiometricDeviceAdmin
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
