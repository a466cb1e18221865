package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.AbstractEditProcedureBottomSheetViewModel;
import com.valtarel.me.view.ProcedureDateInputView;

/**
 * Binding for fragment_edit_procedure_bottom_sheet. Its single bindable variable, viewModel,
 * supplies the title, toolbar text, button text, icon and the save-enabled state.
 */
public abstract class FragmentEditProcedureBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProcedureDateInputView dateInputView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected AbstractEditProcedureBottomSheetViewModel mViewModel;

  protected FragmentEditProcedureBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, ProcedureDateInputView dateInputView,
      ImageView iconImageView, Button mainButton, NestedScrollView scrollView, TextView titleTextView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.dateInputView = dateInputView;
    this.iconImageView = iconImageView;
    this.mainButton = mainButton;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind. Null is accepted and
   * falls back to the defaults in executeBindings.
   */
  public abstract void setViewModel(@Nullable AbstractEditProcedureBottomSheetViewModel viewModel);

  @Nullable
  public AbstractEditProcedureBottomSheetViewModel getViewModel() {
    // Null until setViewModel is called. It returns the same reference that was set.
    return mViewModel;
  }

  public static FragmentEditProcedureBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProcedureBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (FragmentEditProcedureBottomSheetBinding)bind(component, view, R.layout.fragment_edit_procedure_bottom_sheet);
  }

  public static FragmentEditProcedureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEditProcedureBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProcedureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEditProcedureBottomSheetBinding)inflateInternal(inflater, R.layout.fragment_edit_procedure_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentEditProcedureBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated detached, and no parent layout params are applied.
    return (FragmentEditProcedureBottomSheetBinding)inflateInternal(inflater, R.layout.fragment_edit_procedure_bottom_sheet, null, false, component);
  }
}
