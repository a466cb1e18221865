/*
 * Carries a weight with an optional height and BMI. VitalSnapResult.toRecord builds one for weight
 * scale peripherals and sets only the weight, while SHealthDataResolver also copies a height when
 * present. Nothing here derives BMI from the other two.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Weight record.
 */
public class Weight extends Record {
    @SerializedName("weight") @Expose private BigDecimal weight;
    @SerializedName("height") @Expose private BigDecimal height;
    @SerializedName("bmi") @Expose private BigDecimal bmi;

    public Weight() {
        super(RecordType.Weight);
    }

    public Weight(final Peripheral peripheral) {
        super(RecordType.Weight, peripheral);
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(final BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getHeight() {
        return height;
    }

    public void setHeight(final BigDecimal height) {
        this.height = height;
    }

    public BigDecimal getBmi() {
        return bmi;
    }

    public void setBmi(final BigDecimal bmi) {
        this.bmi = bmi;
    }

    /**
     * Stores the weight in kilograms.
     */
    public void setWeightWithUnit(final BigDecimal weight, final Unit.Weight unit) {
        // A null value or unit is stored unchanged. Otherwise the value goes through kilograms, so
        // 150 Pounds becomes 150 × 0.45359237 / 1 = 68.0388555.
        this.weight = (weight == null || unit == null) ? weight : unit.convert(weight, Unit.Weight.Kilograms);
    }
}
