/*
 * Holds a calibration document as Gson parses it: form identifiers, a list of string-to-string
 * property maps and a list of items, each with its own list of step entries. The string constants
 * match keys that may appear in those property maps. Reading a setting means looking its key up in
 * one of the TreeMaps, and its value is always a string that the caller has to parse before using
 * it as a number.
 */
package com.valtarel.me.survey.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.TreeMap;

public class PromisCatCalibration implements Serializable {

    /**
     * Package-private, so only code in this package can refer to these key names.
     */
    static final String minNumItems = "MinNumItems";
    static final String logisticScaling = "LogisticScaling";
    static final String distMean = "DistMean";
    static final String distStdDev = "DistStdDev";
    static final String firstItem = "FirstItem";
    static final String calibrationSample = "CalibrationSample";
    static final String setSelectionMethod = "SetSelectionMethod";
    static final String maxNumItems = "MaxNumItems";
    static final String irtModel = "IRTModel";
    static final String selectionMethod = "SelectionMethod";
    static final String minTheta = "MinTheta";
    static final String maxTheta = "MaxTheta";
    static final String thetaIncrement = "ThetaIncrement";
    static final String maxStdErr = "MaxStdErr";
    static final String selectionGroupSize = "SelectionGroupSize";

    /**
     * With SOURCE retention the compiler discards this annotation, so nothing at runtime,
     * reflection or Gson included, can see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropertyKey {
    }

    @SerializedName("Form")
    private String form;

    @SerializedName("FormOID")
    private String formOid;

    /**
     * Each element is a sorted map, so iterating it yields keys in String order. Gson leaves this
     * field null when the JSON has no Properties key.
     */
    @SerializedName("Properties")
    public List<TreeMap<String, String>> Properties;

    @SerializedName("Items")
    public List<Item> Items;

    public static class Item implements Serializable {
        @SerializedName("ID")
        private String itemId;
        @SerializedName("FormItemOID")
        private String formItemOid;
        @SerializedName("A_GRM")
        private String aGrm;

        /**
         * One entry per step; step order and threshold arrive as text, not numbers.
         */
        @SerializedName("Map")
        public List<PromisCatCalibration.Item.MapEntry> Map;

        public static class MapEntry implements Serializable {
            @SerializedName("StepOrder")
            private String stepOrder;
            @SerializedName("ItemResponseOID")
            private String itemResponseOid;
            @SerializedName("Threshold")
            private String threshold;
        }
    }
}
