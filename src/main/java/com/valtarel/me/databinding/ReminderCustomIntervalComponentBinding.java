/*
 * Abstract binding for the reminder custom-interval layout. It holds the two spinners, the repeat
 * image and the title found in that layout, plus the bindable item view model, and leaves
 * setItemViewModel to the concrete subclass, which also schedules the rebind. Every static inflate
 * and bind method ends in ViewDataBinding's inflateInternal or bind with this layout id. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.CustomIntervalComponentViewModel;

public abstract class ReminderCustomIntervalComponentBinding extends ViewDataBinding {
  @NonNull
  public final Spinner countSpinner;

  @NonNull
  public final ImageView repeatImage;

  @NonNull
  public final Spinner timeframeSpinner;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass setter; getItemViewModel returns whatever was last set there,
   * including null.
   */
  @Bindable
  protected CustomIntervalComponentViewModel mItemViewModel;

  protected ReminderCustomIntervalComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner countSpinner, ImageView repeatImage, Spinner timeframeSpinner,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countSpinner = countSpinner;
    this.repeatImage = repeatImage;
    this.timeframeSpinner = timeframeSpinner;
    this.title = title;
  }

  public abstract void setItemViewModel(
      @Nullable CustomIntervalComponentViewModel itemViewModel);

  @Nullable
  public CustomIntervalComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderCustomIntervalComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the root and attachToRoot rules are those of the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderCustomIntervalComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderCustomIntervalComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReminderCustomIntervalComponentBinding>inflateInternal(inflater, R.layout.reminder_custom_interval_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderCustomIntervalComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is a detached view that the
    // caller must add to a hierarchy itself.
    return ViewDataBinding.<ReminderCustomIntervalComponentBinding>inflateInternal(inflater, R.layout.reminder_custom_interval_component, null, false, component);
  }

  @Deprecated
  public static ReminderCustomIntervalComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (ReminderCustomIntervalComponentBinding)bind(component, view, R.layout.reminder_custom_interval_component);
  }

  public static ReminderCustomIntervalComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
