package com.belnovel.mobile.ocr;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.belnovel.common.GsonUtil;
import com.belnovel.common.BelnovelLog;
import com.belnovel.mobile.Peripheral;
import com.belnovel.mobile.BelnovelMobile;
import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.auth.PackageAccessException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Subclass of Peripheral to represent an OCR Peripheral.
 * <p/>
 * Use the static getSupportedPeripherals() method to obtain a list of supported
 * <code>OCRPeriperal</code> instances
 */
public class OCRPeripheral extends Peripheral {

    @Expose
    @SerializedName("ocrPeripheralType")

    private int ocrPeripheralType;

    @Expose
    @SerializedName("overlayName")

    private String overlayImageName;

    @Expose
    @SerializedName("scaleFactor")

    private float overlayScaleFactor;

    @Expose
    @SerializedName("resultRecordPropMapping")
    private String[] resultMap;

    private final static String OCR_PERIPHERAL_IMAGE_ASSET_FOLDER = "images/Overlays.xcassets/";
    private final static String OCR_PERIPHERAL_IMAGE_PERIPHERAL_SUBFOLDER_SUFFIX = ".imageset/";
    private final static String PNG_FILE_SUFFIX = ".png";

    /**
     * A cache shared by the whole process. It is built once, on first demand, from the bundled
     * JSON asset.
     */
    private transient static volatile List<OCRPeripheral> peripherals;

    public OCRPeripheral() {
        super(ConnectionType.OCR);
    }

    /**
     * Returns the {@link OCRPeripheral} matching the given peripheralId, if supported.
     *
     * @param peripheralId device ID of the peripheral
     * @return a supported {@link OCRPeripheral} or null if no such peripheral is found
     */
    public static OCRPeripheral getPeripheralForID(int peripheralId) {
        // Access is checked before any lookup. The first match wins, and an unknown id gives null.
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }
        List<OCRPeripheral> supportedPeripherals = getSupportedPeripherals();

        for (OCRPeripheral supportedPeripheral : supportedPeripherals) {
            if (supportedPeripheral.getPeripheralID() == peripheralId) {
                return supportedPeripheral;
            }
        }

        return null;
    }

    /**
     * Matches on the OCR type rather than the peripheral id. The first match wins, and null means
     * no match.
     */
    public static OCRPeripheral getPeripheralForOCRPeripheralType(int ocrPeripheralType) throws PackageAccessException {
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }
        List<OCRPeripheral> supportedPeripherals = getSupportedPeripherals();

        for (final OCRPeripheral supportedPeripheral : supportedPeripherals) {
            if (supportedPeripheral.getOcrPeripheralType() == ocrPeripheralType) {
                return supportedPeripheral;
            }
        }

        return null;
    }

    /**
     * Returns all the supported OCR Peripherals matching the provided {@link PeripheralType}.
     *
     * @param peripheralType {@link PeripheralType} to validate against
     * @return supported {@link OCRPeripheral} peripherals conforming to the provided {@link PeripheralType}
     */
    public static List<OCRPeripheral> getPeripheralsForType(PeripheralType peripheralType) throws PackageAccessException {
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }
        List<OCRPeripheral> supportedPeripherals = getSupportedPeripherals();
        // A new list is built on each call. It is empty when nothing matches the type.
        List<OCRPeripheral> typedPeripherals = new ArrayList<>();

        for (OCRPeripheral supportedPeripheral : supportedPeripherals) {
            if (supportedPeripheral.getType() == peripheralType) {
                typedPeripherals.add(supportedPeripheral);
            }
        }

        return typedPeripherals;
    }

    /**
     * Returns an unmodifiable view of the supported OCR Peripheral list
     *
     * @return {@link List<OCRPeripheral>} instance representing all supported Peripheral devices
     */
    public static List<OCRPeripheral> getSupportedPeripherals() throws PackageAccessException {
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }
        // The inner check loads only when the list is null. Once any list exists, even an empty
        // one, it is kept and never reloaded.
        if (peripherals == null || peripherals.isEmpty()) {
            synchronized (OCRPeripheral.class) {
                if (peripherals == null) {
                    loadPeripherals();
                }
            }
        }

        // A read-only view over the shared cache, not a copy.
        return Collections.unmodifiableList(peripherals);
    }

    private static void loadPeripherals() {
        List<OCRPeripheral> loaded = new ArrayList<>();
        try {
            // The list is assigned once parsing ends. If parsing throws, the partial or empty list
            // is still cached and the error is only logged.
            Context context = BelnovelMobile.getApplicationContext();
            InputStream inputStream = context.getAssets().open("json/ocrdevices.json");

            JsonReader reader = GsonUtil.getInstance().newJsonReader(new InputStreamReader(inputStream));
            OCRPeripheral[] peripheralArray = GsonUtil.getInstance().fromJson(reader, OCRPeripheral[].class);

            for (OCRPeripheral peripheral : peripheralArray) {
                // Disabled entries are never exposed by any lookup in this class.
                if (!peripheral.isDisabled()) {
                    loaded.add(peripheral);
                }
            }
        } catch (Exception err) {
            BelnovelLog.e(err);
        }
        peripherals = loaded;
    }

    @Override
    protected void copy(Peripheral other) {
        // A shallow copy: resultMap ends up as the same array in both objects.
        super.copy(other);

        OCRPeripheral otherOCR = (OCRPeripheral) other;
        ocrPeripheralType = otherOCR.ocrPeripheralType;
        overlayImageName = otherOCR.overlayImageName;
        overlayScaleFactor = otherOCR.overlayScaleFactor;
        resultMap = otherOCR.resultMap;
    }

    @Override
    public boolean equals(Object object) {
        // Equality is Peripheral's, with the added rule that the other object must be an
        // OCRPeripheral.
        return super.equals(object) && object instanceof OCRPeripheral;

    }

    public int getOcrPeripheralType() {
        return ocrPeripheralType;
    }

    protected String getOverlayImageName() {
        return overlayImageName;
    }

    public String getOverlayImagePath() {
        // For example, the name "meter" gives "images/Overlays.xcassets/meter.imageset/meter.png".
        // A null name becomes "null" in the path.
        return OCR_PERIPHERAL_IMAGE_ASSET_FOLDER + getOverlayImageName() + OCR_PERIPHERAL_IMAGE_PERIPHERAL_SUBFOLDER_SUFFIX + getOverlayImageName() + PNG_FILE_SUFFIX;
    }

    public float getOverlayScaleFactor() {
        return overlayScaleFactor;
    }

    public String[] getRecordMap() {
        // Returns the internal array, so changes made by callers affect this peripheral.
        return resultMap;
    }
}
