/*
 * Wraps an inflated divider layout in a view binding that holds only its root view and no child
 * views.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class DividerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        // The explicit check makes a null argument fail here, since the @NonNull annotation does
        // not stop one at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DividerBinding(rootView);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent still supplies layout params, then adds the
        // view to the parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
