/*
 * Implements the peripheral row binding: it caches the row's five views, tracks changed variables
 * in a dirty-flag bitmask, and copies device data into those views when executeBindings runs.
 * Setting the device or the view model stores the value, sets its flag, notifies observers and
 * requests a rebind. executeBindings then takes and clears the flags under the instance lock and
 * updates only the views whose inputs changed. A click on the row root goes through a callback to
 * _internalCallbackOnClick, which reads the current view model and device at click time and passes
 * the device to onDeviceSelected.
 */
package com.valtarel.me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtarel.me.R;

public class PeripheralListItemViewDatabindingBindingImpl extends PeripheralListItemViewDatabindingBinding implements com.valtarel.me.generated.callback.OnClickListener.Listener {

  /**
   * Both are null, so mapBindings is given no included layouts and no ID-only views to resolve.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback14;

  /**
   * mapBindings collects the root's five bound views into an array, and positions 0 to 4 of that
   * array become the mboundView fields.
   */
  public PeripheralListItemViewDatabindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PeripheralListItemViewDatabindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // Each view's tag is cleared once the view is picked up, and setRootTag then associates the
    // root with this binding.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback14 = new com.valtarel.me.generated.callback.OnClickListener(this, 1);
    // Initial bind: invalidateAll marks the invalidate-all flag, so the first executeBindings
    // attaches the click listener and fills every device view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting exactly 0x4 triggers every block in executeBindings, because both the 0x4 and
        // 0x5 masks include that bit. Called from the constructor, this overwrites the all-ones
        // initial value.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a setter or invalidateAll has requested work that executeBindings has
        // not consumed yet.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for variable IDs this layout does not declare, so callers can tell an unknown
    // variable from a successful set.
    boolean variableSet = true;
    // 5: device, 20: viewModel
    if (5 == variableId) {
      setDevice((com.valtarel.me.biometric.device.BiometricDevice) variable);
    }
    else if (20 == variableId) {
      setViewModel((com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDevice(@Nullable com.valtarel.me.biometric.device.BiometricDevice Device) {
    // The field is written before the flag is set, so the rebind this schedules reads the new
    // device.
    this.mDevice = Device;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, because this binding registers no observable fields and passes 0 local
    // fields to the super constructor.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset inside the lock, so a setter that runs during this pass sets bits
    // for the next pass instead of having them lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valtarel.me.biometric.device.BiometricDevice device = mDevice;
    java.lang.String deviceName = null;
    android.graphics.drawable.Drawable deviceType = null;
    java.lang.String deviceTypeText = null;
    java.lang.String deviceLogoUrl = null;

    // 0x5 combines the device flag with the invalidate-all flag. For example, after setDevice the
    // flags are 0x1: 0x1 & 0x5 is non-zero, so the device views refresh, while 0x1 & 0x4 is zero,
    // so the listener is not reassigned. A change to the view model alone (0x2) updates no views,
    // because the view model is read only on click.
    if ((dirtyFlags & 0x5L) != 0) {
            com.belnovel.mobile.Peripheral devicePeripheral = null;
            com.belnovel.mobile.Peripheral.PeripheralType devicePeripheralType = null;
            com.belnovel.mobile.Peripheral.ConnectionType devicePeripheralConnectionType = null;
            java.lang.String devicePeripheralManufacturer = null;
            java.lang.String devicePeripheralModel = null;
            java.lang.String devicePeripheralImageUrl = null;

            // A null device, or one with a null peripheral, leaves every peripheral value null.
            // The later steps still run with those nulls.
            if (device != null) {
                // read device.peripheral
                devicePeripheral = device.getPeripheral();
            }

            if (devicePeripheral != null) {
                // read device.peripheral.type
                devicePeripheralType = devicePeripheral.getType();
                // read device.peripheral.connectionType
                devicePeripheralConnectionType = devicePeripheral.getConnectionType();
                // read device.peripheral.manufacturer
                devicePeripheralManufacturer = devicePeripheral.getManufacturer();
                // read device.peripheral.model
                devicePeripheralModel = devicePeripheral.getModel();
                // read device.peripheral.imageUrl
                devicePeripheralImageUrl = devicePeripheral.getImageUrl();
            }

            // read device.peripheral.type.name
            if (devicePeripheralType != null) {
                deviceTypeText = devicePeripheralType.getName();
            }
            deviceLogoUrl = devicePeripheralImageUrl;

            // read device.peripheral.connectionType == Peripheral.ConnectionType.BT
            boolean deviceTypeInt0 = devicePeripheralConnectionType == com.belnovel.mobile.Peripheral.ConnectionType.BT;

            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= (deviceTypeInt0) ? 0x10L : 0x8L;
            }

            // Bluetooth peripherals get the Bluetooth icon, all others the camera icon
            deviceType = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), deviceTypeInt0 ?
                    R.drawable.ic_bluetooth : R.drawable.ic_camera_alt);

            // read String.format(device.peripheral.manufacturer, device.peripheral.model)
            java.lang.String f0 = mboundView2.getResources().getString(R.string.peripheral_name);
            // Manufacturer and model are passed in that order to the peripheral_name resource
            // string, which decides how they are combined.
            deviceName = java.lang.String.format(f0, devicePeripheralManufacturer, devicePeripheralModel);
        }
    // Only a full invalidation (0x4) assigns the listener; the listener object itself is created
    // once in the constructor.
    if ((dirtyFlags & 0x4L) != 0) {
        this.mboundView0.setOnClickListener(mCallback14);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // loadImage receives the peripheral's image URL, which is null when no device or
        // peripheral is set.
        com.valtarel.me.util.WellframeUiExtensionsKt.loadImage(this.mboundView1,deviceLogoUrl);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deviceName);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, deviceType);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, deviceTypeText);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // device
    com.valtarel.me.biometric.device.BiometricDevice device = mDevice;

    // Both values are read at click time, so the selection reflects the latest setDevice even
    // before a rebind has run. A null view model makes the click do nothing, while a null device
    // is still passed on.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onDeviceSelected(device);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): device
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
