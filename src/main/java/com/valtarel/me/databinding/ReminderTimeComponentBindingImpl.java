/*
 * Concrete binding for the reminder time component. It maps eight views, observes two LiveData
 * values on the model and drives the views from a dirty-bit field. invalidateAll, setItemViewModel
 * and the LiveData change handlers only set bits and request a rebind; executeBindings then reads
 * and clears the bits and re-evaluates just the expressions whose inputs changed. Those
 * expressions cover delete-button visibility, error stroke and error text, and the time string and
 * title. Clicks on the time layout and the delete button return through _internalCallbackOnClick,
 * which routes them by source ID to the model.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ReminderTimeComponentBindingImpl extends ReminderTimeComponentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only clock_image is found by ID and goes into slot 7; mapBindings fills slots 0 to 6
        // from the layout's binding tags.
        sViewsWithIds.put(R.id.clock_image, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.google.android.material.card.MaterialCardView timeCard;
    @NonNull
    private final android.widget.LinearLayout timeLayout;
    @NonNull
    private final android.widget.TextView errorText;
    @Nullable
    private final android.view.View.OnClickListener componentClickCallback;
    @Nullable
    private final android.view.View.OnClickListener deleteClickCallback;

    public ReminderTimeComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReminderTimeComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable fields are index 0 for shouldShowDeleteButton and index 1 for
        // isErrorState, matching updateLiveDataRegistration and the onFieldChange switch; the
        // views passed up come from slots 7, 5, 4 and 3.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on every bound view; clockImage is left alone because no expression
        // touches it.
        this.deleteButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.timeCard.setTag(null);
        this.timeLayout = (android.widget.LinearLayout) bindings[2];
        this.timeLayout.setTag(null);
        this.errorText = (android.widget.TextView) bindings[6];
        this.errorText.setTag(null);
        this.optionSelected.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        componentClickCallback = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        // Source IDs 1 and 2 are the values _internalCallbackOnClick switches on, for component
        // and delete clicks respectively.
        deleteClickCallback = new com.valtarel.me.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; every mask in executeBindings (0xf, 0xd, 0xe, 0xc)
                // includes it, so all expressions run and the listeners are attached.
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
        // 8 is the binding variable id of itemViewModel
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // 0x4 marks a model change; masks 0xd, 0xe and 0xc all include it, so a new model
            // rereads every expression but does not reattach the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration index given to updateLiveDataRegistration, so 0 and 1
        // map to the two observed LiveData values.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelShouldShowDeleteButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeItemViewModelIsErrorState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelShouldShowDeleteButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemViewModelShouldShowDeleteButton, int fieldId) {
        // Only fieldId 0, a change of the LiveData's whole value, is handled; any other ID reports
        // no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            // Returning true tells the base class that a rebind is needed, which then runs
            // executeBindings with this bit set.
            return true;
        }
    }
    private boolean onChangeItemViewModelIsErrorState(androidx.lifecycle.LiveData<java.lang.Boolean> ItemViewModelIsErrorState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x2L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemViewModelIsErrorStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelIsErrorStateGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemViewModelShouldShowDeleteButton = null;
        int itemViewModelIsErrorStateStrokeWidth = 0;
        java.lang.Boolean itemViewModelShouldShowDeleteButtonGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemViewModelShouldShowDeleteButtonGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> itemViewModelIsErrorState = null;
        com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelGetFormattedTimeString = null;
        int itemViewModelNameInt = 0;

        // 0xf covers all four input bits, so nothing is read when only the result bits 0x10 or
        // 0x20 could be set.
        if ((dirtyFlags & 0xfL) != 0) {








            // 0xd is 0x1, 0x4 and 0x8: the delete-button LiveData changed, the model changed, or a
            // full refresh is under way.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (itemViewModel != null) {
                            // read itemViewModel.getShouldShowDeleteButton()
                            itemViewModelShouldShowDeleteButton = itemViewModel.getShouldShowDeleteButton();
                        }
                        // The registration moves to the current model's LiveData, and is cleared
                        // when that LiveData is null, so later value changes set bit 0x1.
                        updateLiveDataRegistration(0, itemViewModelShouldShowDeleteButton);


                        if (itemViewModelShouldShowDeleteButton != null) {
                            // read itemViewModel.getShouldShowDeleteButton().getValue()
                            itemViewModelShouldShowDeleteButtonGetValue = itemViewModelShouldShowDeleteButton.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.getShouldShowDeleteButton().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelShouldShowDeleteButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelShouldShowDeleteButtonGetValue);
            }
            // 0xe is 0x2, 0x4 and 0x8, the inputs to the error stroke and the error text.
            if ((dirtyFlags & 0xeL) != 0) {

                        if (itemViewModel != null) {
                            // read itemViewModel.isErrorState()
                            itemViewModelIsErrorState = itemViewModel.isErrorState();
                        }
                        updateLiveDataRegistration(1, itemViewModelIsErrorState);


                        if (itemViewModelIsErrorState != null) {
                            // read itemViewModel.isErrorState().getValue()
                            itemViewModelIsErrorStateGetValue = itemViewModelIsErrorState.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.isErrorState().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxItemViewModelIsErrorStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(itemViewModelIsErrorStateGetValue);
                // The 0x10 and 0x20 bits record which branch of the stroke-width ternary was
                // taken, as the flag mapping lists.
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxItemViewModelIsErrorStateGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }




                        // read androidx.databinding.ViewDataBinding.safeUnbox(itemViewModel.isErrorState().getValue()) ? 5 : 0
                        itemViewModelIsErrorStateStrokeWidth = ((androidxDatabindingViewDataBindingSafeUnboxItemViewModelIsErrorStateGetValue) ? (5) : (0));
            }
            // 0xc is 0x4 and 0x8: the time string and name come from plain getters that are not
            // observed, so they are only reread on a model change or a full refresh.
            if ((dirtyFlags & 0xcL) != 0) {



                        if (itemViewModel != null) {
                            // read itemViewModel.getFormattedTimeString()
                            itemViewModelGetFormattedTimeString = itemViewModel.getFormattedTimeString();
                            // read itemViewModel.getName()
                            itemViewModelNameInt = itemViewModel.getName();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes the unboxed shouldShowDeleteButton value to the project's visibility helper
            // for the delete button.
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.deleteButton, androidxDatabindingViewDataBindingSafeUnboxItemViewModelShouldShowDeleteButtonGetValue);
        }
        // Listeners are attached only on a full refresh, because the callbacks read mItemViewModel
        // at click time and do not need rebinding.
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteButton.setOnClickListener(deleteClickCallback);
            this.timeLayout.setOnClickListener(componentClickCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A single error flag drives both the card stroke and the error text, so the two
            // always switch together.
            this.timeCard.setStrokeWidth(itemViewModelIsErrorStateStrokeWidth);
            com.valtarel.me.util.WellframeUiExtensionsKt.setVisibleOrGone(this.errorText, androidxDatabindingViewDataBindingSafeUnboxItemViewModelIsErrorStateGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, avoiding
            // needless resets of the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionSelected, itemViewModelGetFormattedTimeString);
            // getName yields an int, which setText(int) treats as a string resource ID.
            this.title.setText(itemViewModelNameInt);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // sourceId is the ID given to each callback in the constructor: 2 for the delete button, 1
        // for the time layout.
        switch(sourceId) {
            case 2: {
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                // A click that arrives before a model is set is ignored.
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.onDeleteClicked();
                }
                break;
            }
            case 1: {
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.onComponentClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel.shouldShowDeleteButton
        flag 1 (0x2L): itemViewModel.isErrorState
        flag 2 (0x4L): itemViewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): itemViewModel.isErrorState.getValue() ? 5 : 0 (false)
        flag 5 (0x20L): itemViewModel.isErrorState.getValue() ? 5 : 0 (true)
    flag mapping end*/
}
