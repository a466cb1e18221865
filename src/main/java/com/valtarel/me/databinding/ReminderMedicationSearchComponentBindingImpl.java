/*
 * Connects the medication search card to a MedicationSearchComponentViewModel. The view model's
 * query LiveData drives the EditText text and is written back from typing through
 * queryTextListener, while its error flag and editor-action listener are applied when the view
 * model changes. Changes set bits in mDirtyFlags and request a rebind, and executeBindings takes
 * and clears those bits under the lock and updates only the views they cover. Focus changes on the
 * search field are forwarded through _internalCallbackOnFocusChange.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.valtarel.me.R;

public class ReminderMedicationSearchComponentBindingImpl extends ReminderMedicationSearchComponentBinding implements com.valtarel.me.generated.callback.OnFocusChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // cardView and the placeholder have ids, so they are mapped by id into slots 3 and 4. The
        // tagged frame, EditText and error icon fill slots 0 to 2, which is why the constructor
        // clears tags on just those three.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 3);
        sViewsWithIds.put(R.id.medicationRecyclerviewPlaceholder, 4);
    }
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mFlagError;
    /**
     * On each text change, copies the EditText's text into the query LiveData, and discards the
     * edit if the view model or its LiveData is null. The setValue reaches observation slot 0,
     * which sets bit 0x1 and schedules a rebind.
     */
    private InverseBindingListener queryTextListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Inverse of viewModel.getQuery().getValue()
            //         is viewModelQueryGetValue
            String viewModelQueryGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(medicationSearchName);
            // viewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel viewModel = mItemViewModel;
            if (viewModel != null) {
                // viewModel.getQuery()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQuery = viewModel.getQuery();
                if (viewModelQuery != null) {
                    // viewModel.getQuery().setValue(viewModelQueryGetValue)
                    viewModelQuery.setValue(((java.lang.String) viewModelQueryGetValue));
                }
            }
        }
    };

    public ReminderMedicationSearchComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, 0 to 4, cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReminderMedicationSearchComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.customFrameLayout.setTag(null);
        this.medicationSearchName.setTag(null);
        this.searchMedicationErrorIcon.setTag(null);
        setRootTag(root);
        // listeners
        mFlagError = new com.valtarel.me.generated.callback.OnFocusChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit 0x8 is set. The mapping has no 0x4 bit, so the masks below
                // are 0xb (0x1|0x2|0x8) and 0xa (0x2|0x8).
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
        // Id 8 sets the view model and id 11 sets the query string; any other id returns false.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel) variable);
        }
        else if (11 == variableId) {
            setQuery((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel itemViewModel) {
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
                // Bit 0x2 makes the next pass re-read the error flag, the editor action and the
                // query from the new view model.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setQuery(@Nullable java.lang.String query) {
        this.mQuery = query;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelQuery((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change reports fieldId 0; only then is bit 0x1 set and true returned, so the base
     * class schedules a rebind.
     */
    private boolean onChangeItemViewModelQuery(androidx.lifecycle.MutableLiveData<java.lang.String> ItemViewModelQuery, int fieldId) {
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
        // Reading and zeroing in one locked step lets updates that land mid-pass set new bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelQueryGetValue = null;
        android.widget.TextView.OnEditorActionListener viewModelOnEditorAction = null;
        boolean viewModelError = false;
        com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel itemViewModel = mItemViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> itemViewModelQuery = null;

        if ((dirtyFlags & 0xbL) != 0) {


            // A query-only change (0x1) passes the 0xb test but fails 0xa, so the error and
            // editor-action reads are skipped.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (itemViewModel != null) {
                        // read viewModel.getOnEditorAction()
                        viewModelOnEditorAction = itemViewModel.getOnEditorAction();
                        // read viewModel.getError()
                        viewModelError = itemViewModel.getError();
                    }
            }

                if (itemViewModel != null) {
                    // read viewModel.getQuery()
                    itemViewModelQuery = itemViewModel.getQuery();
                }
                // Moves observation slot 0 to the current query LiveData, or stops observing when
                // it is null. Events arrive only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, itemViewModelQuery);


                if (itemViewModelQuery != null) {
                    // read viewModel.getQuery().getValue()
                    itemViewModelQueryGetValue = itemViewModelQuery.getValue();
                }
        }
        // Listeners are installed once, on the initial bit; they look up mItemViewModel when an
        // event fires, so a new view model needs no re-install.
        if ((dirtyFlags & 0x8L) != 0) {

            com.valtarel.me.common.recycler.BindingAdaptersKt.onFocusChange(this.medicationSearchName, mFlagError);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.medicationSearchName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, queryTextListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // If the text already matches, the adapter leaves the EditText unchanged, which keeps
            // queryTextListener's write-back from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicationSearchName, itemViewModelQueryGetValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.valtarel.me.common.recycler.BindingAdaptersKt.bindOnEditorActionListener(this.medicationSearchName, viewModelOnEditorAction);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.searchMedicationErrorIcon, viewModelError);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel viewModel = mItemViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only the focus state is forwarded; with no view model set, the event is ignored.
            viewModel.onNameFocusChanged(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel.query
        flag 1 (0x2L): itemViewModel
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
