package com.belnovel.mobile.ble;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.belnovel.common.GsonUtil;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.Peripheral;
import com.belnovel.mobile.Session;
import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.auth.PackageAccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * A Bluetooth Low Energy implementation of the abstract {@code Peripheral} superclass.
 */
public final class BluetoothPeripheral extends Peripheral implements Comparable<BluetoothPeripheral> {

    /**
     * Used to describe {@code BluetoothPeripheral} 's specific setting options.
     */
    public enum BluetoothPeripheralOption {

        /**
         * When selected, indicates that the {@code BluetoothPeripheral} has no special settings.
         */
        BluetoothPeripheralOptionNone(0),

        /**
         * When selected, indicates that the {@code BluetoothPeripheral} connects after a measurement has finished.
         */
        BluetoothPeripheralOptionConnectsAfterMeasurement(1);

        /**
         * Explicit value kept apart from ordinal(), so reordering or inserting constants does not
         * change the number a constant stands for.
         */
        private final int option;

        BluetoothPeripheralOption(int option) {
            this.option = option;
        }

        public int getValue() {
            return option;
        }
    }

    /**
     * Enabled peripherals loaded from the bundled JSON file.
     */
    private static transient volatile List<BluetoothPeripheral> peripherals;

    /**
     * Broadcast name of the peripheral being searched for.
     */
    @Expose
    @SerializedName("broadcastingName")
    private String broadcastingName;

    /**
     * UUID of the service the peripheral broadcasts.
     */
    @Expose
    @SerializedName("broadcastingServiceID")
    private String broadcastingServiceUUID;

    /**
     * Service UUID determining where the reading value is located.
     */
    @Expose
    @SerializedName("readingServiceID")
    private String readingServiceUUID;

    /**
     * Characteristic UUID holding the reading value from the peripheral.
     */
    @Expose
    @SerializedName("characteristicID")
    private String characteristicUUID;

    /**
     * Defines if the peripheral requires pairing.
     */
    @Expose
    @SerializedName("requiresPairing")
    private Boolean requiresPairing;

    /**
     * Defines if the peripheral requires OS-level Bluetooth pairing.
     */
    @Expose(serialize = false)
    @SerializedName("requiresOSPairing")
    boolean requiresOSPairing = false;

    /**
     * Options set for the peripheral.
     */
    @Expose
    @SerializedName("options")
    private Integer options;

    /**
     * Time to wait for a connection to the peripheral before timing out.
     */
    @Expose
    @SerializedName("connectionTimeout")
    private Integer connectionTimeoutInterval;

    /**
     * Time to wait for a reading from the peripheral before timing out.
     */
    @Expose
    @SerializedName("readingTimeout")
    private Integer readingTimeoutInterval;

    /**
     * Version of the peripheral definition.
     */
    @Expose
    @SerializedName("libVersion")
    private String version;

    /**
     * Pairing instructions for the peripheral.
     */
    @Expose
    @SerializedName("pairingInstructions")
    private String pairingInstruction;

    /**
     * Generic instructions for the peripheral.
     */
    @Expose
    @SerializedName("instructions")
    private String instruction;

    /**
     * Reading instruction for the peripheral.
     */
    @Expose
    @SerializedName("readingInstructions")
    private String readingInstruction;

    /**
     * Regular expression used to match the peripheral's broadcasting name.
     */
    @Expose
    private Pattern regexPattern;

    /**
     * PIN string for the peripheral.
     */
    @Expose
    private String pinString;

    /**
     * Creates a new peripheral with the {@link Peripheral.ConnectionType#BT} connection type.
     */
    public BluetoothPeripheral() {
        // Every instance is fixed to the BT connection type; no constructor accepts another.
        super(ConnectionType.BT);
        // Default PIN of six zeros until copy() or setPinString() replaces it.
        pinString = "000000";
    }

    @Override
    public int compareTo(BluetoothPeripheral another) {

        // ID 1001 is placed ahead of 1000 as a special case; every other pair sorts by ascending
        // ID.
        if (this.getPeripheralID() == 1001 && another.getPeripheralID() == 1000)
            return -1;
        if (this.getPeripheralID() == 1000 && another.getPeripheralID() == 1001)
            return 1;

        // The difference of the IDs gives the sign, e.g. 3 against 7 yields -4, so 3 sorts first.
        return getPeripheralID() - another.getPeripheralID();
    }

