/*
 * Passes the screen name and screen variant strings on to the submit button, a
 * LoggableEventButton, and binds nothing else. Each setter stores its value, sets its own dirty
 * bit, notifies listeners and requests a rebind. executeBindings then snapshots and clears the
 * bits and calls only the button setters whose bit, or the full-pass bit 0x4 from invalidateAll,
 * is set. No observable fields are registered, so onFieldChange ignores every call.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class FragmentEligibilityBindingImpl extends FragmentEligibilityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Lists only the id-only views, in slots 2 to 10. Slot 1 is the submit button, whose tag
        // the constructor clears, and slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.signupEligibilityHeader, 2);
        sViewsWithIds.put(R.id.signupEligibilityBody, 3);
        sViewsWithIds.put(R.id.imageOrSpaceContainer, 4);
        sViewsWithIds.put(R.id.eligibilityCardImage, 5);
        sViewsWithIds.put(R.id.eligibilityInstructions, 6);
        sViewsWithIds.put(R.id.lastNameSpacer, 7);
        sViewsWithIds.put(R.id.lastNameMemberIdInputLayout, 8);
        sViewsWithIds.put(R.id.lastNameMemberIdEditText, 9);
        sViewsWithIds.put(R.id.eligibilityHelpButton, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentEligibilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 covers the root, the submit button in slot 1 and the nine id slots 2 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEligibilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so no change notices reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.valtarel.me.widget.LoggableEventButton) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.eligibilitySubmitButton.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks, 0x5 and 0x6, so the first pass and every
                // invalidateAll push both strings to the button.
                mDirtyFlags = 0x4L;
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
        // 12 and 13 are the ids that setScreenName and setScreenVariant pass to
        // notifyPropertyChanged. Any other id returns false and leaves the value unused.
        if (12 == variableId) {
            setScreenName((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setScreenVariant((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: with flags at 0, this leaves 0x1. The next pass matches mask 0x5 but not 0x6, so
     * only the button's screen name is updated.
     */
    public void setScreenName(@Nullable java.lang.String ScreenName) {
        this.mScreenName = ScreenName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, so the next pass matches only mask 0x6 and updates the button's screen variant
     * alone.
     */
    public void setScreenVariant(@Nullable java.lang.String ScreenVariant) {
        this.mScreenVariant = ScreenVariant;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
            // Taking the bits and clearing them in one locked step keeps any bit that a setter
            // sets during the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the bits are cleared. A setter that runs in between sets its
        // bit again, so its value is still applied later.
        java.lang.String screenName = mScreenName;
        java.lang.String screenVariant = mScreenVariant;
        // 0x5 is the screen-name bit plus the full-pass bit.
        if ((dirtyFlags & 0x5L) != 0) {

            this.eligibilitySubmitButton.setScreenName(screenName);
        }
        // 0x6 is the screen-variant bit plus the full-pass bit.
        if ((dirtyFlags & 0x6L) != 0) {

            this.eligibilitySubmitButton.setScreenVariant(screenVariant);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): screenName
        flag 1 (0x2L): screenVariant
        flag 2 (0x4L): null
    flag mapping end*/
}
