/*
 * Binds the device admin list activity layout: a root CoordinatorLayout holding a toolbar and
 * content_biometric_device_admin_list as a nested binding. With no variables of its own, it only
 * forwards invalidation, the lifecycle owner and rebind work to the nested binding. In
 * mDirtyFlags, bit 0x1 marks a change reported by the nested binding and 0x2 a full rebind.
 * executeBindings clears both and runs the nested binding's pending work, so the bits serve only
 * to signal that a pass is pending.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ActivityBiometricDeviceAdminListBindingImpl extends ActivityBiometricDeviceAdminListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the include at 1, and the toolbar, found by id, at 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_biometric_device_admin_list"},
            new int[] {1},
            new int[] {com.valtarel.me.R.layout.content_biometric_device_admin_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityBiometricDeviceAdminListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBiometricDeviceAdminListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the nested binding, which is the one case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.valtarel.me.databinding.ContentBiometricDeviceAdminListBinding) bindings[1]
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
                mDirtyFlags = 0x2L;
        }
        // Cascades the full invalidation into the nested binding before scheduling this rebind.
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
        // Reports pending work in the nested binding too, since this binding's pass runs it.
        if (contentBiometricDeviceAdmin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBiometricDeviceAdmin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentBiometricDeviceAdmin((com.valtarel.me.databinding.ContentBiometricDeviceAdminListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBiometricDeviceAdmin(com.valtarel.me.databinding.ContentBiometricDeviceAdminListBinding ContentBiometricDeviceAdmin, int fieldId) {
        // fieldId 0 means every property changed. Setting 0x1 and returning true asks for a rebind
        // pass, which then runs the nested binding.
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
        // No flag selects any work here, so after clearing, the nested binding's pending changes
        // are applied whatever the flags held. For example, a nested change sets 0x1,
        // hasPendingBindings returns true, and this pass resets the flags to 0 and calls
        // executeBindingsOn.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentBiometricDeviceAdmin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentBiometricDeviceAdmin
        flag 1 (0x2L): null
    flag mapping end*/
}
