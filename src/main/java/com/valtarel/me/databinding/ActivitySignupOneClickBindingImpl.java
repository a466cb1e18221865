/*
 * Binds a one-click signup screen to a SignupOneClickViewModel in both directions. Loading, full
 * email, base email, access code and password values held in LiveData flow into a progress bar,
 * the create-user button's enabled and clickable state, and four text views. Edits made in the
 * three EditTexts flow back into the view model's MutableLiveData through inverse listeners.
 * setViewModel, invalidateAll and the onChange handlers record what changed as bits in
 * mDirtyFlags. executeBindings later takes and clears those bits under the object lock and
 * refreshes only the views whose bits are set. The two button clicks reach
 * _internalCallbackOnClick, which picks appendRandom or signupNewTestUser by source id.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

/**
 * Implements the Listener interface so that the two OnClickListener instances built in the
 * constructor can call back into _internalCallbackOnClick with their source ids.
 */
public class ActivitySignupOneClickBindingImpl extends ActivitySignupOneClickBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots in the bindings array:
        // toolbar 8, instructions text 9, email domain text 10. Slots 0 to 7 hold the views that
        // take part in expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.testUserInstructions, 9);
        sViewsWithIds.put(R.id.wellframeEmailDomain, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener testUserAccessCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accessCode.value
            //         is viewModel.accessCode.setValue(((java.lang.String) callbackArg_0))
            java.lang.String viewModelAccessCodeValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(testUserAccessCodeEditText);
            // viewModel.accessCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccessCode = null;
            // viewModel
            com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accessCode != null
            boolean viewModelAccessCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccessCode = viewModel.getAccessCode();

                viewModelAccessCodeJavaLangObjectNull = (viewModelAccessCode) != (null);
                if (viewModelAccessCodeJavaLangObjectNull) {




                    // Setting the value notifies this binding's own observer, which sets bit 0x8
                    // and schedules a pass that calls setText with the same string.
                    // TextViewBindingAdapter.setText leaves the view alone when the text already
                    // matches, so the round trip ends there.
                    viewModelAccessCode.setValue(((java.lang.String) viewModelAccessCodeValue));
                }
            }
        }
    };
    /**
     * Same pattern for the base-email EditText, writing into viewModel.baseEmail. The echo comes
     * back through bit 0x4.
     */
    private androidx.databinding.InverseBindingListener testUserBaseEmailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.baseEmail.value
            //         is viewModel.baseEmail.setValue(((java.lang.String) callbackArg_0))
            java.lang.String viewModelBaseEmailValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(testUserBaseEmailEditText);
            // viewModel.baseEmail
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBaseEmail = null;
            // viewModel
            com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.baseEmail != null
            boolean viewModelBaseEmailJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBaseEmail = viewModel.getBaseEmail();

                viewModelBaseEmailJavaLangObjectNull = (viewModelBaseEmail) != (null);
                if (viewModelBaseEmailJavaLangObjectNull) {




                    viewModelBaseEmail.setValue(((java.lang.String) viewModelBaseEmailValue));
                }
            }
        }
    };
    /**
     * Same pattern for the password EditText, writing into viewModel.password. The echo comes back
     * through bit 0x10.
     */
    private androidx.databinding.InverseBindingListener testUserPasswordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.value
            //         is viewModel.password.setValue(((java.lang.String) callbackArg_0))
            java.lang.String viewModelPasswordValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(testUserPasswordEditText);
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) viewModelPasswordValue));
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an 11-slot array, slots 0 to 10. Its
     * view lookup is guided by sViewsWithIds, and sIncludes is null because the layout has no
     * included bindings.
     */
    public ActivitySignupOneClickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySignupOneClickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 5 is the number of observed local fields and matches localFieldId cases 0 to 4 in
        // onFieldChange. The array slots are passed in the order the base constructor takes its
        // views; for example, slot 2 is the access-code EditText and slot 7 is the create-user
        // button.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // The root ScrollView and the ProgressBar have no public field. They are kept here so that
        // executeBindings can show or hide the progress bar.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.testUserAccessCodeEditText.setTag(null);
        this.testUserAppendRandomCharactersButton.setTag(null);
        this.testUserBaseEmailEditText.setTag(null);
        this.testUserCreateUserButton.setTag(null);
        this.testUserEmail.setTag(null);
        this.testUserPasswordEditText.setTag(null);
        // Stores this binding on the root view so that a later lookup of the binding from that
        // view returns this instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        // Starts the first pass with only bit 0x40 set. That bit attaches the text watchers and
        // the append click listener, and because it lies in every section mask, it also evaluates
        // every expression.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x40 rather than OR-ing it in. That loses nothing, because 0x40 is
     * contained in each of the masks 0x61, 0x62, 0x64, 0x68 and 0x70, so the next pass refreshes
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock the writers use. Any set bit, including 0x40 alone, counts as
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 20, viewModel, is accepted. Any other id returns false and changes nothing.
     * A value of the wrong type for id 20 fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the id of the viewModel variable
        if (20 == variableId) {
            setViewModel((com.valtarel.me.signup.debug.SignupOneClickViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.signup.debug.SignupOneClickViewModel ViewModel) {
        // Bit 0x20 is in every section mask, so the next pass re-reads all five LiveData
        // properties from the new view model and moves each observer registration to them. A null
        // view model leaves every value null or false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * localFieldId is the first argument given to updateLiveDataRegistration in executeBindings,
     * for example 0 for loading and 3 for accessCode. A true result means a dirty bit was set and
     * a rebind is needed. Ids outside 0 to 4 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFullEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelBaseEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAccessCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the loading bit 0x1. Any other fieldId is ignored and returns false.
     * The four handlers below follow the same rule with their own bits.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Full-email bit 0x2.
     */
    private boolean onChangeViewModelFullEmail(androidx.lifecycle.LiveData<java.lang.String> ViewModelFullEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Base-email bit 0x4.
     */
    private boolean onChangeViewModelBaseEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBaseEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Access-code bit 0x8.
     */
    private boolean onChangeViewModelAccessCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccessCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Password bit 0x10.
     */
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * mViewModel is read at click time, so a click before a view model is set, or after it is set
     * to null, does nothing. Source ids other than 1 and 2 fall through silently.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel
                com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.appendRandom();
                }
                break;
            }
            case 2: {
                // viewModel
                com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.signupNewTestUser();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside the lock. A change that arrives during the pass
        // therefore sets fresh bits for a later pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        java.lang.Boolean viewModelLoadingValue_inverse = false;
        java.lang.String viewModelFullEmailValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFullEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBaseEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelBaseEmailValue = null;
        com.valtarel.me.signup.debug.SignupOneClickViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueInverse = false;
        java.lang.String viewModelAccessCodeValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAccessCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String viewModelPasswordValue = null;

        // 0x7f covers bits 0 to 6. Each property section's mask combines that property's own bit
        // with 0x20 (new view model) and 0x40 (full refresh). For example, a loading change sets
        // only 0x1, so only the 0x61 section runs and the other properties keep their current view
        // text.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Points observer slot 0 at the current loading LiveData, so after a view model
                // swap the old one no longer drives this binding. A null LiveData leaves slot 0
                // with nothing to observe.
                updateLiveDataRegistration(0, viewModelLoading);


                // A null LiveData or a null value leaves the Boolean null, and safeUnbox turns
                // that into false. The result is loading off and the button enabled. If loading is
                // true, the unboxed value is true and the inverse is false.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // read !(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()))
                viewModelLoadingValue_inverse = !(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())))
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueInverse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValue_inverse);
            }
            // Full email is one-way only. It has no inverse listener and is shown in the
            // testUserEmail TextView.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fullEmail
                    viewModelFullEmail = viewModel.getFullEmail();
                }
                updateLiveDataRegistration(1, viewModelFullEmail);


                if (viewModelFullEmail != null) {
                    // read viewModel.fullEmail.getValue()
                    viewModelFullEmailValue = viewModelFullEmail.getValue();
                }
            }
            // Base email is read under slot 2. Its EditText also writes back through the inverse
            // listener.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.baseEmail
                    viewModelBaseEmail = viewModel.getBaseEmail();
                }
                updateLiveDataRegistration(2, viewModelBaseEmail);


                if (viewModelBaseEmail != null) {
                    // read viewModel.baseEmail.getValue()
                    viewModelBaseEmailValue = viewModelBaseEmail.getValue();
                }
            }
            // Access code is read under slot 3.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.accessCode
                    viewModelAccessCode = viewModel.getAccessCode();
                }
                updateLiveDataRegistration(3, viewModelAccessCode);


                if (viewModelAccessCode != null) {
                    // read viewModel.accessCode.getValue()
                    viewModelAccessCodeValue = viewModelAccessCode.getValue();
                }
            }
            // Password is read under slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(4, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordValue = viewModelPassword.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // The progress bar is visible while loading is true and gone otherwise. The helper
            // takes the unboxed loading flag directly.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
            // The create-user button is disabled while loading. Example: loading true makes the
            // flag false, so the button is disabled.
            this.testUserCreateUserButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueInverse);
            // ViewBindingAdapter.setOnClick attaches mCallback2 and also sets the button's
            // clickable state to the same flag, so a loading button neither looks enabled nor
            // takes clicks.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.testUserCreateUserButton, mCallback2, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingValueInverse);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testUserAccessCodeEditText, viewModelAccessCodeValue);
        }
        // This section runs only after invalidateAll, including the one in the constructor. The
        // watchers and the append click listener are therefore attached on full refreshes only;
        // setViewModel alone, which sets 0x20, does not reattach them.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the InverseBindingListener slot of the text watcher is filled; the before, on
            // and after text callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.testUserAccessCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, testUserAccessCodeEditTextandroidTextAttrChanged);
            this.testUserAppendRandomCharactersButton.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.testUserBaseEmailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, testUserBaseEmailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.testUserPasswordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, testUserPasswordEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Setting the text fires the base-email inverse listener, which writes the same string
            // back. The unchanged-text check in setText stops the cycle there.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testUserBaseEmailEditText, viewModelBaseEmailValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // testUserEmail is a plain TextView with no watcher, so this direction never echoes
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testUserEmail, viewModelFullEmailValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The password field has the same echo and the same stop condition as the base email
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.testUserPasswordEditText, viewModelPasswordValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.fullEmail
        flag 2 (0x4L): viewModel.baseEmail
        flag 3 (0x8L): viewModel.accessCode
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
