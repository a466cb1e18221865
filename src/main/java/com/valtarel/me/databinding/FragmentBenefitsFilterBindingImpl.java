/*
 * Serves as the concrete binding for the fragment_benefits_filter layout, which has no variables
 * or observed fields. The public constructor runs mapBindings over the root to collect the root
 * and the eight id-tagged views into a nine-slot array. It then passes those views to the
 * superclass in the order its constructor expects. The dirty-flag methods only record whether a
 * full rebind is pending, and executeBindings has nothing to set, so it just clears the flag.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class FragmentBenefitsFilterBindingImpl extends FragmentBenefitsFilterBinding  {

    /**
     * No other layout is included here, so there are no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its index in the bindings array. Index 0 is reserved for the root
        // ConstraintLayout, which is why 9 slots are requested below.
        sViewsWithIds.put(R.id.filter_header, 1);
        sViewsWithIds.put(R.id.filter_reset_button, 2);
        sViewsWithIds.put(R.id.filter_header_title, 3);
        sViewsWithIds.put(R.id.filter_nav_close, 4);
        sViewsWithIds.put(R.id.header_divider, 5);
        sViewsWithIds.put(R.id.filters_recyclerview, 6);
        sViewsWithIds.put(R.id.button_divider, 7);
        sViewsWithIds.put(R.id.show_results_button, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBenefitsFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBenefitsFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to match the superclass parameters. For example, bindings[7]
        // (button_divider) goes first and bindings[1] (filter_header) second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag after mapping, and setRootTag then attaches this binding to
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first pass runs and clears the initial all-ones flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // variableSet starts true and nothing resets it, so every id reports success without
        // storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the pending state that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // Bit 0 (0x1L): full rebind requested.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
