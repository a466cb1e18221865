/*
 * Reads the record API's reply to an upload, in which the stored record sits under the key of its
 * type. getRecord returns whichever of the typed fields was filled.
 */
package com.belnovel.mobile;

import androidx.annotation.Nullable;

import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Fitness;
import com.belnovel.mobile.record.Intraday;
import com.belnovel.mobile.record.Nutrition;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Routine;
import com.belnovel.mobile.record.Sleep;
import com.belnovel.mobile.record.Weight;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The record API's answer to a record upload: the stored record, under its type's key, as in
 * MultiRecordRequest.
 */
class SingleRecordResponse {
    @SerializedName("biometrics") @Expose private Biometrics biometrics;
    @SerializedName("routine") @Expose private Routine routine;
    @SerializedName("fitness") @Expose private Fitness fitness;
    @SerializedName("diabetes") @Expose private Diabetes diabetes;
    @SerializedName("nutrition") @Expose private Nutrition nutrition;
    @SerializedName("sleep") @Expose private Sleep sleep;
    @SerializedName("weight") @Expose private Weight weight;
    @SerializedName("intraday") @Expose private Intraday intraday;

    @Nullable
    Record getRecord() {
        // Array order sets precedence: a reply carrying both biometrics and weight yields the
        // biometrics record. A reply with none of the eight keys yields null.
        final Record[] all = {biometrics, routine, fitness, diabetes, nutrition, sleep, weight, intraday};
        for (Record record : all) {
            if (record != null) {
                return record;
            }
        }
        return null;
    }
}
