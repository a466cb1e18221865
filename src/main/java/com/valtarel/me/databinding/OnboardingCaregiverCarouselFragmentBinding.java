/*
 * Data binding base for onboarding_caregiver_carousel_fragment, exposing a button, a ViewPager
 * carousel, a progress bar and signUpUpButton. The class is abstract. Instances come from
 * ViewDataBinding.inflateInternal or bind, which return the concrete binding the data binding
 * library maps to this layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one explicitly.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valtarel.me.R;

public abstract class OnboardingCaregiverCarouselFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ViewPager carousel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton signUpUpButton;

  /**
   * Protected, for the concrete subclass. The component, root and _localFieldCount go unchanged to
   * ViewDataBinding, and the four views are stored as found.
   */
  protected OnboardingCaregiverCarouselFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, ViewPager carousel, ProgressBar progressBar,
      ImageButton signUpUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.carousel = carousel;
    this.progressBar = progressBar;
    this.signUpUpButton = signUpUpButton;
  }

  @NonNull
  @Deprecated
  public static OnboardingCaregiverCarouselFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, passing the layout id so the library can pick
    // the matching binding class.
    return ViewDataBinding.<OnboardingCaregiverCarouselFragmentBinding>inflateInternal(inflater, R.layout.onboarding_caregiver_carousel_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static OnboardingCaregiverCarouselFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Unlike the view-binding classes here, attaching is left to inflateInternal via attachToRoot
    // rather than done by a separate addView.
    return ViewDataBinding.<OnboardingCaregiverCarouselFragmentBinding>inflateInternal(inflater, R.layout.onboarding_caregiver_carousel_fragment, root, attachToRoot, component);
  }

  @Deprecated
  public static OnboardingCaregiverCarouselFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast relies on the layout id resolving to
    // a subclass of this class.
    return (OnboardingCaregiverCarouselFragmentBinding)bind(component, view, R.layout.onboarding_caregiver_carousel_fragment);
  }

  @NonNull
  public static OnboardingCaregiverCarouselFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so both paths end in the
    // same inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingCaregiverCarouselFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OnboardingCaregiverCarouselFragmentBinding bind(@NonNull View view) {
    // Binds an existing view with the default component. The view must be the root of this layout
    // for the id-based lookup to return this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
