/*
 * Fills the day-of-month card from a DayOfMonthComponentViewModel and forwards card taps to it.
 * setItemViewModel stores the model, sets flag 0x1 and asks for a rebind, while invalidateAll sets
 * 0x2 instead. executeBindings takes and clears the flags under the lock. It refreshes the two
 * texts when either flag is set but reattaches the click listener only on 0x2. The click callback
 * rereads the model at tap time, so a tap reaches whichever model is set at that moment.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.generated.callback.OnClickListener;

/**
 * Binds a DayOfMonthComponentViewModel to a card: its title and the chosen day. The view model is
 * not observed; the list rebinds the item when the day changes.
 */
public class ReminderDayOfMonthComponentBindingImpl extends ReminderDayOfMonthComponentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ReminderDayOfMonthComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold the card root and its two text views, found without an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReminderDayOfMonthComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes optionSelected and slot 1 becomes title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.optionSelected.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This runs after mCallback1 is built, so the first pass, flagged 0x2, attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 8 is the same id that setItemViewModel passes to notifyPropertyChanged, and any other id
        // is reported as not set.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a model set before the first pass
            // still gets the listener attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItemViewModel call during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelDayOfMonthString = null;
        com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel itemViewModel = mItemViewModel;
        // getName yields an int, so title.setText takes it as a string resource id.
        int itemViewModelName = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.getDayOfMonthString()
                    itemViewModelDayOfMonthString = itemViewModel.getDayOfMonthString();
                    // read itemViewModel.getName()
                    itemViewModelName = itemViewModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // For example, after the first pass setItemViewModel leaves the flags at 0x1. Since
            // 0x1 & 0x2 is 0, this step is skipped, while 0x1 & 0x3 is nonzero, so the texts below
            // refresh.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionSelected, itemViewModelDayOfMonthString);
            this.title.setText(itemViewModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;

        // The check uses the local copy, so the model cannot become null between the test and the
        // call.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {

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
