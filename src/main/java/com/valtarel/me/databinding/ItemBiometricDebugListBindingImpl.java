/*
 * Concrete binding for the debug list row. It keeps a bit set of pending changes and turns a
 * BiometricHistoryItem into three strings on the next rebind. setItem and invalidateAll set bits
 * and call requestRebind; executeBindings later takes and clears those bits under the object lock,
 * reads the item once, and pushes its value, date and meal relationship into the text views.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBiometricDebugListBindingImpl extends ItemBiometricDebugListBinding {

    /**
     * Both are null, so mapBindings finds every view through tags, with no included layouts and no
     * id-only lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemBiometricDebugListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the root: slot 0 is the LinearLayout, slot 1
        // the value text, and slots 2 and 3 the date and meal texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemBiometricDebugListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.itemValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Marks the root with this binding so the library can find the binding again from the root
        // view.
        setRootTag(root);
        // The first rebind is requested from the constructor, so the texts are filled even if
        // setItem is never called; with a null item the value text shows 0.0 and the other two are
        // empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, which drops a pending 0x1 bit; nothing is lost
                // because executeBindings treats 0x1 and 0x2 alike under mask 0x3.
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
        // 7 is the variable id this layout uses for item; any other id leaves the binding
        // unchanged and returns false.
        if (7 == variableId) {
            setItem((com.valtarel.me.biometric.dataviz.BiometricHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valtarel.me.biometric.dataviz.BiometricHistoryItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings clearing it at the same time;
            // mItem itself is written outside the lock.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 7 changed; requestRebind then defers the
        // view update to a later executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered and there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means changes made during this pass set fresh
        // bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemValueString = null;
        // This local float shadows the itemValue view field, which is why the text view is later
        // written through this.itemValue.
        float itemValue = 0f;
        java.lang.String itemDateString = null;
        com.valtarel.me.biometric.dataviz.RelationshipToMeal itemRelationshipToMeal = null;
        java.lang.String javaLangObjectsItemRelationshipToMealToString = null;
        com.valtarel.me.biometric.dataviz.BiometricHistoryItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                    // read item.dateOfReading
                    itemDateString = item.getDateOfReading();
                    // read item.relationshipToMeal
                    itemRelationshipToMeal = item.getRelationshipToMeal();
                }


                // read Float.toString(item.value)
                itemValueString = java.lang.Float.toString(itemValue);


                // The meal text stays null when the item or its relationshipToMeal is null, which
                // empties that text view.
                if (itemRelationshipToMeal != null) {
                    // read item.relationshipToMeal.toString()
                    javaLangObjectsItemRelationshipToMealToString = itemRelationshipToMeal.toString();
                }
        }
        // Same 0x3 mask as above, so either setItem or invalidateAll rewrites all three texts.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValue, itemValueString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangObjectsItemRelationshipToMealToString);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
