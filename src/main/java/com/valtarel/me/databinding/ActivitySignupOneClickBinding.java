/*
 * Holds the views of the one-click signup layout and a bindable SignupOneClickViewModel for a data
 * binding implementation class to fill in. Every inflate and bind overload resolves the layout
 * through ViewDataBinding, passing the default binding component unless one is given. The
 * framework chooses the concrete subclass from the layout id, and that subclass implements
 * setViewModel and updates these views.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.signup.debug.SignupOneClickViewModel;

public abstract class ActivitySignupOneClickBinding extends ViewDataBinding {
  @NonNull
  public final EditText testUserAccessCodeEditText;

  @NonNull
  public final MaterialButton testUserAppendRandomCharactersButton;

  @NonNull
  public final EditText testUserBaseEmailEditText;

  @NonNull
  public final MaterialButton testUserCreateUserButton;

  @NonNull
  public final TextView testUserEmail;

  @NonNull
  public final TextView testUserInstructions;

  @NonNull
  public final EditText testUserPasswordEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wellframeEmailDomain;

  /**
   * Written by the subclass's setViewModel, and returned unchanged by getViewModel.
   */
  @Bindable
  protected SignupOneClickViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and it is passed on
   * to ViewDataBinding.
   */
  protected ActivitySignupOneClickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText testUserAccessCodeEditText, MaterialButton testUserAppendRandomCharactersButton,
      EditText testUserBaseEmailEditText, MaterialButton testUserCreateUserButton,
      TextView testUserEmail, TextView testUserInstructions, EditText testUserPasswordEditText,
      Toolbar toolbar, TextView wellframeEmailDomain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.testUserAccessCodeEditText = testUserAccessCodeEditText;
    this.testUserAppendRandomCharactersButton = testUserAppendRandomCharactersButton;
    this.testUserBaseEmailEditText = testUserBaseEmailEditText;
    this.testUserCreateUserButton = testUserCreateUserButton;
    this.testUserEmail = testUserEmail;
    this.testUserInstructions = testUserInstructions;
    this.testUserPasswordEditText = testUserPasswordEditText;
    this.toolbar = toolbar;
    this.wellframeEmailDomain = wellframeEmailDomain;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind of the views.
   */
  public abstract void setViewModel(@Nullable SignupOneClickViewModel viewModel);

  @Nullable
  public SignupOneClickViewModel getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivitySignupOneClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is registered as the default for data binding, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignupOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and left unattached, so the caller must add the root
    // view itself.
    return (ActivitySignupOneClickBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_signup_one_click, null, false, component);
  }

  @NonNull
  public static ActivitySignupOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignupOneClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding build the matching binding subclass, and the result is
    // cast to this type.
    return (ActivitySignupOneClickBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_signup_one_click, parent, attachToParent, component);
  }

  public static ActivitySignupOneClickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignupOneClickBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that is already inflated. The view must come from activity_signup_one_click for
    // the binding to match this type.
    return (ActivitySignupOneClickBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_signup_one_click);
  }
}
