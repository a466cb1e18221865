/*
 * Keeps the medication-name card in step with a MedicationNameComponentViewModel in both
 * directions. Setting the view model, or a change to its name LiveData, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits under the lock and
 * pushes the name text, the error-icon visibility and the editor-action listener to the views.
 * Typing flows back through nameTextListener into the name LiveData, while card clicks and focus
 * changes reach the view model through the two callback methods.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class ReminderMedicationNameComponentBindingImpl extends ReminderMedicationNameComponentBinding implements com.valtarel.me.generated.callback.OnFocusChangeListener.Listener, com.valtarel.me.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no includes and no id-mapped views, so all three views
     * reach the bindings array through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView errorIcon;
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mFlagError;
    @Nullable
    private final android.view.View.OnClickListener cardClickListener;
    /**
     * On each text change, copies the EditText's text into the name LiveData, and drops the edit
     * if the view model or its LiveData is null. The setValue reaches observation slot 0, which
     * sets bit 0x1 and schedules a rebind that writes the same text back.
     */
    private InverseBindingListener nameTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of viewModel.getName().getValue()
            //         is viewModelNameGetValue
            String viewModelNameGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(medicationName);
            // viewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel viewModel = mItemViewModel;
            if (viewModel != null) {
                // viewModel.getName()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = viewModel.getName();
                if (viewModelName != null) {
                    // viewModel.getName().setValue(viewModelNameGetValue)
                    viewModelName.setValue(((java.lang.String) viewModelNameGetValue));
                }
            }
        }
    };

    public ReminderMedicationNameComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 holds the card, 1 the EditText and 2 the error icon, as the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReminderMedicationNameComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.EditText) bindings[1]
            );
        // The binding tags are cleared once the views are mapped; setRootTag then stores this
        // binding on the root view.
        this.cardView.setTag(null);
        this.errorIcon = (android.widget.ImageView) bindings[2];
        this.errorIcon.setTag(null);
        this.medicationName.setTag(null);
        setRootTag(root);
        // listeners
        mFlagError = new com.valtarel.me.generated.callback.OnFocusChangeListener(this, 2);
        cardClickListener = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Sets only the initial-binding bit, replacing the all-ones field initializer. The first
        // pass therefore attaches the listeners and, with no view model yet, writes null text and
        // a false error flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 8 is handled; any other id returns false, so the caller knows the
        // variable was not applied.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
                // Bit 0x2 marks the view model as changed; requestRebind schedules executeBindings
                // instead of running it here.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0; only that change sets bit 0x1 and returns true,
     * which makes the base class schedule a rebind.
     */
    private boolean onChangeItemViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ItemViewModelName, int fieldId) {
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
        // Snapshotting and zeroing the flags in one locked step means an update that lands
        // mid-pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelNameGetValue = null;
        boolean viewModelError = false;
        com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel itemViewModel = mItemViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemViewModelName = null;
        android.widget.TextView.OnEditorActionListener viewModelOnEditorAction = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Error and editor action depend only on the view model, so a name-only change (0x1)
            // passes the 0x7 test but fails 0x6 and skips them.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (itemViewModel != null) {
                        // read viewModel.getOnEditorAction()
                        viewModelOnEditorAction = itemViewModel.getOnEditorAction();
                        // read viewModel.getError()
                        viewModelError = itemViewModel.getError();
                    }
            }

                if (itemViewModel != null) {
                    // read viewModel.getName()
                    itemViewModelName = itemViewModel.getName();
                }
                // Points observation slot 0 at the current name LiveData, or stops observing when
                // it is null. Events arrive only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, itemViewModelName);


                if (itemViewModelName != null) {
                    // read viewModel.getName().getValue()
                    itemViewModelNameGetValue = itemViewModelName.getValue();
                }
        }
        // Listeners are attached only on the initial bit, because they read mItemViewModel when an
        // event fires, so swapping the view model needs no re-attach.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardView.setOnClickListener(cardClickListener);
            com.valtarel.me.common.recycler.BindingAdaptersKt.onFocusChange(this.medicationName, mFlagError);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.medicationName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.errorIcon, viewModelError);
            com.valtarel.me.common.recycler.BindingAdaptersKt.bindOnEditorActionListener(this.medicationName, viewModelOnEditorAction);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // If the value already matches the EditText's text, the adapter leaves the field
            // unchanged, which keeps nameTextListener's write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicationName, itemViewModelNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel viewModel = mItemViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Passes the EditText and the root's context; with no view model set, the click does
            // nothing.
            viewModel.onCardClick(medicationName, getRoot().getContext());
        }
    }
    /**
     * Forwards only the new focus state to onNameFocusChanged and ignores the view argument; with
     * no view model set, the event is dropped.
     */
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel viewModel = mItemViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onNameFocusChanged(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel.name
        flag 1 (0x2L): itemViewModel
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
