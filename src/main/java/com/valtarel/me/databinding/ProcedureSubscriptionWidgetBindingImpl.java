/*
 * Concrete binding for the procedure subscription widget. At construction it maps the layout's
 * tagged views into an array, hands five of them to the parent class's fields and keeps the
 * CardView root. The class binds no variables or expressions, so the dirty-flag bookkeeping only
 * records that a first pass is pending, and executeBindings clears it. dirtyFlags is read and
 * written under the instance lock.
 */
package com.valtarel.me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public class ProcedureSubscriptionWidgetBindingImpl extends ProcedureSubscriptionWidgetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each view id is paired with its slot in the bindings array. Slot 0 is the root, so six slots
    // are passed to mapBindings.
    sViewsWithIds.put(R.id.procedureSubscriptionWidget, 1);
    sViewsWithIds.put(R.id.iv_procedure_dates, 2);
    sViewsWithIds.put(R.id.tv_procedure_dates_label, 3);
    sViewsWithIds.put(R.id.procedure_badge, 4);
    sViewsWithIds.put(R.id.procedureDateChevron, 5);
  }

  @NonNull
  private final CardView rootCardView;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to the single low bit.
   */
  private long dirtyFlags = -1L;

  public ProcedureSubscriptionWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ProcedureSubscriptionWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootCardView = (CardView) bindings[0];
    // Clears the tag the layout used for mapping before setRootTag tags the root with this
    // binding.
    this.rootCardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, matching the zero local field count passed to the parent,
    // so changes never mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
