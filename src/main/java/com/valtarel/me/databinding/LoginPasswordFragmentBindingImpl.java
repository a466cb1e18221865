/*
 * Data moves in a loop. Typing runs the inverse listener, which sets the password LiveData. That
 * LiveData, registered in slot 0, sets bit 0x1 through onFieldChange, and a rebind writes the
 * value back to the field. submitButtonEnabled sits in slot 1 and drives bit 0x2. setViewModel
 * sets 0x4 and invalidateAll sets 0x8, and executeBindings tests masks of these bits to choose
 * what to rerun. LiveData registrations deliver updates only once a lifecycle owner is set on the
 * binding.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.login.LoginViewModel;

import com.valtarel.me.BR;
import com.valtarel.me.R;

/**
 * Binding for login_password_fragment. Its views are found by id; the password field is two-way with
 * viewModel.password's liveDataString, the submit button's enabled state follows
 * viewModel.submitButtonEnabled, and its click goes to the view model's onSubmitClicked.
 */
public class LoginPasswordFragmentBindingImpl extends LoginPasswordFragmentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven id-mapped views fill slots 1 to 7 after the root in slot 0, which gives the 8
        // passed to mapBindings.
        sViewsWithIds.put(R.id.forgotPasswordLink, 1);
        sViewsWithIds.put(R.id.helperTextView, 2);
        sViewsWithIds.put(R.id.loginEmail, 3);
        sViewsWithIds.put(R.id.loginHeader, 4);
        sViewsWithIds.put(R.id.loginSubmitButton, 5);
        sViewsWithIds.put(R.id.passwordEditText, 6);
        sViewsWithIds.put(R.id.passwordInputLayout, 7);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // Writes the typed text back into viewModel.password's liveDataString.
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordEditText);
            LoginViewModel viewModel = mViewModel;
            // With no model or no password holder, the typed text is dropped.
            if (viewModel != null && viewModel.getPassword() != null) {
                MutableLiveData<String> passwordText = viewModel.getPassword().getLiveDataString();
                if (passwordText != null) {
                    // The rebind this triggers writes the same text back.
                    // TextViewBindingAdapter.setText skips text whose contents match, so the loop
                    // ends there.
                    passwordText.setValue(text);
                }
            }
        }
    };

    public LoginPasswordFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginPasswordFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 password text, 1 submitButtonEnabled.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[7]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Wraps this binding with source id 1; clicks on the button come back through
        // _internalCallbackOnClick.
        mCallback1 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is also in both masks 0xd and 0xe, so a full invalidate reruns the text and
                // enabled-state bindings as well as the one-time listener setup.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in 0xd and 0xe but is not 0x8. A new model therefore rebinds both values and
            // moves both LiveData registrations without reinstalling the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notices (BR._all) mark a slot dirty; a notice for a single property id
        // is ignored.
        if (fieldId != BR._all) {
            return false;
        }
        // The case numbers are the slots passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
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
        LoginViewModel viewModel = mViewModel;
        String passwordTextValue = null;

        // 0xd is 0x1 | 0x4 | 0x8. Example: a change to submitButtonEnabled alone leaves 0x2, and
        // 0x2 & 0xd = 0, so the text field is left alone.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> passwordText = viewModel != null && viewModel.getPassword() != null
                    ? viewModel.getPassword().getLiveDataString() : null;
            // Registering null drops the old LiveData from slot 0, so a replaced or cleared model
            // stops driving the field.
            updateLiveDataRegistration(0, passwordText);
            if (passwordText != null) {
                passwordTextValue = passwordText.getValue();
            }
            TextViewBindingAdapter.setText(this.passwordEditText, passwordTextValue);
        }
        // The listeners read mViewModel when they fire, so they are attached once.
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener rides on a TextWatcher, so it also fires for changes made by
            // the setText above, writing the same value back.
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordEditTextandroidTextAttrChanged);
            this.loginSubmitButton.setOnClickListener(mCallback1);
        }
        // 0xe is 0x2 | 0x4 | 0x8; a password edit alone (0x1) skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<Boolean> enabled = viewModel != null ? viewModel.getSubmitButtonEnabled() : null;
            updateLiveDataRegistration(1, enabled);
            // safeUnbox turns a null Boolean into false, so the button stays disabled when there
            // is no model, no LiveData or no value yet.
            this.loginSubmitButton.setEnabled(ViewDataBinding.safeUnbox(enabled != null ? enabled.getValue() : null));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The model is read at click time; with none, the click does nothing. sourceId is not
        // checked because only one callback exists.
        LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onSubmitClicked();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.password.liveDataString
        flag 1 (0x2L): viewModel.submitButtonEnabled
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
