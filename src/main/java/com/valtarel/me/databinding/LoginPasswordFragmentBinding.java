/*
 * Declares the views and the LoginViewModel variable of the login_password_fragment layout, with
 * static factories that inflate that layout or bind an existing view tree. Subclasses implement
 * setViewModel, and the protected constructor only stores the views it receives. The overloads
 * without a component fall back to DataBindingUtil's default component and delegate to the
 * versions that take one.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView forgotPasswordLink;
    @NonNull
    public final TextView helperTextView;
    @NonNull
    public final TextView loginEmail;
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

    protected LoginPasswordFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView forgotPasswordLink, TextView helperTextView,
            TextView loginEmail, TextView loginHeader, Button loginSubmitButton,
            TextInputEditText passwordEditText, TextInputLayout passwordInputLayout) {
        // _localFieldCount sets how many observable slots the base class reserves for the
        // subclass's LiveData registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.forgotPasswordLink = forgotPasswordLink;
        this.helperTextView = helperTextView;
        this.loginEmail = loginEmail;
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
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginPasswordFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.login_password_fragment. With attachToRoot false, root only supplies
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_password_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false returns a detached view tree with no parent layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.login_password_fragment, null, false, component);
    }

    @Deprecated
    public static LoginPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from login_password_fragment, using the given
        // component, and casts the result to this type.
        return (LoginPasswordFragmentBinding)bind(component, view, R.layout.login_password_fragment);
    }
}
