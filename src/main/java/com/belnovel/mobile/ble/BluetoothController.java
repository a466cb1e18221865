/*
 * Abstract base for a controller that runs one Bluetooth LE operation against a peripheral through
 * RxAndroidBle. performOperation checks the BLE feature access, stores the listener and connects.
 * Each GATT step is an Rx subscription held in clientSubscriptions, and its success calls an
 * overridable callback; several of these callbacks are empty hooks. Every failure goes to
 * handleThrowable and success goes to handleSuccess, and both halt the subscriptions, notify the
 * listener once, and then clean up. Static helpers build reusable pipelines for characteristic
 * access, compat-mode notification and indication setup, time writes and device-info reads.
 */
package com.belnovel.mobile.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.NotificationSetupMode;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.polidea.rxandroidble2.Timeout;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;
import com.polidea.rxandroidble2.exceptions.BleGattCallbackTimeoutException;
import com.belnovel.common.ByteUtil;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.Peripheral;
import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class BluetoothController implements BluetoothOperationDriver, BluetoothConnection, BluetoothConnectionListener {
    /**
     * Source of the bonded-device set used by the bonded-list lookups; set only by the
     * constructors.
     */
    RxBleClient client;
    final RxBleDevice bluetoothDevice;
    final BluetoothPeripheral bluetoothPeripheral;
    BluetoothOperationListener bluetoothOperationListener;
    /**
     * Bound to the main looper; in this class it is only used to drop the pending operationTimeout
     * runnable.
     */
    Handler mHandler;

    /**
     * Emptied by cleanup; handleSuccess reports the list passed to it, not this field.
     */
    final List<Record> records = new ArrayList<>();

    int delayBeforeCallingConnectGatt = 100;
    /**
     * Both delays feed discoverServices: this one postpones the discovery request, the next one
     * holds back its result; zero means no wait.
     */
    int delayBeforeCallingDiscoverSevicesInMs = 0;
    int delayAfterDiscoverServicesMs = 0;
    /**
     * Runnable that removeOperationTimeout takes off the handler before resetting this field to
     * null.
     */
    private Runnable operationTimeout = null;

    int numberOfGattConnectRetriesAllowed = 1;

    /**
     * Starts as INACTIVE and is only touched through the synchronized getState and setState.
     */
    private ControllerState state = ControllerState.INACTIVE;

    /**
     * Holds every subscription this controller starts. Completed ones stay in it until it is
     * cleared, so operationInProgress counts them too, and haltOperation clears it to stop all
     * pending GATT work at once.
     */
    final CompositeDisposable clientSubscriptions = new CompositeDisposable();
    /**
     * Receives the connection when the device reports DISCONNECTED and is completed by
     * haltOperation. A completed PublishSubject ignores later onNext calls, and this one is never
     * recreated.
     */
    private final PublishSubject<RxBleConnection> disconnectSubject = PublishSubject.create();

    /**
     * The code shown here sets only INACTIVE, CONNECTING, DISCOVERING_SERVICES and
     * CONNECTING_BONDED.
     */
    enum ControllerState {
        INACTIVE,
        WAITING,
        SCANNING,
        CONNECTING,
        DISCOVERING_SERVICES,
        CONNECTING_BONDED,
        DISCOVERING_CHARACTERISTICS,
        LISTENING,
        READING,
        RETRYING}

    /**
     * Uses the shared client held by BelnovelBluetoothInitializer.rxBluetoothModule.
     */
    BluetoothController(RxBleDevice bluetoothDevice, BluetoothPeripheral bluetoothPeripheral) {
        this(BelnovelBluetoothInitializer.rxBluetoothModule.getClient(), bluetoothDevice, bluetoothPeripheral);
    }

    /**
     * Takes the client explicitly, so a different RxBleClient can be supplied instead of the
     * shared one.
     */
    BluetoothController(RxBleClient client, RxBleDevice bluetoothDevice,
                        BluetoothPeripheral bluetoothPeripheral) {
        this.client = client;
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothPeripheral = bluetoothPeripheral;
        mHandler = new Handler(Looper.getMainLooper());
    }

    // NETWORK COMMUNICATION
    @Override
    public void belnovelConnectGatt(final RxBleDevice device,
                                   final boolean gattConnectAutoConnect) {
        // Set before subscribing so getState already reads CONNECTING while the connection attempt
        // is pending.
        setState(ControllerState.CONNECTING);

        // The disconnect watcher is registered for each emitted connection before onGattConnected
        // runs, so a drop right after connecting still reaches onGattDisconnected.
        clientSubscriptions.add(connectRxGatt(device, gattConnectAutoConnect)
                .doOnNext(connection -> registerForDisconnect(device, connection))
                .subscribe(rxBleConnection -> {
                    BelnovelLog.i("On gatt connected " + device.getMacAddress());
                    onGattConnected(device, rxBleConnection, BluetoothGatt.GATT_SUCCESS);
                }, throwable -> {
                    // handleThrowable halts, notifies onFail and cleans up; the log line that
                    // follows wraps the raw throwable.
                    handleThrowable(throwable);
                    BelnovelLog.e(new Exception(throwable));
                }));
    }

    @Override
    public void readCharacteristic(final RxBleDevice device,
                                   final RxBleConnection connection,
                                   final BluetoothGattCharacteristic ch) {

        // The bytes read are discarded; onCharacteristicRead gets the characteristic object and
        // GATT_SUCCESS, and a failed read goes to handleThrowable.
        clientSubscriptions.add(connection.readCharacteristic(ch)
                .subscribe(chBytes -> onCharacteristicRead(device, connection, ch, BluetoothGatt.GATT_SUCCESS), this::handleThrowable));
    }

    @Override
    public void writeClientCharacteristicConfigurationDescriptorProperty(final RxBleDevice device,
                                                                         final RxBleConnection connection,
                                                                         final BluetoothGattCharacteristic ch) {
        // The action is picked by doRxCharacteristicAction from the characteristic's properties
        // (notify, then indicate, then read), and every value it emits triggers
        // onCharacteristicChanged.
        clientSubscriptions.add(doRxCharacteristicAction(connection, ch)
                .subscribe(ob -> onCharacteristicChanged(device, connection, ch), this::handleThrowable));
    }

    static Observable<RxBleConnection> connectRxGatt(RxBleDevice device, boolean autoConnect) {
        // Default connection timeout is 30 seconds.
        return connectRxGatt(device, autoConnect, 30);
    }

    static Observable<RxBleConnection> connectRxGatt(RxBleDevice device, boolean autoConnect, int timeoutSeconds) {
        // Maps failures to BluetoothError kinds. A disconnect with state 133 gives
        // ConnectionFailure and state -1 gives BluetoothTurnedOff. A GATT callback timeout gives
        // ConnectionTimeout, and anything else gives ConnectionFailure with the cause attached.
        return device.establishConnection(autoConnect, new Timeout(timeoutSeconds, TimeUnit.SECONDS))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof BleDisconnectedException) {
                        BleDisconnectedException disconnectedException = (BleDisconnectedException) throwable;
                        switch (disconnectedException.state) {
                            case 133:
                                return Observable.error(new BelnovelBluetoothException(BluetoothError.ConnectionFailure, BluetoothError.ConnectionFailure.getMessage(), throwable));
                            case -1:
                                return Observable.error(new BelnovelBluetoothException(BluetoothError.BluetoothTurnedOff, BluetoothError.BluetoothTurnedOff.getMessage(), disconnectedException));
                            default:
                                // Other disconnect states complete the stream: after a connection
                                // this is the device ending it; before one, switchIfEmpty below
                                // reports a connection failure.
                                return Observable.empty();
                        }
                    } else if (throwable instanceof BleGattCallbackTimeoutException) {
                        return Observable.error(new BelnovelBluetoothException(BluetoothError.ConnectionTimeout, BluetoothError.ConnectionTimeout.getMessage(), throwable));
                    } else {

                        return Observable.error(new BelnovelBluetoothException(BluetoothError.ConnectionFailure, BluetoothError.ConnectionFailure.getMessage(), throwable));
                    }
                })
                .switchIfEmpty(Observable.error(new BelnovelBluetoothException(BluetoothError.ConnectionFailure)));
    }

    @Override
    public void writeCharacteristic(final RxBleDevice device, final RxBleConnection connection, final BluetoothGattCharacteristic ch, byte[] value) {

        // The written bytes are ignored; success calls onCharacteristicWrite with GATT_SUCCESS,
        // and failure goes to handleThrowable.
        clientSubscriptions.add(connection.writeCharacteristic(ch, value)
                .subscribe(bytes -> onCharacteristicWrite(device, connection, ch, BluetoothGatt.GATT_SUCCESS), this::handleThrowable));
    }

    @Override
    public void setupIndication(RxBleDevice device,
                                RxBleConnection connection,
                                BluetoothGattCharacteristic characteristic) {
        // doOnNext fires once, when the indication is set up, and reports a write of the
        // characteristic's 2902 descriptor. flatMap then turns the inner stream into individual
        // indications, and each one calls onCharacteristicChanged without its bytes.
        clientSubscriptions.add(connection.setupIndication(characteristic)
                .doOnNext(bytesObservable -> onDescriptorWrite(device, connection, characteristic.getDescriptor(CompatBluetoothUuid.getParcelUUIDfrom16BitCode("2902").getUuid()), BluetoothGatt.GATT_SUCCESS))
                .flatMap(indication -> indication)
                .subscribe(bytes -> onCharacteristicChanged(device, connection, characteristic), this::handleThrowable));
    }

    @Override
    public void setupNotification(RxBleDevice device,
                                  RxBleConnection connection,
                                  BluetoothGattCharacteristic characteristic) {
        // Same flow as setupIndication, but for notifications.
        clientSubscriptions.add(connection.setupNotification(characteristic)
                .doOnNext(bytesObservable -> onDescriptorWrite(device, connection, characteristic.getDescriptor(CompatBluetoothUuid.getParcelUUIDfrom16BitCode("2902").getUuid()), BluetoothGatt.GATT_SUCCESS))
                .flatMap(indication -> indication)
                .subscribe(bytes -> onCharacteristicChanged(device, connection, characteristic), this::handleThrowable));
    }

    @Override
    public void createBond(RxBleDevice device, RxBleConnection connection) {
        // The third argument to createRxBond is 1L. Only on completion does the state become
        // CONNECTING_BONDED and onPeripheralBonded run, which starts discovery. A bonding error is
        // only logged: it does not pass through handleThrowable, so the listener is not told.
        clientSubscriptions.add(RxBondReceiverKt.createRxBond(device.getBluetoothDevice(), BelnovelMobile.getApplicationContext(),  1L).doOnComplete(() -> setState(ControllerState.CONNECTING_BONDED)).subscribe( () -> onPeripheralBonded(device, connection), throwable -> BelnovelLog.e(throwable)));
    }

    @Override
    public void discoverServices(RxBleDevice device, RxBleConnection connection) {
        // State changes before the delays start, so it reads DISCOVERING_SERVICES while the
        // request is still waiting.
        setState(ControllerState.DISCOVERING_SERVICES);

        // retry(2) resubscribes to everything above it, so there are up to three discovery
        // attempts, each waiting delayBeforeCallingDiscoverSevicesInMs first. The discovered
        // services are not passed on; onServicesDiscovered only gets GATT_SUCCESS.
        clientSubscriptions.add(connection.discoverServices()
                .delaySubscription(delayBeforeCallingDiscoverSevicesInMs, TimeUnit.MILLISECONDS)
                .delay(this.delayAfterDiscoverServicesMs, TimeUnit.MILLISECONDS)
                .retry(2)
                .subscribe(services -> onServicesDiscovered(device, connection, BluetoothGatt.GATT_SUCCESS), this::handleThrowable));
    }

    /**
     * Returning true makes removeUnsupportedPersistentBondInformation a no-op; a subclass
     * returning false makes each performOperation remove any existing bond first.
     */
    boolean supportsPersistentBondInformation() {
        return true;
    }

        /**
         * handleSuccess reads this: a READ operation with no records is treated as NoReading.
         */
        abstract ControllerMode operation();

    /**
     * A 4-character target is compared with characters 4 to 8 of the full string,
     * case-insensitively. For example, given "00002a2b-0000-1000-8000-00805f9b34fb" and target
     * "2A2B", the substring is "2a2b", so the result is true. A 36-character target must match the
     * whole string, and any other length returns false. A given string shorter than 8 characters
     * throws for a 4-character target.
     */
    static boolean compareUuid(String given, String targetUuid) {
        switch (targetUuid.length()) {
            case 4 :
                return given.substring(4, 8).equalsIgnoreCase(targetUuid);
            case 36 :
                return given.equalsIgnoreCase(targetUuid);
            default :
                return false;
        }
    }

    boolean isCorrectName(String name) {
        // Names are matched against the peripheral's regex pattern.
        return getBluetoothPeripheral().matchesRegexPattern(name);
    }

    boolean isCorrectPeripheral(PeripheralScanResult result) {
        // Only the name in the scan record is checked.
        return isCorrectName(result.getScanRecord().getDeviceName());
    }

    /**
     * Returns the first bonded device whose name matches, or null if none match. With several
     * matches, which one is returned depends on the set's iteration order.
     */
    RxBleDevice getFromBondedList()
    {
        Set<RxBleDevice> bondedDevices = client.getBondedDevices();
        for (RxBleDevice device : bondedDevices)
        {
            if ( isCorrectName(device.getName())) {
                return device;
            }
        }
        return null;
    }

    boolean existsInBondedList(RxBleDevice device) { return client.getBondedDevices().contains(device); }

     @Override
    @NonNull
    public RxBleDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @Override
    @NonNull
    public BluetoothPeripheral getBluetoothPeripheral() {
        return bluetoothPeripheral;
    }

    static Observable<byte[]> doRxCharacteristicAction(RxBleConnection connection, UUID uuid) {
        return connection.getCharacteristic(uuid)
                .flatMapObservable(characteristic -> doRxCharacteristicAction(connection, characteristic));
    }

    /**
     * Properties are tested in a fixed order. For example, a characteristic with both NOTIFY and
     * READ is subscribed for notifications and never read. A read emits one value and completes,
     * and a characteristic with none of the three properties yields an error.
     */
    static Observable<byte[]> doRxCharacteristicAction(RxBleConnection connection, BluetoothGattCharacteristic ch) {
        int properties = ch.getProperties();

        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            return connection.setupNotification(ch)
                    .flatMap(indication -> indication);
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            return connection.setupIndication(ch)
                    .flatMap(indication -> indication);
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            return connection.readCharacteristic(ch).toObservable();
        }

        return Observable.error(new Throwable("Characteristic does not have valid properties"));
    }

    /**
     * In COMPAT mode RxAndroidBle does not write the 2902 descriptor itself. The returned inner
     * stream therefore also writes ENABLE_NOTIFICATION_VALUE, 500 ms after it is subscribed. The
     * merged Completable emits no items, so only notification bytes come through.
     */
    static Observable<Observable<byte[]>> setupRxNotificationCompat(RxBleConnection connection, UUID uuid) {
        return findRxCharacteristic(connection, uuid)
                .flatMapObservable(characteristic ->  connection.setupNotification(characteristic, NotificationSetupMode.COMPAT)
                        .map(observable -> observable.mergeWith(writeRxDescriptor(connection,
                                        characteristic.getDescriptor(CompatBluetoothUuid.getUUIDfromString("2902")),
                                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                                        .delaySubscription(500, TimeUnit.MILLISECONDS)
                                )
                        )
                );

    }

    static Single<byte[]> writeBluetoothSIGTime(RxBleConnection connection) {
        // Writes the value from BLEStandard.CurrentTimeService.getCurrentTime to the 2A2B
        // characteristic and emits the bytes written; a missing characteristic fails the Single.
        return findRxCharacteristic(connection, CompatBluetoothUuid.getUUIDfrom16BitCode("2A2B"))
                .flatMap(characteristic -> connection.writeCharacteristic(characteristic, BLEStandard.CurrentTimeService.getCurrentTime()));
    }

    static Observable<Observable<byte[]>> setupRxIndicationCompat(RxBleConnection connection, UUID uuid) {
        return findRxCharacteristic(connection, uuid)
                .flatMapObservable(characteristic -> setupRxIndicationCompat(connection, characteristic));

    }

    /**
     * Indication counterpart of setupRxNotificationCompat: it writes ENABLE_INDICATION_VALUE to
     * the 2902 descriptor 500 ms after the inner stream is subscribed.
     */
    static Observable<Observable<byte[]>> setupRxIndicationCompat(RxBleConnection connection, BluetoothGattCharacteristic characteristic) {
        return connection.setupIndication(characteristic, NotificationSetupMode.COMPAT)
                .map(observable -> observable.mergeWith(writeRxDescriptor(connection,
                        characteristic.getDescriptor(CompatBluetoothUuid.getUUIDfromString("2902")),
                        BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
                        .delaySubscription(500, TimeUnit.MILLISECONDS)
                        )
                );
    }

    static Completable writeRxDescriptor(RxBleConnection connection, BluetoothGattDescriptor descriptor, byte[] value) {
        // Logs the descriptor UUID and the value only after the write completes; a failed write
        // logs nothing here.
        return connection.writeDescriptor(descriptor, value)
                .doOnComplete( () -> {
                    BelnovelLog.i("On Descriptor Write " + descriptor.getUuid().toString() );
                    BelnovelLog.d(value);
                });
    }

    static Single<BluetoothGattCharacteristic> findRxCharacteristic(RxBleConnection connection, UUID uuid) {
        return connection.getCharacteristic(uuid);
    }

    // GENERIC UTILITIES
    private void removeOperationTimeout() {
        // Removes the pending timeout runnable from the main-thread handler before the reference
        // is dropped.
        mHandler.removeCallbacks(operationTimeout);
        operationTimeout = null;
    }

    @Override
    public BluetoothGattCharacteristic findCharacteristic(RxBleConnection connection, String serviceUuid, String characteristicUuid) {
        final UUID charUuid;

        // A 4-character UUID is expanded from its 16-bit code; any other string must parse as a
        // full UUID, or UUID.fromString throws. The lookup then uses only the characteristic UUID.
        if (characteristicUuid.length() == 4) {
            ParcelUuid parcel = CompatBluetoothUuid.getParcelUUIDfrom16BitCode(characteristicUuid);
            charUuid = parcel.getUuid();
        } else {
            charUuid = UUID.fromString(characteristicUuid);
        }

        // blockingGet blocks the calling thread until the lookup finishes, and a failed lookup is
        // thrown from here.
        return findRxCharacteristic(connection, charUuid).blockingGet();
    }

    /**
     * Scans every characteristic of every discovered service. It returns TRUE at the first one
     * with UUID 2A2B whose permissions lack the PERMISSION_WRITE bit, and FALSE when no
     * characteristic meets both tests.
     */
    static Boolean canWriteTime(RxBleDeviceServices deviceServices) {
        for (BluetoothGattService bluetoothGattService : deviceServices.getBluetoothGattServices()) {
            for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
                int permission = characteristic.getPermissions() & BluetoothGattCharacteristic.PERMISSION_WRITE;
                if (CompatBluetoothUuid.getUUIDfrom16BitCode("2A2B").equals(characteristic.getUuid()) && permission == 0) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public boolean operationInProgress() {
        // True while the composite holds any subscription, finished ones included; clear empties
        // it, so this reads false after haltOperation.
        return clientSubscriptions.size() > 0;
    }

    /**
     * Dropping the listener here means a callback that arrives after the outcome is reported
     * cannot notify it again.
     */
    void cleanup() {
        removeOperationTimeout();
        bluetoothOperationListener = null;
        records.clear();
    }

    @Override
    public void performOperation(BluetoothOperationListener listener) throws PackageAccessException {


        // The access check runs before the listener or the state is touched.
        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }

        bluetoothOperationListener = listener;

        setState(ControllerState.CONNECTING);

        // Bond removal happens before the connect call, which always uses autoConnect false.
        removeUnsupportedPersistentBondInformation(bluetoothDevice);
        belnovelConnectGatt(bluetoothDevice, false);
    }

    void removeUnsupportedPersistentBondInformation(RxBleDevice device) {
        if (!supportsPersistentBondInformation()) {
            BelnovelLog.i("Removing bond....");
            if (device != null) {
                removeBond(device);
            }
        }
    }

    @Override
    public void handleSuccess(@NonNull BluetoothPeripheral fromPeripheral, @NonNull final List<Record> records) {
        // An empty result on a READ is turned into a NoReading error unless the peripheral is a
        // GlucoseMeter. The early return matters because handleError already halts, notifies
        // onFail and cleans up.
        if(records.isEmpty() && operation() == ControllerMode.READ && fromPeripheral.getType() != Peripheral.PeripheralType.GlucoseMeter) {
            handleError(BluetoothError.NoReading);
            return;
        }
        // Halting first means subscriptions are cleared and the state is INACTIVE by the time
        // onSuccess runs.
        haltOperation();

        if (bluetoothOperationListener != null) {
            // The listener gets a read-only view of the list passed in.
            bluetoothOperationListener.onSuccess(this, Collections.unmodifiableList(records));
        }

        cleanup();
    }

    @Override
    public void handleThrowable(@NonNull Throwable error) {
        // Halting before notifying stops further GATT callbacks from racing with onFail.
        haltOperation();

        BelnovelBluetoothException exception;

        // Errors that are not already BelnovelBluetoothException are wrapped as
        // CommunicationFailure, with the original as the cause.
        if(error instanceof BelnovelBluetoothException) {
            exception = (BelnovelBluetoothException) error;
        } else {
            exception = new BelnovelBluetoothException(BluetoothError.CommunicationFailure, BluetoothError.CommunicationFailure.getMessage(), error);
        }

        BelnovelLog.e(exception);

        if(bluetoothOperationListener != null) {
            bluetoothOperationListener.onFail(this, exception);
        }

        cleanup();
    }

    void handleError(BluetoothError error) {
        handleThrowable(new BelnovelBluetoothException(error));
    }

    void haltOperation() {
        // Completing the subject ends the disconnect signal for anyone observing it.
        disconnectSubject.onComplete();
        setState(ControllerState.INACTIVE);

        BelnovelLog.i("haltOperation  INACTIVE");

        // clear disposes the held subscriptions but keeps the composite usable for the next
        // operation, which dispose would not.
        if(!clientSubscriptions.isDisposed()) {
            clientSubscriptions.clear();
        }
    }


    // `cancel` does nothing if there's no operation in progress
    @Override
    public void cancelOperation() {
        // Subscriptions are cleared before the error is raised, so no pending GATT callback runs
        // after cancellation. handleError then reports Cancelled through onFail and cleans up.
        if(!clientSubscriptions.isDisposed()) {
            clientSubscriptions.clear();

            handleError(BluetoothError.Cancelled);
        }
    }

    /**
     * Both accessors are synchronized because the state is set from Rx callback threads as well as
     * the caller's thread.
     */
    synchronized ControllerState getState() {
        return this.state;
    }
    synchronized void setState(ControllerState state) {
        this.state = state;
    }

    void registerForDisconnect(RxBleDevice device, RxBleConnection connection) {
        // Kept in clientSubscriptions so haltOperation stops the watcher. Errors from the state
        // stream go through handleThrowable like any GATT failure.
        clientSubscriptions.add(device.observeConnectionStateChanges().subscribe(rxBleConnectionState -> {
            if(rxBleConnectionState == RxBleConnection.RxBleConnectionState.DISCONNECTED) {
                // onGattDisconnected runs before the subject emits, so the hook sees the
                // disconnect first.
                onGattDisconnected(device, connection, BluetoothGatt.GATT_SUCCESS);
                disconnectSubject.onNext(connection);
            }
        }, this::handleThrowable));
    }

    @Override
    public void onCharacteristicWrite(RxBleDevice device,
                                      RxBleConnection rxBleConnection,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
    }

    @Override
    public void onGattConnected(RxBleDevice device, RxBleConnection connection, int status) {

    }

    boolean requiresPin() {
        // The manufacturer is upper-cased before comparing, while the release must match exactly.
        // For example, "lge" with release "5.1.1" returns true, but "lge" with "5.1" returns
        // false.
        String manufacturer = Build.MANUFACTURER;

        return (manufacturer.toUpperCase().equals("SONY") && Build.VERSION.RELEASE.equals("5.1"))
                || (manufacturer.toUpperCase().equals("LGE") && Build.VERSION.RELEASE.equals("5.1.1"));
    }

    static Single<Map<String,String>> readDeviceInfo(RxBleConnection connection, BluetoothPeripheral bluetoothPeripheral) {
        // Runs the four reads and combines them only when all succeed. The 2A25 read has no
        // fallback, so its failure fails the whole Single. Failed 2A29 and 2A24 reads fall back to
        // the peripheral's manufacturer and model, and 2A26 falls back to "Unknown". The map is
        // keyed by the same 16-bit code strings.
        return Single.zip(readStringFromRxCharacteristic(connection, "2A25"),
                readStringFromRxCharacteristic(connection, "2A29").onErrorReturnItem(bluetoothPeripheral.getManufacturer()),
                readStringFromRxCharacteristic(connection, "2A24").onErrorReturnItem(bluetoothPeripheral.getModel()),
                readStringFromRxCharacteristic(connection, "2A26").onErrorReturnItem("Unknown"),
                (serialNumber, manufacturerName, modelNumber, firmwareRevision) -> {
                    Map<String,String> deviceInfo = new HashMap<>();
                    deviceInfo.put("2A25", serialNumber);
                    deviceInfo.put("2A29", manufacturerName);
                    deviceInfo.put("2A24", modelNumber);
                    deviceInfo.put("2A26", firmwareRevision);
                    return deviceInfo;
        });
    }

    static Single<String> readStringFromRxCharacteristic(RxBleConnection connection, String uuid) {
        final UUID charUuid;
        // The code string is expanded to a full UUID, and the value read is converted with
        // ByteUtil.bytesToString.
        charUuid = CompatBluetoothUuid.getUUIDfrom16BitCode(uuid);

        return connection.getCharacteristic(charUuid)
                .flatMap(characteristic -> connection.readCharacteristic(characteristic))
                .map(ByteUtil::bytesToString);
    }

    @Override
    public void onGattDisconnected(RxBleDevice device, RxBleConnection connection, int status) {

    }

    @Override
    public void onServicesDiscovered(RxBleDevice device, RxBleConnection connection, int status) {

    }

    @Override
    public void onPeripheralBonded(RxBleDevice device, RxBleConnection connection) {
        // After bonding, the flow continues into discoverServices and then onServicesDiscovered.
        discoverServices(device, connection);
    }

    @Override
    public void onCharacteristicChanged(RxBleDevice device,
                                        RxBleConnection rxBleConnection,
                                        BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicRead(RxBleDevice device,
                                     RxBleConnection rxBleConnection,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
    }

    @Override
    public void onDescriptorRead(RxBleDevice device,
                                 RxBleConnection rxBleConnection,
                                 BluetoothGattDescriptor descriptor,
                                 int status) {
    }

    @Override
    public void onDescriptorWrite(RxBleDevice device,
                                  RxBleConnection rxBleConnection,
                                  BluetoothGattDescriptor descriptor,
                                  int status) {
    }

    /**
     * Devices outside the bonded set are left alone and return false.
     */
    boolean removeBond(RxBleDevice device) {
        if ( existsInBondedList(device) ) {
            try {
                BluetoothDevice bluetoothDevice = device.getBluetoothDevice();
                Class deviceClass = Class.forName(BluetoothDevice.class.getCanonicalName());
                // removeBond is looked up by name through reflection and called with no arguments.
                Method bondMethod = deviceClass.getMethod("removeBond");
                bondMethod.invoke(bluetoothDevice);
                BelnovelLog.i("Cleared Pairing for " + device.getMacAddress());
            } catch (Throwable t) {
                BelnovelLog.e("Error un-pairing", t);
            }
            return true;
        }
        BelnovelLog.i("Unpair: no peripheral found for " + device.getMacAddress());
        return false;
    }

    /**
     * Of the two modes, only READ changes how handleSuccess treats an empty record list.
     */
    public enum ControllerMode {
        PAIR,
        READ
    }
}
