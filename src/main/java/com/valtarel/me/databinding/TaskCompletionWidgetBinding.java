/*
 * Declares the typed view references and the view model slot for the task_completion_widget
 * layout, and leaves the actual binding work to a subclass. Every static inflate and bind goes
 * through ViewDataBinding with R.layout.task_completion_widget. The overloads without a component
 * pass DataBindingUtil's default component. Three fields are nested bindings for included layouts
 * rather than plain views, so callers reach those views through the nested objects.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.TaskCompletionWidgetViewModel;

public abstract class TaskCompletionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button addAMedicationButton;

  @NonNull
  public final ImageView centerNoMedicationLayout;

  @NonNull
  public final RelativeLayout checklistContent;

  /**
   * Footer of the included layout. TaskCompletionWidgetBindingImpl shows or hides its root with
   * the same flag as checklistContent and pushes the model's values into it.
   */
  @NonNull
  public final ChecklistCompletionWidgetAllDaysFooterBinding checklistFooterLayout;

  @NonNull
  public final ChecklistCompletionNoTasksStateBinding checklistNoTasksLayout;

  @NonNull
  public final ChecklistCompletionProgressViewBinding checklistProgressLayout;

  @NonNull
  public final ImageView checklistTick;

  @NonNull
  public final ImageView cwInfo;

  @NonNull
  public final RelativeLayout noMedicationLayout;

  @NonNull
  public final TextView textNoMedicationLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @Bindable
  protected TaskCompletionWidgetViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks (six in
   * TaskCompletionWidgetBindingImpl). The view arguments arrive already resolved from the inflated
   * layout.
   */
  protected TaskCompletionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addAMedicationButton, ImageView centerNoMedicationLayout,
      RelativeLayout checklistContent,
      ChecklistCompletionWidgetAllDaysFooterBinding checklistFooterLayout,
      ChecklistCompletionNoTasksStateBinding checklistNoTasksLayout,
      ChecklistCompletionProgressViewBinding checklistProgressLayout, ImageView checklistTick,
      ImageView cwInfo, RelativeLayout noMedicationLayout, TextView textNoMedicationLayout,
      RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAMedicationButton = addAMedicationButton;
    this.centerNoMedicationLayout = centerNoMedicationLayout;
    this.checklistContent = checklistContent;
    this.checklistFooterLayout = checklistFooterLayout;
    this.checklistNoTasksLayout = checklistNoTasksLayout;
    this.checklistProgressLayout = checklistProgressLayout;
    this.checklistTick = checklistTick;
    this.cwInfo = cwInfo;
    this.noMedicationLayout = noMedicationLayout;
    this.textNoMedicationLayout = textNoMedicationLayout;
    this.topLayout = topLayout;
  }

  /**
   * The implementation stores the model, marks every model-derived block dirty and requests a
   * rebind. Null is accepted and leaves the LiveData-driven visibility flags false on the next
   * pass.
   */
  public abstract void setViewModel(@Nullable TaskCompletionWidgetViewModel viewModel);

  @Nullable
  public TaskCompletionWidgetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static TaskCompletionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the default component keeps callers from passing one. inflateInternal inflates the
    // layout and returns the binding registered for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskCompletionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskCompletionWidgetBinding>inflateInternal(inflater, R.layout.task_completion_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TaskCompletionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskCompletionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree stays detached, and the caller
    // must add getRoot() itself.
    return ViewDataBinding.<TaskCompletionWidgetBinding>inflateInternal(inflater, R.layout.task_completion_widget, null, false, component);
  }

  public static TaskCompletionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TaskCompletionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the implementation by layout ID. The cast therefore holds only
    // for a view inflated from task_completion_widget.
    return (TaskCompletionWidgetBinding)bind(component, view, R.layout.task_completion_widget);
  }
}
