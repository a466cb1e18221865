/*
 * Base model for every task kind, converted to and from JSON by Gson, with wire names set by
 * SerializedName. Each subclass fixes the type at construction. Descriptive input sits in
 * relevantData, and results to report back sit in sentBackData. Completing a task sets the flag
 * and stamps a completion time and zone as strings, but only where none is set yet.
 */
package com.valtarel.me.tasks.model;

import com.google.gson.annotations.SerializedName;
import com.valtarel.me.enums.Type;
import com.valtarel.me.model.RelevantData;
import com.valtarel.me.model.SentBackData;
import com.valtarel.me.util.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class Task implements Serializable {
    /**
     * Server id, read from the JSON key id. Reads and writes are matched on it elsewhere.
     */
    @SerializedName("id")
    private Long serverId;


    private Long medicationReminderId;
    private String displayTitle;
    private Integer priority;
    /**
     * Boxed, so it stays null when the JSON has no value for it.
     */
    private Boolean completed;
    /**
     * Final and set by the subclass constructor; mapped from task_type.
     */
    @SerializedName("task_type")

    private final Type type;
    @SerializedName("task_date")

    private Date date;
    /**
     * Completion moment kept as text in DateUtil's ISO date-time format rather than as a Date.
     */
    @SerializedName("completed_datetime")

    private String completedDateTimeString;
    /**
     * Zone id string, such as America/New_York, stored next to the completion text so that text
     * can be read in its own zone.
     */
    @SerializedName("completed_datetime_time_zone")

    private String completedDateTimeZoneId;
    private RelevantData relevantData;
    private SentBackData sentBackData;
    @SerializedName("member_facing_program_name")

    private String programName;

    /**
     * Each subclass passes its own Type here. No setter exists, so the type never changes
     * afterwards.
     */
    public Task(Type type) {
        this.type = type;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public Date getDate() {
        return date;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getProgramName() {
        return programName;
    }

    public RelevantData getRelevantData() {
        return relevantData;
    }

    public SentBackData getSentBackData() {
        return sentBackData;
    }

    public Long getServerId() {
        return serverId;
    }

    public Type getType() {
        return type;
    }

    /**
     * Sets completed, then fills the completion time and zone only when they are still null, so
     * values already present, for example read from JSON, are kept. PhysicalActivityTask overrides
     * this to require its step goal first.
     */
    public void markAsCompleted() {
        completed = true;
        if (completedDateTimeString == null) {
            // Formats the current moment through the private Date overload.
            setCompletedDateTime(new Date());

        }
        if (completedDateTimeZoneId == null) {
            // Takes the default zone of a fresh Calendar, which is the device zone, and stores
            // only its id.
            setCompletedDateTimeZone(Calendar.getInstance().getTimeZone());
        }
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setMedicationReminderId(Long medicationReminderId) {
        this.medicationReminderId = medicationReminderId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setRelevantData(RelevantData relevantData) {
        this.relevantData = relevantData;
    }

    public void setSentBackData(SentBackData sentBackData) {
        this.sentBackData = sentBackData;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return "Task{" +
                "serverId=" + serverId +
                ", medicationReminderId=" + medicationReminderId +
                ", displayTitle='" + displayTitle + '\'' +
                ", priority=" + priority +
                ", completed=" + completed +
                ", type=" + type +
                ", date=" + date +
                ", completedDateTimeString=" + completedDateTimeString +
                ", completedDateTimeZone=" + completedDateTimeZoneId +
                ", relevantData=" + relevantData +
                ", sentBackData=" + sentBackData +
                '}';
    }

    /**
     * Formats the Date with the thread-local ISO formatter, then delegates to the String setter,
     * so both paths write the same field.
     */
    private void setCompletedDateTime(Date completedDateTime) {
        String formattedDateTime = DateUtil.ISO_DATE_TIME_HMS_FORMAT.threadLocalFormat(completedDateTime);
        setCompletedDateTime(formattedDateTime);
    }

    public void setCompletedDateTime(String completedDateTimeString) {
        this.completedDateTimeString = completedDateTimeString;

    }

    /**
     * Keeps only the zone id, so the zone passed in must be non-null.
     */
    public void setCompletedDateTimeZone(TimeZone completedDateTimeZone) {
        this.completedDateTimeZoneId = completedDateTimeZone.getID();

    }

    public void setCompletedDateTimeZone(String completedDateTimeZoneId) {
        this.completedDateTimeZoneId = completedDateTimeZoneId;

    }
}
