/*
 * Concrete binding for the account creation layout. The constructor maps the root and seventeen
 * views with ids into slots, hands slots 1 to 17 to the base constructor, and keeps the ScrollView
 * from slot 0. screenName and screenVariant each own one dirty bit, and a third bit means rebind
 * everything. The setters and invalidateAll set bits and call requestRebind, and executeBindings
 * later clears them; every read and write of mDirtyFlags happens inside synchronized(this).
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valtarel.me.BR;
import com.valtarel.me.R;

/**
 * Binding for fragment_account_creation. Its views are found by id; the layout has no binding expressions, so a
 * pass only stores the variables and clears the dirty flags.
 */
public class FragmentAccountCreationBindingImpl extends FragmentAccountCreationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the base constructor's parameter order; for example,
        // confirmEmailEditText in slot 4 becomes its fourth view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accountCreationConstraintLayout, 1);
        sViewsWithIds.put(R.id.accountCreationHelpButton, 2);
        sViewsWithIds.put(R.id.accountCreationSubmitButton, 3);
        sViewsWithIds.put(R.id.confirmEmailEditText, 4);
        sViewsWithIds.put(R.id.confirmEmailInputLayout, 5);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 6);
        sViewsWithIds.put(R.id.confirmPasswordInputLayout, 7);
        sViewsWithIds.put(R.id.emailEditText, 8);
        sViewsWithIds.put(R.id.emailInputLayout, 9);
        sViewsWithIds.put(R.id.eulaCheckbox, 10);
        sViewsWithIds.put(R.id.eulaLabel, 11);
        sViewsWithIds.put(R.id.passwordEditText, 12);
        sViewsWithIds.put(R.id.passwordInputLayout, 13);
        sViewsWithIds.put(R.id.tvLetterReq, 14);
        sViewsWithIds.put(R.id.tvMinCharReq, 15);
        sViewsWithIds.put(R.id.tvNumberReq, 16);
        sViewsWithIds.put(R.id.tvSpecCharReq, 17);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentAccountCreationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: slot 0 for the root and slots 1 to 17 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAccountCreationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so none of the views or variables is observed for changes.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (MaterialButton) bindings[2]
            , (MaterialButton) bindings[3]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[5]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[7]
            , (TextInputEditText) bindings[8]
            , (TextInputLayout) bindings[9]
            , (CheckBox) bindings[10]
            , (TextView) bindings[11]
            , (TextInputEditText) bindings[12]
            , (TextInputLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            );
        // The root is not among the ids, so it is read from slot 0 and kept only here.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set from its initializer; this replaces that with just
        // the full-rebind bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-rebind bit, set on its own.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter or from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when the id is screenName or screenVariant; for those, a value that is
        // not a String fails the cast.
        boolean variableSet = true;
        if (BR.screenName == variableId) {
            setScreenName((String) variable);
        }
        else if (BR.screenVariant == variableId) {
            setScreenVariant((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScreenName(@Nullable String screenName) {
        this.mScreenName = screenName;
        synchronized(this) {
            // Sets bit 0 without clearing bit 1 or bit 2, so a pending variant change or full
            // rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.screenName);
        super.requestRebind();
    }

    /**
     * Same steps as setScreenName, using bit 1 and the screenVariant property.
     */
    public void setScreenVariant(@Nullable String screenVariant) {
        this.mScreenVariant = screenVariant;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.screenVariant);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to react to; returning false means no rebind.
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
        flag 1 (0x2L): screenVariant
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
