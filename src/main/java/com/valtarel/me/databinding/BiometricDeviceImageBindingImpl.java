/*
 * Implements the device-image binding by recording which variables changed in a bit mask and
 * applying only those changes on the next binding pass. Each setter stores its value, sets its bit
 * under the object lock, notifies listeners and requests a rebind. executeBindings then snapshots
 * and clears the mask. It loads the image into the thumbnail when bit 0x1 or the full-refresh bit
 * 0x4 is set, and shows or hides the check-mark image when bit 0x2 or 0x4 is set.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BiometricDeviceImageBindingImpl extends BiometricDeviceImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public BiometricDeviceImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three bound views under the root and returns them in slots 0 (the root
        // FrameLayout), 1 (the thumbnail) and 2 (the check-mark image), which the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BiometricDeviceImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared once the views are mapped, then the root is tagged with this binding
        // and a full refresh is scheduled.
        this.glucoseReaderThumbnail.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier per-variable bits are replaced by the
                // full-refresh bit, which covers both views anyway.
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
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout. A non-String value for a known id throws ClassCastException.
        if (6 == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setCheckMarkVisibility((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCheckMarkVisibility(@Nullable java.lang.String CheckMarkVisibility) {
        this.mCheckMarkVisibility = CheckMarkVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // The mask is copied and cleared under the lock, so a setter that runs while the views
            // are updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;
        java.lang.String checkMarkVisibility = mCheckMarkVisibility;
        boolean isCheckMarkVisible = false;
        int checkMarkVisibilityViewVISIBLECheckMarkVisibilityViewGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                    // read checkMarkVisibility.equals("VISIBLE")
                    if (checkMarkVisibility != null) {
                        // The match is exact and case-sensitive: "VISIBLE" shows the check mark,
                        // while null, "visible" or any other text leaves the flag false and maps
                        // to View.GONE.
                        isCheckMarkVisible = checkMarkVisibility.equals("VISIBLE");
                    }
                if((dirtyFlags & 0x6L) != 0) {
                    if(isCheckMarkVisible) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read isCheckMarkVisible? View.VISIBLE : View.GONE
                    checkMarkVisibilityViewVISIBLECheckMarkVisibilityViewGONE = isCheckMarkVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.valtarel.me.util.WellframeUiExtensionsKt.loadImage(this.glucoseReaderThumbnail, imageUrl);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setVisibility(checkMarkVisibilityViewVISIBLECheckMarkVisibilityViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
