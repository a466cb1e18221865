/*
 * Carries a step count, serialized by Gson as "steps". The peripheral constructor lets Record keep
 * the peripheral and take its name as the source, and the plain constructor leaves both unset.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Intraday record.
 */
public class Intraday extends Record {
    @SerializedName("steps") @Expose private BigDecimal steps;

    public Intraday() {
        super(RecordType.Intraday);
    }

    public Intraday(final Peripheral peripheral) {
        super(RecordType.Intraday, peripheral);
    }

    public BigDecimal getSteps() {
        return steps;
    }

    public void setSteps(final BigDecimal steps) {
        this.steps = steps;
    }
}
