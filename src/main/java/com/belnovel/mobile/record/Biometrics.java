/*
 * Holds blood pressure, heart rate, oxygen saturation and temperature readings as BigDecimal
 * values, each serialized by Gson under the snake_case name in its annotation. The no-argument
 * constructor leaves the peripheral unset. The peripheral constructor passes it to Record, which
 * also copies its name into the source peripheral when it is not null. VitalSnapResult.toRecord
 * builds one for peripherals that are neither glucose meters nor weight scales and fills it
 * through the plain setters. SHealthDataResolver builds one from Samsung Health blood pressure or
 * heart rate data.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Biometrics record.
 */
public class Biometrics extends Record {
    @SerializedName("systolic") @Expose private BigDecimal systolic;
    @SerializedName("diastolic") @Expose private BigDecimal diastolic;
    /**
     * The OCR record map can't reach this field, because VitalSnapResult.setProperty only knows
     * systolic, diastolic, restingHeartrate, spo2 and temperature for this class. Samsung Health
     * blood pressure data fills it from its mean value.
     */
    @SerializedName("mean_arterial_pressure") @Expose private BigDecimal meanArterialPressure;
    @SerializedName("resting_heartrate") @Expose private BigDecimal restingHeartrate;
    @SerializedName("min_heart_rate") @Expose private BigDecimal minHeartRate;
    @SerializedName("max_heart_rate") @Expose private BigDecimal maxHeartRate;
    @SerializedName("median_heart_rate") @Expose private BigDecimal medianHeartRate;
    @SerializedName("spo2") @Expose private BigDecimal spo2;
    /**
     * setTemperature stores the number in whatever unit the caller used, while
     * setTemperatureWithUnit converts to Celsius first.
     */
    @SerializedName("temperature") @Expose private BigDecimal temperature;

    public Biometrics() {
        super(RecordType.Biometrics);
    }

    public Biometrics(final Peripheral peripheral) {
        super(RecordType.Biometrics, peripheral);
    }

    public BigDecimal getSystolic() {
        return systolic;
    }

    public void setSystolic(final BigDecimal systolic) {
        this.systolic = systolic;
    }

    public BigDecimal getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(final BigDecimal diastolic) {
        this.diastolic = diastolic;
    }

    public BigDecimal getMeanArterialPressure() {
        return meanArterialPressure;
    }

    public void setMeanArterialPressure(final BigDecimal meanArterialPressure) {
        this.meanArterialPressure = meanArterialPressure;
    }

    public BigDecimal getRestingHeartrate() {
        return restingHeartrate;
    }

    public void setRestingHeartrate(final BigDecimal restingHeartrate) {
        this.restingHeartrate = restingHeartrate;
    }

    public BigDecimal getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(final BigDecimal minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public BigDecimal getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(final BigDecimal maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public BigDecimal getMedianHeartRate() {
        return medianHeartRate;
    }

    public void setMedianHeartRate(final BigDecimal medianHeartRate) {
        this.medianHeartRate = medianHeartRate;
    }

    public BigDecimal getSpo2() {
        return spo2;
    }

    public void setSpo2(final BigDecimal spo2) {
        this.spo2 = spo2;
    }

    public BigDecimal getTemperature() {
        return temperature;
    }

    public void setTemperature(final BigDecimal temperature) {
        this.temperature = temperature;
    }

    /**
     * Stores the temperature in Celsius.
     */
    public void setTemperatureWithUnit(final BigDecimal temperature, final Unit.Temperature unit) {
        // A null value or unit stores the value as given, with no conversion. With Fahrenheit the
        // value goes through (v - 32) * 5 / 9 at 16 significant digits, so 98.6 comes out as 37.
        // Celsius passes through unchanged.
        this.temperature = (temperature == null || unit == null) ? temperature : unit.convert(temperature, Unit.Temperature.Celsius);
    }
}
