/*
 * Declares the data-binding class for the checklist_completion_each_day layout: typed references
 * to six views plus a bindable ChecklistWidgetEachDayViewModel. The class is abstract. The
 * deprecated overloads that take an explicit component do the inflating and binding, and the
 * non-deprecated ones forward to them with DataBindingUtil's default component. Unlike the
 * ViewBinding classes alongside it, the views are passed to the constructor, and changes to the
 * view model go through the abstract setViewModel.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.ChecklistWidgetEachDayViewModel;
import com.valtarel.me.view.ChecklistWidgetEachDayView;

public abstract class ChecklistCompletionEachDayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checklistDayComplete;

  @NonNull
  public final ImageView checklistDayX;

  @NonNull
  public final TextView dayTitle;

  @NonNull
  public final ImageView emptyFullCircle;

  @NonNull
  public final ChecklistWidgetEachDayView progressDay;

  @NonNull
  public final View underlineView;

  /**
   * Read by getViewModel. This class never assigns it, so getViewModel returns null until a
   * subclass sets it.
   */
  @Bindable
  protected ChecklistWidgetEachDayViewModel mViewModel;

  /**
   * The views arrive already resolved, and the constructor only stores them. _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected ChecklistCompletionEachDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checklistDayComplete, ImageView checklistDayX,
      TextView dayTitle, ImageView emptyFullCircle, ChecklistWidgetEachDayView progressDay,
      View underlineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checklistDayComplete = checklistDayComplete;
    this.checklistDayX = checklistDayX;
    this.dayTitle = dayTitle;
    this.emptyFullCircle = emptyFullCircle;
    this.progressDay = progressDay;
    this.underlineView = underlineView;
  }

  public abstract void setViewModel(@Nullable ChecklistWidgetEachDayViewModel viewModel);

  @Nullable
  public ChecklistWidgetEachDayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChecklistCompletionEachDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so callers
    // get the same result without naming a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecklistCompletionEachDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionEachDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates this layout id and returns its binding. root and
    // attachToRoot are handed to it as given.
    return ViewDataBinding.inflateInternal(inflater, R.layout.checklist_completion_each_day, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionEachDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ChecklistCompletionEachDayBinding>inflateInternal(inflater, R.layout.checklist_completion_each_day, null, false, component);
  }

  public static ChecklistCompletionEachDayBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistCompletionEachDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the cast narrows the
    // result to this abstract type.
    return (ChecklistCompletionEachDayBinding)bind(component, view, R.layout.checklist_completion_each_day);
  }
}
