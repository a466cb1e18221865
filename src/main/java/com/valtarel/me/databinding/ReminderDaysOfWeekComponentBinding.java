/*
 * Declares the typed handle for the days-of-week card: the card itself, its title row with a
 * calendar icon, the selected-days text and seven chips, plus a bindable
 * DaysOfWeekComponentViewModel slot. A subclass locates the views and hands them to the
 * constructor, which stores each in a final field. Static inflate and bind overloads create the
 * layout or attach to an existing one. The short forms fill in DataBindingUtil's default component
 * and forward to the longer ones, which pass the layout id to ViewDataBinding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.DaysOfWeekComponentViewModel;

/**
 * Binding for the reminder_days_of_week_component layout: a card with a title row, the text of the
 * selected days and one chip per day (view3 is Sunday through view9 Saturday), with a
 * DaysOfWeekComponentViewModel.
 */
public abstract class ReminderDaysOfWeekComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final MaterialCardView daysOfWeekCard;

  @NonNull
  public final TextView daysOfWeekTitle;

  @NonNull
  public final TextView selectedDays;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final Chip view3;

  @NonNull
  public final Chip view4;

  @NonNull
  public final Chip view5;

  @NonNull
  public final Chip view6;

  @NonNull
  public final Chip view7;

  @NonNull
  public final Chip view8;

  @NonNull
  public final Chip view9;

  /**
   * This field is protected so the implementing subclass can store the model, and getItemViewModel
   * returns it unchanged, null included.
   */
  @Bindable
  protected DaysOfWeekComponentViewModel mItemViewModel;

  /**
   * The views arrive already located in the inflated layout. _localFieldCount is the number of
   * observable values the subclass watches.
   */
  protected ReminderDaysOfWeekComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView calendarIcon, MaterialCardView daysOfWeekCard,
      TextView daysOfWeekTitle, TextView selectedDays, RelativeLayout topLayout, Chip view3,
      Chip view4, Chip view5, Chip view6, Chip view7, Chip view8, Chip view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarIcon = calendarIcon;
    this.daysOfWeekCard = daysOfWeekCard;
    this.daysOfWeekTitle = daysOfWeekTitle;
    this.selectedDays = selectedDays;
    this.topLayout = topLayout;
    // The seven chips are stored in the order the constructor receives them, view3 first, so a
    // subclass must pass them in that order for each field to hold the intended chip.
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted.
   */
  public abstract void setItemViewModel(@Nullable DaysOfWeekComponentViewModel itemViewModel);

  @Nullable
  public DaysOfWeekComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderDaysOfWeekComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, and the four-argument form does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderDaysOfWeekComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderDaysOfWeekComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed through, so with attachToRoot true the card is added to
    // root as it is inflated.
    return ViewDataBinding.<ReminderDaysOfWeekComponentBinding>inflateInternal(inflater, R.layout.reminder_days_of_week_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderDaysOfWeekComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false mean the card's root comes back unattached.
    return ViewDataBinding.<ReminderDaysOfWeekComponentBinding>inflateInternal(inflater, R.layout.reminder_days_of_week_component, null, false, component);
  }

  public static ReminderDaysOfWeekComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderDaysOfWeekComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of reminder_days_of_week_component.
    return (ReminderDaysOfWeekComponentBinding)bind(component, view, R.layout.reminder_days_of_week_component);
  }
}
