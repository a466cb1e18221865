/*
 * Builds an authorized request body that groups records by type, one list per type, for Gson to
 * serialize under the names in @SerializedName. addRecord dispatches on each record's type and
 * creates the matching list on first use, so a type that was never added stays null. addRecords
 * passes a whole collection through addRecord, and the getters and toString read the lists back.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Fitness;
import com.belnovel.mobile.record.Intraday;
import com.belnovel.mobile.record.Nutrition;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Routine;
import com.belnovel.mobile.record.Sleep;
import com.belnovel.mobile.record.Weight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class MultiRecordRequest extends AuthorizedRequest {

    /**
     * Null until the first biometrics record is added; the same holds for each list below.
     */
    @SerializedName("biometrics")
    @Expose
    private List<Biometrics> biometrics;

    @SerializedName("routine")
    @Expose
    private List<Routine> routine;

    @SerializedName("fitness")
    @Expose
    private List<Fitness> fitness;

    @SerializedName("diabetes")
    @Expose
    private List<Diabetes> diabetes;

    @SerializedName("nutrition")
    @Expose
    private List<Nutrition> nutrition;

    @SerializedName("sleep")
    @Expose
    private List<Sleep> sleep;

    @SerializedName("weight")
    @Expose
    private List<Weight> weight;

    @SerializedName("intraday")
    @Expose
    private List<Intraday> intraday;

    //region Ctors

    MultiRecordRequest(final String userAccessToken) {
        super(userAccessToken);
    }

    //endregion

    //region Internal API

    boolean addRecord(final @NonNull Record record) {
        // Locks on the instance so concurrent calls cannot both create a list or interleave
        // ArrayList.add; each list is created and appended under the same lock.
        synchronized(this){
            // Each cast assumes getRecordType matches the record's class, and a mismatch throws
            // ClassCastException. The method returns true when the record was added and false when
            // it was skipped.
            switch (record.getRecordType()) {
                case Biometrics:
                    if (biometrics == null) {
                        biometrics = new ArrayList<>();
                    }
                    return biometrics.add((Biometrics) record);

                case Diabetes:
                    if (diabetes == null) {
                        diabetes = new ArrayList<>();
                    }
                    return diabetes.add((Diabetes) record);

                case Weight:
                    if (weight == null) {
                        weight = new ArrayList<>();
                    }
                    return weight.add((Weight) record);

                case Routine:
                    if (routine == null) {
                        routine = new ArrayList<>();
                    }
                    return routine.add((Routine) record);

                case Nutrition:
                    if (nutrition == null) {
                        nutrition = new ArrayList<>();
                    }
                    return nutrition.add((Nutrition) record);

                case Fitness:
                    if (fitness == null) {
                        fitness = new ArrayList<>();
                    }
                    return fitness.add((Fitness) record);

                case Sleep:
                    if (sleep == null) {
                        sleep = new ArrayList<>();
                    }
                    return sleep.add((Sleep) record);

                case Intraday:
                    if (intraday == null) {
                        intraday = new ArrayList<>();
                    }
                    return intraday.add((Intraday) record);

                // Third-party records are logged at DEBUG and left out of the request.
                case THIRD_PARTY:
                    BelnovelLog.d("Record is a third party type and will not be sent to the inform api");
                    return false;

                // Any other type value is logged as a warning and skipped.
                default:
                    BelnovelLog.w("Record does not have a record type");
                    return false;
            }
        }
    }

    /**
     * The return values are ignored, so a skipped record shows only in the log. Each addRecord
     * takes the lock on its own, so records added by another thread can interleave with these.
     */
    void addRecords(final @NonNull Collection<Record> records) {
        for (Record r : records) {
            addRecord(r);
        }
    }

    //endregion

    //region Getters/Setters

    public List<Biometrics> getBiometrics() {
        // Each getter returns the live list, not a copy, or null when no record of that type was
        // added.
        return biometrics;
    }

    public List<Diabetes> getDiabetes() {
        return diabetes;
    }

    public List<Fitness> getFitness() {
        return fitness;
    }

    public List<Intraday> getIntraday() {
        return intraday;
    }

    public List<Nutrition> getNutrition() {
        return nutrition;
    }

    public List<Routine> getRoutine() {
        return routine;
    }

    public List<Sleep> getSleep() {
        return sleep;
    }

    public List<Weight> getWeight() {
        return weight;
    }

    //endregion

    //region Object overrides

    @Override
    @NonNull
    public String toString() {
        // Only non-null lists appear, each after ", ": a single weight record w gives
        // "MultiRecordRequest{, weight=[w]}", where w stands for that record's toString.
        final StringBuilder sb = new StringBuilder("MultiRecordRequest{");
        if (biometrics != null) {
            sb.append(", biometrics=");
            sb.append(Arrays.toString(biometrics.toArray()));
        }
        if (routine != null) {
            sb.append(", routine=");
            sb.append(Arrays.toString(routine.toArray()));
        }
        if (fitness != null) {
            sb.append(", fitness=");
            sb.append(Arrays.toString(fitness.toArray()));
        }
        if (diabetes != null) {
            sb.append(", diabetes=");
            sb.append(Arrays.toString(diabetes.toArray()));
        }
        if (nutrition != null) {
            sb.append(", nutrition=");
            sb.append(Arrays.toString(nutrition.toArray()));
        }
        if (sleep != null) {
            sb.append(", sleep=");
            sb.append(Arrays.toString(sleep.toArray()));
        }
        if (weight != null) {
            sb.append(", weight=");
            sb.append(Arrays.toString(weight.toArray()));
        }
        if (intraday != null) {
            sb.append(", intraday=");
            sb.append(Arrays.toString(intraday.toArray()));
        }
        sb.append('}');
        return sb.toString();
    }

    //endregion
}
