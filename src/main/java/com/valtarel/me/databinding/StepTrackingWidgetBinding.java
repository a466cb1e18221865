/*
 * Holds the typed views of the step-tracking widget layout, including two nested bindings for the
 * empty-state and chart-state sub-layouts. It also holds the bindable view model that drives them.
 * setViewModel is left to the subclass, which marks the binding dirty, and getViewModel returns
 * the last value stored. Static bind and inflate overloads create a binding for
 * R.layout.step_tracking_widget, filling in the default component when none is given and casting
 * the result.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.StepTrackingWidgetViewModel;

public abstract class StepTrackingWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView editStepGoal;
    @NonNull
    public final TextView stepCountGoal;
    @NonNull
    public final TextView stepCountTitle;
    /**
     * These are nested bindings rather than plain views. The parent forwards values to their
     * setters, and they write their own views.
     */
    @NonNull
    public final StepTrackingChartStateBinding stepTrackingChartState;
    @NonNull
    public final StepTrackingEmptyStateBinding stepTrackingEmptyState;
    @NonNull
    public final ConstraintLayout stepTrackingWidget;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final ImageView walkingImage;
    /**
     * Read by getViewModel and written by the subclass setter. It stays null until setViewModel is
     * called.
     */
    @Bindable
    protected StepTrackingWidgetViewModel mViewModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding. All view and nested-binding fields are
     * final and set once here.
     */
    protected StepTrackingWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView editStepGoal, TextView stepCountGoal, TextView stepCountTitle,
        StepTrackingChartStateBinding stepTrackingChartState,
        StepTrackingEmptyStateBinding stepTrackingEmptyState,
        ConstraintLayout stepTrackingWidget, RelativeLayout topLayout, ImageView walkingImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editStepGoal = editStepGoal;
        this.stepCountGoal = stepCountGoal;
        this.stepCountTitle = stepCountTitle;
        this.stepTrackingChartState = stepTrackingChartState;
        this.stepTrackingEmptyState = stepTrackingEmptyState;
        this.stepTrackingWidget = stepTrackingWidget;
        this.topLayout = topLayout;
        this.walkingImage = walkingImage;
    }

    /**
     * Implementations must store the value in mViewModel and schedule a rebind, so that
     * getViewModel and the views stay in step.
     */
    public abstract void setViewModel(@Nullable StepTrackingWidgetViewModel viewModel);

    @Nullable
    public StepTrackingWidgetViewModel getViewModel() {
        // May return null, both before any setViewModel call and after it is called with null.
        return mViewModel;
    }

    public static StepTrackingWidgetBinding bind(@NonNull View view) {
        // Attaches to an existing widget view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most developers. Prefer {link bind(View)}.
     */
    @Deprecated
    public static StepTrackingWidgetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Returns the binding the library creates for this layout id, cast to this type.
        return (StepTrackingWidgetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.step_tracking_widget);
    }

    @NonNull
    public static StepTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload with no parent, so nothing is attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StepTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This API is not recommended for most developers. Prefer {link inflate(LayoutInflater, ViewGroup, boolean)}.
     */
    @Deprecated
    @NonNull
    public static StepTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // All inflation with a parent ends here, keyed by the widget layout id.
        return (StepTrackingWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.step_tracking_widget, root, attachToRoot, bindingComponent);
    }

    /**
     * This API is not recommended for most developers. Prefer {link inflate(LayoutInflater)}.
     */
    @Deprecated
    @NonNull
    public static StepTrackingWidgetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so root layout params are not
        // generated.
        return (StepTrackingWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.step_tracking_widget, null, false, bindingComponent);
    }
}
