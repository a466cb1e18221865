package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.belnovel.common.BelnovelLog;

/**
 *  Superclass for all BLE device controllers.
 *  Interfaces job processing with Android BLE APIs
 *  and BLE device's FSM.
 *
 *  @hide
 */
abstract class BLEController extends BluetoothController {

    // FSM raw events
    static final String FSM_EVENT_IGNORE = "eventIgnore";
    /**
     * Raw event names posted by the GATT callbacks below. Each one goes through
     * mapRawEventToActualEvent before reaching the FSM, so a proxy state machine must map every
     * name it renames.
     */
    protected static final String FSM_EVENT_SERVICES_DISCOVERED = "eventServicesDiscovered";
    protected static final String FSM_EVENT_CHARACTERISTIC_CHANGED = "eventCharacteristicChanged";
    protected static final String FSM_EVENT_CHARACTERISTIC_READ_SUCCESS = "eventCharacteristicReadSuccess";
    protected static final String FSM_EVENT_CHARACTERISTIC_READ_FAIL = "eventCharacteristicReadFail";
    protected static final String FSM_EVENT_CHARACTERISTIC_WRITE_SUCCESS = "eventCharacteristicWriteSuccess";
    protected static final String FSM_EVENT_CHARACTERISTIC_WRITE_FAIL = "eventCharacteristicWriteFail";
    protected static final String FSM_EVENT_DESCRIPTOR_READ_SUCCESS = "eventDescriptorReadSuccess";
    protected static final String FSM_EVENT_DESCRIPTOR_READ_FAIL = "eventDescriptorReadFail";
    protected static final String FSM_EVENT_DESCRIPTOR_WRITE_SUCCESS = "eventDescriptorWriteSuccess";
    protected static final String FSM_EVENT_DESCRIPTOR_WRITE_FAIL = "eventDescriptorWriteFail";
    protected static final String FSM_EVENT_GATT_DISCONNECT = "eventGattDisconnect";
    protected static final String FSM_EVENT_PAIR_SUCCESS = "eventPairSuccess";
    protected static final String FSM_EVENT_PAIR_FAIL = "eventPairFail";



    /**
     * Created empty here and only given states through setupFSM(), which runs on connect or, if
     * the FSM is not ready, on disconnect.
     */
    protected BelnovelFSM mFSM = new BelnovelFSM();
    protected abstract void reset();
    protected abstract void setupFSM();


    /**
     * These three fields are overwritten by every callback before it posts its event, so FSM
     * handlers always see the objects from the most recent callback.
     */
    protected RxBleConnection bluetoothGatt;
    protected BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
    protected BluetoothGattDescriptor bluetoothGattDescriptor = null;

    protected BLEController(RxBleDevice bluetoothDevice, BluetoothPeripheral peripheral){
        super(bluetoothDevice,peripheral);
    }

    /**
     * Devices that define alternate names for events via
     * a "proxy" state machine need to override this method
     * to map their "real" event names.
     * @param event default event passed to the FSM
     * @return the mapped event to pass to the FSM
     */
    protected String mapRawEventToActualEvent(String event){
        // The default is the identity mapping; the raw name is posted unchanged.
        return event;
    }

