/*
 * Concrete binding for the time adder component: it maps the layout's views, owns one click
 * callback and tracks pending updates in a dirty-bit field. invalidateAll and setItemViewModel set
 * bits and request a rebind. executeBindings later reads and clears those bits, writes the model's
 * name resource into nameText and, on a full refresh, attaches the card click listener. Card
 * clicks return through _internalCallbackOnClick, which forwards them to the model's
 * onComponentClick when a model is set.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class ReminderTimeAdderComponentBindingImpl extends ReminderTimeAdderComponentBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only delete_button is found by ID and goes into slot 2 of the bindings array;
        // mapBindings fills slots 0 and 1 from the layout's binding tags.
        sViewsWithIds.put(R.id.delete_button, 2);
    }
    // views
    @NonNull
    private final com.google.android.material.card.MaterialCardView componentCard;
    @NonNull
    private final android.widget.TextView nameText;
    @Nullable
    private final android.view.View.OnClickListener componentClickCallback;

    public ReminderTimeAdderComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 3 views into an array indexed as sViewsWithIds and the
        // tags dictate, and the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReminderTimeAdderComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, since nothing here is observed; that is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.componentCard = (com.google.android.material.card.MaterialCardView) bindings[0];
        // The tags used to locate views during mapping are cleared once the view is captured.
        this.componentCard.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        componentClickCallback = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 means a full refresh; because the 0x3 mask includes this bit, the
                // name text is rewritten along with the listener.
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
        // 8 is the binding variable id of itemViewModel
        if (8 == variableId) {
            setItemViewModel((com.valtarel.me.reminder.reminderSchedule.viewModels.TimeAdderComponentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.valtarel.me.reminder.reminderSchedule.viewModels.TimeAdderComponentViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x1 marks a model change, and notifyPropertyChanged(8) tells observers of the
            // bindable itemViewModel property that it changed.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.reminder.reminderSchedule.viewModels.TimeAdderComponentViewModel itemViewModel = mItemViewModel;
        // Keeps the value 0 when no model is set.
        int itemViewModelNameInt = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.getName()
                    itemViewModelNameInt = itemViewModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // This runs only under the full-refresh bit, so the listener is attached once and not
            // again on later model changes.
            this.componentCard.setOnClickListener(componentClickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // getName yields an int, so this calls setText(int), which treats the value as a
            // string resource ID.
            this.nameText.setText(itemViewModelNameInt);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.valtarel.me.reminder.reminderSchedule.viewModels.TimeAdderComponentViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;



        // Clicks that arrive before a model is set are ignored.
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
