/*
 * Declares the typed view references and the @Bindable view-model slot for the consent
 * bottom-sheet layout, and offers static inflate and bind factories for it. Every factory resolves
 * to the consent_agreement_bottom_sheet layout; the overloads without a component argument use
 * DataBindingUtil's default component. ConsentAgreementBottomSheetBindingImpl supplies
 * setViewModel and the binding logic.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetViewModel;
import com.valtarel.me.view.EmptyResultsView;

public abstract class ConsentAgreementBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button agreeButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout defaultView;

  @NonNull
  public final EmptyResultsView emptyView;

  @NonNull
  public final TextView informationText;

  @NonNull
  public final ImageView phoneGraphic;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView warningText;

  /**
   * Written by setViewModel in the subclass and read by getViewModel; null until a model is set.
   */
  @Bindable
  protected OnboardingHelpBottomSheetViewModel mViewModel;

  protected ConsentAgreementBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button agreeButton, ImageButton backButton, ImageButton closeButton,
      RelativeLayout defaultView, EmptyResultsView emptyView, TextView informationText,
      ImageView phoneGraphic, NestedScrollView scrollView, Toolbar toolbar, TextView toolbarTitle,
      TextView warningText) {
    // _localFieldCount is how many observable fields the subclass tracks; the view arguments
    // arrive already cast from its mapped slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.defaultView = defaultView;
    this.emptyView = emptyView;
    this.informationText = informationText;
    this.phoneGraphic = phoneGraphic;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.warningText = warningText;
  }

  public abstract void setViewModel(@Nullable OnboardingHelpBottomSheetViewModel viewModel);

  @Nullable
  public OnboardingHelpBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ConsentAgreementBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot behave as in LayoutInflater.inflate, so with attachToRoot false the
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConsentAgreementBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConsentAgreementBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed to this class.
    return ViewDataBinding.<ConsentAgreementBottomSheetBinding>inflateInternal(inflater, R.layout.consent_agreement_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ConsentAgreementBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConsentAgreementBottomSheetBinding>inflateInternal(inflater, R.layout.consent_agreement_bottom_sheet, null, false, component);
  }

  public static ConsentAgreementBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConsentAgreementBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of the consent layout, since the binding is looked up by that
    // layout id.
    return (ConsentAgreementBottomSheetBinding)bind(component, view, R.layout.consent_agreement_bottom_sheet);
  }
}
