/*
 * Declares the typed binding for the login email layout, built on the data-binding runtime rather
 * than plain view binding. Besides its view references, it holds a bindable LoginViewModel slot,
 * and a concrete subclass supplies that slot's setter. Every static factory fills in the default
 * component when none is given. Each then passes the fixed layout ID to the runtime's bind or
 * inflateInternal and casts the result back to this type.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.login.LoginViewModel;

public abstract class LoginEmailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ImageView loginImage;

  @NonNull
  public final Button loginNextButton;

  /**
   * Stays null until setViewModel stores a model, so getViewModel can return null.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  protected LoginEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView emailEditText, TextInputLayout emailInputLayout, ImageView loginImage,
      Button loginNextButton) {
    // The component, root and field count go unchanged to the runtime base class, and only the
    // view references are stored here.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.loginImage = loginImage;
    this.loginNextButton = loginNextButton;
  }

  /**
   * Left abstract; the concrete class bound to this layout supplies the implementation.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public static LoginEmailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginEmailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime builds the binding class registered for R.layout.login_email_fragment; this cast
    // relies on that class extending this one.
    return (LoginEmailFragmentBinding)bind(component, view, R.layout.login_email_fragment);
  }

  @NonNull
  public static LoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end in inflateInternal with the same layout ID; when attachToRoot is true,
    // the root argument is the parent the view is added to.
    return (LoginEmailFragmentBinding)inflateInternal(inflater, R.layout.login_email_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LoginEmailFragmentBinding)inflateInternal(inflater, R.layout.login_email_fragment, null, false, component);
  }
}
