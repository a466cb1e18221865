/*
 * Declares the binding type for the checklist_completion_progress_view layout. It exposes a label,
 * a progress bar, a content LinearLayout and a total TextView. One bindable variable, todayData,
 * reuses ChecklistWidgetEachDayViewModel. The abstract setTodayData is left to subclasses such as
 * ChecklistCompletionProgressViewBindingImpl here, while getTodayData simply returns the stored
 * field. The static inflate and bind overloads supply DataBindingUtil's default component, then
 * pass the layout id to ViewDataBinding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel;

public abstract class ChecklistCompletionProgressViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView checklistProgressLabel;

  @NonNull
  public final ProgressBar checklistWidgetProgressBar;

  @NonNull
  public final LinearLayout contentCW;

  @NonNull
  public final TextView tvChecklistTotal;

  /**
   * Holds the current model; it is written only through setTodayData and is null until that is
   * called.
   */
  @Bindable
  protected ChecklistWidgetEachDayViewModel mTodayData;

  /**
   * The four views must come from the inflated layout in this parameter order; they are stored as
   * final and never reassigned.
   */
  protected ChecklistCompletionProgressViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checklistProgressLabel, ProgressBar checklistWidgetProgressBar,
      LinearLayout contentCW, TextView tvChecklistTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checklistProgressLabel = checklistProgressLabel;
    this.checklistWidgetProgressBar = checklistWidgetProgressBar;
    this.contentCW = contentCW;
    this.tvChecklistTotal = tvChecklistTotal;
  }

  /**
   * Implementations must store the model in mTodayData and schedule a rebind for the views to
   * change.
   */
  public abstract void setTodayData(@Nullable ChecklistWidgetEachDayViewModel todayData);

  @Nullable
  public ChecklistWidgetEachDayViewModel getTodayData() {
    return mTodayData;
  }

  @NonNull
  public static ChecklistCompletionProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecklistCompletionProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null only when it
    // is not attached.
    return ViewDataBinding.<ChecklistCompletionProgressViewBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_progress_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return ViewDataBinding.<ChecklistCompletionProgressViewBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_progress_view, null, false, component);
  }

  public static ChecklistCompletionProgressViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistCompletionProgressViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of
    // checklist_completion_progress_view.
    return (ChecklistCompletionProgressViewBinding)bind(component, view, com.valtarel.me.R.layout.checklist_completion_progress_view);
  }
}
