/*
 * Wraps the inflated slider layout so callers reach its seek bar and three text labels through
 * typed fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves
 * every child once and either returns a complete binding or throws. The constructor is private and
 * bind calls it only after all four lookups succeed, so no instance exists with a child unset.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.WellframeTextView;

public final class SeekbarLabeledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final WellframeTextView tvCenter;

  @NonNull
  public final WellframeTextView tvEnd;

  @NonNull
  public final WellframeTextView tvStart;

  @NonNull
  public static SeekbarLabeledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarLabeledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build the root's layout
    // params from it. Attaching is done by hand below, and attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.seekbar_labeled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SeekbarLabeledBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull WellframeTextView tvCenter, @NonNull WellframeTextView tvEnd,
      @NonNull WellframeTextView tvStart) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @NonNull
  public static SeekbarLabeledBinding bind(@NonNull View rootView) {
    // Report the id of the first required child that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was being sought. For example, if seek_bar is found but tv_center is not,
    // the break leaves id at R.id.tv_center and the message names that entry.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_center;
      WellframeTextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_end;
      WellframeTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      WellframeTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Reached only when all four children were found; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new SeekbarLabeledBinding((LinearLayout) rootView, seekBar, tvCenter, tvEnd, tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
