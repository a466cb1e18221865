/*
 * Holds the fields every record shares: a random identifier, its type, the activity id the record
 * API knows it by, the timestamp with its UTC offset, the sources, a validated flag, the
 * peripheral, media and a free-form extras map, all exposed to Gson. Each subclass constructor
 * passes its fixed RecordType up, and construction seeds the activity id with the identifier and
 * stamps the current time. VitalSnapResult and SHealthDataResolver later derive the activity id
 * from the timestamp, so the timestamp has to be settled first. The static helpers createSummary
 * and getHashedString read no record state.
 */
package com.belnovel.mobile.record;

import androidx.annotation.NonNull;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Base of every health record the SDK gathers and uploads to the record API.
 */
public abstract class Record implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The intermediary source of records read from Samsung Health. */
    public static final String SHEALTH_INTERMEDIARY_SOURCE = "BelnovelMobile Samsung Health";

    public enum RecordType {
        Biometrics, Diabetes, Weight, Routine, Nutrition, Fitness, Sleep, Intraday, THIRD_PARTY
    }

    /** Local key of the record in the upload queue. */
    @SerializedName("identifier") @Expose private String identifier = UUID.randomUUID().toString();
    /**
     * Set once by the subclass constructor. createSummary groups records by it.
     */
    @SerializedName("recordType") @Expose private final RecordType recordType;
    @SerializedName("activity_id") @Expose private String activityID;
    @SerializedName("timestamp") @Expose private Date timestamp;
    @SerializedName("utc_offset") @Expose private String utcOffset;
    @SerializedName("source_peripheral") @Expose private String sourcePeripheral;
    @SerializedName("original_source") @Expose private String originalSource;
    @SerializedName("intermediary_source") @Expose private String intermediarySource;
    @SerializedName("source_name") @Expose private String sourceName;
    /**
     * Records count as validated unless a caller clears this.
     */
    @SerializedName("validated") @Expose private boolean validated = true;
    @SerializedName("peripheral") @Expose private Peripheral peripheral;
    @SerializedName("media") @Expose private Media[] media;
    /**
     * Starts empty, and getExtras returns this same map, so callers add entries directly, as
     * SHealthDataResolver does for updated data.
     */
    @SerializedName("extras") @Expose private HashMap<String, Object> extras = new HashMap<>();

    /**
     * Runs after the field initializers, so identifier already holds a fresh random UUID when it
     * is copied into the activity id. setTimestamp is used instead of a plain assignment so the
     * UTC offset is filled too.
     */
    protected Record(@NonNull final RecordType recordType) {
        this.recordType = recordType;
        this.activityID = identifier;
        setTimestamp(new Date());
    }

    /**
     * Delegates to the type-only constructor first, so identifier, activity id and timestamp are
     * set before the peripheral. A null peripheral leaves the source peripheral null.
     */
    protected Record(@NonNull final RecordType recordType, final Peripheral peripheral) {
        this(recordType);
        this.peripheral = peripheral;
        if (peripheral != null) {
            this.sourcePeripheral = peripheral.getName();
        }
    }

    /**
     * SHA-256 of the text, as lowercase hex.
     */
    public static String getHashedString(@NonNull final String text) throws NoSuchAlgorithmException {
        // The text is encoded as UTF-8 before hashing. NoSuchAlgorithmException comes from
        // MessageDigest.getInstance when no provider offers SHA-256.
        final byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        final StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x prints each signed byte as two unsigned hex digits, so a byte of -1 becomes ff
            // and the 32-byte digest yields 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Counts the records of each type.
     */
    public static Map<RecordType, Integer> createSummary(final Collection<? extends Record> records) {
        // An EnumMap keeps keys in RecordType declaration order. Types with no records are absent
        // rather than zero, and a null collection gives an empty map.
        final Map<RecordType, Integer> summary = new EnumMap<>(RecordType.class);
        if (records != null) {
            for (Record record : records) {
                final Integer count = summary.get(record.getRecordType());
                // A type seen for the first time starts at 1. For example, three Weight records
                // and one Sleep record give {Weight=3, Sleep=1}, since Weight is declared before
                // Sleep.
                summary.put(record.getRecordType(), count == null ? 1 : count + 1);
            }
        }
        return summary;
    }

    public String getIdentifier() {
        return identifier;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    /**
     * The id the record API knows the activity by; until one is set it is the record's identifier.
     */
    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(final String activityID) {
        this.activityID = activityID;
    }

    /**
     * Returns the stored activity id, whether or not setHashedActivityId produced it.
     */
    public String getHashedActivityId() {
        return activityID;
    }

    /**
     * Stores the hash of the given text as the activity id.
     */
    public void setHashedActivityId(@NonNull final String activityId) throws NoSuchAlgorithmException {
        // Equal text always gives an equal 64-character id. VitalSnapResult.toRecord builds that
        // text from the peripheral id, the timestamp's milliseconds and the result lines, so a
        // repeated reading with the same timestamp maps to the same activity.
        this.activityID = getHashedString(activityId);
    }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Also records the device's UTC offset at that moment.
     */
    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
        if (timestamp != null) {
            // The offset is the device default zone's offset at that instant, in ZoneOffset id
            // form such as +02:00, or Z for zero. A null timestamp leaves the earlier offset in
            // place.
            this.utcOffset = ZoneId.systemDefault().getRules().getOffset(timestamp.toInstant()).getId();
        }
    }

    /**
     * Sets the timestamp to the start of the timestamp's day in the given zone.
     */
    public void setTimeStampToMidnight(@NonNull final Date date, @NonNull final TimeZone timeZone) {
        // The day is taken in the given zone, so the same instant can fall on different days for
        // different zones.
        final Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.timestamp = calendar.getTime();
        // Unlike setTimestamp, this uses the given zone's offset at the new midnight rather than
        // the device's. The offset is converted from milliseconds to seconds, so a zone at
        // -18000000 ms gives -05:00.
        this.utcOffset = ZoneOffset.ofTotalSeconds(timeZone.getOffset(timestamp.getTime()) / 1000).getId();
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public void setUtcOffset(final String utcOffset) {
        this.utcOffset = utcOffset;
    }

    public String getSourcePeripheral() {
        return sourcePeripheral;
    }

    public void setSourcePeripheral(final String sourcePeripheral) {
        this.sourcePeripheral = sourcePeripheral;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public void setOriginalSource(final String originalSource) {
        this.originalSource = originalSource;
    }

    public String getIntermediarySource() {
        return intermediarySource;
    }

    public void setIntermediarySource(final String intermediarySource) {
        this.intermediarySource = intermediarySource;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(final String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean getValidated() {
        return validated;
    }

    public void setValidated(final boolean validated) {
        this.validated = validated;
    }

    public Peripheral getPeripheral() {
        return peripheral;
    }

    public Media[] getMedia() {
        return media;
    }

    public void setMedia(final Media[] media) {
        this.media = media;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Object getExtra(final String key) {
        return extras.get(key);
    }

    /**
     * True for records read from Samsung Health.
     */
    public boolean isSHealthRecord() {
        // Either mark is enough: the intermediary source that SHealthDataResolver sets, or a
        // peripheral whose connection type is SHEALTH. Records built without a peripheral rely on
        // the first.
        return SHEALTH_INTERMEDIARY_SOURCE.equals(intermediarySource)
            || (peripheral != null && peripheral.getConnectionType() == Peripheral.ConnectionType.SHEALTH);
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{identifier=" + identifier + ", activityID=" + activityID
            + ", timestamp=" + timestamp + ", extras=" + extras + '}';
    }
}
