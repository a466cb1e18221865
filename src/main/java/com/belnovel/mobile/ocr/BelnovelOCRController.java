package com.belnovel.mobile.ocr;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.belnovel.mobile.auth.PackageAccess;
import com.belnovel.mobile.auth.PackageAccessException;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Unit;

import java.lang.ref.WeakReference;

/**
 * Wraps the OCR fragment for client apps.
 */
public final class BelnovelOCRController {

    private static final String OCR_FRAGMENT_TAG = "ocrFragTagBelnovel";
    private static final boolean isDebug = false;
    private static int[] units;
    /**
     * These fields are static, so they are shared by all instances. Building any controller
     * replaces them for every instance, which affects later injectOCRFragment and restartOCR
     * calls.
     */
    private static OCRPeripheral mPeripheral;

    /**
     * The listener is held weakly. Callers must keep their own reference, or results are silently
     * dropped.
     */
    private WeakReference<BelnovelOCRResultListener> wResultListener = new WeakReference<>(null);

    /**
     * Forwards each callback to the current listener, and does nothing once the listener has been
     * collected.
     */
    private final BelnovelOCRResultListener OCR_RESULT_LISTENER = new BelnovelOCRResultListener() {

        @Override
        public void didCompleteReading(Record belnovelRecord, Bitmap bitmap, OCRPeripheral ocrPeripheral) {

            BelnovelOCRResultListener resultListener = wResultListener.get();

            if (resultListener != null) {
                resultListener.didCompleteReading(belnovelRecord, bitmap, ocrPeripheral);
            }
        }

        @Override
        public void didProcessResult(VitalSnapResult vsResult) {

            BelnovelOCRResultListener resultListener = wResultListener.get();

            if (resultListener != null) {
                resultListener.didProcessResult(vsResult);
            }
        }

    };

    private BelnovelOCRFragment mFragment = null;

    private BelnovelOCRController(final OCRPeripheral peripheral) {
        BelnovelOCRController.mPeripheral = peripheral;
        // Clears any units left by an earlier controller, since units is static.
        BelnovelOCRController.units = null;
    }

    private BelnovelOCRController(final OCRPeripheral peripheral, final Unit.Glucose glucoseUnit) {
        BelnovelOCRController.mPeripheral = peripheral;
        if (glucoseUnit != null) {
            // One entry per native result line, all -1 except the first,
            // which holds the glucose unit.
            units = new int[Module7Interface.getMaxResultLines()];
            for (int i = 0; i < units.length; i++) {
                units[i] = -1;
            }
            // The enum ordinal is what goes to the native side, so reordering Unit.Glucose changes
            // the value sent. For example, with 3 result lines the array is [ordinal, -1, -1]. At
            // least one line is assumed.
            units[0] = glucoseUnit.ordinal();
        } else {
            units = null;
        }
    }

