/*
 * Holds in one Serializable object everything kept across app starts: the user, the pending record
 * queue, image files and records waiting on images keyed by string, and per-peripheral maps keyed
 * by peripheral id. The getters return the live concurrent collections, so changes made through
 * them are exactly what gets written the next time the object is serialized.
 */
package com.belnovel.mobile;

import com.belnovel.mobile.record.Record;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Everything the SDK keeps across app starts: the user, queued records and images, and
 * per-peripheral data.
 */
final class SessionData implements Serializable {

    /**
     * A fixed UID lets files written earlier still load after compatible changes to the class; an
     * incompatible change makes reading fail.
     */
    private static final long serialVersionUID = 0L;

    private User user;
    /**
     * Concurrent collections let several threads add and drain entries without outside locking;
     * every element must be Serializable for the object to be written.
     */
    private final ConcurrentLinkedQueue<Record> records = new ConcurrentLinkedQueue<>();
    private final ConcurrentHashMap<String, File> imageQueue = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Record> imageRecordQueue = new ConcurrentHashMap<>();
    /**
     * Inner map values are plain Objects, and each stored value must be Serializable for a save to
     * succeed.
     */
    private final ConcurrentHashMap<Integer, ConcurrentHashMap<String, ConcurrentHashMap<String, Object>>> peripheralData =
        new ConcurrentHashMap<>();

    User getUser() {
        return user;
    }

    void setUser(final User user) {
        this.user = user;
    }

    Queue<Record> getRecords() {
        return records;
    }

    Map<String, File> getImageQueue() {
        return imageQueue;
    }

    Map<String, Record> getImageRecordQueue() {
        return imageRecordQueue;
    }

    /**
     * The live map for the peripheral, made empty on first use.
     */
    ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> getDataForBluetoothPeripheralID(final Integer bluetoothPeripheralID) {
        // computeIfAbsent stores the new empty map, so writes into the returned map are kept; a
        // null id throws NullPointerException, because ConcurrentHashMap allows no null keys.
        return peripheralData.computeIfAbsent(bluetoothPeripheralID, id -> new ConcurrentHashMap<>());
    }

    void setDataForBluetoothPeripheral(final Integer bluetoothPeripheralID,
                                       final ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> dataMap) {
        // ConcurrentHashMap rejects null values, so null is taken to mean dropping the
        // peripheral's data.
        if (dataMap == null) {
            peripheralData.remove(bluetoothPeripheralID);
        } else {
            peripheralData.put(bluetoothPeripheralID, dataMap);
        }
    }
}
