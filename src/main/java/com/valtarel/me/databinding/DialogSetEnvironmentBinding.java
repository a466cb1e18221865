/*
 * Declares the data-binding surface of a debug dialog that selects an environment: eight radio
 * buttons, two switches, text and layout views, a done button and a bindable view model. Factory
 * overloads without a component fill in DataBindingUtil's default component and forward to the
 * deprecated ones that take it explicitly. Those hand the layout ID to ViewDataBinding, which
 * builds the concrete binding and casts it back to this type.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.signup.onboarding.debug.SetEnvironmentDialogViewModel;

public abstract class DialogSetEnvironmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView buildAndVersionInfo;

  /**
   * Typed as a plain View because the layout's element is only used through generic View calls.
   */
  @NonNull
  public final View clickableView;

  @NonNull
  public final TextView customEndpointUrl;

  @NonNull
  public final TextView customEnvironmentTitle;

  @NonNull
  public final TextInputLayout customStagingEnvInput;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final SwitchCompat inactiveTimeoutToggle;

  @NonNull
  public final RadioButton radioAutomation;

  @NonNull
  public final RadioButton radioDemo;

  @NonNull
  public final RadioButton radioProduction;

  @NonNull
  public final RadioButton radioQa;

  @NonNull
  public final RadioButton radioStaging;

  @NonNull
  public final RadioButton radioTraining;

  @NonNull
  public final RadioButton radioUat;

  @NonNull
  public final LinearLayout stagingOptions;

  @NonNull
  public final TextView useSsoHelpText;

  @NonNull
  public final LinearLayout useSsoLayout;

  @NonNull
  public final SwitchCompat useSsoToggle;

  /**
   * Bindable so that replacing the model is announced as a property change and the bound views can
   * refresh.
   */
  @Bindable
  protected SetEnvironmentDialogViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding and fixes how many observable fields
   * the concrete binding can register.
   */
  protected DialogSetEnvironmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buildAndVersionInfo, View clickableView, TextView customEndpointUrl,
      TextView customEnvironmentTitle, TextInputLayout customStagingEnvInput, Button doneButton,
      SwitchCompat inactiveTimeoutToggle, RadioButton radioAutomation, RadioButton radioDemo,
      RadioButton radioProduction, RadioButton radioQa, RadioButton radioStaging,
      RadioButton radioTraining, RadioButton radioUat, LinearLayout stagingOptions,
      TextView useSsoHelpText, LinearLayout useSsoLayout, SwitchCompat useSsoToggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buildAndVersionInfo = buildAndVersionInfo;
    this.clickableView = clickableView;
    this.customEndpointUrl = customEndpointUrl;
    this.customEnvironmentTitle = customEnvironmentTitle;
    this.customStagingEnvInput = customStagingEnvInput;
    this.doneButton = doneButton;
    this.inactiveTimeoutToggle = inactiveTimeoutToggle;
    this.radioAutomation = radioAutomation;
    this.radioDemo = radioDemo;
    this.radioProduction = radioProduction;
    this.radioQa = radioQa;
    this.radioStaging = radioStaging;
    this.radioTraining = radioTraining;
    this.radioUat = radioUat;
    this.stagingOptions = stagingOptions;
    this.useSsoHelpText = useSsoHelpText;
    this.useSsoLayout = useSsoLayout;
    this.useSsoToggle = useSsoToggle;
  }

  /**
   * Abstract so the concrete binding chosen for the layout supplies both the storing of the model
   * and the marking of views for rebinding.
   */
  public abstract void setViewModel(@Nullable SetEnvironmentDialogViewModel viewModel);

  @Nullable
  public SetEnvironmentDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogSetEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, which may be null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSetEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and never attached, so the caller places the root view itself.
    return ViewDataBinding.<DialogSetEnvironmentBinding>inflateInternal(inflater, R.layout.dialog_set_environment, null, false, bindingComponent);
  }

  @NonNull
  public static DialogSetEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated view to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSetEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding the framework maps to this
    // layout ID.
    return ViewDataBinding.<DialogSetEnvironmentBinding>inflateInternal(inflater, R.layout.dialog_set_environment, root, attachToRoot, bindingComponent);
  }

  public static DialogSetEnvironmentBinding bind(@NonNull View view) {
    // For a view that is already inflated, such as one found inside a larger hierarchy, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSetEnvironmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding by this layout ID; the cast holds only for a view inflated from this
    // layout.
    return (DialogSetEnvironmentBinding)bind(bindingComponent, view, R.layout.dialog_set_environment);
  }
}
