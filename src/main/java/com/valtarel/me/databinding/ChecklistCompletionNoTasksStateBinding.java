/*
 * Declares the binding type for the checklist_completion_no_tasks_state layout, which exposes a
 * single ImageView. The non-deprecated inflate and bind overloads fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those pass the layout id to
 * ViewDataBinding.inflateInternal or bind, which produce the instance.
 * ChecklistCompletionNoTasksStateBindingImpl in this document extends this class.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ChecklistCompletionNoTasksStateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noTasksImage;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and noTasksImage must already be
   * resolved from the inflated hierarchy.
   */
  protected ChecklistCompletionNoTasksStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView noTasksImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noTasksImage = noTasksImage;
  }

  @NonNull
  public static ChecklistCompletionNoTasksStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; it is forwarded unchanged to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecklistCompletionNoTasksStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionNoTasksStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null only when it
    // is not attached.
    return ViewDataBinding.<ChecklistCompletionNoTasksStateBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_no_tasks_state, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionNoTasksStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return ViewDataBinding.<ChecklistCompletionNoTasksStateBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_no_tasks_state, null, false, component);
  }

  public static ChecklistCompletionNoTasksStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistCompletionNoTasksStateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of
    // checklist_completion_no_tasks_state.
    return (ChecklistCompletionNoTasksStateBinding)bind(component, view, com.valtarel.me.R.layout.checklist_completion_no_tasks_state);
  }
}
