/*
 * Binds a SingleDateComponentViewModel to a card that shows a title and a formatted date and
 * forwards taps on the card to the view model. Bit 0 of the dirty flags marks a new view model and
 * bit 1 marks listener setup. executeBindings consumes both bits. The view model is not observed,
 * so only setItemViewModel or invalidateAll cause the views to be redrawn.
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

public class ReminderSingleDateComponentBindingImpl extends ReminderSingleDateComponentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by id, in slot 3. The card, title and date text sit at slots 0, 1
        // and 2 and are found by tag.
        sViewsWithIds.put(R.id.imageView4, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ReminderSingleDateComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReminderSingleDateComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable slot exists, so property changes inside the
        // view model are never seen.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.optionSelected.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets the initial flag so that the first pass attaches the click listener and draws the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This leaves only bit 1 set. Because 2 & 0x3 is nonzero, the text is still recomputed
            // on the next pass.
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
        // Only variable id 8, the item view model, is accepted. Other ids return false.
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateComponentViewModel ItemViewModel) {
        // Unlike an observed binding, this does not register the view model. Changing its state
        // later needs another call here or invalidateAll.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and reset under the lock, so bits set while binding runs
            // schedule a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelGetDateStringGetRootGetContext = null;
        com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateComponentViewModel itemViewModel = mItemViewModel;
        int itemViewModelName = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no view model, the date text stays null and the title id stays 0.
                if (itemViewModel != null) {
                    // read itemViewModel.getDateString(getRoot().getContext())
                    itemViewModelGetDateStringGetRootGetContext = itemViewModel.getDateString(getRoot().getContext());
                    // read itemViewModel.getName()
                    itemViewModelName = itemViewModel.getName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The String goes through the binding adapter; the title below uses the int overload
            // as a string resource id.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionSelected, itemViewModelGetDateStringGetRootGetContext);
            this.title.setText(itemViewModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateComponentViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;

        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        if (itemViewModelJavaLangObjectNull) {

            // Taps are dropped while no view model is bound. The local copy keeps the null check
            // and the call on the same object.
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
