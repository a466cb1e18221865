package com.belnovel.mobile.record;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Units of the values a record carries. Records store glucose in mg/dL, temperature in Celsius and
 * weight in kilograms; readings taken in other units are converted with these enums.
 */
public final class Unit {

    private Unit() {
    }

    /**
     * Glucose concentration units. The ordinal is what the OCR engine receives.
     */
    public enum Glucose {
        MGDL(BigDecimal.ONE),
        MMOL(new BigDecimal("18.0182")),
        /** kg/L, as the BLE glucose profile reports it. */
        KGL(new BigDecimal("100000")),
        /** mol/L, as the BLE glucose profile reports it. */
        MOLL(new BigDecimal("18018.2"));

        private final BigDecimal toMgdl;

        Glucose(final BigDecimal toMgdl) {
            this.toMgdl = toMgdl;
        }

        public BigDecimal convert(final BigDecimal value, final Glucose target) {
            return value.multiply(toMgdl).divide(target.toMgdl, MathContext.DECIMAL64);
        }
    }

    public enum Temperature {
        Celsius,
        Fahrenheit;

        public BigDecimal convert(final BigDecimal value, final Temperature target) {
            if (this == target) {
                return value;
            }
            if (target == Celsius) {
                return value.subtract(new BigDecimal("32")).multiply(new BigDecimal("5")).divide(new BigDecimal("9"), MathContext.DECIMAL64);
            }
            return value.multiply(new BigDecimal("9")).divide(new BigDecimal("5"), MathContext.DECIMAL64).add(new BigDecimal("32"));
        }
    }

    public enum Weight {
        Kilograms(BigDecimal.ONE),
        Pounds(new BigDecimal("0.45359237")),
        Stones(new BigDecimal("6.35029318"));

        private final BigDecimal toKilograms;

        Weight(final BigDecimal toKilograms) {
            this.toKilograms = toKilograms;
        }

        public BigDecimal convert(final BigDecimal value, final Weight target) {
            return value.multiply(toKilograms).divide(target.toKilograms, MathContext.DECIMAL64);
        }
    }
}
