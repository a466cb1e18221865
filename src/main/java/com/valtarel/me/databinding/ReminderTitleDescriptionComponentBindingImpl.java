/*
 * Binds a card holding a title field, a note field, a divider layout and an image to a
 * TitleDescriptionComponentViewModel in both directions. Setting the view model, or a change in
 * its title or note LiveData, raises bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views they cover. Text typed into either
 * EditText flows back through the two InverseBindingListeners into the matching LiveData. Focus
 * changes reach the view model through _internalCallbackOnFocusChange. Every read or write of
 * mDirtyFlags happens while holding this object's lock.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.valtarel.me.BR;
import com.valtarel.me.R;

public class ReminderTitleDescriptionComponentBindingImpl extends ReminderTitleDescriptionComponentBinding implements com.valtarel.me.generated.callback.OnFocusChangeListener.Listener {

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
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback2;
    /**
     * mCallback2 carries source id 1 and is attached to the title field, while mCallback1 carries
     * id 2 and is attached to the note field; that id picks the branch taken in
     * _internalCallbackOnFocusChange.
     */
    @Nullable
    private final android.view.View.OnFocusChangeListener mCallback1;
    /**
     * Installed on the note field during the initial bind, this runs on each text change and
     * copies the field's text into the note LiveData; if the view model or its note LiveData is
     * null, the edit is dropped. Because it uses setValue, it must run on the main thread.
     */
    private InverseBindingListener reminderNoteEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNote()
            //         is viewModel.getNote().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reminderNoteEditText);
            // localize variables for thread safety
            // viewModel.getNote()
            MutableLiveData<java.lang.String> viewModelNote = null;
            // viewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel viewModel = mItemViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNote = viewModel.getNote();
                if (viewModelNote != null) {
                    viewModelNote.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the note listener, but it reads the title field and writes into the title
     * LiveData.
     */
    private InverseBindingListener reminderTitleEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTitle()
            //         is viewModel.getTitle().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reminderTitleEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTitle()
            MutableLiveData<java.lang.String> viewModelTitle = null;
            // viewModel
            com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel viewModel = mItemViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.getTitle();
                if (viewModelTitle != null) {
                    viewModelTitle.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flags: 0x1 title, 0x2 note, 0x4 itemViewModel, 0x8 initial bind
    private long mDirtyFlags = -1L;

    public ReminderTitleDescriptionComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views from the root, indices 0 to 4, which the private
        // constructor then casts to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReminderTitleDescriptionComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the title LiveData and id 1 for
        // the note LiveData, as used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.reminderNoteEditText.setTag(null);
        this.reminderTitleEditText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new com.valtarel.me.generated.callback.OnFocusChangeListener(this, 1);
        this.mCallback1 = new com.valtarel.me.generated.callback.OnFocusChangeListener(this, 2);
        // Sets the initial-bind bit so the first executeBindings fills every view and attaches the
        // focus and text listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough, because every update block in executeBindings
                // tests a mask that includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial-bind bit on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is taken; for any other id the method returns false and stores
        // nothing.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel ItemViewModel) {
        // Bit 0x4 re-runs the error, editability, note and title blocks, but not the listener
        // wiring, which is tied to 0x8.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 match the title and note registrations made in executeBindings; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemViewModelNote((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelTitle(MutableLiveData<java.lang.String> ItemViewModelTitle, int fieldId) {
        // Only a BR._all change sets the title bit; returning true tells the caller a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelNote(MutableLiveData<java.lang.String> ItemViewModelNote, int fieldId) {
        if (fieldId == BR._all) {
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
        // The flags are copied and zeroed under the lock, so a change arriving during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelTitleGetValue = null;
        java.lang.String itemViewModelNoteGetValue = null;
        boolean viewModelError = false;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableViewModelErrorLineDividerErrorLineDivider = null;
        MutableLiveData<java.lang.String> itemViewModelTitle = null;
        boolean viewModelNoteIsEditable = false;
        MutableLiveData<java.lang.String> itemViewModelNote = null;

        // Example: after setItemViewModel only 0x4 is set, so the 0xc, 0xe and 0xd blocks run and
        // the listener block is skipped. A title LiveData change alone sets 0x1, so only the 0xd
        // blocks run and only the title text is refreshed.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null view model, error and editability stay false, so the plain
                    // divider shows, the note field is disabled and the error flag false is passed
                    // to setVisibleOrGone for the image.
                    if (itemViewModel != null) {
                        // read viewModel.getError()
                        viewModelError = itemViewModel.getError();
                        // read viewModel.getNoteIsEditable()
                        viewModelNoteIsEditable = itemViewModel.getNoteIsEditable();
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelError) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read AppCompatResources.getDrawable(Context, int)
                androidxAppcompatContentResResourcesGetDrawableViewModelErrorLineDividerErrorLineDivider = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), viewModelError ? R.drawable.line_divider_error : R.drawable.line_divider);
            }
        if ((dirtyFlags & 0xeL) != 0) {

                if (itemViewModel != null) {
                    // read viewModel.getNote()
                    itemViewModelNote = itemViewModel.getNote();
                }
                // Registering under id 1 moves the observer to the current note LiveData, or drops
                // it when that is null, so a previous view model's note no longer triggers
                // rebinds.
                updateLiveDataRegistration(1, itemViewModelNote);


                // A null LiveData or a null value leaves the note text null.
                if (itemViewModelNote != null) {
                    // read viewModel.getNote().getValue()
                    itemViewModelNoteGetValue = itemViewModelNote.getValue();
                }
        }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (itemViewModel != null) {
                        // read viewModel.getTitle()
                        itemViewModelTitle = itemViewModel.getTitle();
                    }
                    // Same re-registration for the title LiveData, under local id 0.
                    updateLiveDataRegistration(0, itemViewModelTitle);


                    if (itemViewModelTitle != null) {
                        // read viewModel.getTitle().getValue()
                        itemViewModelTitleGetValue = itemViewModelTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // LinearLayout only gained setDividerDrawable in API 11.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setDividerDrawable(androidxAppcompatContentResResourcesGetDrawableViewModelErrorLineDividerErrorLineDivider);
            }
            // The image is driven only by the error flag, and the note field's enabled state only
            // by getNoteIsEditable.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.mboundView3, viewModelError);
            this.reminderNoteEditText.setEnabled(viewModelNoteIsEditable);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderNoteEditText, itemViewModelNoteGetValue);
        }
        // Listeners are attached only on the initial bind. They read mItemViewModel when they
        // fire, so a later view model swap needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {

            // mCallback1 (id 2) goes on the note field and mCallback2 (id 1) on the title field.
            com.valtarel.me.common.recycler.BindingAdaptersKt.onFocusChange(this.reminderNoteEditText, mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reminderNoteEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reminderNoteEditTextandroidTextAttrChanged);
            com.valtarel.me.common.recycler.BindingAdaptersKt.onFocusChange(this.reminderTitleEditText, mCallback2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reminderTitleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reminderTitleEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderTitleEditText, itemViewModelTitleGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnFocusChange(int sourceId , android.view.View callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel viewModel = mItemViewModel;



        // sourceId 1 comes from the title field's listener and 2 from the note field's, and
        // callbackArg_1 is the new focus state. A null view model or any other id does nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onTitleFieldFocusChange(callbackArg_1);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNoteFieldFocusChange(callbackArg_1);
                }
                break;
            }
        }
    }
}
