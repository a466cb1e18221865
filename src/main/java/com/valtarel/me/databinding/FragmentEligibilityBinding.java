/*
 * Gives typed access to ten views of the eligibility layout and to two bindable strings, a screen
 * name and a screen variant. Their setters are abstract, so the concrete binding decides where the
 * values go, while the getters return the protected fields, which stay null until set. Static bind
 * and inflate overloads without a component argument use DataBindingUtil.getDefaultComponent() and
 * forward to deprecated overloads. Those overloads pass R.layout.fragment_eligibility to the
 * ViewDataBinding helpers and cast the result.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.widget.LoggableEventButton;

public abstract class FragmentEligibilityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eligibilityCardImage;

  @NonNull
  public final MaterialButton eligibilityHelpButton;

  @NonNull
  public final TextView eligibilityInstructions;

  @NonNull
  public final LoggableEventButton eligibilitySubmitButton;

  @NonNull
  public final LinearLayout imageOrSpaceContainer;

  @NonNull
  public final TextInputEditText lastNameMemberIdEditText;

  @NonNull
  public final TextInputLayout lastNameMemberIdInputLayout;

  @NonNull
  public final Space lastNameSpacer;

  @NonNull
  public final TextView signupEligibilityBody;

  @NonNull
  public final TextView signupEligibilityHeader;

  /**
   * Protected so that the subclass setters can write it directly; it is read back only through
   * getScreenName.
   */
  @Bindable
  protected String mScreenName;

  /**
   * Written by the subclass setter and returned unchanged by getScreenVariant.
   */
  @Bindable
  protected String mScreenVariant;

  protected FragmentEligibilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eligibilityCardImage, MaterialButton eligibilityHelpButton,
      TextView eligibilityInstructions, LoggableEventButton eligibilitySubmitButton,
      LinearLayout imageOrSpaceContainer, TextInputEditText lastNameMemberIdEditText,
      TextInputLayout lastNameMemberIdInputLayout, Space lastNameSpacer, TextView signupEligibilityBody,
      TextView signupEligibilityHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eligibilityCardImage = eligibilityCardImage;
    this.eligibilityHelpButton = eligibilityHelpButton;
    this.eligibilityInstructions = eligibilityInstructions;
    this.eligibilitySubmitButton = eligibilitySubmitButton;
    this.imageOrSpaceContainer = imageOrSpaceContainer;
    this.lastNameMemberIdEditText = lastNameMemberIdEditText;
    this.lastNameMemberIdInputLayout = lastNameMemberIdInputLayout;
    this.lastNameSpacer = lastNameSpacer;
    this.signupEligibilityBody = signupEligibilityBody;
    this.signupEligibilityHeader = signupEligibilityHeader;
  }

  /**
   * The implementation stores the value in mScreenName and decides which views receive it and
   * when.
   */
  public abstract void setScreenName(@Nullable String screenName);

  @Nullable
  public String getScreenName() {
    return mScreenName;
  }

  /**
   * The implementation must keep the value in mScreenVariant, because getScreenVariant reads only
   * that field.
   */
  public abstract void setScreenVariant(@Nullable String screenVariant);

  @Nullable
  public String getScreenVariant() {
    return mScreenVariant;
  }

  public static FragmentEligibilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEligibilityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from fragment_eligibility, since the library picks
    // the binding class by layout id.
    return (FragmentEligibilityBinding)bind(component, view, R.layout.fragment_eligibility);
  }

  public static FragmentEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  public static FragmentEligibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentEligibilityBinding)inflateInternal(inflater, R.layout.fragment_eligibility, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root.
    return (FragmentEligibilityBinding)inflateInternal(inflater, R.layout.fragment_eligibility, null, false, component);
  }
}
