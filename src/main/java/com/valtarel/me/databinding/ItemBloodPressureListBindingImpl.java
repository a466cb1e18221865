/*
 * Binds a BloodPressureItem to a blood pressure list row. setItem stores the item, sets a dirty
 * bit and requests a rebind; executeBindings later reads the systolic and diastolic values and the
 * formatted date and time, and writes them into four text views. The dirty bits live in
 * mDirtyFlags, guarded by synchronized(this), so the setters and the binding pass can run on
 * different threads. The constructor maps the inflated views into an eight-slot array, wires the
 * fields and an optional divider binding, then invalidates everything so the first pass fills
 * every label.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ItemBloodPressureListBindingImpl extends ItemBloodPressureListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that are found by ID rather than through binding tags, with their slot in the
     * bindings array: the slash label goes to slot 6 and the mm Hg label to slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bp_slash_label, 6);
        sViewsWithIds.put(R.id.label_mmHg, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.valtarel.me.databinding.DividerBinding mboundView5;

    public ItemBloodPressureListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: the root in slot 0, text views in slots 1 to 4 and 6 to 7,
        // and the divider in slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemBloodPressureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is watched, which is why onFieldChange
        // returns false. The casts follow the superclass parameter order, so slot 2 becomes the
        // diastolic label and slot 1 the systolic label.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared only on the views located through them; the slash and mm Hg labels came
        // from sViewsWithIds and are left alone.
        this.bpDiastolicValueLabel.setTag(null);
        this.bpItemDateLabel.setTag(null);
        this.bpItemTimeLabel.setTag(null);
        this.bpSystolicValueLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 5 can be null, in which case no divider binding is created and mboundView5 stays
        // null.
        this.mboundView5 = bindings[5] != null ? com.valtarel.me.databinding.DividerBinding.bind((android.view.View) bindings[5]) : null;
        setRootTag(root);
        // Forces the first executeBindings pass to write every label, even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces all pending bits with 0x2. executeBindings tests the 0x3
                // mask, so this bit alone triggers a full update.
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
        // 7 is the same ID that setItem reports through notifyPropertyChanged. Any other ID
        // returns false, telling the caller the variable does not belong to this layout.
        if (7 == variableId) {
            setItem((com.valtarel.me.me.bloodpressure.BloodPressureItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtarel.me.me.bloodpressure.BloodPressureItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so a pass that is already
            // running either sees the bit or leaves it set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under one lock means a setItem call made during this pass
        // sets bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valtarel.me.me.bloodpressure.BloodPressureItem item = mItem;
        java.lang.String itemListFormattedDate = null;
        java.lang.String itemDiastolicValueString = null;
        java.lang.String itemListFormattedTime = null;
        int itemSystolicValueInt = 0;
        java.lang.Integer itemDiastolicValue = null;
        java.lang.Integer itemSystolicValue = null;
        int itemDiastolicValueInt = 0;
        java.lang.String itemSystolicValueString = null;

        // Bit 0 comes from setItem and bit 1 from invalidateAll. Both lead to the same work
        // because every label depends only on item.
        if ((dirtyFlags & 0x3L) != 0) {



                // When item is null the reads are skipped. safeUnbox then turns the null Integers
                // into 0, so both value labels get "0" while the date and time labels get null.
                if (item != null) {
                    // read item.systolicValue
                    itemSystolicValue = item.getSystolicValue();
                    // read item.diastolicValue
                    itemDiastolicValue = item.getDiastolicValue();
                    // read item.listFormattedTime
                    itemListFormattedTime = item.getListFormattedTime();
                    // read item.listFormattedDate
                    itemListFormattedDate = item.getListFormattedDate();
                }


                // read safeUnbox(item.systolicValue)
                itemSystolicValueInt = androidx.databinding.ViewDataBinding.safeUnbox(itemSystolicValue);
                // read safeUnbox(item.diastolicValue)
                itemDiastolicValueInt = androidx.databinding.ViewDataBinding.safeUnbox(itemDiastolicValue);
                // read Integer.toString(safeUnbox(item.systolicValue))
                itemSystolicValueString = java.lang.Integer.toString(itemSystolicValueInt);
                // read Integer.toString(safeUnbox(item.diastolicValue))
                itemDiastolicValueString = java.lang.Integer.toString(itemDiastolicValueInt);
        }
        // Views are touched only when one of the two bits was set in the snapshot.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpDiastolicValueLabel, itemDiastolicValueString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpItemDateLabel, itemListFormattedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpItemTimeLabel, itemListFormattedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bpSystolicValueLabel, itemSystolicValueString);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
