/*
 * Holds typed references to the eighteen views of the member profile layout, along with the
 * bindable MemberProfileViewModel variable. Views arrive through the protected constructor. The
 * view model lives in mViewModel, is set through the abstract setViewModel and is read back
 * through getViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal and every
 * bind overload ends in ViewDataBinding.bind, both keyed by R.layout.fragment_member_profile, with
 * the shorter overloads filling in DataBindingUtil.getDefaultComponent().
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.signup.ui.MemberProfileViewModel;

import com.valtarel.me.R;

/**
 * Typed holder for the views of fragment_member_profile, plus the bindable viewModel variable the layout reads.
 */
public abstract class FragmentMemberProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText dobEditText;

  @NonNull
  public final TextInputLayout dobInputLayout;

  @NonNull
  public final TextInputEditText emailAddressEditText;

  /**
   * The email and phone layouts end in Input rather than InputLayout, unlike the other four input
   * layouts.
   */
  @NonNull
  public final TextInputLayout emailAddressInput;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText genderEditText;

  @NonNull
  public final TextInputLayout genderInputLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final TextInputLayout phoneNumberInput;

  @NonNull
  public final TextView profileBody;

  @NonNull
  public final TextView profileHeader;

  @NonNull
  public final MaterialButton profileHelpButton;

  /**
   * The submit button is typed as a plain Button while the help button is a MaterialButton, so
   * Material-only calls are available on the help button alone.
   */
  @NonNull
  public final Button profileSubmitButton;

  @NonNull
  public final TextInputEditText stateOfResidenceEditText;

  @NonNull
  public final TextInputLayout stateOfResidenceInputLayout;

  @Bindable
  protected MemberProfileViewModel mViewModel;

  /**
   * The base constructor runs first, then the eighteen views are stored in parameter order.
   * Several neighbouring parameters share a type, such as each TextInputEditText and
   * TextInputLayout pair, so a swapped argument would still compile.
   */
  protected FragmentMemberProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText dobEditText, TextInputLayout dobInputLayout, TextInputEditText emailAddressEditText, TextInputLayout emailAddressInput, TextInputEditText firstNameEditText, TextInputLayout firstNameInputLayout, TextInputEditText genderEditText, TextInputLayout genderInputLayout, TextInputEditText lastNameEditText, TextInputLayout lastNameInputLayout, TextInputEditText phoneNumberEditText, TextInputLayout phoneNumberInput, TextView profileBody, TextView profileHeader, MaterialButton profileHelpButton, Button profileSubmitButton, TextInputEditText stateOfResidenceEditText, TextInputLayout stateOfResidenceInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dobEditText = dobEditText;
    this.dobInputLayout = dobInputLayout;
    this.emailAddressEditText = emailAddressEditText;
    this.emailAddressInput = emailAddressInput;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.genderEditText = genderEditText;
    this.genderInputLayout = genderInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberInput = phoneNumberInput;
    this.profileBody = profileBody;
    this.profileHeader = profileHeader;
    this.profileHelpButton = profileHelpButton;
    this.profileSubmitButton = profileSubmitButton;
    this.stateOfResidenceEditText = stateOfResidenceEditText;
    this.stateOfResidenceInputLayout = stateOfResidenceInputLayout;
  }

  /**
   * Accepts null; how the model is stored and rebound is left to the subclass.
   */
  public abstract void setViewModel(@Nullable MemberProfileViewModel viewModel);

  @Nullable
  public MemberProfileViewModel getViewModel() {
    // Returns null before any model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the overload that honours root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentMemberProfileBinding>inflateInternal(inflater, R.layout.fragment_member_profile, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_member_profile and returns the binding for it, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentMemberProfileBinding>inflateInternal(inflater, R.layout.fragment_member_profile, root, attachToRoot, component);
  }

  public static FragmentMemberProfileBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this type; unlike inflate, the result is not
    // annotated NonNull.
    return (FragmentMemberProfileBinding)bind(component, view, R.layout.fragment_member_profile);
  }
}
