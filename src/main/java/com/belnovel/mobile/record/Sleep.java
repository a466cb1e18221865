/*
 * Carries one sleep duration, Gson-serialized as "duration", with no unit fixed here. The
 * peripheral constructor hands the peripheral to Record, which takes its name as the source
 * peripheral when it is not null.
 */
package com.belnovel.mobile.record;

import com.belnovel.mobile.Peripheral;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * A Sleep record.
 */
public class Sleep extends Record {
    @SerializedName("duration") @Expose private BigDecimal duration;

    public Sleep() {
        super(RecordType.Sleep);
    }

    public Sleep(final Peripheral peripheral) {
        super(RecordType.Sleep, peripheral);
    }

    public BigDecimal getDuration() {
        return duration;
    }

    public void setDuration(final BigDecimal duration) {
        this.duration = duration;
    }
}
