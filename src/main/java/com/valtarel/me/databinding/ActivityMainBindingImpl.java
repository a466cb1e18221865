/*
 * Maps the activity_main views into a four-slot array and uses two bits in mDirtyFlags to track a
 * pending setBottomNavViewModel or full rebind. No view reads the view model, so executeBindings
 * only clears those bits. The variable is still stored and announced through
 * notifyPropertyChanged(2).
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root main_root_layout; the other views are found by id in slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_notification, 1);
        sViewsWithIds.put(R.id.bottom_navigation, 2);
        sViewsWithIds.put(R.id.mainContent, 3);
    }

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the root carried a binding tag, so only its tag is cleared.
        this.mainRootLayout.setTag(null);
        setRootTag(root);
        // mDirtyFlags is set to all ones before this body runs, and invalidateAll then replaces
        // that value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example after construction and before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is BR.bottomNavViewModel; any other id returns false and changes nothing.
        if (2 == variableId) {
            // A variable of another type throws ClassCastException here.
            setBottomNavViewModel((com.valtarel.me.main.TabNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBottomNavViewModel(@Nullable com.valtarel.me.main.TabNavigationViewModel BottomNavViewModel) {
        this.mBottomNavViewModel = BottomNavViewModel;
        synchronized(this) {
            // Bit 0x1 keeps hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no fields are observed, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout holds the view model without binding expressions, so a pass only clears the
        // flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flags: 0x1 bottomNavViewModel, 0x2 null
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
