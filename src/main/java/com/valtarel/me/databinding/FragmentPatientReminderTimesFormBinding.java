/*
 * Binds the reminder times form. Its LinearLayout root holds a radio group choosing between
 * regular intervals and specific times, a container for time selectors, and a nested binding for
 * the regular-intervals layout. Callers inflate the layout or pass an existing root to bind. bind
 * builds the nested binding first and then resolves the remaining views in a fixed order. Any
 * absent view stops bind with a NullPointerException naming it, so a returned instance has every
 * field set.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class FragmentPatientReminderTimesFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by the nested binding's own bind from the view under
   * fragment_patient_reminder_times_regular_intervals, giving access to its start, end and repeat
   * views.
   */
  @NonNull
  public final FragmentPatientReminderTimesRegularIntervalsBinding fragmentPatientReminderTimesRegularIntervals;

  @NonNull
  public final RadioGroup radioGroupTimes;

  @NonNull
  public final RadioButton regularIntervals;

  @NonNull
  public final RadioButton specificTimes;

  /**
   * Resolved by lookup like the other views; bind checks only that it exists, not what it
   * contains.
   */
  @NonNull
  public final LinearLayout timeSelectorContainer;

  private FragmentPatientReminderTimesFormBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentPatientReminderTimesRegularIntervalsBinding fragmentPatientReminderTimesRegularIntervals,
      @NonNull RadioGroup radioGroupTimes, @NonNull RadioButton regularIntervals,
      @NonNull RadioButton specificTimes, @NonNull LinearLayout timeSelectorContainer) {
    this.rootView = rootView;
    this.fragmentPatientReminderTimesRegularIntervals = fragmentPatientReminderTimesRegularIntervals;
    this.radioGroupTimes = radioGroupTimes;
    this.regularIntervals = regularIntervals;
    this.specificTimes = specificTimes;
    this.timeSelectorContainer = timeSelectorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderTimesFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderTimesFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done manually below, so bind gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_times_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderTimesFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_patient_reminder_times_regular_intervals;
      // First check, so a missing include is reported before any of the radio views are looked up.
      View fragmentPatientReminderTimesRegularIntervals = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderTimesRegularIntervals == null) {
        break missingId;
      }
      // The nested bind runs before the radio lookups, so any failure it raises surfaces first.
      FragmentPatientReminderTimesRegularIntervalsBinding binding_fragmentPatientReminderTimesRegularIntervals = FragmentPatientReminderTimesRegularIntervalsBinding.bind(fragmentPatientReminderTimesRegularIntervals);

      id = R.id.radio_group_times;
      RadioGroup radioGroupTimes = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTimes == null) {
        break missingId;
      }

      // Example: if radio_group_times resolves but regular_intervals does not, id is
      // R.id.regular_intervals at the break. The exception names it, and specific_times is never
      // looked up.
      id = R.id.regular_intervals;
      RadioButton regularIntervals = ViewBindings.findChildViewById(rootView, id);
      if (regularIntervals == null) {
        break missingId;
      }

      id = R.id.specific_times;
      RadioButton specificTimes = ViewBindings.findChildViewById(rootView, id);
      if (specificTimes == null) {
        break missingId;
      }

      id = R.id.time_selector_container;
      LinearLayout timeSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectorContainer == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new FragmentPatientReminderTimesFormBinding((LinearLayout) rootView,
          binding_fragmentPatientReminderTimesRegularIntervals, radioGroupTimes, regularIntervals,
          specificTimes, timeSelectorContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
