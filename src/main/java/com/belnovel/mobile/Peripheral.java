/*
 * Serializable Gson model base for peripheral devices, with concrete instances obtained through
 * PeripheralFactory. JSON fields map through @SerializedName, and the type string maps to a
 * PeripheralType constant. Equality depends only on the numeric id, and copy lets a subclass take
 * every base field from another instance.
 */
package com.belnovel.mobile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The base model class for all Peripherals
 */
public abstract class Peripheral implements Serializable {

    public enum PeripheralType {
        /**
         * The empty JSON string maps to None, whose display name is "UNKNOWN"; every other
         * constant's display name equals its JSON string.
         */
        @SerializedName("") None("UNKNOWN"),
        @SerializedName("Thermometer") Thermometer("Thermometer"),
        @SerializedName("Blood Pressure Monitor") BloodPressure("Blood Pressure Monitor"),
        @SerializedName("Heart Rate Monitor") HeartRate("Heart Rate Monitor"),
        @SerializedName("Glucose Meter") GlucoseMeter("Glucose Meter"),
        @SerializedName("Weight Scale") WeightScale("Weight Scale"),
        @SerializedName("Pulse Oximeter") PulseOximeter("Pulse Oximeter");

        final String  name;
        PeripheralType(final String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    private static final long serialVersionUID = 0L;

    @SerializedName("disabled")      @Expose private boolean disabled;
    @SerializedName("id")            @Expose private int peripheralID;
    @SerializedName("manufacturer")  @Expose private String manufacturer;
    @SerializedName("model")         @Expose private String model;
    @SerializedName("peripheralImageURL")        @Expose private String imageUrl;
    @SerializedName("type")          @Expose private PeripheralType peripheralType;

    private Peripheral.ConnectionType connectionType = null;

    @Nullable
    public static Peripheral getPeripheralForConnectionTypeAndId(final String connectionType,
                                                                 final int peripheralId) {
        // Both checks must pass: ("BT", 0) or (null, 5) returns null without calling the factory.
        if (peripheralId > 0 && connectionType != null && !connectionType.isEmpty()) {
            return PeripheralFactory.getPeripheral(connectionType, peripheralId);
        }

        return null;
    }

    public Peripheral(@Nullable final ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public Peripheral() {
    }

    /**
     * Copies all seven instance fields, connectionType included, so the receiver matches p field
     * for field.
     */
    protected void copy(final @NonNull Peripheral p) {
        this.peripheralID = p.peripheralID;
        this.peripheralType = p.peripheralType;
        this.model = p.model;
        this.manufacturer = p.manufacturer;
        this.imageUrl = p.imageUrl;
        this.disabled = p.disabled;
        this.connectionType = p.connectionType;
    }

    @Override
    public boolean equals(final Object o) {
        // Two peripherals are equal whenever their ids match, whatever their type, model or
        // subclass.
        return (o instanceof Peripheral && ((Peripheral) o).peripheralID == this.peripheralID);
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

   public String getName() {
       // Joins the two parts with a space, so manufacturer "Maker" and model "S2" give "Maker S2";
       // a null part prints as "null".
       return manufacturer + " " + model;
   }

    public int getPeripheralID() {
        return peripheralID;
    }

    public String getPeripheralType() {
        // Uses getType, which replaces null with None.
        return getType().getName();
    }

    public @NonNull PeripheralType getType() {
        // A type missing from the JSON, or a string Gson cannot map to a constant, leaves the
        // field null, and callers get None instead.
        return (peripheralType == null) ? PeripheralType.None : peripheralType;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * name is the short code; longName is the text for display.
     */
    public enum ConnectionType {
        BT("BT", "Bluetooth"),
        SHEALTH("SHEALTH", "Samsung Health"),
        OCR("OCR", "OCR");

        private final String name;
        private final String longName;

        ConnectionType(final String name, final String longName) {
            this.name = name;
            this.longName = longName;
        }

        public String getLongName() {
            return longName;
        }

        public String getName() {
            return name;
        }
    }
}
