/*
 * Fills a weight-history row from its WeightHistoryItem. The constructor maps the inflated tree
 * into six slots, passes four text views to the base class, binds a divider include through
 * DividerBinding, and then marks everything dirty. setItem and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and copies the item's formatted date, time and value into the labels. The dirty mask
 * decides whether a pass writes anything.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem;

public class ItemWeightHistoryListBindingImpl extends ItemWeightHistoryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views placed by id rather than by binding tag. label_lbs gets no bound value, so only
     * its id puts it into slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_lbs, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout constraintRoot;
    @Nullable
    private final DividerBinding dividerBinding;

    /**
     * Bit 0x1 means the item changed and 0x2 means full invalidation. Starting at -1 keeps every
     * bit set until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;
    public ItemWeightHistoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 is the root, 1 the value label, 2 the date label, 3 the
        // time label, 4 the divider include and 5 label_lbs. These match the casts in the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemWeightHistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Tags are cleared only on the views mapped by tag. label_lbs, found by id, keeps its tag.
        this.itemDateLabel.setTag(null);
        this.itemTimeLabel.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        // Slot 4 may be empty, and in that case dividerBinding stays null.
        this.dividerBinding = bindings[4] != null ? DividerBinding.bind((View) bindings[4]) : null;
        this.weightValueLabel.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is replaced. Because 0x2 still
                // passes the 0x3 mask in executeBindings, the labels are still written.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the same id that setItem reports through notifyPropertyChanged. Any other id
        // returns false, so callers know this layout has no such variable.
        if (7 == variableId) {
            setItem((WeightHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable WeightHistoryItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // For example, after construction the flags hold 0x2. setItem ORs in 0x1 to give 0x3,
            // and the next executeBindings sees a nonzero mask and writes all three labels.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are tracked (0 is passed as the count), so no field change
        // ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock means a setItem that arrives mid-pass
            // sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemListFormattedTime = null;
        String itemListFormattedValue = null;
        WeightHistoryItem item = mItem;
        String itemListFormattedDate = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves all three strings null, so the labels are cleared instead of
                // keeping earlier text.
                if (item != null) {
                    // read item.listFormattedDate
                    itemListFormattedDate = item.getListFormattedDate();
                    // read item.listFormattedTime
                    itemListFormattedTime = item.getListFormattedTime();
                    // read item.listFormattedValue
                    itemListFormattedValue = item.getListFormattedValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemDateLabel, itemListFormattedDate);
            TextViewBindingAdapter.setText(this.itemTimeLabel, itemListFormattedTime);
            TextViewBindingAdapter.setText(this.weightValueLabel, itemListFormattedValue);
        }
    }
}
