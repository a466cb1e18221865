/*
 * Builds the caregiver profile binding from an inflated view tree and runs its rebind cycle.
 * mapBindings walks the tree into a 15-slot array, with slot 0 for the root ScrollView and slots 1
 * to 14 for the views listed in sViewsWithIds. The private constructor casts each slot into the
 * parent's fields. mDirtyFlags, guarded by synchronized(this), is the only shared state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * zeroes it.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valtarel.me.BR;
import com.valtarel.me.R;

/**
 * Binding for fragment_caregiver_profile. Its views are found by id; the layout has no binding expressions, so a
 * pass only stores the variables and clears the dirty flags.
 */
public class FragmentCaregiverProfileBindingImpl extends FragmentCaregiverProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and these numbers must match the
        // indexes cast in the private constructor. For example, R.id.dobEditText goes to slot 3,
        // which is cast to TextInputEditText and becomes dobEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caregiverProfileHelpButton, 1);
        sViewsWithIds.put(R.id.caregiverProfileSubmitButton, 2);
        sViewsWithIds.put(R.id.dobEditText, 3);
        sViewsWithIds.put(R.id.dobInputLayout, 4);
        sViewsWithIds.put(R.id.firstNameEditText, 5);
        sViewsWithIds.put(R.id.firstNameInputLayout, 6);
        sViewsWithIds.put(R.id.lastNameEditText, 7);
        sViewsWithIds.put(R.id.lastNameInputLayout, 8);
        sViewsWithIds.put(R.id.phoneNumberEditText, 9);
        sViewsWithIds.put(R.id.phoneNumberInput, 10);
        sViewsWithIds.put(R.id.relationshipEditText, 11);
        sViewsWithIds.put(R.id.relationshipInputLayout, 12);
        sViewsWithIds.put(R.id.stateOfResidenceEditText, 13);
        sViewsWithIds.put(R.id.stateOfResidenceInputLayout, 14);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentCaregiverProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots cover the root at slot 0 and the 14 ids at slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCaregiverProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (MaterialButton) bindings[2]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[4]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[6]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[8]
            , (TextInputEditText) bindings[9]
            , (TextInputLayout) bindings[10]
            , (TextInputEditText) bindings[11]
            , (TextInputLayout) bindings[12]
            , (TextInputEditText) bindings[13]
            , (TextInputLayout) bindings[14]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's tag once the views are mapped, and setRootTag then links the root view
        // back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the single bit 0x1, replacing the all-ones starting
                // value set by the field initializer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that no observed field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads a variable, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
