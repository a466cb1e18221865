/*
 * Carries one blood glucose reading plus an optional meal relationship, out-of-range flag and
 * event, each a Gson field named by its annotation. VitalSnapResult.toRecord builds one for
 * glucose meter peripherals and sets the glucose through setBloodGlucose. SHealthDataResolver
 * builds one from Samsung Health glucose data through setBloodGlucoseWithUnit.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Diabetes record.
 */
public class Diabetes extends Record {
    /**
     * setBloodGlucose stores the number in the caller's unit, so OCR results land here without
     * conversion.
     */
    @SerializedName("blood_glucose") @Expose private BigDecimal bloodGlucose;
    @SerializedName("meal_relationship") @Expose private MealRelationship mealRelationship;
    @SerializedName("out_of_range") @Expose private OutOfRange outOfRange;
    @SerializedName("event") @Expose private Event event;

    public Diabetes() {
        super(RecordType.Diabetes);
    }

    public Diabetes(final Peripheral peripheral) {
        super(RecordType.Diabetes, peripheral);
    }

    public BigDecimal getBloodGlucose() {
        return bloodGlucose;
    }

    public void setBloodGlucose(final BigDecimal bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public MealRelationship getMealRelationship() {
        return mealRelationship;
    }

    public void setMealRelationship(final MealRelationship mealRelationship) {
        this.mealRelationship = mealRelationship;
    }

    public OutOfRange getOutOfRange() {
        return outOfRange;
    }

    public void setOutOfRange(final OutOfRange outOfRange) {
        this.outOfRange = outOfRange;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(final Event event) {
        this.event = event;
    }

    /**
     * Stores the glucose in mg/dL.
     */
    public void setBloodGlucoseWithUnit(final BigDecimal bloodGlucose, final Unit.Glucose unit) {
        // A null value or unit is stored unchanged. Otherwise the value is multiplied by its
        // unit's factor and divided by the mg/dL factor of 1, so 5.5 MMOL becomes 5.5 × 18.0182 =
        // 99.10010.
        this.bloodGlucose = (bloodGlucose == null || unit == null) ? bloodGlucose : unit.convert(bloodGlucose, Unit.Glucose.MGDL);
    }

    public enum MealRelationship { NONE, BEFORE, AFTER, FASTING, RANDOM }

    public enum OutOfRange { IN_RANGE, HIGH, LOW }

    public enum Event { NONE, EXERCISE, MEDICATION }
}
