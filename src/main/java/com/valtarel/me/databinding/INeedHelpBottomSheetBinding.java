/*
 * Binds the help bottom-sheet layout to its views and to an OnboardingHelpBottomSheetViewModel
 * through the AndroidX data binding library. Each public final field holds one view of that
 * layout, and a concrete subclass fills them through the constructor. The view model sits in
 * mViewModel: the subclass's setViewModel writes it and getViewModel reads it back. Instances come
 * from the static inflate or bind factories, which all end in ViewDataBinding with this layout's
 * resource id.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel;

public abstract class INeedHelpBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final ConstraintLayout defaultView;

  @NonNull
  public final TextInputEditText dobEditText;

  @NonNull
  public final TextInputLayout dobTextLayout;

  @NonNull
  public final TextInputEditText emailText;

  @NonNull
  public final TextInputLayout emailTextLayout;

  @NonNull
  public final TextView enterMemberIdText;

  @NonNull
  public final TextView helpInstructions;

  @NonNull
  public final TextInputEditText invitedByEditText;

  @NonNull
  public final TextInputLayout invitedByTextLayout;

  @NonNull
  public final TextInputEditText memberIDEditText;

  @NonNull
  public final TextInputLayout memberIDTextLayout;

  @NonNull
  public final TextInputEditText nameText;

  @NonNull
  public final TextInputLayout nameTextLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final TextInputEditText phoneNumberEditText;

  @NonNull
  public final TextInputLayout phoneNumberTextLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Marked bindable so the library can treat it as an observable property; it is written only
   * through the subclass's setViewModel, so it stays null until that runs.
   */
  @Bindable
  protected OnboardingHelpBottomSheetViewModel mViewModel;

  /**
   * The three leading arguments go to ViewDataBinding; the rest are stored in field order, so a
   * subclass must pass each view in exactly this parameter position.
   */
  protected INeedHelpBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, TextView contactText, ConstraintLayout defaultView,
      TextInputEditText dobEditText, TextInputLayout dobTextLayout, TextInputEditText emailText,
      TextInputLayout emailTextLayout, TextView enterMemberIdText, TextView helpInstructions,
      TextInputEditText invitedByEditText, TextInputLayout invitedByTextLayout,
      TextInputEditText memberIDEditText, TextInputLayout memberIDTextLayout,
      TextInputEditText nameText, TextInputLayout nameTextLayout, Button nextButton,
      ImageView phoneImg, TextInputEditText phoneNumberEditText,
      TextInputLayout phoneNumberTextLayout, NestedScrollView scrollView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contactText = contactText;
    this.defaultView = defaultView;
    this.dobEditText = dobEditText;
    this.dobTextLayout = dobTextLayout;
    this.emailText = emailText;
    this.emailTextLayout = emailTextLayout;
    this.enterMemberIdText = enterMemberIdText;
    this.helpInstructions = helpInstructions;
    this.invitedByEditText = invitedByEditText;
    this.invitedByTextLayout = invitedByTextLayout;
    this.memberIDEditText = memberIDEditText;
    this.memberIDTextLayout = memberIDTextLayout;
    this.nameText = nameText;
    this.nameTextLayout = nameTextLayout;
    this.nextButton = nextButton;
    this.phoneImg = phoneImg;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberTextLayout = phoneNumberTextLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * The body is in the concrete subclass; the parameter is nullable, so callers may pass null.
   */
  public abstract void setViewModel(@Nullable OnboardingHelpBottomSheetViewModel viewModel);

  @Nullable
  public OnboardingHelpBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and no attaching, using the app-wide default binding component.
   */
  @NonNull
  public static INeedHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static INeedHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag mean the returned root view has no parent yet, so the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<INeedHelpBottomSheetBinding>inflateInternal(inflater, R.layout.i_need_help_bottom_sheet, null, false, component);
  }

  @NonNull
  public static INeedHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; root supplies layout parameters
    // and, when attachToRoot is true, becomes the parent of the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static INeedHelpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<INeedHelpBottomSheetBinding>inflateInternal(inflater, R.layout.i_need_help_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from i_need_help_bottom_sheet, using the default component.
   */
  public static INeedHelpBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static INeedHelpBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library can pick the matching concrete binding; the result is
    // then cast to this abstract type.
    return (INeedHelpBottomSheetBinding)bind(component, view, R.layout.i_need_help_bottom_sheet);
  }
}
