/*
 * Binds the help bottom sheet layout to an OnboardingHelpBottomSheetViewModel. Six validated text
 * fields (date of birth, email, invited by, member ID, name, phone) get two-way text binding plus
 * an error display, and the view model also sets the next button's enabled state and the
 * visibility of two containers. Changes come in as LiveData notifications: onFieldChange maps each
 * observed LiveData's local id to one bit of mDirtyFlags, and executeBindings later re-reads only
 * the flagged values and pushes them to the views. Edits go out through six InverseBindingListener
 * fields, which write the edited text back into the matching MutableLiveData. mDirtyFlags, guarded
 * by synchronized(this), is the state shared by these paths; setViewModel and invalidateAll set
 * high bits that force every group to refresh.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.R;

/**
 * Concrete binding whose base class holds the view fields and mViewModel. It drives them with a
 * 16-bit dirty mask: bits 0 to 13 for the observed LiveData fields, bit 14 (0x4000) for the view
 * model reference and bit 15 (0x8000) for a full invalidate that also installs the text watchers.
 */
public class INeedHelpBottomSheetBindingImpl extends INeedHelpBottomSheetBinding  {

    /**
     * Null because this layout passes no included bindings to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of views that carry no binding expression to fixed slots 16 to 21 of the
     * bindings array, so mapBindings can find them by ID. Slots 0 to 15 hold the root and the
     * views that do carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot index below must match the index the private constructor reads and casts for
        // that view, or the wrong view lands in the base class field.
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar goes to slot 16, which the private constructor casts to a Toolbar;
        // closeButton to 17 as an ImageButton, and so on through contact_text at 21.
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.closeButton, 17);
        sViewsWithIds.put(R.id.phone_img, 18);
        sViewsWithIds.put(R.id.help_instructions, 19);
        sViewsWithIds.put(R.id.enter_member_id_text, 20);
        sViewsWithIds.put(R.id.contact_text, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Entry point used when inflating or binding an existing view tree. mapBindings walks root and
     * fills an array of 22 entries, one per slot 0 to 21, so the size must stay above the highest
     * slot used.
     */
    public INeedHelpBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array, hands the views to the base class, clears their tags and
     * schedules the first binding pass.
     */
    private INeedHelpBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of locally observed fields, matching local ids 0 to 13 used by
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type in the
        // layout at that slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 14
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            );
        // Clears the tags that mapBindings read to locate each bound view, leaving every view's
        // tag free for other use.
        this.defaultView.setTag(null);
        this.dobEditText.setTag(null);
        this.dobTextLayout.setTag(null);
        this.emailText.setTag(null);
        this.emailTextLayout.setTag(null);
        this.invitedByEditText.setTag(null);
        this.invitedByTextLayout.setTag(null);
        // Slot 0 is the layout root; it is kept here as rootLayout rather than as a base class
        // field.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.memberIDEditText.setTag(null);
        this.memberIDTextLayout.setTag(null);
        this.nameText.setTag(null);
        this.nameTextLayout.setTag(null);
        this.nextButton.setTag(null);
        this.phoneNumberEditText.setTag(null);
        this.phoneNumberTextLayout.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x8000 and schedules the first executeBindings.
        // That first pass installs the text watchers and, since 0x8000 is in every group mask,
        // reads and applies every value.
        invalidateAll();
    }

    /**
     * Forces a complete rebind on the next pass, including reinstallation of the six text
     * watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending bits are overwritten. Nothing is lost
                // because 0x8000 is contained in every mask that executeBindings tests, so every
                // group is re-read anyway.
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it here; several invalidations before the
        // pass collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is waiting for executeBindings. There are no child bindings
        // to ask, so the flags alone decide the result.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 20 belongs to this layout; setViewModel uses the same id in
        // notifyPropertyChanged. Any other id returns false so the caller knows the variable was
        // not taken. A non-null object of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
            if (20 == variableId) {
                setViewModel((com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * mViewModel is written outside the lock; only the dirty bit is set under it. Bit 0x4000 is in
     * every group mask except the watcher block. A new view model, or null, therefore re-reads and
     * re-registers all fields without reinstalling the watchers, which read mViewModel afresh on
     * every call anyway.
     */
    @Override
    public void setViewModel(@Nullable com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Notifies observers of this binding that variable 20 changed, then schedules the rebind
        // that applies the new view model.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n always maps to dirty bit n (for example, id 9 gives 0x200), so the case
        // numbers, the registration ids and the flag mapping must change together.
        switch (localFieldId) {
            case 0 :
                return onDateOfBirthValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEmailErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onInvitedByErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onEmailValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onNameValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onInvitedByValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onMemberIdErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onPhoneValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onPhoneErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onNameErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onShowDefaultViewChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onNextButtonEnabledChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onDateOfBirthErrorChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onMemberIdValueChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 9, bit 0x200. fieldId 0 means the whole LiveData value changed, and only that case
     * marks the binding dirty; any other fieldId returns false and causes no rebind.
     * executeBindings then refreshes just the name error, through the 0xc200 test.
     */
    private boolean onNameErrorChanged(LiveData<String> ViewModelNameErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 8, bit 0x100. It feeds the 0xc100 test, which re-reads the phone error text and
     * toggles the phone layout's error state.
     */
    private boolean onPhoneErrorChanged(LiveData<String> ViewModelPhoneErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 4, bit 0x10. It feeds the 0xc010 test, which re-reads the name text and pushes it
     * into nameText.
     */
    private boolean onNameValueChanged(MutableLiveData<String> ViewModelName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 7, bit 0x80. It feeds the 0xc080 test, which re-reads the phone text and pushes it
     * into phoneNumberEditText.
     */
    private boolean onPhoneValueChanged(MutableLiveData<String> ViewModelPhone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 10, bit 0x400. It feeds the 0xc400 test, which updates the visibility of both
     * defaultView and scrollView from the same Boolean.
     */
    private boolean onShowDefaultViewChanged(LiveData<Boolean> ViewModelShowDefaultView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 12, bit 0x1000. It feeds the 0xd000 test, which re-reads the date-of-birth error
     * and updates dobTextLayout.
     */
    private boolean onDateOfBirthErrorChanged(LiveData<String> ViewModelDateOfBirthErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 0, bit 0x1. It feeds the 0xc001 test, which re-reads the date-of-birth text and
     * pushes it into dobEditText.
     */
    private boolean onDateOfBirthValueChanged(MutableLiveData<String> ViewModelDateOfBirth, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 1, bit 0x2. It feeds the 0xc002 test, which re-reads the email error and updates
     * emailTextLayout.
     */
    private boolean onEmailErrorChanged(LiveData<String> ViewModelEmailErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 3, bit 0x8. It feeds the 0xc008 test, which re-reads the email text and pushes it
     * into emailText.
     */
    private boolean onEmailValueChanged(MutableLiveData<String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 2, bit 0x4. It feeds the 0xc004 test, which re-reads the invited-by error and
     * updates invitedByTextLayout.
     */
    private boolean onInvitedByErrorChanged(LiveData<String> ViewModelInvitedByErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 5, bit 0x20. It feeds the 0xc020 test, which re-reads the invited-by text and
     * pushes it into invitedByEditText.
     */
    private boolean onInvitedByValueChanged(MutableLiveData<String> ViewModelInvitedBy, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 11, bit 0x800. The observed object is the MediatorLiveData from
     * isNextButtonEnabled; the bit feeds the 0xc800 test, which updates nextButton's enabled
     * state.
     */
    private boolean onNextButtonEnabledChanged(MediatorLiveData<Boolean> ViewModelIsNextButtonEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 6, bit 0x40. It feeds the 0xc040 test, which re-reads the member ID error and
     * updates memberIDTextLayout.
     */
    private boolean onMemberIdErrorChanged(LiveData<String> ViewModelMemberIDErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Local id 13, bit 0x2000. It feeds the 0xe000 test, which re-reads the member ID text and
     * pushes it into memberIDEditText.
     */
    private boolean onMemberIdValueChanged(MutableLiveData<String> ViewModelMemberID, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock. A notification arriving during the pass
        // sets a fresh bit and schedules another pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. With a null view model or a null field, the views
        // receive null text, no error, a false visibility flag and a disabled next button.
        boolean viewModelEmailErrorMessageBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmailErrorMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveDataString = null;
        java.lang.String viewModelEmailValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMemberIDLiveDataString = null;
        java.lang.String viewModelMemberIDValue = null;
        boolean viewModelInvitedByErrorMessageBoolean = false;
        boolean viewModelDateOfBirthErrorMessageBoolean = false;
        boolean viewModelMemberIDErrorMessageBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowDefaultView = null;
        java.lang.Boolean viewModelShowDefaultViewViewModel = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameLiveDataString = null;
        java.lang.String viewModelNameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitedByLiveDataString = null;
        java.lang.String viewModelInvitedByValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneErrorMessage = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelMemberID = null;
        boolean viewModelShowDefaultViewBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInvitedByErrorMessage = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateOfBirthErrorMessage = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelEmail = null;
        com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;
        com.valtarel.me.util.LiveDataValidatedText viewModelInvitedBy = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMemberIDErrorMessage = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelIsNextButtonEnabled = null;
        java.lang.Boolean viewModelIsNextButtonEnabledViewModel = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelDateOfBirth = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateOfBirthLiveDataString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameErrorMessage = null;
        com.valtarel.me.util.LiveDataValidatedText viewModelName = null;
        java.lang.String viewModelEmailErrorMessageViewModelError = null;
        java.lang.String viewModelMemberIDErrorMessageViewModelError = null;
        java.lang.String viewModelInvitedByErrorMessageViewModelError = null;
        boolean viewModelIsNextButtonEnabledViewModelError = false;
        boolean viewModelNameErrorMessageBoolean = false;
        boolean viewModelPhoneErrorMessageViewModelErrorBoolean = false;
        java.lang.String viewModelDateOfBirthErrorMessageViewModelError = null;
        java.lang.String viewModelDateOfBirthValue = null;
        java.lang.String viewModelPhoneErrorMessageViewModelError = null;
        java.lang.String viewModelNameErrorMessageViewModelError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveDataString = null;
        java.lang.String viewModelPhoneValue = null;

        // 0xffff covers all 16 flag bits. With nothing dirty, neither phase reads or writes
        // anything.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Email group: 0xc00a is 0x8000 | 0x4000 | 0x2 (error) | 0x8 (text). For example,
            // dirtyFlags = 0x2 passes here and at 0xc002 but fails 0xc008, so only the error is
            // re-read and the email text is left as is.
            if ((dirtyFlags & 0xc00aL) != 0) {
                    // read viewModel.Email
                    viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.Email
                    viewModelEmail = viewModel.getEmail();
                }


                if ((dirtyFlags & 0xc002L) != 0) {
                        // read viewModel.Email.ErrorMessage
                        viewModelEmailErrorMessage = null;
                    if (viewModelEmail != null) {
                        // read viewModel.Email.ErrorMessage
                        viewModelEmailErrorMessage = viewModelEmail.getErrorMessage();
                    }
                    // Observes this LiveData under local id 1, replacing whatever object was
                    // observed there. A null argument drops the old observer, so clearing the view
                    // model also stops email error updates. Notifications reach onFieldChange only
                    // once a LifecycleOwner has been set on the binding.
                    updateLiveDataRegistration(1, viewModelEmailErrorMessage);


                    if (viewModelEmailErrorMessage != null) {
                        // read viewModel.Email.ErrorMessage.getValue()
                        viewModelEmailErrorMessageViewModelError = viewModelEmailErrorMessage.getValue();
                    }

                    // Any non-null error value turns the error state on; null turns it off.
                    if (viewModelEmailErrorMessageViewModelError != null) {
                        // read viewModel.Email.ErrorMessage.getValue() != null
                        viewModelEmailErrorMessageBoolean = true;
                    }
                }
                if ((dirtyFlags & 0xc008L) != 0) {

                        // read viewModel.Email.LiveDataString
                        viewModelEmailLiveDataString = null;
                    if (viewModelEmail != null) {
                        // read viewModel.Email.LiveDataString
                        viewModelEmailLiveDataString = viewModelEmail.getLiveDataString();
                    }
                    // Registers the email text LiveData under local id 3. The inverse listener
                    // writes into this same object, which is why typing comes back here as bit
                    // 0x8.
                    updateLiveDataRegistration(3, viewModelEmailLiveDataString);


                    if (viewModelEmailLiveDataString != null) {
                        // read viewModel.Email.LiveDataString.getValue()
                        viewModelEmailValue = viewModelEmailLiveDataString.getValue();
                    }
                }
            }
            // Phone group: 0xc180 adds bits 0x80 (text) and 0x100 (error) to the two high bits, so
            // a change to either phone LiveData re-reads getPhone.
            if ((dirtyFlags & 0xc180L) != 0) {
                    // read viewModel.Phone
                    viewModelPhone = null;
                if (viewModel != null) {
                    // read viewModel.Phone
                    viewModelPhone = viewModel.getPhone();
                }


                if ((dirtyFlags & 0xc100L) != 0) {
                        // read viewModel.Phone.ErrorMessage
                        viewModelPhoneErrorMessage = null;
                    if (viewModelPhone != null) {
                        // read viewModel.Phone.ErrorMessage
                        viewModelPhoneErrorMessage = viewModelPhone.getErrorMessage();
                    }
                    // Local id 8 must match the case that casts to LiveData<String> in
                    // onFieldChange.
                    updateLiveDataRegistration(8, viewModelPhoneErrorMessage);


                    if (viewModelPhoneErrorMessage != null) {
                        // read viewModel.Phone.ErrorMessage.getValue()
                        viewModelPhoneErrorMessageViewModelError = viewModelPhoneErrorMessage.getValue();
                    }

                    if (viewModelPhoneErrorMessageViewModelError != null) {
                        // read viewModel.Phone.ErrorMessage.getValue() != null
                        viewModelPhoneErrorMessageViewModelErrorBoolean = true;
                    }
                }
                if ((dirtyFlags & 0xc080L) != 0) {

                        // read viewModel.Phone.LiveDataString
                        viewModelPhoneLiveDataString = null;
                    if (viewModelPhone != null) {
                        // read viewModel.Phone.LiveDataString
                        viewModelPhoneLiveDataString = viewModelPhone.getLiveDataString();
                    }
                    // Local id 7, registered to the same MutableLiveData that phoneListener writes
                    // into.
                    updateLiveDataRegistration(7, viewModelPhoneLiveDataString);


                    if (viewModelPhoneLiveDataString != null) {
                        // read viewModel.Phone.LiveDataString.getValue()
                        viewModelPhoneValue = viewModelPhoneLiveDataString.getValue();
                    }
                }
            }
            // Invited-by group: 0xc024 combines bit 0x4 (error) and bit 0x20 (text) with the high
            // bits.
            if ((dirtyFlags & 0xc024L) != 0) {
                    // read viewModel.InvitedBy
                    viewModelInvitedBy = null;
                if (viewModel != null) {
                    // read viewModel.InvitedBy
                    viewModelInvitedBy = viewModel.getInvitedBy();
                }


                if ((dirtyFlags & 0xc020L) != 0) {
                        // read viewModel.InvitedBy.LiveDataString
                        viewModelInvitedByLiveDataString = null;
                    if (viewModelInvitedBy != null) {
                        // read viewModel.InvitedBy.LiveDataString
                        viewModelInvitedByLiveDataString = viewModelInvitedBy.getLiveDataString();
                    }
                    // Local id 5, for the invited-by text.
                    updateLiveDataRegistration(5, viewModelInvitedByLiveDataString);


                    if (viewModelInvitedByLiveDataString != null) {
                        // read viewModel.InvitedBy.LiveDataString.getValue()
                        viewModelInvitedByValue = viewModelInvitedByLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0xc004L) != 0) {

                        // read viewModel.InvitedBy.ErrorMessage
                        viewModelInvitedByErrorMessage = null;
                    if (viewModelInvitedBy != null) {
                        // read viewModel.InvitedBy.ErrorMessage
                        viewModelInvitedByErrorMessage = viewModelInvitedBy.getErrorMessage();
                    }
                    // Local id 2, for the invited-by error.
                    updateLiveDataRegistration(2, viewModelInvitedByErrorMessage);


                    if (viewModelInvitedByErrorMessage != null) {
                        // read viewModel.InvitedBy.ErrorMessage.getValue()
                        viewModelInvitedByErrorMessageViewModelError = viewModelInvitedByErrorMessage.getValue();
                    }

                    if (viewModelInvitedByErrorMessageViewModelError != null) {
                        // read viewModel.InvitedBy.ErrorMessage.getValue() != null
                        viewModelInvitedByErrorMessageBoolean = true;
                    }
                }
            }
            // 0xc400 re-reads showDefaultView only when its own bit, the view model bit or the
            // invalidate bit is set.
            if ((dirtyFlags & 0xc400L) != 0) {

                    // read viewModel.showDefaultView
                    viewModelShowDefaultView = null;
                if (viewModel != null) {
                    // read viewModel.showDefaultView
                    viewModelShowDefaultView = viewModel.getShowDefaultView();
                }
                // Local id 10, cast to LiveData<Boolean> in onFieldChange.
                updateLiveDataRegistration(10, viewModelShowDefaultView);


                if (viewModelShowDefaultView != null) {
                    // read viewModel.showDefaultView.getValue()
                    viewModelShowDefaultViewViewModel = viewModelShowDefaultView.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.showDefaultView.getValue())
                viewModelShowDefaultViewBoolean = ViewDataBinding.safeUnbox(viewModelShowDefaultViewViewModel);
            }
            // Member ID group: 0xe040 is bit 0x40 (error) plus bit 0x2000 (text) plus the high
            // bits. For example, dirtyFlags = 0x2000 passes here and at 0xe000 but fails 0xc040,
            // so only the text is re-read.
            if ((dirtyFlags & 0xe040L) != 0) {
                    // read viewModel.MemberID
                    viewModelMemberID = null;
                if (viewModel != null) {
                    // read viewModel.MemberID
                    viewModelMemberID = viewModel.getMemberID();
                }


                if ((dirtyFlags & 0xe000L) != 0) {
                        // read viewModel.MemberID.LiveDataString
                        viewModelMemberIDLiveDataString = null;
                    if (viewModelMemberID != null) {
                        // read viewModel.MemberID.LiveDataString
                        viewModelMemberIDLiveDataString = viewModelMemberID.getLiveDataString();
                    }
                    // Local id 13, the highest id, which is why the constructor passes 14 to the
                    // base class.
                    updateLiveDataRegistration(13, viewModelMemberIDLiveDataString);


                    if (viewModelMemberIDLiveDataString != null) {
                        // read viewModel.MemberID.LiveDataString.getValue()
                        viewModelMemberIDValue = viewModelMemberIDLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0xc040L) != 0) {

                        // read viewModel.MemberID.ErrorMessage
                        viewModelMemberIDErrorMessage = null;
                    if (viewModelMemberID != null) {
                        // read viewModel.MemberID.ErrorMessage
                        viewModelMemberIDErrorMessage = viewModelMemberID.getErrorMessage();
                    }
                    // Local id 6, for the member ID error.
                    updateLiveDataRegistration(6, viewModelMemberIDErrorMessage);


                    if (viewModelMemberIDErrorMessage != null) {
                        // read viewModel.MemberID.ErrorMessage.getValue()
                        viewModelMemberIDErrorMessageViewModelError = viewModelMemberIDErrorMessage.getValue();
                    }

                    if (viewModelMemberIDErrorMessageViewModelError != null) {
                        // read viewModel.MemberID.ErrorMessage.getValue() != null
                        viewModelMemberIDErrorMessageBoolean = true;
                    }
                }
            }
            // 0xc800 covers the next-button state. isNextButtonEnabled returns a MediatorLiveData,
            // which is registered under local id 11.
            if ((dirtyFlags & 0xc800L) != 0) {

                    // read viewModel.NextButtonEnabled
                    viewModelIsNextButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.NextButtonEnabled
                    viewModelIsNextButtonEnabled = viewModel.isNextButtonEnabled();
                }
                updateLiveDataRegistration(11, viewModelIsNextButtonEnabled);


                if (viewModelIsNextButtonEnabled != null) {
                    // read viewModel.NextButtonEnabled.getValue()
                    viewModelIsNextButtonEnabledViewModel = viewModelIsNextButtonEnabled.getValue();
                }

                // read ViewDataBinding.safeUnbox(viewModel.NextButtonEnabled.getValue())
                viewModelIsNextButtonEnabledViewModelError = ViewDataBinding.safeUnbox(viewModelIsNextButtonEnabledViewModel);
            }
            // Name group: 0xc210 combines bit 0x10 (text) and bit 0x200 (error) with the high
            // bits.
            if ((dirtyFlags & 0xc210L) != 0) {
                    // read viewModel.Name
                    viewModelName = null;
                if (viewModel != null) {
                    // read viewModel.Name
                    viewModelName = viewModel.getName();
                }


                if ((dirtyFlags & 0xc010L) != 0) {
                        // read viewModel.Name.LiveDataString
                        viewModelNameLiveDataString = null;
                    if (viewModelName != null) {
                        // read viewModel.Name.LiveDataString
                        viewModelNameLiveDataString = viewModelName.getLiveDataString();
                    }
                    // Local id 4, for the name text.
                    updateLiveDataRegistration(4, viewModelNameLiveDataString);


                    if (viewModelNameLiveDataString != null) {
                        // read viewModel.Name.LiveDataString.getValue()
                        viewModelNameValue = viewModelNameLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0xc200L) != 0) {

                        // read viewModel.Name.ErrorMessage
                        viewModelNameErrorMessage = null;
                    if (viewModelName != null) {
                        // read viewModel.Name.ErrorMessage
                        viewModelNameErrorMessage = viewModelName.getErrorMessage();
                    }
                    // Local id 9, for the name error.
                    updateLiveDataRegistration(9, viewModelNameErrorMessage);


                    if (viewModelNameErrorMessage != null) {
                        // read viewModel.Name.ErrorMessage.getValue()
                        viewModelNameErrorMessageViewModelError = viewModelNameErrorMessage.getValue();
                    }

                    if (viewModelNameErrorMessageViewModelError != null) {
                        // read viewModel.Name.ErrorMessage.getValue() != null
                        viewModelNameErrorMessageBoolean = true;
                    }
                }
            }
            // Date-of-birth group: 0xd001 combines bit 0x1 (text) and bit 0x1000 (error) with the
            // high bits.
            if ((dirtyFlags & 0xd001L) != 0) {
                    // read viewModel.DateOfBirth
                    viewModelDateOfBirth = null;
                if (viewModel != null) {
                    // read viewModel.DateOfBirth
                    viewModelDateOfBirth = viewModel.getDateOfBirth();
                }


                if ((dirtyFlags & 0xc001L) != 0) {
                        // read viewModel.DateOfBirth.LiveDataString
                        viewModelDateOfBirthLiveDataString = null;
                    if (viewModelDateOfBirth != null) {
                        // read viewModel.DateOfBirth.LiveDataString
                        viewModelDateOfBirthLiveDataString = viewModelDateOfBirth.getLiveDataString();
                    }
                    // Local id 0, for the date-of-birth text.
                    updateLiveDataRegistration(0, viewModelDateOfBirthLiveDataString);


                    if (viewModelDateOfBirthLiveDataString != null) {
                        // read viewModel.DateOfBirth.LiveDataString.getValue()
                        viewModelDateOfBirthValue = viewModelDateOfBirthLiveDataString.getValue();
                    }
                }
                if ((dirtyFlags & 0xd000L) != 0) {

                        // read viewModel.DateOfBirth.ErrorMessage
                        viewModelDateOfBirthErrorMessage = null;
                    if (viewModelDateOfBirth != null) {
                        // read viewModel.DateOfBirth.ErrorMessage
                        viewModelDateOfBirthErrorMessage = viewModelDateOfBirth.getErrorMessage();
                    }
                    // Local id 12, for the date-of-birth error.
                    updateLiveDataRegistration(12, viewModelDateOfBirthErrorMessage);


                    if (viewModelDateOfBirthErrorMessage != null) {
                        // read viewModel.DateOfBirth.ErrorMessage.getValue()
                        viewModelDateOfBirthErrorMessageViewModelError = viewModelDateOfBirthErrorMessage.getValue();
                    }

                    if (viewModelDateOfBirthErrorMessageViewModelError != null) {
                        // read viewModel.DateOfBirth.ErrorMessage.getValue() != null
                        viewModelDateOfBirthErrorMessageBoolean = true;
                    }
                }
            }
        }
        // Write phase. Each block repeats the mask of its read block, so a view is written only
        // when its value was just read. Without that guard, a view would be overwritten with a
        // local's null or false default.
        if ((dirtyFlags & 0xc400L) != 0) {

            // defaultView and scrollView both receive the same Boolean, not opposite values.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.defaultView, viewModelShowDefaultViewBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.scrollView, viewModelShowDefaultViewBoolean);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. That
            // ends the loop of inverse listener, LiveData, rebind and setText, and avoids
            // resetting the cursor while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dobEditText, viewModelDateOfBirthValue);
        }
        // Watchers are installed only on the 0x8000 bit, which means on the first pass and after
        // any later invalidateAll. A new view model does not need them reinstalled, because each
        // listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x8000L) != 0) {

            // Only the InverseBindingListener is passed, so every text change in the view calls
            // that listener's onChange. The adapter tracks the watcher it added, so a later call
            // replaces it rather than stacking a second one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dobEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dateOfBirthListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.invitedByEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, invitedByListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberIDEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            // The error state is enabled exactly when the date-of-birth error value read above was
            // non-null, and the message itself goes to the project's setErrorMessage extension.
            this.dobTextLayout.setErrorEnabled(viewModelDateOfBirthErrorMessageBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.dobTextLayout,viewModelDateOfBirthErrorMessageViewModelError);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            // Guarded by 0xc008, so a change to the email error alone never rewrites the email
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelEmailValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            // Same rule as the other layouts: the error is enabled only for a non-null email error
            // value.
            this.emailTextLayout.setErrorEnabled(viewModelEmailErrorMessageBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.emailTextLayout,viewModelEmailErrorMessageViewModelError);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.invitedByEditText, viewModelInvitedByValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            this.invitedByTextLayout.setErrorEnabled(viewModelInvitedByErrorMessageBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.invitedByTextLayout,viewModelInvitedByErrorMessageViewModelError);
        }
        // 0xe000 rather than 0xc000 plus a low bit, because the member ID text flag is bit 13
        // (0x2000).
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberIDEditText, viewModelMemberIDValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            this.memberIDTextLayout.setErrorEnabled(viewModelMemberIDErrorMessageBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.memberIDTextLayout,viewModelMemberIDErrorMessageViewModelError);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            this.nameTextLayout.setErrorEnabled(viewModelNameErrorMessageBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.nameTextLayout,viewModelNameErrorMessageViewModelError);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // Disabled when the enabled value was null or false, or when the view model was
            // absent.
            this.nextButton.setEnabled(viewModelIsNextButtonEnabledViewModelError);
        }
        // Guarded by 0xc080, so a change to the phone error alone never rewrites the phone text.
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberEditText, viewModelPhoneValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            // Error state follows the same non-null test as the other layouts.
            this.phoneNumberTextLayout.setErrorEnabled(viewModelPhoneErrorMessageViewModelErrorBoolean);
            com.valtarel.me.util.WellframeUiExtensionsKt.setErrorMessage(this.phoneNumberTextLayout,viewModelPhoneErrorMessageViewModelError);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener dateOfBirthListener = new androidx.databinding.InverseBindingListener() {
        // Copies dobEditText's current text into viewModel.DateOfBirth.LiveDataString. Each link
        // in the chain is null-checked, so with no view model, field or LiveData the edit remains
        // only in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.DateOfBirth.LiveDataString
            //         is viewModel.DateOfBirth.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dobEditText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(dobEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.DateOfBirth.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDateOfBirthLiveDataString = null;
            // viewModel.DateOfBirth
            com.valtarel.me.util.LiveDataValidatedText viewModelDateOfBirth = null;
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;



            // Reads mViewModel at call time, so the listener installed once follows any later
            // setViewModel.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDateOfBirth = viewModel.getDateOfBirth();

                if (viewModelDateOfBirth != null) {
                    // read viewModel.DateOfBirth.LiveDataString
                    viewModelDateOfBirthLiveDataString = viewModelDateOfBirth.getLiveDataString();

                    // setValue must run on the main thread; text watcher callbacks run there.
                    // Observers then fire onFieldChange with local id 0 and bit 0x1, and the
                    // resulting rebind finds the same text in the view and leaves it alone.
                    if (viewModelDateOfBirthLiveDataString != null) {
                        // read viewModel.DateOfBirth.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelDateOfBirthLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies emailText's current text into viewModel.Email.LiveDataString. A null view model,
     * field or LiveData drops the edit.
     */
    private androidx.databinding.InverseBindingListener emailListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.Email.LiveDataString
            //         is viewModel.Email.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Email.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveDataString = null;
            // viewModel.Email
            com.valtarel.me.util.LiveDataValidatedText viewModelEmail = null;
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.getEmail();

                if (viewModelEmail != null) {
                    // read viewModel.Email.LiveDataString
                    viewModelEmailLiveDataString = viewModelEmail.getLiveDataString();

                    // Writing here comes back to this binding as local id 3 (bit 0x8), and the
                    // rebind's setText sees unchanged text.
                    if (viewModelEmailLiveDataString != null) {
                        // read viewModel.Email.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelEmailLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies invitedByEditText's current text into viewModel.InvitedBy.LiveDataString,
     * null-checking each step.
     */
    private androidx.databinding.InverseBindingListener invitedByListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.InvitedBy.LiveDataString
            //         is viewModel.InvitedBy.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(invitedByEditText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(invitedByEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.InvitedBy.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInvitedByLiveDataString = null;
            // viewModel.InvitedBy
            com.valtarel.me.util.LiveDataValidatedText viewModelInvitedBy = null;
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInvitedBy = viewModel.getInvitedBy();

                if (viewModelInvitedBy != null) {
                    // read viewModel.InvitedBy.LiveDataString
                    viewModelInvitedByLiveDataString = viewModelInvitedBy.getLiveDataString();

                    // The write returns to this binding as local id 5 (bit 0x20).
                    if (viewModelInvitedByLiveDataString != null) {
                        // read viewModel.InvitedBy.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelInvitedByLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies memberIDEditText's current text into viewModel.MemberID.LiveDataString, null-checking
     * each step.
     */
    private androidx.databinding.InverseBindingListener memberIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.MemberID.LiveDataString
            //         is viewModel.MemberID.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(memberIDEditText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(memberIDEditText);
            // viewModel.MemberID.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMemberIDLiveDataString = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;
            // viewModel.MemberID
            com.valtarel.me.util.LiveDataValidatedText viewModelMemberID = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMemberID = viewModel.getMemberID();

                if (viewModelMemberID != null) {
                    // read viewModel.MemberID.LiveDataString
                    viewModelMemberIDLiveDataString = viewModelMemberID.getLiveDataString();

                    // The write returns to this binding as local id 13 (bit 0x2000), which passes
                    // the 0xe000 test.
                    if (viewModelMemberIDLiveDataString != null) {
                        // read viewModel.MemberID.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelMemberIDLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies nameText's current text into viewModel.Name.LiveDataString, null-checking each step.
     */
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.Name.LiveDataString
            //         is viewModel.Name.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameText);
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;
            // viewModel.Name.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameLiveDataString = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Name
            com.valtarel.me.util.LiveDataValidatedText viewModelName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.getName();

                if (viewModelName != null) {
                    // read viewModel.Name.LiveDataString
                    viewModelNameLiveDataString = viewModelName.getLiveDataString();

                    // The write returns to this binding as local id 4 (bit 0x10).
                    if (viewModelNameLiveDataString != null) {
                        // read viewModel.Name.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelNameLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Copies phoneNumberEditText's current text into viewModel.Phone.LiveDataString, null-checking
     * each step.
     */
    private androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.Phone.LiveDataString
            //         is viewModel.Phone.LiveDataString((java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberEditText))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Phone.LiveDataString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveDataString = null;
            // viewModel.Phone
            com.valtarel.me.util.LiveDataValidatedText viewModelPhone = null;
            // viewModel
            com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone = viewModel.getPhone();

                if (viewModelPhone != null) {
                    // read viewModel.Phone.LiveDataString
                    viewModelPhoneLiveDataString = viewModelPhone.getLiveDataString();

                    // The write returns to this binding as local id 7 (bit 0x80). The phone error
                    // is not flagged by this write; only a change to the error LiveData sets bit
                    // 0x100.
                    if (viewModelPhoneLiveDataString != null) {
                        // read viewModel.Phone.LiveDataString.setValue((java.lang.String) callbackArg_0)
                        viewModelPhoneLiveDataString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.DateOfBirth.LiveDataString
        flag 1 (0x2L): viewModel.Email.ErrorMessage
        flag 2 (0x4L): viewModel.InvitedBy.ErrorMessage
        flag 3 (0x8L): viewModel.Email.LiveDataString
        flag 4 (0x10L): viewModel.Name.LiveDataString
        flag 5 (0x20L): viewModel.InvitedBy.LiveDataString
        flag 6 (0x40L): viewModel.MemberID.ErrorMessage
        flag 7 (0x80L): viewModel.Phone.LiveDataString
        flag 8 (0x100L): viewModel.Phone.ErrorMessage
        flag 9 (0x200L): viewModel.Name.ErrorMessage
        flag 10 (0x400L): viewModel.showDefaultView
        flag 11 (0x800L): viewModel.NextButtonEnabled
        flag 12 (0x1000L): viewModel.DateOfBirth.ErrorMessage
        flag 13 (0x2000L): viewModel.MemberID.LiveDataString
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): invalidate all (text watchers)
    flag mapping end*/
}
