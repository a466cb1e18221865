package com.belnovel.mobile.ble;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnovel.mobile.BelnovelMobile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *  Utility for storing and retrieving ID for units of BluetoothPeripheral
 *  and their device anchors
 *
 *  @hide
 */
class BLESharedPrefsManager {

    /**
     * Three separate preference files are used. Known devices map an address to a peripheral ID,
     * anchors map a reference to an int, and the passive file holds two string sets. clear() wipes
     * all three, while clearAnchors() wipes only the anchor file.
     */
    static final String KNOWN_DEVICES_NAME = "belnovel.devices.pref";
    static final String ANCHOR_PREFS_NAME = "belnovel.anchors.pref";
    static final String PASSIVE_PREFS_NAME = "belnovel.ble.pref";
    static final String BACKGROUND_DEVICE_KEY = "background.devices";
    static final String KEY_PASSIVE_PERIPHERALS = "passivePeripherals";

    /**
     * Saves device identifier for a BluetoothPeripheral for later retrieval
     * @param deviceAddress device identifier
     * @param peripheral BluetoothPeripheral
     */
    public static void addKnownDevice(String deviceAddress, BluetoothPeripheral peripheral){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                KNOWN_DEVICES_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later read in this process already sees the value.
        prefs.edit().putInt(deviceAddress, peripheral.getPeripheralID()).apply();

    }

    /**
     * Saves a device identifier for background monitoring
     * @param reference device identifier
     */
    public static void addMonitoredDevice(String reference){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                PASSIVE_PREFS_NAME, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so it is copied before adding.
        // Storing an edited original may not be persisted.
        Set<String> deviceIds = new HashSet<>(prefs.getStringSet(BACKGROUND_DEVICE_KEY, new HashSet<String>()));
        deviceIds.add(reference);
        prefs.edit().putStringSet(BACKGROUND_DEVICE_KEY, deviceIds).apply();
    }

    /**
     * Clears all shared preferences stored by this class
     */
    public static void clear() {
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(PASSIVE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();

        editor = context.getSharedPreferences(ANCHOR_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();

        editor = context.getSharedPreferences(KNOWN_DEVICES_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }

    /**
     * Clears all anchors stored by this class
     */
    public static void clearAnchors() {
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(ANCHOR_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }

    /**
     * Retrieves the anchor stored for a particular device reference id
     * @param deviceReference device identifier used when saving an anchor for a BluetoothPeripheral
     * @return the stored anchor, or 0 if there is no anchor saved for given device identifier
     */
    public static int getAnchorForDevice(@NonNull String deviceReference){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                ANCHOR_PREFS_NAME, Context.MODE_PRIVATE);

        // A missing entry and a stored 0 both read as 0. Because saveAnchorForDevice clamps
        // negatives to 0, they read as 0 too.
        return prefs.getInt(deviceReference, 0);
    }

    /**
     * Retrieves all stored devices identifiers and their BluetoothPeripheral
     * @return A Map of device identifiers and their associated BluetoothPeripheral.
     */
    public static Map<String,BluetoothPeripheral> getKnownDevices() {
        Map<String,BluetoothPeripheral> devices = new HashMap<>();
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(KNOWN_DEVICES_NAME, Context.MODE_PRIVATE);
        for(Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The cast assumes every value in this file is an Integer, which holds as long as only
            // addKnownDevice writes to it. IDs with no matching peripheral are skipped but stay
            // stored.
            BluetoothPeripheral peripheral = BluetoothPeripheral.getPeripheralForID((Integer) entry.getValue());
            if(peripheral != null) devices.put(entry.getKey(),peripheral);
        }
        return devices;
    }

    /**
     * Retrieves all registered monitored devices
     * @return A Set of device ids, or an empty set if none have been registered
     */
    public static Set<String> getMonitoredDevices(){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                PASSIVE_PREFS_NAME, Context.MODE_PRIVATE);
        // The returned set is the one held by SharedPreferences and must not be modified by
        // callers.
        return prefs.getStringSet(BACKGROUND_DEVICE_KEY, new HashSet<String>());
    }

    @NonNull
    public static Set<BluetoothPeripheral> getPassivePeripherals(){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PASSIVE_PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> ids = prefs.getStringSet(KEY_PASSIVE_PERIPHERALS, new HashSet<String>());
        Set<BluetoothPeripheral> peripherals = new HashSet<>();
        // Entries that are not numeric, or that match no peripheral, are dropped silently.
        for(String id : ids){
            try {
                int peripheralId = Integer.parseInt(id);
                BluetoothPeripheral peripheral = BluetoothPeripheral.getPeripheralForID(peripheralId);
                if(peripheral != null) peripherals.add(peripheral);
            } catch ( NumberFormatException ignored) {}
        }
        return peripherals;
    }

    /**
     * Removes the specified 'deviceAddress' for any stored devices that
     * are currently known and registered.
     * @param deviceAddress device identifier to remove
     */
    public static void removeKnownDevice(String deviceAddress){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                KNOWN_DEVICES_NAME, Context.MODE_PRIVATE);
        prefs.edit().remove(deviceAddress).apply();

    }

    /**
     * Removes a particular reference for background monitoring, if it was being monitored
     * @param reference the device id to remove
     */
    public static void removeMonitoredDevice(String reference){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(
                PASSIVE_PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> deviceIds = new HashSet<>(prefs.getStringSet(BACKGROUND_DEVICE_KEY, new HashSet<String>()));
        // The preference is written only when the reference was actually present.
        if (deviceIds.remove(reference)){
            prefs.edit().putStringSet(BACKGROUND_DEVICE_KEY, deviceIds).apply();
        }
    }

    /**
     * Saves an anchor for a device identifier
     * @param deviceReference a device identifier to save the anchor under
     * @param anchor the anchor to store
     */
    public static void saveAnchorForDevice(@NonNull String deviceReference, int anchor){
        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(
                ANCHOR_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Negative anchors are stored as 0; for example, -5 is saved as 0.
        editor.putInt(deviceReference, Math.max(0,anchor));

        editor.apply();
    }

    public static void setPassivePeripherals(@Nullable Set<BluetoothPeripheral> peripherals){
        Set<String> ids = new HashSet<>();
        // A null or empty set stores an empty set, which clears the passive peripheral list.
        if(peripherals != null){
            for(BluetoothPeripheral peripheral : peripherals){
                // IDs are stored as decimal strings because preferences only hold string sets;
                // getPassivePeripherals parses them back.
                ids.add(""+peripheral.getPeripheralID());
            }
        }

        Context context = BelnovelMobile.getApplicationContext();
        SharedPreferences.Editor editor = context.getSharedPreferences(PASSIVE_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putStringSet(KEY_PASSIVE_PERIPHERALS, ids);
        editor.apply();
    }
}
