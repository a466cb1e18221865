/*
 * Carries one workout's title, duration, distance and calories burned, each Gson-serialized under
 * its annotation's name. Nothing converts units or checks ranges here, so each setter stores the
 * value as given. The peripheral constructor hands the peripheral to Record, which takes its name
 * as the source peripheral when it is not null. The plain constructor leaves both unset.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Fitness record.
 */
public class Fitness extends Record {
    @SerializedName("title") @Expose private String title;
    @SerializedName("duration") @Expose private BigDecimal duration;
    @SerializedName("distance") @Expose private BigDecimal distance;
    @SerializedName("calories_burned") @Expose private BigDecimal caloriesBurned;

    public Fitness() {
        super(RecordType.Fitness);
    }

    public Fitness(final Peripheral peripheral) {
        super(RecordType.Fitness, peripheral);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    public void setDuration(final BigDecimal duration) {
        this.duration = duration;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(final BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(final BigDecimal caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }
}
