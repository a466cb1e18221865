/*
 * Declares the binding type for the checklist_completion_widget_all_days_footer layout. It exposes
 * seven ChecklistCompletionEachDayBinding day bindings, one per day slot, so each cell can take
 * its own view model. It also declares three bindable variables: noTasksState, showsXForNoProgress
 * and values. Their setters are abstract and left to subclasses, while the getters return the
 * stored fields. The static inflate and bind overloads supply DataBindingUtil's default component
 * and pass the layout id to ViewDataBinding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.me.data.domain.WidgetValues;

public abstract class ChecklistCompletionWidgetAllDaysFooterBinding extends ViewDataBinding {
  /**
   * Each day slot is a full ChecklistCompletionEachDayBinding, so setViewModel on that field
   * drives its cell independently of the others.
   */
  @NonNull
  public final ChecklistCompletionEachDayBinding cwFifthDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwFirstDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwFourthDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwSecondDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwSeventhDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwSixthDayView;

  @NonNull
  public final ChecklistCompletionEachDayBinding cwThirdDayView;

  /**
   * The flag variables are boxed Booleans, so null (never set) stays distinct from false, and the
   * getters return null until a setter runs.
   */
  @Bindable
  protected Boolean mNoTasksState;

  @Bindable
  protected Boolean mShowsXForNoProgress;

  /**
   * Holds the WidgetValues model, null until setValues is called.
   */
  @Bindable
  protected WidgetValues mValues;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the days, so
   * callers must match each binding to its parameter name.
   */
  protected ChecklistCompletionWidgetAllDaysFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChecklistCompletionEachDayBinding cwFifthDayView,
      ChecklistCompletionEachDayBinding cwFirstDayView,
      ChecklistCompletionEachDayBinding cwFourthDayView,
      ChecklistCompletionEachDayBinding cwSecondDayView,
      ChecklistCompletionEachDayBinding cwSeventhDayView,
      ChecklistCompletionEachDayBinding cwSixthDayView,
      ChecklistCompletionEachDayBinding cwThirdDayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cwFifthDayView = cwFifthDayView;
    this.cwFirstDayView = cwFirstDayView;
    this.cwFourthDayView = cwFourthDayView;
    this.cwSecondDayView = cwSecondDayView;
    this.cwSeventhDayView = cwSeventhDayView;
    this.cwSixthDayView = cwSixthDayView;
    this.cwThirdDayView = cwThirdDayView;
  }

  /**
   * Implementations store the value in mNoTasksState; the getter below only reads it.
   */
  public abstract void setNoTasksState(@Nullable Boolean noTasksState);

  @Nullable
  public Boolean getNoTasksState() {
    return mNoTasksState;
  }

  public abstract void setShowsXForNoProgress(@Nullable Boolean showsXForNoProgress);

  @Nullable
  public Boolean getShowsXForNoProgress() {
    return mShowsXForNoProgress;
  }

  /**
   * Implementations store the value in mValues; getValues returns the last one set or null.
   */
  public abstract void setValues(@Nullable WidgetValues values);

  @Nullable
  public WidgetValues getValues() {
    return mValues;
  }

  @NonNull
  public static ChecklistCompletionWidgetAllDaysFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChecklistCompletionWidgetAllDaysFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionWidgetAllDaysFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; root may be null only when it
    // is not attached.
    return ViewDataBinding.<ChecklistCompletionWidgetAllDaysFooterBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ChecklistCompletionWidgetAllDaysFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against any container.
    return ViewDataBinding.<ChecklistCompletionWidgetAllDaysFooterBinding>inflateInternal(inflater, com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer, null, false, component);
  }

  public static ChecklistCompletionWidgetAllDaysFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChecklistCompletionWidgetAllDaysFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of
    // checklist_completion_widget_all_days_footer.
    return (ChecklistCompletionWidgetAllDaysFooterBinding)bind(component, view, com.valtarel.me.R.layout.checklist_completion_widget_all_days_footer);
  }
}
