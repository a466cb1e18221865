/*
 * Binds a member profile form to a MemberProfileViewModel. It shows the model's LiveData values in
 * a header, a body text and seven text inputs, writes user edits from five of those inputs back
 * into their LiveData, and sends submit clicks to the model. Each observed LiveData owns one bit
 * in mDirtyFlags, and a change sets that bit. executeBindings later snapshots and clears the bits,
 * re-reads only the flagged values and pushes them into the views. Bit 20 marks a new viewModel
 * and bit 21 a full refresh; every refresh mask contains both, so either one re-reads every value,
 * but only bit 21 also attaches the text watchers and the click listener.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.R;
import com.valtarel.me.signup.ui.MemberProfileViewModel;
import com.valtarel.me.util.LiveDataValidatedText;
import com.valtarel.me.util.WellframeUiExtensionsKt;

/**
 * Implementing OnClickListener.Listener lets mCallback1 pass clicks back to
 * _internalCallbackOnClick together with its source id, so the click handler can read the current
 * mViewModel at the moment of the click rather than capture it when the listener is built.
 */
public class FragmentMemberProfileBindingImpl extends FragmentMemberProfileBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null here and does not look for nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that carry an id but no binding expression, mapping each id to its slot in the
     * array that mapBindings fills; tagged views find their slots through their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // profileHelpButton takes slot 18, the last of the 19 slots (0 to 18) that mapBindings
        // allocates; the private constructor passes that slot to the superclass as the
        // MaterialButton argument, so the two indices must agree.
        sViewsWithIds.put(R.id.profileHelpButton, 18);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private androidx.databinding.InverseBindingListener dobInverseListener = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher that executeBindings attaches to dobEditText, on each change
        // of its text, and copies the new text into viewModel.dateOfBirth.liveDataString to
        // complete the two-way binding. Each link of the chain is null-checked, so with no
        // viewModel, no dateOfBirth or no liveDataString the edit is dropped without error and the
        // view keeps the typed text.
        @Override
        public void onChange() {
            // Inverse of viewModel.dateOfBirth.liveDataString.value
            //         is viewModel.dateOfBirth.liveDataString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dobEditText);
            // localize variables for thread safety
            // viewModel.dateOfBirth != null
            boolean viewModelDateOfBirthJavaLangObjectNull = false;
            // viewModel.dateOfBirth.liveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateOfBirthLiveDataString = null;
            // viewModel
            com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;
            // viewModel.dateOfBirth
            com.valtarel.me.util.LiveDataValidatedText viewModelDateOfBirth = null;

            // mViewModel is read once into a local so that a setViewModel call during this method
            // cannot swap or clear it between the null check and the use.
            if (viewModel != null) {
                viewModelDateOfBirth = viewModel.getDateOfBirth();
            }

            viewModelDateOfBirthJavaLangObjectNull = (viewModelDateOfBirth) != (null);
            if (viewModelDateOfBirthJavaLangObjectNull) {


                viewModelDateOfBirthLiveDataString = viewModelDateOfBirth.getLiveDataString();

                if (viewModelDateOfBirthLiveDataString != null) {
                    // setValue reaches the observer registered under id 0, which sets flag 0
                    // (0x1), so the next executeBindings pushes this same text back into
                    // dobEditText. TextViewBindingAdapter.setText leaves the view alone when the
                    // text is unchanged, which keeps this round trip from looping back into the
                    // watcher.
                    viewModelDateOfBirthLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same chain as the date-of-birth listener, from emailAddressEditText into
     * viewModel.email.liveDataString; the write comes back as flag 4 (0x10) and returns to the
     * same view on the next pass.
     */
    private androidx.databinding.InverseBindingListener emailInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.liveDataString.value
            //         is viewModel.email.liveDataString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailAddressEditText);
            // localize variables for thread safety
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email.liveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveDataString = null;
            // viewModel.email
            com.valtarel.me.util.LiveDataValidatedText viewModelEmail = null;
            // viewModel
            com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelEmail = viewModel.getEmail();
            }

            viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
            if (viewModelEmailJavaLangObjectNull) {


                viewModelEmailLiveDataString = viewModelEmail.getLiveDataString();

                if (viewModelEmailLiveDataString != null) {
                    // Nothing is written when the email wrapper or its liveDataString is null, so
                    // edits typed before a viewModel is bound are not stored anywhere and are
                    // overwritten by the first text the model supplies.
                    viewModelEmailLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies firstNameEditText text into viewModel.firstName.liveDataString; the write comes back
     * as flag 5 (0x20), which later re-sets firstNameEditText with the same text.
     */
    private androidx.databinding.InverseBindingListener firstNameInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstName.liveDataString.value
            //         is viewModel.firstName.liveDataString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEditText);
            // localize variables for thread safety
            // viewModel.firstName
            com.valtarel.me.util.LiveDataValidatedText viewModelFirstName = null;
            // viewModel.firstName != null
            boolean viewModelFirstNameJavaLangObjectNull = false;
            // viewModel.firstName.liveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstNameLiveDataString = null;
            // viewModel
            com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelFirstName = viewModel.getFirstName();
            }

            viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
            if (viewModelFirstNameJavaLangObjectNull) {


                viewModelFirstNameLiveDataString = viewModelFirstName.getLiveDataString();

                if (viewModelFirstNameLiveDataString != null) {
                    viewModelFirstNameLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies lastNameEditText text into viewModel.lastName.liveDataString; the write comes back as
     * flag 9 (0x200) on the next pass.
     */
    private androidx.databinding.InverseBindingListener lastNameInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.lastName.liveDataString.value
            //         is viewModel.lastName.liveDataString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEditText);
            // localize variables for thread safety
            // viewModel.lastName
            com.valtarel.me.util.LiveDataValidatedText viewModelLastName = null;
            // viewModel.lastName.liveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastNameLiveDataString = null;
            // viewModel.lastName != null
            boolean viewModelLastNameJavaLangObjectNull = false;
            // viewModel
            com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;

            if (viewModel != null) {
                viewModelLastName = viewModel.getLastName();
            }

            viewModelLastNameJavaLangObjectNull = (viewModelLastName) != (null);
            if (viewModelLastNameJavaLangObjectNull) {


                viewModelLastNameLiveDataString = viewModelLastName.getLiveDataString();

                if (viewModelLastNameLiveDataString != null) {
                    viewModelLastNameLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies phoneNumberEditText text into viewModel.phone.liveDataString; the write comes back as
     * flag 8 (0x100) on the next pass.
     */
    private androidx.databinding.InverseBindingListener phoneInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.liveDataString.value
            //         is viewModel.phone.liveDataString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberEditText);
            // localize variables for thread safety
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel.phone
            com.valtarel.me.util.LiveDataValidatedText viewModelPhone = null;
            // viewModel
            com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;
            // viewModel.phone.liveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveDataString = null;

            if (viewModel != null) {
                viewModelPhone = viewModel.getPhone();
            }

            viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
            if (viewModelPhoneJavaLangObjectNull) {


                viewModelPhoneLiveDataString = viewModelPhone.getLiveDataString();

                if (viewModelPhoneLiveDataString != null) {
                    viewModelPhoneLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view tree and fills a 19-slot array: tagged views go to their
     * tag's index and profileHelpButton goes to slot 18 through sViewsWithIds. The private
     * constructor then casts each slot to its view type.
     */
    public FragmentMemberProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 20 passed to super is the number of observable slots (local field ids 0 to 19) that the
     * base class keeps for updateLiveDataRegistration. The slot indices below must follow the
     * superclass constructor's parameter order; a wrong index would either throw
     * ClassCastException or bind an expression to the wrong view.
     */
    private FragmentMemberProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 20
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        // Clears the tag that mapBindings used to find each view, so those tags do not remain
        // visible on the views afterwards; every setTag(null) below does the same for its view.
        this.dobEditText.setTag(null);
        this.dobInputLayout.setTag(null);
        this.emailAddressEditText.setTag(null);
        this.emailAddressInput.setTag(null);
        this.firstNameEditText.setTag(null);
        this.firstNameInputLayout.setTag(null);
        this.genderEditText.setTag(null);
        this.genderInputLayout.setTag(null);
        this.lastNameEditText.setTag(null);
        this.lastNameInputLayout.setTag(null);
        // The root ScrollView sits in slot 0 and has no field in the superclass, so this class
        // keeps it itself; nothing else in this class reads it after the tag is cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumberEditText.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.profileBody.setTag(null);
        this.profileHeader.setTag(null);
        this.profileSubmitButton.setTag(null);
        this.stateOfResidenceEditText.setTag(null);
        this.stateOfResidenceInputLayout.setTag(null);
        // Stores this binding on the root view so that a later lookup by root view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Must come last, after every view field and mCallback1 are assigned, because the first
        // pass attaches listeners to those views. It also replaces the all-ones starting value of
        // mDirtyFlags with bit 21 alone, so hasPendingBindings reports true until the first pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any bits already pending are dropped. Nothing
                // is lost, because 0x200000 is part of every mask in executeBindings. For example,
                // a pending 0x2 becomes 0x200000, and the email error still refreshes, since
                // 0x200000 & 0x300002 is non-zero.
                mDirtyFlags = 0x200000L;
        }
        // Schedules executeBindings for later instead of running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the same lock that the writers use means bits set on another thread
            // are seen; any non-zero value, including a lone bit 20 from setViewModel, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((com.valtarel.me.signup.ui.MemberProfileViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valtarel.me.signup.ui.MemberProfileViewModel ViewModel) {
        // Null is accepted: the next pass then reads every text and error as null and every
        // Boolean as false, and the registrations with the old model's LiveData are dropped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 20 (0x100000) is in every refresh mask, so the next pass re-reads every LiveData
            // from the new model and moves each observer registration onto it. The text watchers
            // and click listener are not reattached, because they look up mViewModel each time
            // they fire.
            mDirtyFlags |= 0x100000L;
        }
        // Tells anything observing this binding that viewModel changed; requestRebind then
        // schedules the pass that applies bit 20.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDateOfBirthLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEmailErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onSubmitButtonEnabledChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onEmailVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onEmailLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onFirstNameLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onProfileHeaderTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onProfileBodyVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onPhoneLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onLastNameLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onPhoneErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onProfileBodyTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onStateOfResidenceErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onGenderLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onFirstNameErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onLastNameErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onStateOfResidenceLiveDataStringChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onPhoneVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 18 :
                return onDateOfBirthErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onGenderErrorMessageChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes are reported with fieldId BR._all; only then is bit 0 (0x1) set and true
     * returned so the base class schedules a rebind. Any other fieldId returns false and changes
     * nothing. Every handler below has the same shape and differs only in its bit.
     */
    private boolean onDateOfBirthLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateOfBirthLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmailErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A MediatorLiveData is handled like any other LiveData here: only its own output is observed,
     * not the sources it merges, so a source change shows up only once the mediator emits.
     */
    private boolean onSubmitButtonEnabledChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelSubmitButtonEnabled, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEmailVisible, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelFirstNameLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onProfileHeaderTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProfileHeaderText, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * profileBodyVisible is exposed as read-only LiveData; the binding only observes it and never
     * writes back.
     */
    private boolean onProfileBodyVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProfileBodyVisible, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLastNameLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onProfileBodyTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProfileBodyText, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateOfResidenceErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelStateOfResidenceErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onGenderLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGenderLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelFirstNameErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelLastNameErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onStateOfResidenceLiveDataStringChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStateOfResidenceLiveDataString, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPhoneVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhoneVisible, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateOfBirthErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelDateOfBirthErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onGenderErrorMessageChanged(androidx.lifecycle.LiveData<java.lang.String> ViewModelGenderErrorMessage, int fieldId) {
        if (fieldId == com.valtarel.me.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock, and the rest of the pass works on the
        // copy. A change that arrives while the pass runs sets a fresh bit in mDirtyFlags and gets
        // its own later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once so that the whole pass uses one model, even if setViewModel runs
        // on another thread meanwhile.
        MemberProfileViewModel viewModel = mViewModel;
        // Every value starts as null or false. A section whose mask misses the dirty bits leaves
        // its locals at these defaults. That does no harm, because the matching view update below
        // is gated by the same mask and is skipped as well.
        MediatorLiveData<Boolean> viewModelSubmitButtonEnabled = null;
        Boolean viewModelSubmitButtonEnabledGetValue = null;
        boolean viewModelSubmitButtonEnabledBooleanTrue = false;
        MutableLiveData<Boolean> viewModelEmailVisible = null;
        Boolean viewModelEmailVisibleViewModelEmailVisibleGetValue = null;
        boolean viewModelEmailVisibleBooleanTrue = false;
        LiveDataValidatedText viewModelGender = null;
        MutableLiveData<String> viewModelGenderLiveDataString = null;
        String viewModelGenderLiveDataStringValue = null;
        LiveData<String> viewModelGenderErrorMessage = null;
        String viewModelGenderErrorMessageGetValue = null;
        boolean viewModelGenderErrorMessageBoolean = false;
        MutableLiveData<String> viewModelProfileHeaderText = null;
        String viewModelProfileHeaderTextValue = null;
        LiveData<Boolean> viewModelProfileBodyVisible = null;
        Boolean viewModelProfileBodyVisibleViewModelProfileBodyVisibleGetValue = null;
        boolean viewModelProfileBodyVisibleBooleanTrue = false;
        LiveDataValidatedText viewModelEmail = null;
        LiveData<String> viewModelEmailErrorMessage = null;
        String viewModelEmailErrorMessageValue = null;
        boolean viewModelEmailErrorMessageBoolean = false;
        MutableLiveData<String> viewModelEmailLiveDataString = null;
        String viewModelEmailLiveDataStringValue = null;
        LiveDataValidatedText viewModelPhone = null;
        MutableLiveData<String> viewModelPhoneLiveDataString = null;
        String viewModelPhoneLiveDataStringValue = null;
        LiveData<String> viewModelPhoneErrorMessage = null;
        String viewModelPhoneErrorMessageGetValue = null;
        boolean viewModelPhoneErrorMessageBoolean = false;
        MutableLiveData<String> viewModelProfileBodyText = null;
        String viewModelProfileBodyTextValue = null;
        LiveDataValidatedText viewModelLastName = null;
        MutableLiveData<String> viewModelLastNameLiveDataString = null;
        String viewModelLastNameLiveDataStringValue = null;
        LiveData<String> viewModelLastNameErrorMessage = null;
        String viewModelLastNameErrorMessageGetValue = null;
        boolean viewModelLastNameErrorMessageBoolean = false;
        MutableLiveData<Boolean> viewModelPhoneVisible = null;
        Boolean viewModelPhoneVisibleViewModelPhoneVisibleGetValue = null;
        boolean viewModelPhoneVisibleBooleanTrue = false;
        LiveDataValidatedText viewModelFirstName = null;
        MutableLiveData<String> viewModelFirstNameLiveDataString = null;
        String viewModelFirstNameLiveDataStringValue = null;
        LiveData<String> viewModelFirstNameErrorMessage = null;
        String viewModelFirstNameErrorMessageGetValue = null;
        boolean viewModelFirstNameErrorMessageBoolean = false;
        LiveDataValidatedText viewModelStateOfResidence = null;
        LiveData<String> viewModelStateOfResidenceErrorMessage = null;
        String viewModelStateOfResidenceErrorMessageGetValue = null;
        boolean viewModelStateOfResidenceErrorMessageBoolean = false;
        MutableLiveData<String> viewModelStateOfResidenceLiveDataString = null;
        String viewModelStateOfResidenceLiveDataStringValue = null;
        LiveDataValidatedText viewModelDateOfBirth = null;
        MutableLiveData<String> viewModelDateOfBirthLiveDataString = null;
        String viewModelDateOfBirthLiveDataStringValue = null;
        LiveData<String> viewModelDateOfBirthErrorMessage = null;
        String viewModelDateOfBirthErrorMessageGetValue = null;
        boolean viewModelDateOfBirthErrorMessageBoolean = false;

        // 0x3fffff covers bits 0 to 21, which is every defined flag. With none of them set, the
        // whole reading phase is skipped, and the view phase below, which uses the same masks,
        // writes nothing.
        if ((dirtyFlags & 0x3fffffL) != 0) {


            // Each section's mask ORs its own bits with 0x300000 (bits 20 and 21), so a new
            // viewModel or invalidateAll also re-reads it. Example: when only submitButtonEnabled
            // changed, dirty is 0x4; 0x4 & 0x300004 is non-zero, so this block runs, while 0x4 &
            // 0x300008 is zero and emailVisible is skipped.
            if ((dirtyFlags & 0x300004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitButtonEnabled
                        viewModelSubmitButtonEnabled = viewModel.getSubmitButtonEnabled();
                    }
                    // Moves the observer in slot 2 to the LiveData obtained now, dropping the one
                    // held for a previous model; when the value is null, only the old registration
                    // is removed. This re-registration is what lets a later emission reach
                    // onFieldChange case 2.
                    updateLiveDataRegistration(2, viewModelSubmitButtonEnabled);


                    if (viewModelSubmitButtonEnabled != null) {
                        // read viewModel.submitButtonEnabled.getValue()
                        viewModelSubmitButtonEnabledGetValue = viewModelSubmitButtonEnabled.getValue();
                    }


                    // safeUnbox turns a null Boolean into false. A missing model, or a mediator
                    // that has not emitted yet, therefore leaves the submit button disabled
                    // instead of throwing on unboxing.
                    viewModelSubmitButtonEnabledBooleanTrue = ViewDataBinding.safeUnbox(viewModelSubmitButtonEnabledGetValue);
            }
            // 0x300008 is bit 3 (emailVisible) plus the two refresh bits; the same null-to-false
            // unboxing below means an unset value is passed on as false.
            if ((dirtyFlags & 0x300008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailVisible
                        viewModelEmailVisible = viewModel.getEmailVisible();
                    }
                    updateLiveDataRegistration(3, viewModelEmailVisible);


                    if (viewModelEmailVisible != null) {
                        // read viewModel.emailVisible.getValue()
                        viewModelEmailVisibleViewModelEmailVisibleGetValue = viewModelEmailVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.emailVisible.getValue())
                    viewModelEmailVisibleBooleanTrue = ViewDataBinding.safeUnbox(viewModelEmailVisibleViewModelEmailVisibleGetValue);
            }
            // 0x382000 is gender text (bit 13, 0x2000) plus gender error (bit 19, 0x80000) plus
            // 0x300000. viewModel.gender is fetched when either part is dirty, and the inner
            // checks read only the part that changed. Example: dirty 0x80000 passes this mask and
            // 0x380000 but fails 0x302000, so the gender text is left untouched.
            if ((dirtyFlags & 0x382000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.gender
                        viewModelGender = viewModel.getGender();
                    }

                if ((dirtyFlags & 0x302000L) != 0) {

                    if (viewModelGender != null) {
                        // read viewModel.gender.liveDataString
                        viewModelGenderLiveDataString = viewModelGender.getLiveDataString();
                    }
                    // Slot 13 observes gender text only for display; no inverse listener exists
                    // for gender, so edits in genderEditText never come back through this LiveData
                    // from the view.
                    updateLiveDataRegistration(13, viewModelGenderLiveDataString);


                    if (viewModelGenderLiveDataString != null) {
                        // read viewModel.gender.liveDataString.getValue()
                        viewModelGenderLiveDataStringValue = viewModelGenderLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0x380000L) != 0) {

                    if (viewModelGender != null) {
                        // read viewModel.gender.errorMessage
                        viewModelGenderErrorMessage = viewModelGender.getErrorMessage();
                    }
                    // The error LiveData is registered separately from the text (slot 19 against
                    // slot 13), so a new error message refreshes only the error, not the field's
                    // text.
                    updateLiveDataRegistration(19, viewModelGenderErrorMessage);


                    if (viewModelGenderErrorMessage != null) {
                        // read viewModel.gender.errorMessage.getValue()
                        viewModelGenderErrorMessageGetValue = viewModelGenderErrorMessage.getValue();
                    }


                    // read (viewModel.gender.errorMessage.getValue()) != (null)
                    viewModelGenderErrorMessageBoolean = (viewModelGenderErrorMessageGetValue) != (null);
                }
            }
            // 0x300040 is bit 6 (profileHeaderText) plus the refresh bits; a null header text is
            // passed to setText as it is.
            if ((dirtyFlags & 0x300040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileHeaderText
                        viewModelProfileHeaderText = viewModel.getProfileHeaderText();
                    }
                    updateLiveDataRegistration(6, viewModelProfileHeaderText);


                    if (viewModelProfileHeaderText != null) {
                        // read viewModel.profileHeaderText.getValue()
                        viewModelProfileHeaderTextValue = viewModelProfileHeaderText.getValue();
                    }
            }
            // 0x300080 is bit 7 (profileBodyVisible); a null value is unboxed to false below.
            if ((dirtyFlags & 0x300080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileBodyVisible
                        viewModelProfileBodyVisible = viewModel.getProfileBodyVisible();
                    }
                    updateLiveDataRegistration(7, viewModelProfileBodyVisible);


                    if (viewModelProfileBodyVisible != null) {
                        // read viewModel.profileBodyVisible.getValue()
                        viewModelProfileBodyVisibleViewModelProfileBodyVisibleGetValue = viewModelProfileBodyVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.profileBodyVisible.getValue())
                    viewModelProfileBodyVisibleBooleanTrue = ViewDataBinding.safeUnbox(viewModelProfileBodyVisibleViewModelProfileBodyVisibleGetValue);
            }
            // 0x300012 joins the email error (bit 1, 0x2) and the email text (bit 4, 0x10), so
            // viewModel.email is fetched once for both. Example: dirty 0x10 runs the text branch
            // at 0x300010 but skips the error branch at 0x300002.
            if ((dirtyFlags & 0x300012L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }

                if ((dirtyFlags & 0x300002L) != 0) {

                    if (viewModelEmail != null) {
                        // read viewModel.email.errorMessage
                        viewModelEmailErrorMessage = viewModelEmail.getErrorMessage();
                    }
                    updateLiveDataRegistration(1, viewModelEmailErrorMessage);


                    if (viewModelEmailErrorMessage != null) {
                        // read viewModel.email.errorMessage.getValue()
                        viewModelEmailErrorMessageValue = viewModelEmailErrorMessage.getValue();
                    }


                    // read (viewModel.email.errorMessage.getValue()) != (null)
                    viewModelEmailErrorMessageBoolean = (viewModelEmailErrorMessageValue) != (null);
                }
                if ((dirtyFlags & 0x300010L) != 0) {

                    if (viewModelEmail != null) {
                        // read viewModel.email.liveDataString
                        viewModelEmailLiveDataString = viewModelEmail.getLiveDataString();
                    }
                    updateLiveDataRegistration(4, viewModelEmailLiveDataString);


                    if (viewModelEmailLiveDataString != null) {
                        // read viewModel.email.liveDataString.getValue()
                        viewModelEmailLiveDataStringValue = viewModelEmailLiveDataString.getValue();
                    }
                }
            }
            // 0x300500 joins phone text (bit 8, 0x100) and phone error (bit 10, 0x400). Dirty
            // 0x400 alone passes 0x300400 but not 0x300100, so only the error is read.
            if ((dirtyFlags & 0x300500L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }

                if ((dirtyFlags & 0x300100L) != 0) {

                    if (viewModelPhone != null) {
                        // read viewModel.phone.liveDataString
                        viewModelPhoneLiveDataString = viewModelPhone.getLiveDataString();
                    }
                    updateLiveDataRegistration(8, viewModelPhoneLiveDataString);


                    if (viewModelPhoneLiveDataString != null) {
                        // read viewModel.phone.liveDataString.getValue()
                        viewModelPhoneLiveDataStringValue = viewModelPhoneLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0x300400L) != 0) {

                    if (viewModelPhone != null) {
                        // read viewModel.phone.errorMessage
                        viewModelPhoneErrorMessage = viewModelPhone.getErrorMessage();
                    }
                    updateLiveDataRegistration(10, viewModelPhoneErrorMessage);


                    if (viewModelPhoneErrorMessage != null) {
                        // read viewModel.phone.errorMessage.getValue()
                        viewModelPhoneErrorMessageGetValue = viewModelPhoneErrorMessage.getValue();
                    }


                    // read (viewModel.phone.errorMessage.getValue()) != (null)
                    viewModelPhoneErrorMessageBoolean = (viewModelPhoneErrorMessageGetValue) != (null);
                }
            }
            // 0x300800 is bit 11 (profileBodyText), kept separate from its visibility flag (bit
            // 7), so text and visibility refresh independently.
            if ((dirtyFlags & 0x300800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profileBodyText
                        viewModelProfileBodyText = viewModel.getProfileBodyText();
                    }
                    updateLiveDataRegistration(11, viewModelProfileBodyText);


                    if (viewModelProfileBodyText != null) {
                        // read viewModel.profileBodyText.getValue()
                        viewModelProfileBodyTextValue = viewModelProfileBodyText.getValue();
                    }
            }
            // 0x308200 joins lastName text (bit 9, 0x200) and lastName error (bit 15, 0x8000); the
            // inner masks 0x300200 and 0x308000 split the two reads.
            if ((dirtyFlags & 0x308200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lastName
                        viewModelLastName = viewModel.getLastName();
                    }

                if ((dirtyFlags & 0x300200L) != 0) {

                    if (viewModelLastName != null) {
                        // read viewModel.lastName.liveDataString
                        viewModelLastNameLiveDataString = viewModelLastName.getLiveDataString();
                    }
                    updateLiveDataRegistration(9, viewModelLastNameLiveDataString);


                    if (viewModelLastNameLiveDataString != null) {
                        // read viewModel.lastName.liveDataString.getValue()
                        viewModelLastNameLiveDataStringValue = viewModelLastNameLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0x308000L) != 0) {

                    if (viewModelLastName != null) {
                        // read viewModel.lastName.errorMessage
                        viewModelLastNameErrorMessage = viewModelLastName.getErrorMessage();
                    }
                    updateLiveDataRegistration(15, viewModelLastNameErrorMessage);


                    if (viewModelLastNameErrorMessage != null) {
                        // read viewModel.lastName.errorMessage.getValue()
                        viewModelLastNameErrorMessageGetValue = viewModelLastNameErrorMessage.getValue();
                    }


                    // read (viewModel.lastName.errorMessage.getValue()) != (null)
                    viewModelLastNameErrorMessageBoolean = (viewModelLastNameErrorMessageGetValue) != (null);
                }
            }
            // 0x320000 is bit 17 (phoneVisible); as with emailVisible, an unset value becomes
            // false after unboxing.
            if ((dirtyFlags & 0x320000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneVisible
                        viewModelPhoneVisible = viewModel.getPhoneVisible();
                    }
                    updateLiveDataRegistration(17, viewModelPhoneVisible);


                    if (viewModelPhoneVisible != null) {
                        // read viewModel.phoneVisible.getValue()
                        viewModelPhoneVisibleViewModelPhoneVisibleGetValue = viewModelPhoneVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.phoneVisible.getValue())
                    viewModelPhoneVisibleBooleanTrue = ViewDataBinding.safeUnbox(viewModelPhoneVisibleViewModelPhoneVisibleGetValue);
            }
            // 0x304020 joins firstName text (bit 5, 0x20) and firstName error (bit 14, 0x4000).
            // After a typed edit, dirty is 0x20, so only the text is read back and the error
            // message stays as it was until its own LiveData emits.
            if ((dirtyFlags & 0x304020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstName
                        viewModelFirstName = viewModel.getFirstName();
                    }

                if ((dirtyFlags & 0x300020L) != 0) {

                    if (viewModelFirstName != null) {
                        // read viewModel.firstName.liveDataString
                        viewModelFirstNameLiveDataString = viewModelFirstName.getLiveDataString();
                    }
                    updateLiveDataRegistration(5, viewModelFirstNameLiveDataString);


                    if (viewModelFirstNameLiveDataString != null) {
                        // read viewModel.firstName.liveDataString.getValue()
                        viewModelFirstNameLiveDataStringValue = viewModelFirstNameLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0x304000L) != 0) {

                    if (viewModelFirstName != null) {
                        // read viewModel.firstName.errorMessage
                        viewModelFirstNameErrorMessage = viewModelFirstName.getErrorMessage();
                    }
                    updateLiveDataRegistration(14, viewModelFirstNameErrorMessage);


                    if (viewModelFirstNameErrorMessage != null) {
                        // read viewModel.firstName.errorMessage.getValue()
                        viewModelFirstNameErrorMessageGetValue = viewModelFirstNameErrorMessage.getValue();
                    }


                    // read (viewModel.firstName.errorMessage.getValue()) != (null)
                    viewModelFirstNameErrorMessageBoolean = (viewModelFirstNameErrorMessageGetValue) != (null);
                }
            }
            // 0x311000 joins the stateOfResidence error (bit 12, 0x1000) and text (bit 16,
            // 0x10000). Unlike most fields, the error is read before the text here, which has no
            // effect because the two reads do not depend on each other.
            if ((dirtyFlags & 0x311000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stateOfResidence
                        viewModelStateOfResidence = viewModel.getStateOfResidence();
                    }

                if ((dirtyFlags & 0x301000L) != 0) {

                    if (viewModelStateOfResidence != null) {
                        // read viewModel.stateOfResidence.errorMessage
                        viewModelStateOfResidenceErrorMessage = viewModelStateOfResidence.getErrorMessage();
                    }
                    updateLiveDataRegistration(12, viewModelStateOfResidenceErrorMessage);


                    if (viewModelStateOfResidenceErrorMessage != null) {
                        // read viewModel.stateOfResidence.errorMessage.getValue()
                        viewModelStateOfResidenceErrorMessageGetValue = viewModelStateOfResidenceErrorMessage.getValue();
                    }


                    // read (viewModel.stateOfResidence.errorMessage.getValue()) != (null)
                    viewModelStateOfResidenceErrorMessageBoolean = (viewModelStateOfResidenceErrorMessageGetValue) != (null);
                }
                if ((dirtyFlags & 0x310000L) != 0) {

                    if (viewModelStateOfResidence != null) {
                        // read viewModel.stateOfResidence.liveDataString
                        viewModelStateOfResidenceLiveDataString = viewModelStateOfResidence.getLiveDataString();
                    }
                    updateLiveDataRegistration(16, viewModelStateOfResidenceLiveDataString);


                    if (viewModelStateOfResidenceLiveDataString != null) {
                        // read viewModel.stateOfResidence.liveDataString.getValue()
                        viewModelStateOfResidenceLiveDataStringValue = viewModelStateOfResidenceLiveDataString.getValue();
                    }
                }
            }
            // 0x340001 joins dateOfBirth text (bit 0, 0x1) and error (bit 18, 0x40000). Example: a
            // typed date yields dirty 0x1, which passes 0x340001 and 0x300001 but not 0x340000, so
            // only the text branch runs.
            if ((dirtyFlags & 0x340001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateOfBirth
                        viewModelDateOfBirth = viewModel.getDateOfBirth();
                    }

                if ((dirtyFlags & 0x300001L) != 0) {

                    if (viewModelDateOfBirth != null) {
                        // read viewModel.dateOfBirth.liveDataString
                        viewModelDateOfBirthLiveDataString = viewModelDateOfBirth.getLiveDataString();
                    }
                    updateLiveDataRegistration(0, viewModelDateOfBirthLiveDataString);


                    if (viewModelDateOfBirthLiveDataString != null) {
                        // read viewModel.dateOfBirth.liveDataString.getValue()
                        viewModelDateOfBirthLiveDataStringValue = viewModelDateOfBirthLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0x340000L) != 0) {

                    if (viewModelDateOfBirth != null) {
                        // read viewModel.dateOfBirth.errorMessage
                        viewModelDateOfBirthErrorMessage = viewModelDateOfBirth.getErrorMessage();
                    }
                    updateLiveDataRegistration(18, viewModelDateOfBirthErrorMessage);


                    if (viewModelDateOfBirthErrorMessage != null) {
                        // read viewModel.dateOfBirth.errorMessage.getValue()
                        viewModelDateOfBirthErrorMessageGetValue = viewModelDateOfBirthErrorMessage.getValue();
                    }


                    // read (viewModel.dateOfBirth.errorMessage.getValue()) != (null)
                    viewModelDateOfBirthErrorMessageBoolean = (viewModelDateOfBirthErrorMessageGetValue) != (null);
                }
            }
        }
        // Each view update below uses the same mask as the read that produced its value, so a view
        // is never overwritten with a placeholder default for a source that did not change.
        if ((dirtyFlags & 0x300001L) != 0) {

            TextViewBindingAdapter.setText(this.dobEditText, viewModelDateOfBirthLiveDataStringValue);
        }
        // Only bit 21 (invalidateAll) attaches the five text watchers and the click listener; a
        // new viewModel (bit 20) does not redo this. genderEditText and stateOfResidenceEditText
        // receive no watcher, so edits in those two fields are not written back to the model.
        if ((dirtyFlags & 0x200000L) != 0) {

            // Passing null for the before, on and after callbacks leaves only the
            // InverseBindingListener, which runs on each text change and copies the text into the
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dobEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dobInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailAddressEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameInverseListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInverseListener);
            // Clicks go through mCallback1 to _internalCallbackOnClick with source id 1; the
            // listener holds no model reference of its own.
            this.profileSubmitButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x340000L) != 0) {

            // Error state is set before the message, and the message is passed on as it is, null
            // included, to setErrorMessage.
            this.dobInputLayout.setErrorEnabled(viewModelDateOfBirthErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.dobInputLayout, viewModelDateOfBirthErrorMessageGetValue);
        }
        if ((dirtyFlags & 0x300010L) != 0) {

            TextViewBindingAdapter.setText(this.emailAddressEditText, viewModelEmailLiveDataStringValue);
        }
        if ((dirtyFlags & 0x300002L) != 0) {

            this.emailAddressInput.setErrorEnabled(viewModelEmailErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.emailAddressInput, viewModelEmailErrorMessageValue);
        }
        if ((dirtyFlags & 0x300008L) != 0) {

            // The email input's visibility follows emailVisible, with a null value already turned
            // into false above.
            WellframeUiExtensionsKt.setVisibleOrGone(this.emailAddressInput, viewModelEmailVisibleBooleanTrue);
        }
        if ((dirtyFlags & 0x300020L) != 0) {

            TextViewBindingAdapter.setText(this.firstNameEditText, viewModelFirstNameLiveDataStringValue);
        }
        if ((dirtyFlags & 0x304000L) != 0) {

            this.firstNameInputLayout.setErrorEnabled(viewModelFirstNameErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.firstNameInputLayout, viewModelFirstNameErrorMessageGetValue);
        }
        // Gender text is pushed one way only: the model's value overwrites the field, and nothing
        // the user types there reaches the model.
        if ((dirtyFlags & 0x302000L) != 0) {

            TextViewBindingAdapter.setText(this.genderEditText, viewModelGenderLiveDataStringValue);
        }
        if ((dirtyFlags & 0x380000L) != 0) {

            this.genderInputLayout.setErrorEnabled(viewModelGenderErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.genderInputLayout, viewModelGenderErrorMessageGetValue);
        }
        if ((dirtyFlags & 0x300200L) != 0) {

            TextViewBindingAdapter.setText(this.lastNameEditText, viewModelLastNameLiveDataStringValue);
        }
        if ((dirtyFlags & 0x308000L) != 0) {

            this.lastNameInputLayout.setErrorEnabled(viewModelLastNameErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.lastNameInputLayout, viewModelLastNameErrorMessageGetValue);
        }
        if ((dirtyFlags & 0x300100L) != 0) {

            TextViewBindingAdapter.setText(this.phoneNumberEditText, viewModelPhoneLiveDataStringValue);
        }
        if ((dirtyFlags & 0x300400L) != 0) {

            this.phoneNumberInput.setErrorEnabled(viewModelPhoneErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.phoneNumberInput, viewModelPhoneErrorMessageGetValue);
        }
        // The phone input's visibility follows phoneVisible; a null value has been turned into
        // false above.
        if ((dirtyFlags & 0x320000L) != 0) {

            WellframeUiExtensionsKt.setVisibleOrGone(this.phoneNumberInput, viewModelPhoneVisibleBooleanTrue);
        }
        if ((dirtyFlags & 0x300800L) != 0) {

            TextViewBindingAdapter.setText(this.profileBody, viewModelProfileBodyTextValue);
        }
        if ((dirtyFlags & 0x300080L) != 0) {

            // Body visibility is applied separately from the body text at 0x300800, so hiding the
            // body does not clear its text.
            WellframeUiExtensionsKt.setVisibleOrGone(this.profileBody, viewModelProfileBodyVisibleBooleanTrue);
        }
        if ((dirtyFlags & 0x300040L) != 0) {

            TextViewBindingAdapter.setText(this.profileHeader, viewModelProfileHeaderTextValue);
        }
        if ((dirtyFlags & 0x300004L) != 0) {

            // Enabled only when submitButtonEnabled holds true; null or an unbound model gives
            // false.
            this.profileSubmitButton.setEnabled(viewModelSubmitButtonEnabledBooleanTrue);
        }
        // stateOfResidence text is pushed one way only, like gender, since this field has no
        // inverse listener.
        if ((dirtyFlags & 0x310000L) != 0) {

            TextViewBindingAdapter.setText(this.stateOfResidenceEditText, viewModelStateOfResidenceLiveDataStringValue);
        }
        if ((dirtyFlags & 0x301000L) != 0) {

            this.stateOfResidenceInputLayout.setErrorEnabled(viewModelStateOfResidenceErrorMessageBoolean);
            WellframeUiExtensionsKt.setErrorMessage(this.stateOfResidenceInputLayout, viewModelStateOfResidenceErrorMessageGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valtarel.me.signup.ui.MemberProfileViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the only callback wired to
        // this method. A click while no viewModel is bound is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSubmitClicked();
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel.dateOfBirth.liveDataString
        // flag 1 (0x2L): viewModel.email.errorMessage
        // flag 2 (0x4L): viewModel.submitButtonEnabled
        // flag 3 (0x8L): viewModel.emailVisible
        // flag 4 (0x10L): viewModel.email.liveDataString
        // flag 5 (0x20L): viewModel.firstName.liveDataString
        // flag 6 (0x40L): viewModel.profileHeaderText
        // flag 7 (0x80L): viewModel.profileBodyVisible
        // flag 8 (0x100L): viewModel.phone.liveDataString
        // flag 9 (0x200L): viewModel.lastName.liveDataString
        // flag 10 (0x400L): viewModel.phone.errorMessage
        // flag 11 (0x800L): viewModel.profileBodyText
        // flag 12 (0x1000L): viewModel.stateOfResidence.errorMessage
        // flag 13 (0x2000L): viewModel.gender.liveDataString
        // flag 14 (0x4000L): viewModel.firstName.errorMessage
        // flag 15 (0x8000L): viewModel.lastName.errorMessage
        // flag 16 (0x10000L): viewModel.stateOfResidence.liveDataString
        // flag 17 (0x20000L): viewModel.phoneVisible
        // flag 18 (0x40000L): viewModel.dateOfBirth.errorMessage
        // flag 19 (0x80000L): viewModel.gender.errorMessage
        // flag 20 (0x100000L): viewModel
        // flag 21 (0x200000L): invalidateAll()
    // flag mapping end
}
