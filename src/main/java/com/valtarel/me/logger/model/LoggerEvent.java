/*
 * Log event model that fixes its type, extra info and level when built, and stamps each instance
 * with the platform name, its creation time and a random id. Device, app, user and hospital
 * context is filled in afterwards through setters. Only some of those context fields have getters
 * here, while all of them are held for serialization through ILoggerSerializable.
 */
package com.valtarel.me.logger.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.valtarel.me.logger.ILoggerSerializable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.UUID;

/*
Represents a logger event
 */
public class LoggerEvent implements ILoggerSerializable {
    /**
     * Source-retention annotation, so it does not exist at runtime; it only lets lint check that
     * an annotated String is one of the three level constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR})
    public @interface  LogLevel{}
    public static final @NonNull String LOG_LEVEL_INFO = "i";
    public static final @NonNull String LOG_LEVEL_WARNING = "w";
    public static final @NonNull String LOG_LEVEL_ERROR = "e";

    /**
     * These three are set once in the constructor and cannot change afterwards.
     */
    private final String eventType;
    private final String additionalInfo;
    private final String logLevel;

    /**
     * Initialized when the object is created, so every event carries these values without any
     * setter call.
     */
    public final String operatingSystem = "android";
    /**
     * Milliseconds since the epoch at construction time, not at the time the event is sent.
     */
    public final long timestamp = Calendar.getInstance().getTimeInMillis();
    /**
     * A new random id for each instance, so two events with identical content still stay distinct.
     */
    public final String uuid = UUID.randomUUID().toString();

    /**
     * Context fields stay null until their setter is called; nothing here requires them to be set.
     */
    private LoggerDataProgramUser programUser;
    private LoggerDataHospital hospital;
    private String sku;
    private String appVersion;
    private String hardwareModel;
    private String osVersion;
    private String appId;
    private String deviceId;
    private String verificationCode;
    private String skuSuffix;

    /**
     * A null additionalInfo is stored as an empty string, so that field is never null; eventType
     * and logLevel are stored exactly as given, including null.
     */
    public LoggerEvent(String eventType, String additionalInfo, String logLevel) {
        this.eventType = eventType;
        this.additionalInfo = additionalInfo == null ? "" : additionalInfo;
        this.logLevel = logLevel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public LoggerDataProgramUser getProgramUser() {
        return programUser;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuSuffix() {
        return skuSuffix;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHardwareModel(String hardwareModel) {
        this.hardwareModel = hardwareModel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProgramUser(LoggerDataProgramUser programUser) {
        this.programUser = programUser;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuSuffix(String skuSuffix) {
        this.skuSuffix = skuSuffix;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setHospital(LoggerDataHospital hospital) {
        this.hospital = hospital;
    }
}
