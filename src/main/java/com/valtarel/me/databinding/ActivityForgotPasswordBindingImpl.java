/*
 * Keeps the forgot-password layout in step with its view model by recording what changed as bits
 * in mDirtyFlags and applying them in one pass. setViewModel and changes to the two observed
 * LiveData values set bits under the object's lock and ask for a rebind. executeBindings then
 * takes the bits, re-attaches the LiveData observers and writes only the views those bits affect.
 * Typed text flows back through emailResetPasswordEditTextandroidTextAttrChanged, and clicks reach
 * _internalCallbackOnClick through mCallback1. The text watcher and click listener are installed
 * only on a full rebind, which the constructor requests.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.BR;
import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;
import com.valtarel.me.passwordReset.ForgotPasswordViewModel;

/**
 * Binds the email field two-way to viewModel.emailText, the submit button's enabled state to
 * viewModel.submitButtonEnabled, and its click to viewModel.requestPasswordReset().
 */
public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings finds views only by their binding tags and
        // by the ids below.
        sIncludes = null;
        // Slots 1 and 2 are the tagged email field and submit button; 3 and 4 have ids only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resetPasswordHeader, 3);
        sViewsWithIds.put(R.id.emailResetPasswordLayout, 4);
    }
    /**
     * Created once in the constructor with id 1, so every click on the submit button is routed to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    // Writes the typed text back into viewModel.emailText.
    private androidx.databinding.InverseBindingListener emailResetPasswordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailResetPasswordEditText);
            ForgotPasswordViewModel viewModel = mViewModel;
            // If the view model or its emailText is null, the typed value is dropped instead of
            // stored.
            if (viewModel != null) {
                MutableLiveData<String> emailText = viewModel.getEmailText();
                if (emailText != null) {
                    // Setting the value marks observed slot 0 dirty; the next pass calls
                    // TextViewBindingAdapter.setText, which leaves the field alone when the text
                    // already matches, so the write-back does not loop.
                    emailText.setValue(text);
                }
            }
        }
    };
    // dirty flags: 0x1 emailText, 0x2 submitButtonEnabled, 0x4 viewModel, 0x8 full rebind
    private long mDirtyFlags = -1;

    public ActivityForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots: the root at 0, the tagged views at 1 and 2, and the views
        // with ids at 3 and 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 emailText, 1 submitButtonEnabled.
        super(bindingComponent, root, 2
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.emailResetPasswordEditText.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Starts with a full rebind, so the first pass sets the text, the enabled state and both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x8 already covers every binding in executeBindings,
                // because each mask there includes it.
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
            setViewModel((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read both LiveData values from the new view model,
            // which may be null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (BR._all) are handled; localFieldId 0 is emailText and 1 is
        // submitButtonEnabled, and any other id is reported as unhandled.
        if (fieldId != BR._all) {
            return false;
        }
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgotPasswordViewModel viewModel = mViewModel;
        String emailTextValue = null;
        boolean submitEnabled = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is emailText, viewModel or full rebind; after setViewModel alone (0x4), both 0xd
            // and 0xe match, so both values are re-read.
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<String> emailText = viewModel != null ? viewModel.getEmailText() : null;
                // Moves slot 0's observer to the current LiveData, or drops it when there is none,
                // so later emailText changes reach onFieldChange.
                updateLiveDataRegistration(0, emailText);
                if (emailText != null) {
                    emailTextValue = emailText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Boolean> enabled = viewModel != null ? viewModel.getSubmitButtonEnabled() : null;
                updateLiveDataRegistration(1, enabled);
                // safeUnbox turns a missing view model, missing LiveData or null value into false,
                // which leaves the button disabled.
                submitEnabled = ViewDataBinding.safeUnbox(enabled != null ? enabled.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, the field is given null text.
            TextViewBindingAdapter.setText(this.emailResetPasswordEditText, emailTextValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The text watcher and click listener do not depend on the view model, so they are set
            // only on a full rebind, not on every change.
            TextViewBindingAdapter.setTextWatcher(this.emailResetPasswordEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailResetPasswordEditTextandroidTextAttrChanged);
            this.submitButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Reads mViewModel at click time, so a click with no view model does nothing; sourceId is
        // not checked because mCallback1 is the only callback.
        ForgotPasswordViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.requestPasswordReset();
        }
    }
}
