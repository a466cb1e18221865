/*
 * Data-binding holder for the fragment_new_landing layout. It keeps final references to ten views
 * of that layout and offers static factories that create it. The inflate overloads build the
 * layout, optionally inside a parent, while bind wraps a view that is already inflated. Each
 * overload without a component forwards DataBindingUtil.getDefaultComponent() to the deprecated
 * overload that takes one. The class is abstract, so the object the library returns, and that is
 * cast here, must be a concrete subclass for this layout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valtarel.me.R;

public abstract class FragmentNewLandingBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout debugContainer;

  @NonNull
  public final TextView environmentName;

  @NonNull
  public final Guideline guidelineLogoHorizontalTop;

  @NonNull
  public final ImageView ivWellframeLogo;

  @NonNull
  public final LottieAnimationView landingAnimationView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout parentLogin;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final Button signupButton;

  /**
   * Subclasses call this with views already found in the inflated hierarchy. The fields are final,
   * so these references stay fixed for the life of the binding, and the local field count is
   * passed to the base class unchanged.
   */
  protected FragmentNewLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomContainer, LinearLayout debugContainer, TextView environmentName,
      Guideline guidelineLogoHorizontalTop, ImageView ivWellframeLogo,
      LottieAnimationView landingAnimationView, Button loginButton, ConstraintLayout parentLogin,
      ImageButton settingsButton, Button signupButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.debugContainer = debugContainer;
    this.environmentName = environmentName;
    this.guidelineLogoHorizontalTop = guidelineLogoHorizontalTop;
    this.ivWellframeLogo = ivWellframeLogo;
    this.landingAnimationView = landingAnimationView;
    this.loginButton = loginButton;
    this.parentLogin = parentLogin;
    this.settingsButton = settingsButton;
    this.signupButton = signupButton;
  }

  @NonNull
  public static FragmentNewLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards the default component, so callers never supply one themselves.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent; the cast throws
    // ClassCastException if the library returns a binding of another type.
    return (FragmentNewLandingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_landing, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNewLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, nothing is attached and LayoutInflater does not apply the root's
    // layout_* attributes.
    return (FragmentNewLandingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_landing, null, false, component);
  }

  public static FragmentNewLandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  public static FragmentNewLandingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FragmentNewLandingBinding)bind(component, view, R.layout.fragment_new_landing);
  }
}
