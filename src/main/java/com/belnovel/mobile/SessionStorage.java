/*
 * Describes the persistent store behind a session: the record queue, images saved for records and
 * looked up by identifier, records waiting on those images, and per-peripheral data maps. Saving
 * is a separate call; Session calls save right after setting peripheral data.
 */
package com.belnovel.mobile;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.belnovel.mobile.record.Record;

import java.io.File;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Persistent store of the record queue, queued images and per-peripheral data.
 */
interface SessionStorage {
    void clear();

    boolean deleteFile(String identifier);

    ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> getDataForBluetoothPeripheralID(Integer bluetoothPeripheralID);

    void setDataForBluetoothPeripheral(Integer bluetoothPeripheralID, ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> dataMap);

    File getImage(String identifier);

    Map<String, Record> getImageRecordQueue();

    Queue<Record> getQueuedRecords();

    Record getRecord(@NonNull String activityId);

    Map<String, File> getRecordImageMap();

    boolean putRecord(@NonNull Record record);

    boolean removeRecord(@NonNull Record record);

    void save();

    File saveImageForRecord(Record record, Bitmap image);
}
