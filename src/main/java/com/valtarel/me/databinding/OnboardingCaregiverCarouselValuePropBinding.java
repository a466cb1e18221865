/*
 * Declares the typed handle for the caregiver carousel's value page. It holds the tvClosing text
 * view and offers static factories that either inflate the layout or attach to a view already
 * inflated from it. Each short inflate or bind overload fills in DataBindingUtil's default
 * component and forwards to a longer one, which passes the layout id to ViewDataBinding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

/**
 * Data binding for the value page of the caregiver approval carousel.
 */
public abstract class OnboardingCaregiverCarouselValuePropBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvClosing;

  /**
   * Subclasses pass the view they located for tvClosing, and the field is final, so it stays fixed
   * for the binding's life.
   */
  protected OnboardingCaregiverCarouselValuePropBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvClosing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClosing = tvClosing;
  }

  @NonNull
  public static OnboardingCaregiverCarouselValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnboardingCaregiverCarouselValuePropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingCaregiverCarouselValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached.
    return ViewDataBinding.<OnboardingCaregiverCarouselValuePropBinding>inflateInternal(inflater, R.layout.onboarding_caregiver_carousel_value_prop, null, false, component);
  }

  @Deprecated
  @NonNull
  public static OnboardingCaregiverCarouselValuePropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingCaregiverCarouselValuePropBinding>inflateInternal(inflater, R.layout.onboarding_caregiver_carousel_value_prop, root, attachToRoot, component);
  }

  public static OnboardingCaregiverCarouselValuePropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OnboardingCaregiverCarouselValuePropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an onboarding_caregiver_carousel_value_prop layout.
    return (OnboardingCaregiverCarouselValuePropBinding)bind(component, view, R.layout.onboarding_caregiver_carousel_value_prop);
  }
}
