/*
 * Binds the one-time reminder layout, whose only view is the root LinearLayout, exposed both as
 * the root and as oneTimeContainer. inflate creates the root detached, optionally adds it to the
 * parent, then calls bind.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class FragmentPatientReminderRepeatOneTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout oneTimeContainer;

  private FragmentPatientReminderRepeatOneTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout oneTimeContainer) {
    this.rootView = rootView;
    this.oneTimeContainer = oneTimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderRepeatOneTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderRepeatOneTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_repeat_one_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderRepeatOneTimeBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so the missing-view error of the other bindings cannot
    // occur. A null root is rejected with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // oneTimeContainer and rootView are the same object. A root that is not a LinearLayout fails
    // this cast.
    LinearLayout oneTimeContainer = (LinearLayout) rootView;

    return new FragmentPatientReminderRepeatOneTimeBinding((LinearLayout) rootView,
        oneTimeContainer);
  }
}
