package com.valtarel.me.storage;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Model object to represent the structure of a storage record.
 */
public class StorageRecord {

    /**
     * The record failed to sync.
     */
    public static final Integer STATUS_FAILED_SYNC = new Integer(-1);
    /**
     * The record has not been synced.
     */
    public static final Integer STATUS_UNSYNCED = new Integer(0);
    /**
     * The record has been synced.
     */
    public static final Integer STATUS_SYNCED = new Integer(1);
    /**
     * The date format used for stored dates.
     */
    @NonNull
    protected static final ThreadLocal<SimpleDateFormat> THREAD_LOCAL_DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat is not thread-safe, so each thread gets its own instance.
        @Override
        protected SimpleDateFormat initialValue() {
            // Locale.US keeps digits and separators fixed. Z writes the zone offset, so a stored
            // time parses back to the same instant.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        }
    };
    protected String data;
    protected Integer dataType;
    protected Date dateCreated;
    protected String errorMessage;
    protected Integer errorType;
    protected Long id;
    protected Date lastSyncAttempt;
    protected Date lastSyncSuccessful;
    /**
     * New records count as unsynced until a status is set.
     */
    protected Integer status = StorageRecord.STATUS_UNSYNCED;

    /**
     * Make a database object and return it.
     *
     * @param cursor the open SQLite cursor at the location we want to parse synchronously.
     * @return an instance of this class.
     */
    public static StorageRecord createInstanceFromCursor(Cursor cursor) throws EncryptionException {
        // Columns missing from the cursor leave their fields at defaults, so a missing status
        // stays unsynced.
        StorageRecord record = new StorageRecord();
        int cursorColumn;

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_ID);
        if (cursorColumn != -1) {
            record.setId(cursor.getLong(cursorColumn));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_DATA_TYPE);
        if (cursorColumn != -1) {
            record.setDataType(cursor.getInt(cursorColumn));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_STATUS);
        if (cursorColumn != -1) {
            record.setStatus(cursor.getInt(cursorColumn));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_DATA);
        if (cursorColumn != -1) {
                // A failed decrypt gives null data; no exception is raised here.
                String decrypted = EncryptUtil.decryptToStringBase64(cursor.getString(cursorColumn));
                record.setData(decrypted);
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_ERROR_TYPE);
        if (cursorColumn != -1) {
            // getInt cannot return null, so a stored NULL error type never reads back as null.
            record.setErrorType(cursor.getInt(cursorColumn));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_ERROR_MESSAGE);
        if (cursorColumn != -1) {
            record.setErrorMessage(cursor.getString(cursorColumn));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_LAST_SYNC_ATTEMPT);
        if (cursorColumn != -1) {
            // Blank or unparseable dates become null.
            record.setLastSyncAttempt(parseDate(cursor.getString(cursorColumn)));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_LAST_SYNC_SUCCESSFUL);
        if (cursorColumn != -1) {
            record.setLastSyncSuccessful(parseDate(cursor.getString(cursorColumn)));
        }

        cursorColumn = cursor.getColumnIndex(StorageTable.COLUMN_DATE_CREATED);
        if (cursorColumn != -1) {
            record.setDateCreated(parseDate(cursor.getString(cursorColumn)));
        }

