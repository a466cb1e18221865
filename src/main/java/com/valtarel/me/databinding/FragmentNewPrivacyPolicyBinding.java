/*
 * Data-binding holder for fragment_new_privacy_policy, exposing five final view references,
 * including a NoConnectionView, along with static factories that return it. The inflate overloads
 * create the layout and the bind overloads wrap one that is already inflated. Each overload
 * lacking a component passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart,
 * which makes the library call and the downcast.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.view.NoConnectionView;

public abstract class FragmentNewPrivacyPolicyBinding extends ViewDataBinding {

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final FrameLayout browserContainer;

  @NonNull
  public final NoConnectionView noConnectionView;

  @NonNull
  public final TextView privacyPolicyHeader;

  @NonNull
  public final Button scrollToBottomButton;

  /**
   * Parameter order must match the order in which the subclass passes its mapped views; swapping
   * the two Buttons would still compile but assign the wrong view.
   */
  protected FragmentNewPrivacyPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button acceptButton, FrameLayout browserContainer,
      NoConnectionView noConnectionView, TextView privacyPolicyHeader, Button scrollToBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.browserContainer = browserContainer;
    this.noConnectionView = noConnectionView;
    this.privacyPolicyHeader = privacyPolicyHeader;
    this.scrollToBottomButton = scrollToBottomButton;
  }

  @NonNull
  public static FragmentNewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The downcast works only if the library builds this layout's concrete subclass; otherwise it
    // throws ClassCastException.
    return (FragmentNewPrivacyPolicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_privacy_policy, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the caller must add the returned root to a
    // hierarchy itself.
    return (FragmentNewPrivacyPolicyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_privacy_policy, null, false, component);
  }

  public static FragmentNewPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  public static FragmentNewPrivacyPolicyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up a binding for a view already inflated from this layout rather than creating new
    // views.
    return (FragmentNewPrivacyPolicyBinding)bind(component, view, R.layout.fragment_new_privacy_policy);
  }
}
