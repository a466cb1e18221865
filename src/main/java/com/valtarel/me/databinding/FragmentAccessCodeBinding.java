/*
 * Exposes the access code field, its input layout and the help and submit buttons of
 * fragment_access_code as fields fixed at construction, together with the bindable mScreenName. A
 * subclass implements setScreenName; getScreenName returns whatever was last stored, or null
 * before any call. The inflate and bind overloads default the component and all end in
 * inflateInternal or bind with R.layout.fragment_access_code.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valtarel.me.R;

/**
 * Data binding for the sign-up access code screen, with the screenName variable the screen logs under.
 */
public abstract class FragmentAccessCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText accessCodeEditText;

  @NonNull
  public final MaterialButton accessCodeHelpButton;

  @NonNull
  public final TextInputLayout accessCodeInputLayout;

  @NonNull
  public final MaterialButton accessCodeSubmitButton;

  @Bindable
  protected String mScreenName;

  /**
   * The base class gets the local field count, and the four views are stored unchanged.
   */
  protected FragmentAccessCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText accessCodeEditText, MaterialButton accessCodeHelpButton, TextInputLayout accessCodeInputLayout, MaterialButton accessCodeSubmitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessCodeEditText = accessCodeEditText;
    this.accessCodeHelpButton = accessCodeHelpButton;
    this.accessCodeInputLayout = accessCodeInputLayout;
    this.accessCodeSubmitButton = accessCodeSubmitButton;
  }

  public abstract void setScreenName(@Nullable String screenName);

  @Nullable
  public String getScreenName() {
    return mScreenName;
  }

  @NonNull
  public static FragmentAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccessCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return ViewDataBinding.<FragmentAccessCodeBinding>inflateInternal(inflater, R.layout.fragment_access_code, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAccessCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccessCodeBinding>inflateInternal(inflater, R.layout.fragment_access_code, root, attachToRoot, component);
  }

  public static FragmentAccessCodeBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_access_code instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccessCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAccessCodeBinding)bind(component, view, R.layout.fragment_access_code);
  }
}
