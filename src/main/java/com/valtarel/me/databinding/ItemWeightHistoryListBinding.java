/*
 * Declares the data-binding shape of a weight-history row. It has four text views that a subclass
 * constructor passes in, plus a bindable WeightHistoryItem that the subclass stores through
 * setItem and getItem reads back. Each short inflate or bind overload supplies DataBindingUtil's
 * default component and forwards to a form that takes one explicitly. Those forms hand the row's
 * layout id to ViewDataBinding, which inflates or binds the views and returns the matching
 * binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryItem;

public abstract class ItemWeightHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemDateLabel;

  @NonNull
  public final TextView itemTimeLabel;

  @NonNull
  public final TextView labelLbs;

  @NonNull
  public final TextView weightValueLabel;

  @Bindable
  protected WeightHistoryItem mItem;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which uses it for the number of observed
   * local fields.
   */
  protected ItemWeightHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemDateLabel, TextView itemTimeLabel, TextView labelLbs,
      TextView weightValueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDateLabel = itemDateLabel;
    this.itemTimeLabel = itemTimeLabel;
    this.labelLbs = labelLbs;
    this.weightValueLabel = weightValueLabel;
  }

  /**
   * Left abstract so the concrete binding can mark the item dirty and schedule a rebind, not just
   * store it.
   */
  public abstract void setItem(@Nullable WeightHistoryItem item);

  @Nullable
  public WeightHistoryItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemWeightHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on every call and passed along unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemWeightHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemWeightHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWeightHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_weight_history_list into root, attaching when attachToRoot is
    // true, and returns its binding cast to this type.
    return ViewDataBinding.<ItemWeightHistoryListBinding>inflateInternal(inflater, R.layout.item_weight_history_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemWeightHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<ItemWeightHistoryListBinding>inflateInternal(inflater, R.layout.item_weight_history_list, null, false, component);
  }

  @Deprecated
  public static ItemWeightHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_weight_history_list, or the cast to this type can fail.
    return (ItemWeightHistoryListBinding)bind(component, view, R.layout.item_weight_history_list);
  }
}
