/*
 * Binds login_fragment to a LoginViewModel, where one live value, progressBarVisible, drives the
 * ProgressBar. All other views are found by id and exposed as plain fields with no expressions. A
 * new view model, a change in that LiveData, or invalidateAll each set a dirty bit and request a
 * rebind. executeBindings then reads and clears the bits under the object lock, re-registers the
 * observer and applies the visibility.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the eight id-only views to slots 2 to 9. Slots 0 and 1 hold the root ScrollView and
        // the ProgressBar, which gives the array size of 10 used in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loginHeader, 2);
        sViewsWithIds.put(R.id.emailInputLayout, 3);
        sViewsWithIds.put(R.id.emailEditText, 4);
        sViewsWithIds.put(R.id.passwordInputLayout, 5);
        sViewsWithIds.put(R.id.passwordEditText, 6);
        sViewsWithIds.put(R.id.loginSubmitButton, 7);
        sViewsWithIds.put(R.id.forgotPasswordLink, 8);
        sViewsWithIds.put(R.id.helperTextView, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observed LiveData slot count, which matches local field id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so the root can be traced back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 progressBarVisible value, 0x2 new view model, 0x4 full refresh.
                // Setting 0x4 alone is enough because executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the viewModel variable id, matching notifyPropertyChanged. Other ids return false.
        if (20 == variableId) {
            setViewModel((com.valtarel.me.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch progressBarVisible from the new view model, or
            // null, and re-register it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed here. Any other slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onProgressBarVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onProgressBarVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        // fieldId 0 signals a change of the LiveData value. Setting 0x1 and returning true makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask in one locked step, so a change made during the pass sets
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelProgressBarVisibleGetValue = null;
        boolean viewModelProgressBarVisibleGetValueBoolean = false;
        com.valtarel.me.login.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressBarVisible = null;

        // Example: after a value change the mask is 0x1, and 0x1 & 0x7 is nonzero. The value is
        // read again and visibility reapplied, while the registration keeps the same LiveData.
        if ((dirtyFlags & 0x7L) != 0) {


                // read viewModel != null ? viewModel.progressBarVisible : null
                viewModelProgressBarVisible = ((viewModel != null) ? viewModel.getProgressBarVisible() : null);


                // Observes the current LiveData in slot 0, or nothing when there is no view model,
                // so value changes return through onFieldChange.
                updateLiveDataRegistration(0, viewModelProgressBarVisible);


            if (viewModelProgressBarVisible != null) {
                // read viewModel.progressBarVisible.getValue()
                viewModelProgressBarVisibleGetValue = viewModelProgressBarVisible.getValue();
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
                viewModelProgressBarVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressBarVisibleGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same test as the read block above, so visibility is reapplied whenever that
            // value was read again.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView1, viewModelProgressBarVisibleGetValueBoolean);
        }
    }
}
