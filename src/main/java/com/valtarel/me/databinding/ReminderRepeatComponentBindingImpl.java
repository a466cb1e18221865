/*
 * Binds a RepeatComponentViewModel to a card that shows a title and the selected option and
 * reports taps on the card. A set of dirty bits tracks what needs redrawing: bit 0 marks a new or
 * changed view model, and bit 1 marks the one-time setup of the click listener. The setters, the
 * observable callback and invalidateAll only set bits and request a rebind. executeBindings later
 * reads and clears the bits and writes text and the listener to the views. Taps reach the view
 * model through _internalCallbackOnClick.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.generated.callback.OnClickListener;

public class ReminderRepeatComponentBindingImpl extends ReminderRepeatComponentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by its id, and it goes into slot 3 of the four-slot bindings
        // array. The card, title and option text fill slots 0, 1 and 2 through their layout tags.
        sViewsWithIds.put(R.id.imageView4, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ReminderRepeatComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array. It must cover the highest slot index used by
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReminderRepeatComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved here; setItemViewModel uses it to watch the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The tags were only needed to locate the views, so they are cleared once the views are
        // held.
        this.mboundView0.setTag(null);
        this.optionSelected.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, so the first rebind sees every view and the listener already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This sets only bit 1, not every bit. Bit 1 still passes the 0x3 mask in
            // executeBindings, so one pass redraws both the text and the listener.
            mDirtyFlags = 2;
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
        // 8 is the variable id for itemViewModel. Any other id leaves state untouched and returns
        // false.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel ItemViewModel) {
        // Moves the slot 0 observer onto the new view model, so that its property changes reach
        // onFieldChange.
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemViewModelChanged((com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onItemViewModelChanged(com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel ItemViewModel, int fieldId) {
        // field id 0 stands for a change of the whole observable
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being written sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int itemViewModelOptionTextResource = 0;
        com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel itemViewModel = mItemViewModel;
        int viewModelName = 0;

        // Example: after setItemViewModel the flags are 0x1. 0x1 & 0x3 is nonzero, so the text is
        // reread, while 0x1 & 0x2 is zero, so the listener is not reassigned.
        if ((dirtyFlags & 0x3L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.optionTextResource
                    itemViewModelOptionTextResource = itemViewModel.getOptionTextResource();
                    // read itemViewModel.name
                    viewModelName = itemViewModel.getName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int overload of setText treats both values as string resource ids.
            this.optionSelected.setText(itemViewModelOptionTextResource);
            this.title.setText(viewModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;

        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {

            // A tap while no view model is bound does nothing.
            itemViewModel.onComponentClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
