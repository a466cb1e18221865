/*
 * Declares the views and the LoginViewModel variable of the login_fragment layout, with static
 * factories that inflate that layout or bind an existing view tree. Subclasses supply
 * setViewModel, and the protected constructor only stores the views a subclass passes in. The
 * overloads without a component use DataBindingUtil's default component and delegate to the
 * overloads that take one.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtarel.me.R;
import com.valtarel.me.login.LoginViewModel;

public abstract class LoginFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AutoCompleteTextView emailEditText;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final TextView forgotPasswordLink;
    @NonNull
    public final TextView helperTextView;
    @NonNull
    public final TextView loginHeader;
    @NonNull
    public final Button loginSubmitButton;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final TextInputLayout passwordInputLayout;
    @Bindable
    protected LoginViewModel mViewModel;

    protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AutoCompleteTextView emailEditText, TextInputLayout emailInputLayout,
            TextView forgotPasswordLink, TextView helperTextView, TextView loginHeader,
            Button loginSubmitButton, TextInputEditText passwordEditText,
            TextInputLayout passwordInputLayout) {
        // _localFieldCount tells the base class how many observable slots to reserve.
        // LoginFragmentBindingImpl passes 1, for progressBarVisible.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.forgotPasswordLink = forgotPasswordLink;
        this.helperTextView = helperTextView;
        this.loginHeader = loginHeader;
        this.loginSubmitButton = loginSubmitButton;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
    }

    public abstract void setViewModel(@Nullable LoginViewModel ViewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.login_fragment and returns its binding. With attachToRoot false, root
        // only supplies layout parameters, and the view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false creates the view detached, with no parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_fragment, null, false, component);
    }

    @Deprecated
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from login_fragment, using the given component, and
        // casts the result to this type.
        return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
    }
}
