/*
 * Declares the binding for the start/end date layout. It exposes two cards, each with a calendar
 * icon, a title and a selected-value text, as final fields. It holds a
 * StartEndComponentViewModeling as the bound item. The static inflate and bind helpers build the
 * concrete binding for reminder_start_end_date_component. The start and end views are separate
 * fields, so code can reach either card directly.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.StartEndComponentViewModeling;

public abstract class ReminderStartEndDateComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endDateCalendarIcon;

  /**
   * Tapping this card is routed to the view model's end handler by the subclass.
   */
  @NonNull
  public final CardView endDateCard;

  @NonNull
  public final TextView endDateSelected;

  @NonNull
  public final TextView endDateTitle;

  @NonNull
  public final ImageView startCalendarIcon;

  /**
   * Tapping this card is routed to the view model's start handler by the subclass.
   */
  @NonNull
  public final CardView startDateCard;

  @NonNull
  public final TextView startDateSelected;

  @NonNull
  public final TextView startDateTitle;

  /**
   * Typed to the StartEndComponentViewModeling type, so any implementation of it can drive this
   * layout. It is null until set.
   */
  @Bindable
  protected StartEndComponentViewModeling mItemViewModel;

  protected ReminderStartEndDateComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView endDateCalendarIcon, CardView endDateCard,
      TextView endDateSelected, TextView endDateTitle, ImageView startCalendarIcon,
      CardView startDateCard, TextView startDateSelected, TextView startDateTitle) {
    // The base class receives only the local observable slot count. The views themselves are
    // stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateCalendarIcon = endDateCalendarIcon;
    this.endDateCard = endDateCard;
    this.endDateSelected = endDateSelected;
    this.endDateTitle = endDateTitle;
    this.startCalendarIcon = startCalendarIcon;
    this.startDateCard = startDateCard;
    this.startDateSelected = startDateSelected;
    this.startDateTitle = startDateTitle;
  }

  /**
   * Implementations store the value and mark the views for a rebind.
   */
  public abstract void setItemViewModel(@Nullable StartEndComponentViewModeling itemViewModel);

  @Nullable
  public StartEndComponentViewModeling getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderStartEndDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated root is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderStartEndDateComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderStartEndDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ReminderStartEndDateComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_start_end_date_component, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ReminderStartEndDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the parented and unparented paths end here or in the overload above. The layout id
    // selects the concrete binding class.
    return (ReminderStartEndDateComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_start_end_date_component, root, attachToRoot, component);
  }

  public static ReminderStartEndDateComponentBinding bind(@NonNull View view) {
    // Binds an existing view inflated from the same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderStartEndDateComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding, which is cast to this type.
    return (ReminderStartEndDateComponentBinding)bind(component, view, R.layout.reminder_start_end_date_component);
  }
}
