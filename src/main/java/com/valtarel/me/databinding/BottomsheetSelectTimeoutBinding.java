/*
 * Binds the bottomsheet_select_timeout layout: fifteen views under a RelativeLayout root. They are
 * five TextViews named for timeout lengths, five plain View dividers, a spacer, title and subtitle
 * TextViews, and save and cancel Buttons. inflate feeds bind, which looks up each view in a fixed
 * order. It either returns a complete binding or throws a NullPointerException naming the first id
 * it could not find. BottomsheetSecurityPromptBinding calls the same bind on its included copy of
 * this layout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BottomsheetSelectTimeoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The dividers and the spacer are typed as plain View, so a view of any class with the matching
   * id satisfies the lookup. Only the TextView and Button fields require a specific widget type.
   */
  @NonNull
  public final View fifteenDivider;

  @NonNull
  public final View hourDivider;

  @NonNull
  public final View immediateDivider;

  /**
   * Field names are camelCase forms of the ids. Three ids, spacer_when_subtitle_absent,
   * subtitle_timeout_select and title_timeout_select, are snake_case in the layout, so search the
   * layout for those spellings rather than for the field names.
   */
  @NonNull
  public final View spacerWhenSubtitleAbsent;

  @NonNull
  public final TextView subtitleTimeoutSelect;

  @NonNull
  public final View thirtyDivider;

  @NonNull
  public final Button timeoutCancel;

  @NonNull
  public final TextView timeoutFifteen;

  @NonNull
  public final TextView timeoutFourHours;

  @NonNull
  public final View timeoutFourHoursDivider;

  @NonNull
  public final TextView timeoutHour;

  @NonNull
  public final TextView timeoutImmediate;

  @NonNull
  public final Button timeoutSave;

  @NonNull
  public final TextView timeoutThirty;

  @NonNull
  public final TextView titleTimeoutSelect;

  private BottomsheetSelectTimeoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View fifteenDivider, @NonNull View hourDivider, @NonNull View immediateDivider,
      @NonNull View spacerWhenSubtitleAbsent, @NonNull TextView subtitleTimeoutSelect,
      @NonNull View thirtyDivider, @NonNull Button timeoutCancel, @NonNull TextView timeoutFifteen,
      @NonNull TextView timeoutFourHours, @NonNull View timeoutFourHoursDivider,
      @NonNull TextView timeoutHour, @NonNull TextView timeoutImmediate,
      @NonNull Button timeoutSave, @NonNull TextView timeoutThirty,
      @NonNull TextView titleTimeoutSelect) {
    this.rootView = rootView;
    this.fifteenDivider = fifteenDivider;
    this.hourDivider = hourDivider;
    this.immediateDivider = immediateDivider;
    this.spacerWhenSubtitleAbsent = spacerWhenSubtitleAbsent;
    this.subtitleTimeoutSelect = subtitleTimeoutSelect;
    this.thirtyDivider = thirtyDivider;
    this.timeoutCancel = timeoutCancel;
    this.timeoutFifteen = timeoutFifteen;
    this.timeoutFourHours = timeoutFourHours;
    this.timeoutFourHoursDivider = timeoutFourHoursDivider;
    this.timeoutHour = timeoutHour;
    this.timeoutImmediate = timeoutImmediate;
    this.timeoutSave = timeoutSave;
    this.timeoutThirty = timeoutThirty;
    this.titleTimeoutSelect = titleTimeoutSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSelectTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSelectTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout's RelativeLayout root, which bind
    // casts. Attaching is done by addView afterwards, so a null parent combined with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottomsheet_select_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSelectTimeoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the field names, and only the first failure is
      // reported. For example, with both timeoutSave and title_timeout_select removed from the
      // layout, id stops at R.id.timeoutSave and only that name appears in the message.
      id = R.id.fifteenDivider;
      View fifteenDivider = ViewBindings.findChildViewById(rootView, id);
      if (fifteenDivider == null) {
        break missingId;
      }

      id = R.id.hourDivider;
      View hourDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourDivider == null) {
        break missingId;
      }

      id = R.id.immediateDivider;
      View immediateDivider = ViewBindings.findChildViewById(rootView, id);
      if (immediateDivider == null) {
        break missingId;
      }

      // Required like every other child, so a layout without this spacer makes bind throw. Its
      // visibility makes no difference, since GONE views are still found.
      id = R.id.spacer_when_subtitle_absent;
      View spacerWhenSubtitleAbsent = ViewBindings.findChildViewById(rootView, id);
      if (spacerWhenSubtitleAbsent == null) {
        break missingId;
      }

      id = R.id.subtitle_timeout_select;
      TextView subtitleTimeoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTimeoutSelect == null) {
        break missingId;
      }

      id = R.id.thirtyDivider;
      View thirtyDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirtyDivider == null) {
        break missingId;
      }

      id = R.id.timeoutCancel;
      Button timeoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (timeoutCancel == null) {
        break missingId;
      }

      id = R.id.timeoutFifteen;
      TextView timeoutFifteen = ViewBindings.findChildViewById(rootView, id);
      if (timeoutFifteen == null) {
        break missingId;
      }

      id = R.id.timeoutFourHours;
      TextView timeoutFourHours = ViewBindings.findChildViewById(rootView, id);
      if (timeoutFourHours == null) {
        break missingId;
      }

      id = R.id.timeoutFourHoursDivider;
      View timeoutFourHoursDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeoutFourHoursDivider == null) {
        break missingId;
      }

      id = R.id.timeoutHour;
      TextView timeoutHour = ViewBindings.findChildViewById(rootView, id);
      if (timeoutHour == null) {
        break missingId;
      }

      id = R.id.timeoutImmediate;
      TextView timeoutImmediate = ViewBindings.findChildViewById(rootView, id);
      if (timeoutImmediate == null) {
        break missingId;
      }

      id = R.id.timeoutSave;
      Button timeoutSave = ViewBindings.findChildViewById(rootView, id);
      if (timeoutSave == null) {
        break missingId;
      }

      id = R.id.timeoutThirty;
      TextView timeoutThirty = ViewBindings.findChildViewById(rootView, id);
      if (timeoutThirty == null) {
        break missingId;
      }

      id = R.id.title_timeout_select;
      TextView titleTimeoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeoutSelect == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have passed. The cast requires the root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown.
      return new BottomsheetSelectTimeoutBinding((RelativeLayout) rootView, fifteenDivider,
          hourDivider, immediateDivider, spacerWhenSubtitleAbsent, subtitleTimeoutSelect,
          thirtyDivider, timeoutCancel, timeoutFifteen, timeoutFourHours, timeoutFourHoursDivider,
          timeoutHour, timeoutImmediate, timeoutSave, timeoutThirty, titleTimeoutSelect);
    }
    // id holds the first failed lookup. getResourceName turns it into the package, type and entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
