/*
 * Declares the views of fragment_account_creation as public final fields, plus two bindable string
 * variables, screenName and screenVariant, that subclasses store through their setters. The static
 * inflate and bind methods hand the layout resource to the data binding library, which builds the
 * matching concrete binding. The forms without a component argument pass DataBindingUtil's default
 * component. Views are fixed at construction, while the variables change only through the setters
 * and are read back through the getters.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valtarel.me.R;

/**
 * Data binding for the sign-up account creation screen: email, password, their confirmations, the password rules and the EULA checkbox.
 */
public abstract class FragmentAccountCreationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout accountCreationConstraintLayout;

  @NonNull
  public final MaterialButton accountCreationHelpButton;

  @NonNull
  public final MaterialButton accountCreationSubmitButton;

  @NonNull
  public final TextInputEditText confirmEmailEditText;

  @NonNull
  public final TextInputLayout confirmEmailInputLayout;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final CheckBox eulaCheckbox;

  @NonNull
  public final TextView eulaLabel;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView tvLetterReq;

  @NonNull
  public final TextView tvMinCharReq;

  @NonNull
  public final TextView tvNumberReq;

  @NonNull
  public final TextView tvSpecCharReq;

  /**
   * Null until setScreenName is called; the subclass setter writes it and announces the change by
   * property ID.
   */
  @Bindable
  protected String mScreenName;

  /**
   * Same lifecycle as mScreenName, written by setScreenVariant.
   */
  @Bindable
  protected String mScreenVariant;

  /**
   * The concrete class calls this with views taken from slots 1 to 17 of the mapped bindings
   * array, in the same order as these parameters; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected FragmentAccountCreationBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout accountCreationConstraintLayout, MaterialButton accountCreationHelpButton, MaterialButton accountCreationSubmitButton, TextInputEditText confirmEmailEditText, TextInputLayout confirmEmailInputLayout, TextInputEditText confirmPasswordEditText, TextInputLayout confirmPasswordInputLayout, TextInputEditText emailEditText, TextInputLayout emailInputLayout, CheckBox eulaCheckbox, TextView eulaLabel, TextInputEditText passwordEditText, TextInputLayout passwordInputLayout, TextView tvLetterReq, TextView tvMinCharReq, TextView tvNumberReq, TextView tvSpecCharReq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCreationConstraintLayout = accountCreationConstraintLayout;
    this.accountCreationHelpButton = accountCreationHelpButton;
    this.accountCreationSubmitButton = accountCreationSubmitButton;
    this.confirmEmailEditText = confirmEmailEditText;
    this.confirmEmailInputLayout = confirmEmailInputLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.eulaCheckbox = eulaCheckbox;
    this.eulaLabel = eulaLabel;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.tvLetterReq = tvLetterReq;
    this.tvMinCharReq = tvMinCharReq;
    this.tvNumberReq = tvNumberReq;
    this.tvSpecCharReq = tvSpecCharReq;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind.
   */
  public abstract void setScreenName(@Nullable String screenName);

  @Nullable
  public String getScreenName() {
    return mScreenName;
  }

  public abstract void setScreenVariant(@Nullable String screenVariant);

  @Nullable
  public String getScreenVariant() {
    return mScreenVariant;
  }

  @NonNull
  public static FragmentAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent, so the returned root is detached and gets no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountCreationBinding>inflateInternal(inflater, R.layout.fragment_account_creation, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false; attaching requires root to be
    // non-null.
    return ViewDataBinding.<FragmentAccountCreationBinding>inflateInternal(inflater, R.layout.fragment_account_creation, root, attachToRoot, component);
  }

  public static FragmentAccountCreationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCreationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the library builds this layout's binding, so view is expected to
    // be the root of fragment_account_creation.
    return (FragmentAccountCreationBinding)bind(component, view, R.layout.fragment_account_creation);
  }
}
