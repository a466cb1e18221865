/*
 * Maps the peripheral OCR intro layout's root and its four views with ids into the fields of
 * FragmentPeripheralOcrIntroBinding, and binds no data to them. The public constructor lets
 * mapBindings fill a five-slot array. The private constructor casts each slot to its view type and
 * hands the views to the base class. The dirty flags only record that a pass is pending:
 * invalidateAll sets them and executeBindings clears them, so hasPendingBindings is true from
 * construction until the first pass.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

/**
 * Binding with no variables: it only maps the intro's views, which the fragment fills itself.
 */
public class FragmentPeripheralOcrIntroBindingImpl extends FragmentPeripheralOcrIntroBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is slot 0; the views with ids fill slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.peripheralOcrIntroHeader, 1);
        sViewsWithIds.put(R.id.peripheralOcrIntroBody, 2);
        sViewsWithIds.put(R.id.peripheralOcrIntroImage, 3);
        sViewsWithIds.put(R.id.peripheralOcrIntroButton, 4);
    }
    // dirty flags: 0x1 full rebind
    private long mDirtyFlags = -1;

    public FragmentPeripheralOcrIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPeripheralOcrIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own parameter order, not slot order: body (slot 2),
        // button (4), header (1), image (3), then the ConstraintLayout root (0). The leading 0
        // means no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's plain tag; setRootTag then links the root view to this binding.
        this.peripheralOcrIntroLayout.setTag(null);
        setRootTag(root);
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
        // Nothing is stored: the method returns true for every id and ignores the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
