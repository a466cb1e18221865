/*
 * Holds the data-bound views of the access code screen and records, as bits in mDirtyFlags, which
 * variables changed since the last binding pass. Setting screenName or calling invalidateAll sets
 * a bit and asks the base class to rebind. The scheduled executeBindings then clears every bit
 * under the same lock that the setters and hasPendingBindings use.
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
 * Binding for fragment_access_code. Its views are found by id; the layout has no binding expressions, so a
 * pass only stores the variables and clears the dirty flags.
 */
public class FragmentAccessCodeBindingImpl extends FragmentAccessCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot in the array that mapBindings fills; slot 0 is the root, so the
        // four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessCodeEditText, 1);
        sViewsWithIds.put(R.id.accessCodeHelpButton, 2);
        sViewsWithIds.put(R.id.accessCodeInputLayout, 3);
        sViewsWithIds.put(R.id.accessCodeSubmitButton, 4);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentAccessCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: the root plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAccessCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[1]
            , (MaterialButton) bindings[2]
            , (TextInputLayout) bindings[3]
            , (MaterialButton) bindings[4]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared once it has been mapped; setRootTag then records this binding
        // on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with a full pass scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 1 alone stands for everything and replaces
                // any partial flags.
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
        // Only screenName is accepted and any other id returns false; a non-String value for
        // screenName throws ClassCastException at the cast.
        if (BR.screenName == variableId) {
            setScreenName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreenName(@Nullable String screenName) {
        this.mScreenName = screenName;
        synchronized(this) {
            // Bit 0 is added to whatever is pending, so an earlier full-rebind request survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.screenName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so no observed field can report a change.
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
        flag 0 (0x1L): screenName
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
