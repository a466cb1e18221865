/*
 * Declares the data-binding base for the step bottom sheet: five non-null view fields, set once in
 * the constructor, and the bindable viewModel that subclasses write. Every static inflate and bind
 * overload passes this layout's id to ViewDataBinding.inflateInternal or bind, and the
 * data-binding library builds the concrete class. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.stepCount.ui.StepBottomSheetViewModel;

/**
 * Binding for the fragment_step_bottom_sheet layout: a title, an explanation, the step field and
 * the save and revert buttons, with a StepBottomSheetViewModel.
 */
public abstract class FragmentStepBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final Button revertButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  @Bindable
  protected StepBottomSheetViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already cast from the mapped slots.
   */
  protected FragmentStepBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView explanation, Button revertButton, Button saveButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.explanation = explanation;
    this.revertButton = revertButton;
    this.saveButton = saveButton;
    this.title = title;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable StepBottomSheetViewModel viewModel);

  @Nullable
  public StepBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStepBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStepBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStepBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; the type argument fixes the
    // return type.
    return ViewDataBinding.<FragmentStepBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_step_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentStepBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent, so the caller must attach the root.
    return ViewDataBinding.<FragmentStepBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_step_bottom_sheet, null, false, component);
  }

  /**
   * view must be the root of fragment_step_bottom_sheet, because the layout id passed on selects
   * the binding class.
   */
  public static FragmentStepBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStepBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStepBottomSheetBinding)bind(component, view, R.layout.fragment_step_bottom_sheet);
  }
}
