/*
 * Keeps the session's persistent state in one SessionData object read from the serializer at
 * construction: queued records, pending image records, image files, the stored user and
 * per-peripheral data. Most getters return the live collections from that object, so callers
 * change state in place and must call save to write it back. save serializes under this object's
 * monitor and logs, rather than throws, on IO failure; storeUser and removeStoredUser save on
 * their own.
 */
package com.belnovel.mobile;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.belnovel.common.BitmapUtil;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Record;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

final class SessionStorageImpl implements SessionStorage, UserStorage {
    private final Context context;
    private final SessionDataSerializer serializer;
    private final SessionData sessionData;

    SessionStorageImpl(
            Context context,
            SessionDataSerializer serializer) {
        // Keeps the application context, which outlives any activity or service passed in.
        this.context = context.getApplicationContext();
        this.serializer = serializer;
        sessionData = this.serializer.read();
    }

    /**
     * Empties both queues in memory, deletes each mapped image file from disk, then clears the
     * serializer's persisted copy.
     */
    @Override public void clear() {
        getQueuedRecords().clear();
        getImageRecordQueue().clear();
        for (File file : getRecordImageMap().values()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
        serializer.clear();
    }

    @Override public boolean deleteFile(String identifier) {
        File file = getImage(identifier);
        // False when no file is mapped or the delete fails; the map entry stays either way.
        return file != null && file.delete();
    }

    @Override public ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> getDataForBluetoothPeripheralID(Integer bluetoothPeripheralID) {
        return sessionData.getDataForBluetoothPeripheralID(bluetoothPeripheralID);
    }

    @Override public File getImage(String identifier) {
        return sessionData.getImageQueue().get(identifier);
    }

    @Override public Map<String, Record> getImageRecordQueue() {
        return sessionData.getImageRecordQueue();
    }

    @Override public Queue<Record> getQueuedRecords() {
        return sessionData.getRecords();
    }

    /**
     * A linear scan by identifier that returns the first match, or null when there is none.
     */
    @Override public Record getRecord(@NonNull String activityId) {
        for (Record record : sessionData.getRecords()) {
            if (activityId.equals(record.getIdentifier())) {
                return record;
            }
        }

        return null;
    }

    @Override public Map<String, File> getRecordImageMap() {
        return sessionData.getImageQueue();
    }

    @Override public User getStoredUser() {
        return sessionData.getUser();
    }

    @Override public boolean putRecord(@NonNull Record record) {
        // Any record with the same identifier is removed first and the new one is appended at the
        // end; nothing is saved here.
        removeRecord(record);
        sessionData.getRecords().add(record);
        return false;
    }

    @Override public boolean removeRecord(@NonNull Record record) {
        // Only the first record with a matching identifier is removed.
        for (Record recordOnSnapshot : sessionData.getRecords()) {
            if (recordOnSnapshot.getIdentifier().equals(record.getIdentifier())) {
                return sessionData.getRecords().remove(recordOnSnapshot);
            }
        }

        return false;
    }

    @Override public User removeStoredUser() {
        // The previous user is returned and may be null.
        final User previousUser = getStoredUser();
        sessionData.setUser(null);
        save();
        return previousUser;
    }

    @Override public void save() {
        // Serializes writes so concurrent save calls don't write at the same time.
        synchronized (this) {
            try {
                serializer.write(sessionData);
            } catch (IOException e) {
                BelnovelLog.e(e);
            }
        }
    }

    @Override public File saveImageForRecord(Record record, Bitmap image) {
        // Writes the bitmap through BitmapUtil and returns the file; linking it to the record is
        // up to the caller.
        return BitmapUtil.saveBitmapToPrivateStorage(context, image);
    }

    @Override public void setDataForBluetoothPeripheral(Integer bluetoothPeripheralID, ConcurrentHashMap<String, ConcurrentHashMap<String, Object>> dataMap) {
        sessionData.setDataForBluetoothPeripheral(bluetoothPeripheralID, dataMap);
    }

    @Override public void storeUser(User user) {
        sessionData.setUser(user);
        save();
    }
}
