/*
 * Carries daily activity totals: steps, distance, active duration and calories burned, each a Gson
 * field under its annotation's name. SHealthDataResolver builds one from Samsung Health step count
 * data, setting only steps from the count value and dropping the row when that is missing, so the
 * other totals stay null there. The peripheral constructor passes the peripheral to Record, which
 * copies its name into the source peripheral when it is not null.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Routine record.
 */
public class Routine extends Record {
    @SerializedName("steps") @Expose private BigDecimal steps;
    @SerializedName("distance") @Expose private BigDecimal distance;
    @SerializedName("active_duration") @Expose private BigDecimal activeDuration;
    @SerializedName("calories_burned") @Expose private BigDecimal caloriesBurned;

    public Routine() {
        super(RecordType.Routine);
    }

    public Routine(final Peripheral peripheral) {
        super(RecordType.Routine, peripheral);
    }

    public BigDecimal getSteps() {
        return steps;
    }

    public void setSteps(final BigDecimal steps) {
        this.steps = steps;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(final BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getActiveDuration() {
        return activeDuration;
    }

    public void setActiveDuration(final BigDecimal activeDuration) {
        this.activeDuration = activeDuration;
    }

    public BigDecimal getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(final BigDecimal caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }
}