    private BelnovelOCRController(OCRPeripheral peripheral, Unit.Temperature temperatureUnit) {
        BelnovelOCRController.mPeripheral = peripheral;
        if (temperatureUnit != null) {
            // One entry per native result line, all -1 except the first,
            // which holds the temperature unit.
            units = new int[Module7Interface.getMaxResultLines()];
            for (int i = 0; i < units.length; i++) {
                units[i] = -1;
            }
            // The same rule applies here: reordering Unit.Temperature changes the value sent.
            units[0] = temperatureUnit.ordinal();
        } else {
            units = null;
        }
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid {@link OCRPeripheral}.
     *
     * @param vsPeripheral
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithOCRPeripheral(@NonNull final OCRPeripheral vsPeripheral) {
        // @NonNull is not enforced at runtime, so null is rejected explicitly.
        if (vsPeripheral == null) {
            throw new NullPointerException("The OCRPeripheral passed was null");
        }
        return new BelnovelOCRController(vsPeripheral);
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid OCR peripheral type. A valid ocr peripheral type may be
     * fetched from OCRPeripheral.getPeripheralsForType(healthPeripheralType). Will throw IllegalArgumentException if peripheral type is not supported.
     *
     * @param oCRPeripheralType OCR peripheral type to initialized
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithOCRPeripheralType(int oCRPeripheralType) {
        // Passing a null glucose unit means no unit array is sent to the native side.
        return initWithOCRPeripheralType(oCRPeripheralType, null);

    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid OCR peripheral id.
     * Will throw IllegalArgumentException if the peripheral is not supported.
     *
     * @param peripheralId OCR peripheral id to initialized
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithPeripheralId(int peripheralId) throws PackageAccessException {
        // The access check is done inside getPeripheralForID.
        OCRPeripheral ocrPeripheral = OCRPeripheral.getPeripheralForID(peripheralId);
        if (ocrPeripheral == null) {
            throw new IllegalArgumentException("Invalid OCR peripheral type");
        }
        return initWithOCRPeripheral(ocrPeripheral);
    }


    /**
     * Use this function to initialize BelnovelOCRController with a valid OCR peripheral type. A valid ocr peripheral type may be
     * fetched from OCRPeripheral.getPeripheralsForType(healthPeripheralType). Will throw IllegalArgumentException if peripheral type is not supported.
     *
     * @param oCRPeripheralType OCR peripheral type to initialized
     * @param glucoseUnit       an enum of type Unit.Glucose
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithOCRPeripheralType(int oCRPeripheralType, Unit.Glucose glucoseUnit) {
        OCRPeripheral ocrPeripheral = OCRPeripheral.getPeripheralForOCRPeripheralType(oCRPeripheralType);
        if (ocrPeripheral == null) {
            throw new IllegalArgumentException("Invalid OCR peripheral type");
        } else {
            return initWithOCRPeripheral(ocrPeripheral, glucoseUnit);
        }
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid OCR peripheral id.
     * Will throw IllegalArgumentException if the peripheral is not supported.
     *
     * @param peripheralId OCR peripheral id to initialized
     * @param glucoseUnit  an enum of type Unit.Glucose
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithPeripheralId(int peripheralId, Unit.Glucose glucoseUnit) throws PackageAccessException {
        // Access is checked before the lookup, and getPeripheralForID checks it again.
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }

        OCRPeripheral ocrPeripheral = OCRPeripheral.getPeripheralForID(peripheralId);
        if (ocrPeripheral == null) {
            throw new IllegalArgumentException("Invalid OCR peripheral type");
        } else {
            return initWithOCRPeripheral(ocrPeripheral, glucoseUnit);
        }
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid {@link OCRPeripheral}.
     *
     * @param vsOCRPeripheral the {@link OCRPeripheral}
     * @param glucoseUnit     an enum of type Unit.Glucose
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithOCRPeripheral(@NonNull OCRPeripheral vsOCRPeripheral, Unit.Glucose glucoseUnit) {
        if (vsOCRPeripheral == null) {
            throw new NullPointerException("The OCRPeripheral passed was null");
        }
        return new BelnovelOCRController(vsOCRPeripheral, glucoseUnit);
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid {@link OCRPeripheral}.
     *
     * @param vsOCRPeripheral   the {@link OCRPeripheral}
     * @param temperatureUnit an enum of type Unit.Temperature
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithOCRPeripheral(@NonNull OCRPeripheral vsOCRPeripheral, Unit.Temperature temperatureUnit) {
        if (vsOCRPeripheral == null) {
            throw new NullPointerException("The OCRPeripheral passed was null");
        }
        return new BelnovelOCRController(vsOCRPeripheral, temperatureUnit);
    }

    /**
     * Use this function to initialize BelnovelOCRController with a valid OCR peripheral id.
     * Will throw IllegalArgumentException if the peripheral is not supported.
     *
     * @param peripheralId OCR peripheral id to initialized
     * @param temperatureUnit an enum of type Unit.Temperature
     * @return BelnovelOCRController
     */
    public static BelnovelOCRController initWithPeripheralId(int peripheralId, Unit.Temperature temperatureUnit) throws PackageAccessException {
        final PackageAccess.Feature feature = PackageAccess.Feature.OCR;
        if (!PackageAccess.hasAccess(feature)) {
            PackageAccess.throwAccessException(feature);
        }

        OCRPeripheral ocrPeripheral = OCRPeripheral.getPeripheralForID(peripheralId);
        if (ocrPeripheral == null) {
            throw new IllegalArgumentException("Invalid OCR peripheral type");
        } else {
            return initWithOCRPeripheral(ocrPeripheral, temperatureUnit);
        }
    }

    final Record getConvergedRecord() {
        // injectOCRFragment must have run first, because mFragment is null until then.
        return mFragment.getConvergedRecord();
    }

    /**
     * Each call creates a new fragment and replaces mFragment. The caller must commit the returned
     * transaction.
     */
    public FragmentTransaction injectOCRFragment(FragmentTransaction fragmentTransaction, int containerId) {
        mFragment = BelnovelOCRFragmentFactory.getInstance();
        mFragment.setDebugMode(isDebug);
        mFragment.setPeripheral(mPeripheral, units);
        mFragment.setResultListener(OCR_RESULT_LISTENER);
        fragmentTransaction.add(containerId, mFragment, OCR_FRAGMENT_TAG);
        return fragmentTransaction;
    }

    /**
     * Restarts the OCR scanning.
     */
    public void restartOCR() {
        // The peripheral and units are sent again before restarting, so any values set by a newer
        // controller take effect.
        mFragment.setPeripheral(mPeripheral, units);
        mFragment.restartOCR();
    }

    public void setListener(final BelnovelOCRResultListener listener) {
        // Replaces any earlier listener. Only a weak reference is kept.
        wResultListener = new WeakReference<>(listener);
    }
}
