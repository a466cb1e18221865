/*
 * Fills the warning text from a DayOfMonthWarningComponentViewModel. The layout is a single
 * TextView, so the root itself becomes title and no other view is kept. setItemViewModel marks
 * flag 0x1 and requests a rebind, while invalidateAll marks 0x2. executeBindings takes and clears
 * the flags, then asks the model for its name and sets it whenever either flag is set.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a DayOfMonthWarningComponentViewModel's text, which needs a Context, taken from the root.
 */
public class ReminderDayOfMonthWarningComponentBindingImpl extends ReminderDayOfMonthWarningComponentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ReminderDayOfMonthWarningComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot, index 0, holds the root text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ReminderDayOfMonthWarningComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // title is the root, so its mapping tag is cleared here before setRootTag links the same
        // view to this binding.
        this.title.setTag(null);
        setRootTag(root);
        // listeners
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
        // 8 matches the id notified in setItemViewModel, and other ids return false.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthWarningComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthWarningComponentViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // OR keeps any pending 0x2, so both bits reach executeBindings.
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
            // Reading and clearing in one locked step lets a model set during the pass raise a new
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelGetNameGetRootGetContext = null;
        com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthWarningComponentViewModel itemViewModel = mItemViewModel;

        // 0x3 covers a new model and a full invalidate alike. With a null model, the text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.getName(getRoot().getContext())
                    itemViewModelGetNameGetRootGetContext = itemViewModel.getName(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemViewModelGetNameGetRootGetContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
