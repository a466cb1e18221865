/*
 * Wraps the task list fragment's layout, whose root is itself the RecyclerView. It offers inflate
 * and bind helpers, and the single list field points to that same root view.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class ReminderTaskListFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private ReminderTaskListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTaskListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTaskListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only on request. attachToParent
    // with a null parent fails.
    View root = inflater.inflate(R.layout.reminder_task_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTaskListFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the argument, rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done: the root must be a RecyclerView, and list and getRoot() return the
    // same object.
    RecyclerView list = (RecyclerView) rootView;

    return new ReminderTaskListFragmentBinding((RecyclerView) rootView, list);
  }
}
