/*
 * Holds typed, non-null references to the fourteen views of the caregiver profile layout: two
 * buttons and six text fields, each paired with its input layout. It also creates bindings for
 * that layout. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind
 * overload ends in ViewDataBinding.bind, both keyed by R.layout.fragment_caregiver_profile. The
 * shorter overloads only fill in DataBindingUtil.getDefaultComponent() and delegate to the
 * component-taking ones, so a caller never has to supply a component. The Impl subclass finds the
 * views and hands them to the protected constructor.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.valtarel.me.R;

/**
 * Data binding for the sign-up caregiver profile screen.
 */
public abstract class FragmentCaregiverProfileBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton caregiverProfileHelpButton;

  @NonNull
  public final MaterialButton caregiverProfileSubmitButton;

  @NonNull
  public final TextInputEditText dobEditText;

  @NonNull
  public final TextInputLayout dobInputLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  /**
   * Unlike the other input layouts, this one is named phoneNumberInput, without the InputLayout
   * suffix, so code that reaches it must use this exact name.
   */
  @NonNull
  public final TextInputLayout phoneNumberInput;

  @NonNull
  public final TextInputEditText relationshipEditText;

  @NonNull
  public final TextInputLayout relationshipInputLayout;

  @NonNull
  public final TextInputEditText stateOfResidenceEditText;

  @NonNull
  public final TextInputLayout stateOfResidenceInputLayout;

  /**
   * The base constructor receives the component, root and local field count before any view is
   * stored. The views are positional arguments, so their order must match the subclass's casts;
   * neighbours that share a type would still compile if swapped.
   */
  protected FragmentCaregiverProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton caregiverProfileHelpButton, MaterialButton caregiverProfileSubmitButton, TextInputEditText dobEditText, TextInputLayout dobInputLayout, TextInputEditText firstNameEditText, TextInputLayout firstNameInputLayout, TextInputEditText lastNameEditText, TextInputLayout lastNameInputLayout, TextInputEditText phoneNumberEditText, TextInputLayout phoneNumberInput, TextInputEditText relationshipEditText, TextInputLayout relationshipInputLayout, TextInputEditText stateOfResidenceEditText, TextInputLayout stateOfResidenceInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caregiverProfileHelpButton = caregiverProfileHelpButton;
    this.caregiverProfileSubmitButton = caregiverProfileSubmitButton;
    this.dobEditText = dobEditText;
    this.dobInputLayout = dobInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberInput = phoneNumberInput;
    this.relationshipEditText = relationshipEditText;
    this.relationshipInputLayout = relationshipInputLayout;
    this.stateOfResidenceEditText = stateOfResidenceEditText;
    this.stateOfResidenceInputLayout = stateOfResidenceInputLayout;
  }

  @NonNull
  public static FragmentCaregiverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the four-argument overload, which is
    // the path that honours root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCaregiverProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCaregiverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentCaregiverProfileBinding>inflateInternal(inflater, R.layout.fragment_caregiver_profile, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCaregiverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root and attachToRoot pass through unchanged to inflateInternal, which inflates
    // R.layout.fragment_caregiver_profile and returns the binding built for it.
    return ViewDataBinding.<FragmentCaregiverProfileBinding>inflateInternal(inflater, R.layout.fragment_caregiver_profile, root, attachToRoot, component);
  }

  public static FragmentCaregiverProfileBinding bind(@NonNull View view) {
    // Wraps an already inflated view in a binding, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaregiverProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a ViewDataBinding, so the cast narrows it to this type; unlike
    // inflate, the result carries no NonNull annotation.
    return (FragmentCaregiverProfileBinding)bind(component, view, R.layout.fragment_caregiver_profile);
  }
}
