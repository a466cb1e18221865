/*
 * Binds a peripheral list row to seven typed fields. The row is a relative layout holding device,
 * type and other icons, device name and type texts, a clickable image and a start container.
 * Callers either inflate the row through an inflate overload, which delegates to bind, or bind an
 * existing row view directly. bind resolves the children one at a time in a fixed order and calls
 * the constructor only once all seven are found. Otherwise it throws a NullPointerException naming
 * the first missing ID, so a returned binding never holds a null field.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class PeripheralListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView peripheralListAdapterDeviceClick;

  /**
   * Uses the same peripheral_list_adapter_device_icon ID as the intro fragment's icon. Each
   * binding searches only among its own root's children, so the shared ID does not collide.
   */
  @NonNull
  public final ImageView peripheralListAdapterDeviceIcon;

  @NonNull
  public final TextView peripheralListAdapterDeviceText;

  @NonNull
  public final TextView peripheralListAdapterDeviceType;

  @NonNull
  public final ImageView peripheralListAdapterOtherIcon;

  /**
   * Typed as LinearLayout, so the view with this ID must be a LinearLayout or a subclass of it.
   * The generic lookup in bind casts it on assignment and throws a ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout peripheralListAdapterStart;

  @NonNull
  public final ImageView peripheralListAdapterTypeIcon;

  private PeripheralListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView peripheralListAdapterDeviceClick,
      @NonNull ImageView peripheralListAdapterDeviceIcon,
      @NonNull TextView peripheralListAdapterDeviceText,
      @NonNull TextView peripheralListAdapterDeviceType,
      @NonNull ImageView peripheralListAdapterOtherIcon,
      @NonNull LinearLayout peripheralListAdapterStart,
      @NonNull ImageView peripheralListAdapterTypeIcon) {
    this.rootView = rootView;
    this.peripheralListAdapterDeviceClick = peripheralListAdapterDeviceClick;
    this.peripheralListAdapterDeviceIcon = peripheralListAdapterDeviceIcon;
    this.peripheralListAdapterDeviceText = peripheralListAdapterDeviceText;
    this.peripheralListAdapterDeviceType = peripheralListAdapterDeviceType;
    this.peripheralListAdapterOtherIcon = peripheralListAdapterOtherIcon;
    this.peripheralListAdapterStart = peripheralListAdapterStart;
    this.peripheralListAdapterTypeIcon = peripheralListAdapterTypeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheralListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent. The root is returned detached, and the
    // caller must add it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheralListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent for the root's
    // layout params without attaching. Attaching happens afterwards, so bind still receives the
    // row root and not the parent.
    View root = inflater.inflate(R.layout.peripheral_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheralListItemViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being resolved. After a break, it identifies the lookup that returned
    // null.
    int id;
    missingId: {
      id = R.id.peripheral_list_adapter_device_click;
      ImageView peripheralListAdapterDeviceClick = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterDeviceClick == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_device_icon;
      ImageView peripheralListAdapterDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterDeviceIcon == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_device_text;
      TextView peripheralListAdapterDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterDeviceText == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_device_type;
      TextView peripheralListAdapterDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterDeviceType == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_other_icon;
      ImageView peripheralListAdapterOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterOtherIcon == null) {
        break missingId;
      }

      id = R.id.peripheral_list_adapter_start;
      LinearLayout peripheralListAdapterStart = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterStart == null) {
        break missingId;
      }

      // Last of the seven required lookups. Reaching the return means every constructor argument
      // is non-null, which matches the @NonNull fields.
      id = R.id.peripheral_list_adapter_type_icon;
      ImageView peripheralListAdapterTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (peripheralListAdapterTypeIcon == null) {
        break missingId;
      }

      return new PeripheralListItemViewBinding((RelativeLayout) rootView,
          peripheralListAdapterDeviceClick, peripheralListAdapterDeviceIcon,
          peripheralListAdapterDeviceText, peripheralListAdapterDeviceType,
          peripheralListAdapterOtherIcon, peripheralListAdapterStart,
          peripheralListAdapterTypeIcon);
    }
    // Converts the failing ID to its resource name, for example
    // com.valtarel.me:id/peripheral_list_adapter_start, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
