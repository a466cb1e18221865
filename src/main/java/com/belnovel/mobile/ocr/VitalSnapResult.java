package com.belnovel.mobile.ocr;

import androidx.annotation.Nullable;

import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.record.Biometrics;
import com.belnovel.mobile.record.Diabetes;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Weight;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * What the OCR engine read from a frame: one text per result line of the display. Filled by the
 * engine.
 */
public class VitalSnapResult {
    /** The text read on each result line, in the order of the peripheral's record map. */
    public String[] results = new String[0];

    /**
     * The record the results make for the peripheral: result line i sets the record property the
     * peripheral's record map names at i. Null when a mapped line holds no number.
     */
    @Nullable
    public Record toRecord(final OCRPeripheral peripheral) {
        final Record record;
        switch (peripheral.getType()) {
            case GlucoseMeter:
                record = new Diabetes(peripheral);
                break;
            case WeightScale:
                record = new Weight(peripheral);
                break;
            default:
                record = new Biometrics(peripheral);
                break;
        }
        final String[] map = peripheral.getRecordMap();
        if (map == null || results == null) {
            return null;
        }
        for (int i = 0; i < map.length && i < results.length; i++) {
            final BigDecimal value;
            try {
                value = new BigDecimal(results[i].trim());
            } catch (NumberFormatException | NullPointerException e) {
                BelnovelLog.w("OCR result line " + i + " is not a number: " + results[i]);
                return null;
            }
            if (!setProperty(record, map[i], value)) {
                BelnovelLog.w("Unknown OCR record property " + map[i]);
            }
        }
        try {
            record.setHashedActivityId(peripheral.getPeripheralID() + "-" + record.getTimestamp().getTime() + "-" + Arrays.toString(results));
        } catch (NoSuchAlgorithmException e) {
            BelnovelLog.e(e);
            return null;
        }
        return record;
    }

    private static boolean setProperty(final Record record, final String property, final BigDecimal value) {
        if (record instanceof Diabetes && "bloodGlucose".equals(property)) {
            ((Diabetes) record).setBloodGlucose(value);
        } else if (record instanceof Weight && "weight".equals(property)) {
            ((Weight) record).setWeight(value);
        } else if (record instanceof Biometrics) {
            final Biometrics biometrics = (Biometrics) record;
            switch (property) {
                case "systolic": biometrics.setSystolic(value); break;
                case "diastolic": biometrics.setDiastolic(value); break;
                case "restingHeartrate": biometrics.setRestingHeartrate(value); break;
                case "spo2": biometrics.setSpo2(value); break;
                case "temperature": biometrics.setTemperature(value); break;
                default: return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "VitalSnapResult" + Arrays.toString(results);
    }
}
