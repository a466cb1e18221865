/*
 * Binds the email login screen to a LoginViewModel. It copies the view model's email text,
 * next-button enabled state and progress-bar visibility into the views, and writes typed text back
 * into the email LiveData. Each observed LiveData change or view-model swap sets a bit in the
 * shared mDirtyFlags mask and requests a rebind. executeBindings then reads and clears that mask
 * under the object's lock and updates only the views whose bits were set. Text edits return
 * through an inverse listener, and clicks on the next button reach the view model through one
 * click callback.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.R;

/**
 * Implements the click listener interface so the single callback object built in the constructor
 * can forward clicks to _internalCallbackOnClick.
 */
public class LoginEmailFragmentBindingImpl extends LoginEmailFragmentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that carry no binding expression, so mapBindings puts loginImage in slot 4
        // and emailInputLayout in slot 5 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loginImage, 4);
        sViewsWithIds.put(R.id.emailInputLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the edit field's text into the view model's email LiveData. A null view model,
        // email or LiveData stops the write silently, so typing before a view model is set leaves
        // the model unchanged.
        @Override
        public void onChange() {
            // Inverses of the data
            //         textString
            String textString = TextViewBindingAdapter.getTextString(emailEditText);
            // viewModel != null
            com.valtarel.me.login.LoginViewModel viewModel = mViewModel;
            // Works on a local copy of mViewModel, so a concurrent setViewModel cannot swap it
            // between the null check and the calls.
            if (viewModel != null) {
                com.valtarel.me.util.LiveDataValidatedText Email = null;
                MutableLiveData<java.lang.String> LiveDataStringEmail = null;
                // viewModel.getEmail()
                Email = viewModel.getEmail();

                if (Email != null) {
                    // Email.getLiveDataString()
                    LiveDataStringEmail = Email.getLiveDataString();



                    if (LiveDataStringEmail != null) {
                        // LiveDataStringEmail.setValue(textString)
                        LiveDataStringEmail.setValue(((String) (textString)));
                    }
                }
            }
        }
    };

    public LoginEmailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: the root ScrollView at 0, the email field, button and
        // ProgressBar at 1 to 3, and the two id-only views at 4 and 5. The private constructor
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginEmailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, which match local field ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.emailEditText.setTag(null);
        this.loginNextButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 nextButtonEnabled value, 0x2 email text, 0x4 progressBarVisible, 0x8
                // new view model, 0x10 full refresh. Setting only 0x10 is enough because every
                // group mask in executeBindings includes it, and only 0x10 installs the text
                // watcher and click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means a change is waiting for the next executeBindings, which
            // resets the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the viewModel variable id, the same one passed to notifyPropertyChanged. Any other
        // id returns false and changes nothing.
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
            // Bit 0x8 appears in each of the masks 0x19, 0x1a and 0x1c, so a new view model
            // re-resolves all three LiveData sources and re-registers their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. It returns true only when
        // a dirty bit was set, so only then is a rebind scheduled.
        switch (localFieldId) {
            case 0 :
                return onNextButtonEnabledChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onEmailStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onProgressBarVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onNextButtonEnabledChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelNextButtonEnabled, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 is matched only by mask 0x19,
        // so only the button's enabled state is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailLiveDataString, int fieldId) {
        // Bit 0x2 is matched only by mask 0x1a, so only the email text is read again and set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onProgressBarVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        // Bit 0x4 is matched only by mask 0x1c, so only the progress bar's visibility is updated.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the mask and clears it in one locked step, so a change that arrives during this
        // pass sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelNextButtonEnabled = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveDataString = null;
        java.lang.Boolean viewModelNextButtonEnabledGetValue = null;
        com.valtarel.me.login.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelProgressBarVisible = null;
        java.lang.String viewModelEmailLiveDataStringGetValue = null;
        boolean viewModelNextButtonEnabledGetValueBoolean = false;
        boolean viewModelProgressBarVisibleGetValueBoolean = false;
        java.lang.Boolean viewModelProgressBarVisibleGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after only nextButtonEnabled changes, the mask is 0x1. 0x1 & 0x19 is
            // nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only this block and setEnabled
            // run.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null ? viewModel.nextButtonEnabled : null
                    viewModelNextButtonEnabled = ((viewModel != null) ? viewModel.getNextButtonEnabled() : null);


                    // Ties slot 0 to the current LiveData, or to null without a view model, so its
                    // later value changes come back through onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, viewModelNextButtonEnabled);


                if (viewModelNextButtonEnabled != null) {
                    // read viewModel.nextButtonEnabled.getValue()
                    viewModelNextButtonEnabledGetValue = viewModelNextButtonEnabled.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.nextButtonEnabled.getValue())
                    viewModelNextButtonEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNextButtonEnabledGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel != null ? viewModel.email : null
                    viewModelEmail = ((viewModel != null) ? viewModel.getEmail() : null);
                    // read viewModel.email != null ? viewModel.email.liveDataString : null
                    viewModelEmailLiveDataString = ((viewModelEmail != null) ? viewModelEmail.getLiveDataString() : null);


                    // Observes the email LiveData in slot 1, including the values written back by
                    // emailTextAttrChanged.
                    updateLiveDataRegistration(1, viewModelEmailLiveDataString);


                if (viewModelEmailLiveDataString != null) {
                    // read viewModel.email.liveDataString.getValue()
                    viewModelEmailLiveDataStringGetValue = viewModelEmailLiveDataString.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel != null ? viewModel.progressBarVisible : null
                    viewModelProgressBarVisible = ((viewModel != null) ? viewModel.getProgressBarVisible() : null);


                    updateLiveDataRegistration(2, viewModelProgressBarVisible);


                if (viewModelProgressBarVisible != null) {
                    // read viewModel.progressBarVisible.getValue()
                    viewModelProgressBarVisibleGetValue = viewModelProgressBarVisible.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.progressBarVisible.getValue())
                    viewModelProgressBarVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressBarVisibleGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs for email, view-model and full-refresh bits. A null email value is passed
            // straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelEmailLiveDataStringGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on the full-refresh bit 0x10, so the watcher and click listener are
            // attached during a refresh and not on each value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailTextAttrChanged);
            this.loginNextButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.loginNextButton.setEnabled(viewModelNextButtonEnabledGetValueBoolean);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The progress bar follows progressBarVisible, and a null value or missing view model
            // is passed as false.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView3, viewModelProgressBarVisibleGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valtarel.me.login.LoginViewModel viewModel = mViewModel;



        // A click that arrives before a view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onNextClicked();
        }
    }

}
