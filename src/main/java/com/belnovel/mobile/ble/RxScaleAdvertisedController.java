/*
 * Takes weight readings from a scale's advertisements instead of a connection. A scan is accepted
 * only if it carries manufacturer data for the configured id. parseScan extracts that data, and
 * weightKgReadingFromData decodes it using the ScaleConfig's settled bit, XOR value and unit
 * codes.
 */
package com.belnovel.mobile.ble;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanRecord;
import com.belnovel.mobile.record.Record;
import com.belnovel.mobile.record.Unit;
import com.belnovel.mobile.record.Weight;

import java.math.BigDecimal;

class RxScaleAdvertisedController extends RxAdvertisedReadingController {
    RxScaleAdvertisedController(RxBlePeripheralScanner scanner, RxBleDevice rxBleDevice, BluetoothPeripheral bluetoothPeripheral, ScaleConfig config) {
        super(scanner, rxBleDevice, bluetoothPeripheral);
        this.config = config;
    }

    final RxAdvertisedReadingController.ScaleConfig config;

    private static boolean checkScanRecord(ScanRecord record, RxAdvertisedReadingController.ScaleConfig config) {
        // The 9-byte minimum covers bytes 6 to 8, which the weight decoding reads.
        return record != null && record.getManufacturerSpecificData() != null && record.getManufacturerSpecificData().get(config.manufacturerId) != null && record.getManufacturerSpecificData().get(config.manufacturerId).length >= 9;
    }

    static BigDecimal weightKgReadingFromData(byte[] data, RxAdvertisedReadingController.ScaleConfig config) {
        BigDecimal weightKilograms = BigDecimal.ZERO;

        // Weight
        // - byte 6 is weight units and stable
        // - byte 7 is weight (most significant)
        // - byte 8 is weight (least significant)
        final byte weightUnitsByte = data[6];
        final byte settledBit = (byte) (weightUnitsByte & 0x1);
        // Only bit 0 of byte 6 is compared. When it differs from the settled value, the method
        // returns zero.
        if (settledBit == config.settledBitValue) {
            final byte weightMostSignificant = (byte) (data[7] ^ config.xorValue);
            // The decoded bytes are written back into the array, so the caller's data is changed,
            // and decoding the same array again would XOR it back.
            data[7] = weightMostSignificant;
            final byte weightLeastSignificant = (byte) (config.xorValue ^ data[8]);
            data[8] = weightLeastSignificant;

            // Each nibble is a decimal digit, and together they form a value in tenths. For
            // example, bytes 0x07 and 0x52 give 700 + 50 + 2 = 752, which is 75.2 after the point
            // moves.
            final double kilograms_tenth = (((weightMostSignificant & 0xf0) >> 4) * 1000) + (((weightMostSignificant & 0xf)) * 100);
            final double kilograms_hundredth = (((weightLeastSignificant & 0xf0) >> 4) * 10) + ((weightLeastSignificant & 0xf));
            final double kilograms = kilograms_tenth + kilograms_hundredth;
            final int unitCase = (weightUnitsByte & 0x6);

            if (unitCase == config.kilogramsCase) {
                weightKilograms = new BigDecimal(kilograms).movePointLeft(1);
            } else if (unitCase == config.poundsCase) {
                BigDecimal pounds = new BigDecimal(kilograms).movePointLeft(1);
                weightKilograms = Unit.Weight.Pounds.convert(pounds, Unit.Weight.Kilograms);
            } else if (unitCase == config.stonesCase) {
                // For stones, the upper two digits are whole stones and the lower two are pounds
                // divided by 14. For example, 0x11 and 0x07 give 11 + 7/14 = 11.5 stones.
                BigDecimal stones = new BigDecimal(kilograms_tenth / 100.0 + kilograms_hundredth / 14.0);
                weightKilograms = Unit.Weight.Stones.convert(stones, Unit.Weight.Kilograms);
            }

            if (weightKilograms != null) {
                // An unmatched unit code leaves the weight at zero, and a null conversion result
                // also becomes zero. Results are rounded half up to one decimal.
                weightKilograms = weightKilograms.setScale(1, BigDecimal.ROUND_HALF_UP);
            } else {
                weightKilograms = new BigDecimal(0);
            }
        }
        return weightKilograms;
    }

    @Override
    boolean isCorrectPeripheral(final PeripheralScanResult scanResult) {
        return super.isCorrectPeripheral(scanResult) && checkScanRecord(scanResult.getScanRecord(), this.config);
    }

    @Override
    Record parseRecord(byte[] data) {
        final Weight record = new Weight(this.bluetoothPeripheral);
        BigDecimal weight = weightKgReadingFromData(data, this.config);
        // intValue truncates, so any weight under 1 kg throws here, including the zero returned
        // for unsettled or unknown-unit data.
        if (weight.intValue() == 0) {
            throw new RuntimeException("Could not evaluate weight");
        }
        record.setWeight(weight);
        return record;

    }

    @Override
    Record parseScan (final PeripheralScanResult scanResult){
        final byte [] data=scanResult.getScanRecord().getManufacturerSpecificData().get(this.config.manufacturerId);
        return parseRecord(data);
    }
}
