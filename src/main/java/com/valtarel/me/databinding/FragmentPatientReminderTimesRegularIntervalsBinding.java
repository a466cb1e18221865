/*
 * Binds the regular-intervals block: a LinearLayout root, also exposed as timeContainer, holding
 * three container-and-value pairs for the start time, end time and repeat-every-X-hours setting.
 * inflate produces the root and hands it to bind. bind resolves the six child views in a fixed
 * order and returns a filled instance or throws naming the first one missing. The times form
 * binding calls bind on its included copy of this layout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class FragmentPatientReminderTimesRegularIntervalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each value TextView sits beside its container field; bind checks the container before its
   * value, so a missing container is reported first.
   */
  @NonNull
  public final LinearLayout endTimeContainer;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final LinearLayout everyXHoursRepeatContainer;

  @NonNull
  public final TextView everyXHoursRepeatValue;

  @NonNull
  public final LinearLayout startTimeContainer;

  @NonNull
  public final TextView startTimeValue;

  /**
   * Same object as the root view, assigned by a cast after the lookups.
   */
  @NonNull
  public final LinearLayout timeContainer;

  private FragmentPatientReminderTimesRegularIntervalsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endTimeContainer, @NonNull TextView endTimeValue,
      @NonNull LinearLayout everyXHoursRepeatContainer, @NonNull TextView everyXHoursRepeatValue,
      @NonNull LinearLayout startTimeContainer, @NonNull TextView startTimeValue,
      @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.endTimeContainer = endTimeContainer;
    this.endTimeValue = endTimeValue;
    this.everyXHoursRepeatContainer = everyXHoursRepeatContainer;
    this.everyXHoursRepeatValue = everyXHoursRepeatValue;
    this.startTimeContainer = startTimeContainer;
    this.startTimeValue = startTimeValue;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderTimesRegularIntervalsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderTimesRegularIntervalsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. A true attachToParent makes the method
    // add the root itself and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_times_regular_intervals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderTimesRegularIntervalsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order is end, repeat, start; when several views are absent, only the first in
      // this order appears in the message.
      id = R.id.end_time_container;
      LinearLayout endTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeContainer == null) {
        break missingId;
      }

      id = R.id.end_time_value;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.every_x_hours_repeat_container;
      LinearLayout everyXHoursRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (everyXHoursRepeatContainer == null) {
        break missingId;
      }

      id = R.id.every_x_hours_repeat_value;
      TextView everyXHoursRepeatValue = ViewBindings.findChildViewById(rootView, id);
      if (everyXHoursRepeatValue == null) {
        break missingId;
      }

      id = R.id.start_time_container;
      LinearLayout startTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTimeContainer == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      // The cast comes after all six lookups, so a wrong root type shows up only once every child
      // view has been found.
      LinearLayout timeContainer = (LinearLayout) rootView;

      return new FragmentPatientReminderTimesRegularIntervalsBinding((LinearLayout) rootView,
          endTimeContainer, endTimeValue, everyXHoursRepeatContainer, everyXHoursRepeatValue,
          startTimeContainer, startTimeValue, timeContainer);
    }
    // Example: if end_time_container and end_time_value resolve but every_x_hours_repeat_container
    // does not, id holds that id here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
