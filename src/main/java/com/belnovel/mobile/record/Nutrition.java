/*
 * Carries one food entry: a free-text title and its calories, carbohydrates, fat, protein and
 * sodium, each a Gson field named by its annotation. Values are stored as the caller gives them,
 * with no unit conversion or range check. The peripheral constructor passes the peripheral to
 * Record, which keeps it and copies its name into the source peripheral when it is not null. The
 * plain constructor leaves both empty.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Nutrition record.
 */
public class Nutrition extends Record {
    /**
     * Any string is kept as is, including null.
     */
    @SerializedName("title") @Expose private String title;
    @SerializedName("calories") @Expose private BigDecimal calories;
    @SerializedName("carbohydrates") @Expose private BigDecimal carbohydrates;
    @SerializedName("fat") @Expose private BigDecimal fat;
    @SerializedName("protein") @Expose private BigDecimal protein;
    @SerializedName("sodium") @Expose private BigDecimal sodium;

    public Nutrition() {
        super(RecordType.Nutrition);
    }

    public Nutrition(final Peripheral peripheral) {
        super(RecordType.Nutrition, peripheral);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public BigDecimal getCalories() {
        return calories;
    }

    public void setCalories(final BigDecimal calories) {
        this.calories = calories;
    }

    public BigDecimal getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(final BigDecimal carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public BigDecimal getFat() {
        return fat;
    }

    public void setFat(final BigDecimal fat) {
        this.fat = fat;
    }

    public BigDecimal getProtein() {
        return protein;
    }

    public void setProtein(final BigDecimal protein) {
        this.protein = protein;
    }

    public BigDecimal getSodium() {
        return sodium;
    }

    public void setSodium(final BigDecimal sodium) {
        this.sodium = sodium;
    }
}