        return record;
    }

    /**
     * Format a date for our SQL format.
     *
     * @param date the date to format.
     * @return the formatted date.
     */
    protected static String formatDate(Date date) {
        // A null date stays null.
        if (date == null) {
            return null;
        }
        return THREAD_LOCAL_DATE_FORMAT.get().format(date);
    }

    /**
     * Parse a stored date string into the model object.
     *
     * @param date the ISO formatted date pulled from the database.
     * @return the parsed data object, or <code>null</code> if parsing failed.
     */
    protected static Date parseDate(String date) {
        // Blank or malformed input yields null instead of an exception.
        if ((date == null) || (date.trim().length() == 0)) {
            return null;
        }
        try {
            return THREAD_LOCAL_DATE_FORMAT.get().parse(date);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * @return the data
     */
    public String getData() {
        return this.data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @return the dataType
     */
    public Integer getDataType() {
        return this.dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    /**
     * @return the dateCreated
     */
    public Date getDateCreated() {
        return this.dateCreated;
    }

    /**
     * @param dateCreated the dateCreated to set
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return the errorType
     */
    public Integer getErrorType() {
        return this.errorType;
    }

    /**
     * @param errorType the errorType to set
     */
    public void setErrorType(Integer errorType) {
        this.errorType = errorType;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return this.id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the lastSyncAttempt
     */
    public Date getLastSyncAttempt() {
        return this.lastSyncAttempt;
    }

    /**
     * @param lastSyncAttempt the lastSyncAttempt to set
     */
    public void setLastSyncAttempt(Date lastSyncAttempt) {
        this.lastSyncAttempt = lastSyncAttempt;
    }

    /**
     * @return the lastSyncSuccessful
     */
    public Date getLastSyncSuccessful() {
        return this.lastSyncSuccessful;
    }

    /**
     * @param lastSyncSuccessful the lastSyncSuccessful to set
     */
    public void setLastSyncSuccessful(Date lastSyncSuccessful) {
        this.lastSyncSuccessful = lastSyncSuccessful;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Convert this record into content values.
     *
     * @return an android compatible set of {@link ContentValues}.
     */
    public ContentValues toContentValues() throws EncryptionException {
        ContentValues contentValues = new ContentValues();

        // Only non-null fields are written. In an update, a null field leaves its column unchanged
        // instead of clearing it.
        if (this.getId() != null) {
            contentValues.put(StorageTable.COLUMN_ID, this.getId());
        }

        if (this.getDataType() != null) {
            contentValues.put(StorageTable.COLUMN_DATA_TYPE, this.getDataType());
        }

        if (this.getStatus() != null) {
            contentValues.put(StorageTable.COLUMN_STATUS, this.getStatus());
        }

        if (this.getData() != null) {
            // The stored value is Base64 AEAD ciphertext. Because AES-GCM uses a fresh nonce, the
            // same text encrypts differently each time. If encryption fails, null is put in the
            // column.
            String encrypted = EncryptUtil.encryptToStringBase64(this.getData());
            contentValues.put(StorageTable.COLUMN_DATA, encrypted);
        }

        if (this.getErrorType() != null) {
            contentValues.put(StorageTable.COLUMN_ERROR_TYPE, this.getErrorType());
        }

        if (this.getErrorMessage() != null) {
            contentValues.put(StorageTable.COLUMN_ERROR_MESSAGE, this.getErrorMessage());
        }

        if (this.getLastSyncAttempt() != null) {
            contentValues.put(StorageTable.COLUMN_LAST_SYNC_ATTEMPT, formatDate(this.getLastSyncAttempt()));
        }

        if (this.getLastSyncSuccessful() != null) {
            contentValues.put(StorageTable.COLUMN_LAST_SYNC_SUCCESSFUL, formatDate(this.getLastSyncSuccessful()));
        }

        if (this.getDateCreated() != null) {
            contentValues.put(StorageTable.COLUMN_DATE_CREATED, formatDate(this.getDateCreated()));
        }

        return contentValues;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints data as held in memory, which is the decrypted text for records read from the
        // database.
        StringBuffer text = new StringBuffer();
        text.append("[");
        text.append("id = " + this.id + ",");
        text.append(" dataType = " + this.dataType + ",");
        text.append(" status = " + this.status + ",");
        text.append(" data = " + this.data + ",");
        text.append(" errorType = " + this.errorType + ",");
        text.append(" errorMessage = " + this.errorMessage + ",");
        text.append(" lastSyncAttempt = " + this.lastSyncAttempt + ",");
        text.append(" lastSyncSuccessful = " + this.lastSyncSuccessful + ",");
        text.append(" dateCreated = " + this.dateCreated + "]");
        return text.toString();
    }

}
