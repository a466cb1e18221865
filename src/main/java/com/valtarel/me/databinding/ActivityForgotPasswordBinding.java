/*
 * Declares the data-binding base class for the forgot password screen. It holds the four views
 * that have ids and a bindable ForgotPasswordViewModel, and leaves setViewModel to a concrete
 * subclass. The static inflate and bind methods fetch the default binding component and delegate
 * to ViewDataBinding, which inflates or binds R.layout.activity_forgot_password and returns the
 * matching binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.passwordReset.ForgotPasswordViewModel;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView emailResetPasswordEditText;

  @NonNull
  public final TextInputLayout emailResetPasswordLayout;

  @NonNull
  public final TextView resetPasswordHeader;

  @NonNull
  public final Button submitButton;

  /**
   * Stored by a subclass's setViewModel and read back through getViewModel. It stays null until it
   * is set.
   */
  @Bindable
  protected ForgotPasswordViewModel mViewModel;

  /**
   * _localFieldCount is passed on to ViewDataBinding and sets how many observable slots the
   * subclass can track.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView emailResetPasswordEditText, TextInputLayout emailResetPasswordLayout,
      TextView resetPasswordHeader, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailResetPasswordEditText = emailResetPasswordEditText;
    this.emailResetPasswordLayout = emailResetPasswordLayout;
    this.resetPasswordHeader = resetPasswordHeader;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

  @Nullable
  public ForgotPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads route through this method, and inflateInternal inflates the
    // layout and returns the binding for it.
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
  }

  @Deprecated
  public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view, so the view is expected to be the root of
    // activity_forgot_password.
    return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
  }
}
