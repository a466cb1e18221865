/*
 * Binds a layout made of a single TextView, so the root and finePrint are the same view and bind
 * needs no child lookup or ID-based error.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class ViewMaternityProcedureFinePrintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView finePrint;

  private ViewMaternityProcedureFinePrintBinding(@NonNull TextView rootView,
      @NonNull TextView finePrint) {
    this.rootView = rootView;
    this.finePrint = finePrint;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaternityProcedureFinePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaternityProcedureFinePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added afterwards, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.view_maternity_procedure_fine_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaternityProcedureFinePrintBinding bind(@NonNull View rootView) {
    // This check takes the place of the per-ID lookups in the other bindings, because the only
    // requirement here is a non-null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole view is cast to TextView, so a layout with any other root type fails with a
    // ClassCastException.
    TextView finePrint = (TextView) rootView;
    return new ViewMaternityProcedureFinePrintBinding((TextView) rootView, finePrint);
  }
}