    /**
     * Transition to failure state
     */
    protected void fail(){

        // Every failure path ends in the same CommunicationFailure error, whatever the underlying
        // cause.
        handleError(BluetoothError.CommunicationFailure);
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param bluetoothGattCharacteristic the BLE characteristic
     */
    @Override
    public void onCharacteristicChanged(RxBleDevice device, RxBleConnection bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        // Only notifications move the controller into READING; read and write callbacks leave the
        // state as it is.
        setState(ControllerState.READING);
        BelnovelLog.d("BLEController -- onCharacteristicChanged " + bluetoothGattCharacteristic.getUuid().toString().toUpperCase());
        this.bluetoothGatt = bluetoothGatt;
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
        mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_CHARACTERISTIC_CHANGED));
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param bluetoothGattCharacteristic the BLE characteristic
     * @param status Bluetooth operation status
     */
    @Override
    public void onCharacteristicRead(RxBleDevice device, RxBleConnection bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        BelnovelLog.d("BLEController -- onCharacteristicRead " + bluetoothGattCharacteristic.getUuid().toString().toUpperCase());
        this.bluetoothGatt = bluetoothGatt;
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
        // Any status other than GATT_SUCCESS is reported as a failure, with no distinction between
        // codes.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_CHARACTERISTIC_READ_SUCCESS));
        } else {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_CHARACTERISTIC_READ_FAIL));
        }
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param bluetoothGattCharacteristic the BLE characteristic
     * @param status Bluetooth operation status
     */
    @Override
    public void onCharacteristicWrite(RxBleDevice device, RxBleConnection bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        BelnovelLog.d("BLEController -- onCharacteristicWrite " + bluetoothGattCharacteristic.getUuid().toString().toUpperCase());
        this.bluetoothGatt = bluetoothGatt;
        this.bluetoothGattCharacteristic = bluetoothGattCharacteristic;
        if (status == BluetoothGatt.GATT_SUCCESS){
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_CHARACTERISTIC_WRITE_SUCCESS));
        }
        else {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_CHARACTERISTIC_WRITE_FAIL));
        }
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param bluetoothGattDescriptor the BLE descriptor
     * @param status Bluetooth operation status
     */
    @Override
    public void onDescriptorRead(RxBleDevice device, RxBleConnection bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        BelnovelLog.d("BLEController -- onCharacteristicRead " + bluetoothGattDescriptor.getUuid().toString().toUpperCase());
        this.bluetoothGatt = bluetoothGatt;
        // Only the descriptor field is replaced; bluetoothGattCharacteristic keeps whatever the
        // last characteristic callback stored.
        this.bluetoothGattDescriptor = bluetoothGattDescriptor;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_DESCRIPTOR_READ_SUCCESS));
        } else {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_DESCRIPTOR_READ_FAIL));
        }
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param bluetoothGattDescriptor the BLE descriptor
     * @param status Bluetooth operation status
     */
    @Override
    public void onDescriptorWrite(RxBleDevice device, RxBleConnection bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        BelnovelLog.d("BLEController -- onDescriptorWrite "  + bluetoothGattDescriptor.getUuid().toString().toUpperCase());
        this.bluetoothGatt = bluetoothGatt;
        // As with descriptor reads, the stored characteristic is left untouched here.
        this.bluetoothGattDescriptor = bluetoothGattDescriptor;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_DESCRIPTOR_WRITE_SUCCESS));
        } else {
            mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_DESCRIPTOR_WRITE_FAIL));
        }
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param newState Bluetooth Gatt state
     */
    @Override
    public void onGattConnected(RxBleDevice device, RxBleConnection bluetoothGatt, int newState) {
        this.bluetoothGatt = bluetoothGatt;
        BelnovelLog.d("BLEController -- Gatt connected " + this.getClass().getName() + " controller");
        // The FSM is set up and reset before discovery starts, so it is ready to handle the
        // services-discovered event that discovery produces.
        this.setupFSM();
        this.reset();
        this.discoverServices(device, bluetoothGatt);
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param newState Bluetooth Gatt state
     */
    @Override
    public void onGattDisconnected(RxBleDevice device, RxBleConnection bluetoothGatt, int newState) {
        BelnovelLog.d("BLEController -- Gatt disconnected for " + this.getClass().getName()+ " controller");
        // The stored connection is replaced only if one is already held; a disconnect that arrives
        // before any connect leaves it null.
        if (this.bluetoothGatt != null) {
            this.bluetoothGatt = bluetoothGatt;
        }
        // A disconnect can arrive before onGattConnected ever ran, so the FSM is built here if
        // needed; otherwise the disconnect event would have no transitions to act on.
        if(!mFSM.isReady()) this.setupFSM();
        mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_GATT_DISCONNECT));
    }

    /**
     * BLE Gatt call back listener method
     * @param device the BLE peripheral
     * @param bluetoothGatt Bluetooth Gatt instance for the device connection
     * @param status Bluetooth Gatt state
     */
    @Override
    public void onServicesDiscovered(RxBleDevice device, RxBleConnection bluetoothGatt, int status) {
        BelnovelLog.d("BLEController -- onServicesDiscovered");
        this.bluetoothGatt = bluetoothGatt;
        mFSM.postEvent(mapRawEventToActualEvent(FSM_EVENT_SERVICES_DISCOVERED));
    }
}
