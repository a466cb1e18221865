/*
 * Declares the typed view fields of the step-tracking empty-state layout, plus static entry points
 * that create a binding for it. A binding is made either by inflating
 * R.layout.step_tracking_empty_state or by attaching to a view already inflated from it. Every
 * overload ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal, with the default
 * component filled in when none is given, and the result is cast to this type. No variable setters
 * are declared, so callers only read the four view fields.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class StepTrackingEmptyStateBinding extends ViewDataBinding {

    @NonNull
    public final Button emptyStateButton;
    @NonNull
    public final ImageView emptyStateImage;
    @NonNull
    public final TextView emptyStateText;
    @NonNull
    public final LinearLayout stepCountEmptyState;

    /**
     * The subclass resolves the four views and passes them in. The fields are final, so they keep
     * those views for the life of the binding.
     */
    protected StepTrackingEmptyStateBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button emptyStateButton, ImageView emptyStateImage,
        TextView emptyStateText, LinearLayout stepCountEmptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyStateButton = emptyStateButton;
        this.emptyStateImage = emptyStateImage;
        this.emptyStateText = emptyStateText;
        this.stepCountEmptyState = stepCountEmptyState;
    }

    public static StepTrackingEmptyStateBinding bind(@NonNull View view) {
        // Attaches to a view that is already inflated, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most developers. Prefer {link bind(View)}.
     */
    @Deprecated
    public static StepTrackingEmptyStateBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Returns whatever binding the library creates for this layout id, cast to this type.
        return (StepTrackingEmptyStateBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.step_tracking_empty_state);
    }

    @NonNull
    public static StepTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the last overload inflates with a null root and
        // attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StepTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most developers. Prefer {link inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static StepTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflation with a parent ends here, keyed by this layout id.
        return (StepTrackingEmptyStateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.step_tracking_empty_state, root, attachToRoot, bindingComponent);
    }

    /**
     * This API is not recommended for most developers. Prefer {link inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static StepTrackingEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // With no parent, LayoutInflater cannot build layout params for the root, so its XML
        // layout attributes are not applied until it is added to a parent.
        return (StepTrackingEmptyStateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.step_tracking_empty_state, null, false, bindingComponent);
    }
}