    /**
     * Returns the bluetooth peripheral that corresponds to a peripheral ID.
     *
     * @param peripheralID ID of the desired bluetooth peripheral.
     * @return Desired {@code BluetoothPeripheral} that corresponds to the ID, or {@code null} if the ID could not be
     * found.
     */
    public static BluetoothPeripheral getPeripheralForID(int peripheralID) {

        // Every lookup is gated on the BLE feature, checked before the peripheral list is read or
        // loaded.
        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }

        // Linear scan in list order; the first entry with a matching ID wins.
        for (BluetoothPeripheral peripheral : BluetoothPeripheral.getSupportedPeripherals()) {
            if (peripheral.getPeripheralID() == peripheralID) {
                return peripheral;
            }
        }

        // No enabled peripheral has this ID, which includes the case of an empty list.
        return null;
    }

    /**
     * Returns all supported peripherals that match the provided {@code Peripheral.PeripheralType}.
     *
     * @param peripheralType Desired {@code Peripheral.PeripheralType} type.
     * @return A list, possibly empty, of all supported peripherals that are of a particular
     * {@code Peripheral.PeripheralType}.
     */
    public static List<BluetoothPeripheral> getPeripheralsForType(PeripheralType peripheralType) {

        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }

        List<BluetoothPeripheral> peripherals = BluetoothPeripheral.getSupportedPeripherals();
        // A fresh mutable list is built on each call, so callers may change it without touching
        // the shared cache.
        List<BluetoothPeripheral> filteredPeripherals = new ArrayList<>();
        for (BluetoothPeripheral peripheral : peripherals) {
            // Enum constants compare by identity; a null type matches only peripherals whose type
            // is also null.
            if (peripheral.getType() == peripheralType) {
                filteredPeripherals.add(peripheral);
            }
        }

        return filteredPeripherals;
    }

    /**
     * Returns an immutable list of supported {@code BluetoothPeripheral} peripherals.
     *
     * @return A list, possibly empty, of Bluetooth peripherals supported by the SDK.
     */
    public static List<BluetoothPeripheral> getSupportedPeripherals() {

        if (!PackageAccess.hasAccess(PackageAccess.Feature.BLE)) {
            PackageAccess.throwAccessException(PackageAccess.Feature.BLE);
        }

        // Checked without the lock first so later calls skip synchronization. An empty list still
        // takes the lock but is not reloaded, because the inner test is for null only.
        if ((peripherals == null) || (peripherals.isEmpty())) {
            synchronized (BluetoothPeripheral.class) {
                if (peripherals == null) {
                    loadPeripherals();
                }
            }
        }

        // Read-only view of the shared cache; callers cannot add or remove peripherals through it.
        return Collections.unmodifiableList(peripherals);
    }

    /**
     * Replaces the cache with a fresh list of the entries that are not disabled. Called under the
     * class lock from getSupportedPeripherals().
     */
    static void loadPeripherals() {
        // Filled locally and published only when complete, so an IOException leaves an empty list
        // instead of null, and later calls do not retry the load.
        List<BluetoothPeripheral> loaded = new ArrayList<>();
        try {

            InputStream inputStream = BelnovelMobile.getApplicationContext().getAssets().open("json/bluetooth.json");

            JsonReader jsonReader = GsonUtil.getInstance().newJsonReader(new InputStreamReader(inputStream));

            BluetoothPeripheral[] peripheralArray = GsonUtil.getInstance().fromJson(jsonReader, BluetoothPeripheral[].class);

            for (BluetoothPeripheral peripheral : peripheralArray) {
                // Disabled definitions are dropped here, so no lookup method ever returns them.
                if (!peripheral.isDisabled()) {
                    loaded.add(peripheral);
                }
            }

        } catch (IOException ie) {
            // Failure is only logged; the cache keeps whatever was added before the error.
            BelnovelLog.e(ie);
        }
        peripherals = loaded;
    }

    @Override
    protected void copy(Peripheral peripheral) {
        // Superclass fields first, then every Bluetooth field. requiresOSPairing is not among
        // them, so the target keeps its own value.
        super.copy(peripheral);
        // Throws ClassCastException if the source is a Peripheral of another subclass.
        BluetoothPeripheral bluetoothPeripheral = (BluetoothPeripheral) peripheral;
        this.broadcastingName = bluetoothPeripheral.broadcastingName;
        this.broadcastingServiceUUID = bluetoothPeripheral.broadcastingServiceUUID;
        this.readingServiceUUID = bluetoothPeripheral.readingServiceUUID;
        this.characteristicUUID = bluetoothPeripheral.characteristicUUID;
        this.requiresPairing = bluetoothPeripheral.requiresPairing;
        this.options = bluetoothPeripheral.options;
        this.connectionTimeoutInterval = bluetoothPeripheral.connectionTimeoutInterval;
        this.readingTimeoutInterval = bluetoothPeripheral.readingTimeoutInterval;
        this.version = bluetoothPeripheral.version;
        this.pairingInstruction = bluetoothPeripheral.pairingInstruction;
        this.instruction = bluetoothPeripheral.instruction;
        this.readingInstruction = bluetoothPeripheral.readingInstruction;
        // The compiled Pattern is shared, not recompiled; Pattern instances are immutable.
        this.regexPattern = bluetoothPeripheral.regexPattern;
        this.pinString = bluetoothPeripheral.pinString;
    }

    @Override
    public boolean equals(Object obj) {
        // Superclass equality plus a type check, so a Peripheral of another subclass is never
        // equal to this one.
        return super.equals(obj) && obj instanceof BluetoothPeripheral;
    }

    /**
     * Returns the broadcasting's name the peripheral is looking for.
     *
     * @return Broadcasting's name the peripheral is looking for.
     */
    String getBroadcastingName() {
        return broadcastingName;
    }

    /**
     * Returns the broadcasting service's UUID, either a 128-bit or 16-bit UUID.
     *
     * @return UUID of the broadcasting service, or {@code null} if the UUID is not a valid UUID or header.
     */
    UUID getBroadcastingService() {
        try {
            // A 4-character value is a 16-bit short code such as "2A08" and is expanded to the
            // full UUID. Any other length must be the standard hyphenated form.
            if (broadcastingServiceUUID.length() == 4) {
                return CompatBluetoothUuid.getParcelUUIDfrom16BitCode(broadcastingServiceUUID).getUuid();
            } else {
                return UUID.fromString(broadcastingServiceUUID);
            }
        } catch (Exception ignored) {
            // A null field, a malformed string or any other exception yields null instead of
            // propagating.
            return null;
        }
    }

    String getBroadcastingServiceUUID() {
        return broadcastingServiceUUID;
    }

    /**
     * Returns the characteristic used for reading the value from the peripheral.
     *
     * @return UUID of the characteristic , or {@code null} if the UUID is not a valid UUID or header.
     */
    UUID getCharacteristic() {
        try {
            // Same 16-bit versus full-form rule as getBroadcastingService().
            if (characteristicUUID.length() == 4) {
                return CompatBluetoothUuid.getParcelUUIDfrom16BitCode(characteristicUUID).getUuid();
            } else {
                return UUID.fromString(characteristicUUID);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    String getCharacteristicUUID() {
        return characteristicUUID;
    }

    /**
     * Time to wait for a connection to the peripheral before timing out. May vary dependent on peripheral.
     *
     * @return The time to wait for a connection to the peripheral.
     */
    public Integer getConnectionTimeoutInterval() {
        return connectionTimeoutInterval;
    }

    /**
     * Returns the generic peripheral instruction to display to interested app-users.
     *
     * @return Generic peripheral instruction, or {@code null} if no instruction has been set.
     */
    public String getInstruction() {
        return instruction;
    }

    /**
     * Special values set up for the particular peripheral.
     *
     * @return Special values of the peripheral.
     */
    public Integer getOptions() {
        return options;
    }

    /**
     * Returns the peripheral pairing instruction to display to interested app-users.
     *
     * @return The peripheral pairing instruction, or {@code null} if no instruction has been set.
     */
    public String getPairingInstruction() {
        return pairingInstruction;
    }

    /**
     * PIN string of the peripheral.
     *
     * @return The peripheral PIN string value, or {@code null} if no PIN string has been set.
     */
    String getPinString() {
        return pinString;
    }

    /**
     * Returns the peripheral reading instruction to display to interested app-users.
     *
     * @return Peripheral reading instruction, or {@code null} if no instruction has been set.
     */
    public String getReadingInstruction() {
        return readingInstruction;
    }

    /**
     * Returns the service used to retrieve the reading value from the peripheral.
     *
     * @return UUID of the reading service, or {@code null} if the UUID is not a valid UUID or header.
     */
    UUID getReadingService() {
        try {
            // Same 16-bit versus full-form rule as getBroadcastingService().
            if (readingServiceUUID.length() == 4) {
                return CompatBluetoothUuid.getParcelUUIDfrom16BitCode(readingServiceUUID).getUuid();
            } else {
                return UUID.fromString(readingServiceUUID);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    String getReadingServiceUUID() {
        return readingServiceUUID;
    }

    /**
     * Time to wait for a reading from the peripheral before timing out. May vary dependent on peripheral.
     *
     * @return The time to wait for a reading from the peripheral.
     */
    public Integer getReadingTimeoutInterval() {
        return readingTimeoutInterval;
    }

    /**
     * Returns the regexPattern built from the broadcasting name.
     *
     * @return A regular expression pattern parsed from the {@code broadcastingName}.
     */
    public Pattern getRegexPattern() {
        // Compiled on first use and cached; later calls return the same Pattern.
        if (regexPattern == null) {
            if (broadcastingName != null) {
                // Case-insensitive including non-ASCII letters. The two flags are distinct bits,
                // so + gives the same result as |.
                regexPattern = Pattern.compile(broadcastingName, Pattern.CASE_INSENSITIVE + Pattern.UNICODE_CASE);
            } else {
                regexPattern = Pattern.compile("");
            }
        }

        return regexPattern;
    }

    @Nullable
    ConcurrentHashMap<String, Object> getSessionData(String characteristicUUIDString) {
        // Null when nothing is stored under this characteristic key. A null key throws
        // NullPointerException, since ConcurrentHashMap rejects null keys.
        return Session.getInstance().getDataForBluetoothPeripheralID(getPeripheralID()).get(characteristicUUIDString);
    }

    /**
     * Returns the version of the {@link BluetoothPeripheral} used to initialize the
     * peripheral from the JSON file.
     *
     * @return Version of the {@code BluetoothPeripheral} used to initialize it.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns boolean value that is {@code true} if the regex pattern matches the provided name.
     *
     * @param name Peripheral's name to match.
     * @return {@code true} if the provided name is not {@code null} and matches the regex pattern, {@code false} otherwise.
     */
    public boolean matchesRegexPattern(String name) {
        // find() matches anywhere in the name, not the whole name: a pattern of "bp" matches
        // "XYZ-BP-01".
        return name != null && getRegexPattern().matcher(name).find();
    }

    /**
     * States whether or not the {@code BluetoothPeripheral} requires pairing.
     *
     * @return {@code true} if the {@code BluetoothPeripheral} requires pairing, {@code false} otherwise.
     */
    public Boolean requiresPairing() {
        return requiresPairing;
    }

    /**
     * Specifies the pin string of the peripheral.
     *
     * @param pinString Pin string required to pair with the peripheral.
     */
    @SuppressWarnings("unused")
    public void setPinString(String pinString) {
        this.pinString = pinString;
    }

    /**
     * Writes session data reserved for particular BLE characteristics.
     */
    void setSessionData(String characteristicUUIDString, ConcurrentHashMap<String, Object> values) {
        // Entries stored for this peripheral's other characteristics stay in place; only this key
        // is replaced.
        ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> peripheralData = Session.getInstance().getDataForBluetoothPeripheralID(getPeripheralID());
        // ConcurrentHashMap rejects null keys and values, so a null UUID string or null values
        // throws NullPointerException.
        peripheralData.put(characteristicUUIDString, values);

        // The map is handed back to the session after the put rather than relying on the put
        // alone.
        Session.getInstance().setDataForBluetoothPeripheral(getPeripheralID(), peripheralData);
    }
}
