/*
 * Gives code typed access to the four activity_main views, which the constructor fixes, and to the
 * bottomNavViewModel variable. A subclass implements setBottomNavViewModel and stores the value in
 * mBottomNavViewModel, where getBottomNavViewModel reads it. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_main.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valtarel.me.R;
import com.valtarel.me.main.TabNavigationViewModel;

/**
 * Abstract data-binding type for activity_main, with the bottomNavViewModel variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView bannerNotification;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager mainContent;

  @NonNull
  public final RelativeLayout mainRootLayout;

  /**
   * Stays null until setBottomNavViewModel is called; getBottomNavViewModel returns it unchanged.
   */
  @Bindable
  protected TabNavigationViewModel mBottomNavViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bannerNotification, BottomNavigationView bottomNavigation, ViewPager mainContent,
      RelativeLayout mainRootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerNotification = bannerNotification;
    this.bottomNavigation = bottomNavigation;
    this.mainContent = mainContent;
    this.mainRootLayout = mainRootLayout;
  }

  public abstract void setBottomNavViewModel(@Nullable TabNavigationViewModel bottomNavViewModel);

  @Nullable
  public TabNavigationViewModel getBottomNavViewModel() {
    return mBottomNavViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(); the four-argument form does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy.
    return (ActivityMainBinding)ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_main instead of inflating a new one.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
