/*
 * Implements the error dialog binding for a layout with no variables or expressions, so its only
 * work is wiring views and tracking one dirty flag. The public constructor has mapBindings fill a
 * nine-slot array from the root and sViewsWithIds. The private constructor then casts each slot to
 * its field type and passes the slots in the base constructor's order. It registers the binding on
 * the root and calls invalidateAll. executeBindings only clears the flag, because there is nothing
 * to write into the views.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class FragmentErrorDialogBindingImpl extends FragmentErrorDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root ScrollView, so
    // the eight ids use slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.errorDialogLinearLayout, 1);
    sViewsWithIds.put(R.id.errorCloseIcon, 2);
    sViewsWithIds.put(R.id.errorDialogImage, 3);
    sViewsWithIds.put(R.id.errorDialogHeader, 4);
    sViewsWithIds.put(R.id.errorDialogBody, 5);
    sViewsWithIds.put(R.id.helpLink, 6);
    sViewsWithIds.put(R.id.errorDialogPrimaryButton, 7);
    sViewsWithIds.put(R.id.errorDialogSecondaryButton, 8);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentErrorDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 9: the root at index 0 plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentErrorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. For example, errorCloseIcon
    // comes from slot 2 because sViewsWithIds maps its id to 2.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses. The field starts as all ones and is set to
        // 0x1 here during construction.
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
    // Returns true for any id and stores nothing, because this class keeps no variable fields.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base class was given zero local fields, so no observed field exists to report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written here. Clearing the flag makes hasPendingBindings return false until the
      // next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
