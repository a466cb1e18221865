/*
 * Gives typed access to the fourteen views of the EULA and privacy-policy layout, plus the static
 * factories that produce the binding. Inflate overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent() and end in ViewDataBinding.inflateInternal with
 * R.layout.fragment_eula_privacy_policy. Bind overloads end in ViewDataBinding.bind with the same
 * id. A subclass constructor finds the views in the inflated tree and passes them here, and the
 * final fields then hold them for the life of the binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.view.NoConnectionView;

public abstract class FragmentEulaPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final FrameLayout browserContainer;

  @NonNull
  public final LinearLayout eulaAgreementLayout;

  /**
   * Typed only as View, so callers can use only View methods on it without a cast. The same holds
   * for eulaTopBorder.
   */
  @NonNull
  public final View eulaBottomBorder;

  @NonNull
  public final CheckBox eulaCheckbox;

  @NonNull
  public final TextView eulaCheckboxLabel;

  @NonNull
  public final TextView eulaHeaderText;

  @NonNull
  public final View eulaTopBorder;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds an instance of the app's own NoConnectionView class rather than a framework widget.
   */
  @NonNull
  public final NoConnectionView noConnectionView;

  @NonNull
  public final TextView privacyPolicyHeader;

  @NonNull
  public final LinearLayout scrollButtonLayout;

  @NonNull
  public final TextView scrollText;

  @NonNull
  public final Button scrollToBottomButton;

  /**
   * Assigns each view once. Parameters are positional and sorted by field name, so passing
   * privacyPolicyHeader and scrollText (both TextView) in swapped order would compile but bind the
   * wrong views.
   */
  protected FragmentEulaPrivacyPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button acceptButton, FrameLayout browserContainer,
      LinearLayout eulaAgreementLayout, View eulaBottomBorder, CheckBox eulaCheckbox,
      TextView eulaCheckboxLabel, TextView eulaHeaderText, View eulaTopBorder, ImageView imageView,
      NoConnectionView noConnectionView, TextView privacyPolicyHeader,
      LinearLayout scrollButtonLayout, TextView scrollText, Button scrollToBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.browserContainer = browserContainer;
    this.eulaAgreementLayout = eulaAgreementLayout;
    this.eulaBottomBorder = eulaBottomBorder;
    this.eulaCheckbox = eulaCheckbox;
    this.eulaCheckboxLabel = eulaCheckboxLabel;
    this.eulaHeaderText = eulaHeaderText;
    this.eulaTopBorder = eulaTopBorder;
    this.imageView = imageView;
    this.noConnectionView = noConnectionView;
    this.privacyPolicyHeader = privacyPolicyHeader;
    this.scrollButtonLayout = scrollButtonLayout;
    this.scrollText = scrollText;
    this.scrollToBottomButton = scrollToBottomButton;
  }

  @NonNull
  public static FragmentEulaPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout params the XML sets on the root are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEulaPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the container here when the inflated layout must be measured against it or added to it
    // immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEulaPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This deprecated form takes an explicit component and always uses a null parent and false
    // attachment.
    return ViewDataBinding.<FragmentEulaPrivacyPolicyBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_eula_privacy_policy, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEulaPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory here uses the same layout id, so each overload produces this binding type.
    return ViewDataBinding.<FragmentEulaPrivacyPolicyBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_eula_privacy_policy, root, attachToRoot, component);
  }

  public static FragmentEulaPrivacyPolicyBinding bind(@NonNull View view) {
    // view must be the root of a layout already inflated from fragment_eula_privacy_policy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEulaPrivacyPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the static base bind.
    return (FragmentEulaPrivacyPolicyBinding)bind(component, view, com.valtarel.me.R.layout.fragment_eula_privacy_policy);
  }
}
