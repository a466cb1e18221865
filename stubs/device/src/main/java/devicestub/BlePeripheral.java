// Stand-in for a Bluetooth LE peripheral (a device, which can't be had here): an RxAndroidBle
// device whose connection offers one characteristic and sends, as indications, the bytes a try
// gives it (its client configuration descriptor, 0x2902, takes the writes that enable them), and
// may offer others that are read and written (a read gives the last bytes given or written). Test
// classpath only.
package devicestub;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class BlePeripheral {

    /** The client characteristic configuration descriptor, which enables indications. */
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BlePeripheral() {
    }

    /** A device at [mac] whose characteristic [characteristic] indicates each of [values] once. */
    public static RxBleDevice device(String mac, UUID characteristic, byte[]... values) {
        return device(mac, new HashMap<>(), characteristic, values);
    }

    /** As above, also offering the characteristics keyed in [others] to be read and written. */
    public static RxBleDevice device(String mac, Map<UUID, byte[]> others, UUID characteristic, byte[]... values) {
        RxBleConnection connection = proxy(RxBleConnection.class, (self, m, args) -> {
            switch (m.getName()) {
                case "discoverServices": return Single.just(new RxBleDeviceServices(Collections.emptyList()));
                case "getCharacteristic": return characteristic.equals(args[0]) ? Single.just(indicating(characteristic))
                        : others.containsKey(args[0]) ? Single.just(new BluetoothGattCharacteristic((UUID) args[0],
                                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
                        : Single.error(new IllegalArgumentException("No characteristic " + args[0]));
                case "setupIndication": return Observable.just(Observable.fromArray(values));
                case "writeDescriptor": return Completable.complete();
                case "readCharacteristic": return Single.just(others.get(((BluetoothGattCharacteristic) args[0]).getUuid()));
                case "writeCharacteristic": others.put(((BluetoothGattCharacteristic) args[0]).getUuid(), (byte[]) args[1]);
                    return Single.just((byte[]) args[1]);
                default: return object(self, m.getName(), args, "connection to " + mac);
            }
        });
        return proxy(RxBleDevice.class, (self, m, args) -> {
            switch (m.getName()) {
                case "establishConnection": return Observable.just(connection);
                case "getMacAddress": return mac;
                default: return object(self, m.getName(), args, "device " + mac);
            }
        });
    }

    private static BluetoothGattCharacteristic indicating(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static Object object(Object self, String method, Object[] args, String name) {
        switch (method) {
            case "hashCode": return System.identityHashCode(self);
            case "equals": return self == args[0];
            case "toString": return name;
            default: throw new UnsupportedOperationException(method + " is not played by this peripheral");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
