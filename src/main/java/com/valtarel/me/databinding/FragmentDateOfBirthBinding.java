/*
 * Gives typed access to the five views of the date-of-birth layout, plus static factories that
 * either inflate that layout or attach to a view already inflated from it. Each overload without a
 * component argument supplies DataBindingUtil.getDefaultComponent() and forwards to a deprecated
 * overload. That overload hands R.layout.fragment_date_of_birth to the ViewDataBinding helpers and
 * casts the result to this type. The view fields are final and are filled once, by the protected
 * constructor, from views that a subclass has already located.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;

public abstract class FragmentDateOfBirthBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText confirmDobEditText;

  @NonNull
  public final MaterialButton dobHelpButton;

  @NonNull
  public final TextInputLayout dobInputLayout;

  @NonNull
  public final Button dobSubmitButton;

  @NonNull
  public final TextView signUpDateOfBirthHeader;

  protected FragmentDateOfBirthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText confirmDobEditText, MaterialButton dobHelpButton,
      TextInputLayout dobInputLayout, Button dobSubmitButton, TextView signUpDateOfBirthHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmDobEditText = confirmDobEditText;
    this.dobHelpButton = dobHelpButton;
    this.dobInputLayout = dobInputLayout;
    this.dobSubmitButton = dobSubmitButton;
    this.signUpDateOfBirthHeader = signUpDateOfBirthHeader;
  }

  public static FragmentDateOfBirthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDateOfBirthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds when the view was inflated from fragment_date_of_birth, because the library
    // picks the binding class by that layout id.
    return (FragmentDateOfBirthBinding)bind(component, view, R.layout.fragment_date_of_birth);
  }

  public static FragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed on, so the inflated root is attached nowhere and the caller must add it to
   * a container.
   */
  public static FragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentDateOfBirthBinding)inflateInternal(inflater, R.layout.fragment_date_of_birth, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentDateOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, so its layout parameters
    // are left for the caller to set.
    return (FragmentDateOfBirthBinding)inflateInternal(inflater, R.layout.fragment_date_of_birth, null, false, component);
  }
}
