/*
 * Concrete binding for the history row. It fills the date and formatted value labels from a
 * BiometricHistoryItem and leaves the rest of the layout static. An eight-slot binding array is
 * built from the root, using an id map for views without expressions and tags for the rest.
 * setItem and invalidateAll mark bits in mDirtyFlags and request a rebind; executeBindings takes
 * and clears the bits under lock and writes the two labels.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ItemBiometricHistoryListBindingImpl extends ItemBiometricHistoryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views in this map are found by id and put in the given slots; slots 0 to 3 are found
        // through tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 4);
        sViewsWithIds.put(R.id.label_mgdl, 5);
        sViewsWithIds.put(R.id.blood_glucose_list_meal_label, 6);
        sViewsWithIds.put(R.id.blood_glucose_list_meal_icon, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.valtarel.me.databinding.DividerBinding mboundView3;

    public ItemBiometricHistoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the root, 1 the value label, 2 the date label, 3 the included divider,
        // and 4 to 7 the views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemBiometricHistoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Only the two labels with expressions carried binding tags, so only they and the root
        // need clearing.
        this.bloodGlucoseValueLabel.setTag(null);
        this.itemDateLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 3 may be null, in which case no DividerBinding is created and mboundView3 stays
        // null.
        this.mboundView3 = (bindings[3] != null) ? com.valtarel.me.databinding.DividerBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2; since executeBindings tests 0x3 as a whole, a
                // pending item bit need not be kept.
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
        // Only variable id 7, the item, is accepted; other ids return false and change nothing.
        if (7 == variableId) {
            setItem((com.valtarel.me.biometric.dataviz.BiometricHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtarel.me.biometric.dataviz.BiometricHistoryItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock guards the flag word, which executeBindings reads and clears under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and nothing is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemListFormattedDate = null;
        java.lang.String itemListFormattedValue = null;
        com.valtarel.me.biometric.dataviz.BiometricHistoryItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, which empties both labels instead of
                // keeping their earlier text.
                if (item != null) {
                    // read item.listFormattedDate
                    itemListFormattedDate = item.getListFormattedDate();
                    // read item.listFormattedValue
                    itemListFormattedValue = item.getListFormattedValue();
                }
        }
        // Either bit, an item change or a full invalidation, rewrites both labels.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bloodGlucoseValueLabel, itemListFormattedValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDateLabel, itemListFormattedDate);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
