/*
 * Holds typed references to the views of the peripheral intro layout: a scroll view containing
 * cancel and OK buttons, a description, a title and a device icon. Callers get an instance from
 * either inflate overload, which inflates the layout and hands its root to bind, or they call bind
 * directly on a root that is already inflated. bind looks up every child by ID and either returns
 * a binding with every field filled or throws, so a caller never sees a partly filled instance.
 * All view fields are final and are set once in the private constructor.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.WellframeTextView;

public final class PeripheralIntroFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the given root to ScrollView, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button peripheralIntroButtonCancel;

  @NonNull
  public final Button peripheralIntroButtonOk;

  @NonNull
  public final TextView peripheralIntroDesc;

  @NonNull
  public final WellframeTextView peripheralIntroTitle;

  @NonNull
  public final ImageView peripheralListAdapterDeviceIcon;

  private PeripheralIntroFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button peripheralIntroButtonCancel, @NonNull Button peripheralIntroButtonOk,
      @NonNull TextView peripheralIntroDesc, @NonNull WellframeTextView peripheralIntroTitle,
      @NonNull ImageView peripheralListAdapterDeviceIcon) {
    this.rootView = rootView;
    this.peripheralIntroButtonCancel = peripheralIntroButtonCancel;
    this.peripheralIntroButtonOk = peripheralIntroButtonOk;
    this.peripheralIntroDesc = peripheralIntroDesc;
    this.peripheralIntroTitle = peripheralIntroTitle;
    this.peripheralListAdapterDeviceIcon = peripheralListAdapterDeviceIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheralIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching. The returned root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheralIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because inflating with attach set to true returns
    // the parent instead of the inflated view, and bind needs the layout's own root. When
    // attachToParent is true, parent must be non-null, because it is dereferenced on the next
    // line.
    View root = inflater.inflate(R.layout.peripheral_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheralIntroFragmentBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the first missing view.
    // For example, if the cancel button exists but the OK button does not, the message reports
    // peripheral_intro_button_ok.
    int id;
    // Any missing child breaks out of this labelled block. That skips the constructor call and
    // falls through to the exception below.
    missingId: {
      id = R.id.peripheral_intro_button_cancel;
      Button peripheralIntroButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (peripheralIntroButtonCancel == null) {
        break missingId;
      }

      id = R.id.peripheral_intro_button_ok;
      Button peripheralIntroButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (peripheralIntroButtonOk == null) {
        break missingId;
      }

      id = R.id.peripheral_intro_desc;
      TextView peripheralIntroDesc = ViewBindings.findChildViewById(rootView, id);
      if (peripheralIntroDesc == null) {
        break missingId;
      }

      id = R.id.peripheral_intro_title;
      WellframeTextView peripheralIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (peripheralIntroTitle == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_device_icon;
      ImageView peripheralListAdapterDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterDeviceIcon == null) {
        break missingId;
      }

      return new PeripheralIntroFragmentBinding((ScrollView) rootView, peripheralIntroButtonCancel,
          peripheralIntroButtonOk, peripheralIntroDesc, peripheralIntroTitle,
          peripheralListAdapterDeviceIcon);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
