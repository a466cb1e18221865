/*
 * Gives typed access to the biometric readings dialog, whose layout has a LinearLayout root and
 * one required list. Both inflate overloads inflate the layout and then call bind. bind finds the
 * RecyclerView and throws NullPointerException naming the ID when the list is absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class DialogBiometricReadingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView biometricReadingsList;

  private DialogBiometricReadingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView biometricReadingsList) {
    this.rootView = rootView;
    this.biometricReadingsList = biometricReadingsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBiometricReadingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBiometricReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so root stays the layout's LinearLayout;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_biometric_readings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBiometricReadingsBinding bind(@NonNull View rootView) {
    int id;
    // With only one view to find, the labelled block has one exit, and id then holds the list's ID
    // for the message below.
    missingId: {
      id = R.id.biometric_readings_list;
      RecyclerView biometricReadingsList = ViewBindings.findChildViewById(rootView, id);
      if (biometricReadingsList == null) {
        break missingId;
      }

      // The caller must pass a root that is a LinearLayout, or this cast fails with
      // ClassCastException.
      return new DialogBiometricReadingsBinding((LinearLayout) rootView, biometricReadingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
