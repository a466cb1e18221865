/*
 * Implements the EULA and privacy-policy binding for a layout with no variables, expressions or
 * observed fields, so its work ends once the views are wired. mapBindings walks the root using
 * sViewsWithIds and fills a fifteen-slot array. The private constructor then casts the slots in
 * the base constructor's parameter order, keeps slot 0 as the root ConstraintLayout, registers the
 * binding on the root and marks it dirty. invalidateAll sets the single dirty flag,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class FragmentEulaPrivacyPolicyBindingImpl extends FragmentEulaPrivacyPolicyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The slot numbers here are the indexes the private constructor reads, so changing a number
    // here means changing its cast there too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.privacyPolicyHeader, 1);
    sViewsWithIds.put(R.id.scrollToBottomButton, 2);
    sViewsWithIds.put(R.id.browserContainer, 3);
    sViewsWithIds.put(R.id.acceptButton, 4);
    sViewsWithIds.put(R.id.scroll_button_layout, 5);
    sViewsWithIds.put(R.id.imageView, 6);
    sViewsWithIds.put(R.id.scroll_text, 7);
    sViewsWithIds.put(R.id.eula_agreement_layout, 8);
    sViewsWithIds.put(R.id.eula_header_text, 9);
    sViewsWithIds.put(R.id.eula_bottom_border, 10);
    sViewsWithIds.put(R.id.eula_top_border, 11);
    sViewsWithIds.put(R.id.eula_checkbox, 12);
    sViewsWithIds.put(R.id.eula_checkbox_label, 13);
    sViewsWithIds.put(R.id.noConnectionView, 14);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentEulaPrivacyPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 15: root slot 0 plus the fourteen mapped ids. The length must cover the
    // highest slot, 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentEulaPrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order. For example, acceptButton comes first from
    // slot 4, and scrollToBottomButton comes last from slot 2.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (com.valtarel.me.view.NoConnectionView) bindings[14]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[2]
        );
    // The root is kept only in this private field, because the base class has no public field for
    // it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so the binding can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is used, because there are no variables whose changes would need separate
        // bits.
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
    // Returns true for any id without storing anything, because this class holds no variables.
    boolean variableSet = true;
    return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind; no view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
