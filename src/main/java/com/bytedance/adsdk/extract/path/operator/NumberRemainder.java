/*
 * Computes the remainder of one boxed number divided by another, choosing primitive types from
 * both operands' runtime classes so that % follows Java's binary numeric promotion. The public
 * two-Number method unboxes the dividend into int, long, float or double and dispatches to a
 * private overload. That overload unboxes the divisor, applies %, and returns the result boxed as
 * Integer, Long, Float or Double. Unsupported Number subclasses raise
 * UnsupportedOperationException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberRemainder {
    /**
     * Integral % keeps the sign of the dividend: -7 % 3 gives -1 and 7 % -3 gives 1. A zero int or
     * long divisor throws ArithmeticException.
     */
    private static Object remainder(int value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value % other.intValue();
        } else if (other instanceof Long) {
            return value % other.longValue();
        } else if (other instanceof Float) {
            // A floating divisor makes the remainder floating and uses the same truncating rule,
            // so 7 % 2.5f gives 2.0f. A zero divisor yields NaN instead of throwing.
            return value % other.floatValue();
        } else if (other instanceof Double) {
            return value % other.doubleValue();
        } else {
            // A null divisor fails every instanceof test, and other.getClass() then throws
            // NullPointerException.
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{22635, 63, 3, 2, 24, 75, 31, 18, 27, 14, 75, 4, 13, 75, 10,
                    15, 15, 2, 31, 2, 4, 5, 75, 4, 27, 14, 25, 10, 31, 2, 4, 5, 75, 2, 24, 75, 5, 4, 31, 75, 24, 30,
                    27, 27, 4, 25, 31, 14, 15}));
        }
    }

    /**
     * A long dividend with an int-like divisor widens the divisor and returns a Long: 10L % 3
     * gives 1L.
     */
    private static Object remainder(long value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value % other.intValue();
        } else if (other instanceof Long) {
            return value % other.longValue();
        } else if (other instanceof Float) {
            return value % other.floatValue();
        } else if (other instanceof Double) {
            return value % other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{35303, 179, 143, 142, 148, 199, 147, 158, 151, 130, 199, 136,
                    129, 199, 134, 131, 131, 142, 147, 142, 136, 137, 199, 136, 151, 130, 149, 134, 147, 142, 136,
                    137, 199, 142, 148, 199, 137, 136, 147, 199, 148, 146, 151, 151, 136, 149, 147, 130, 131}));
        }
    }

    /**
     * Every path here yields a floating result, e.g. 7.5f % 2 gives 1.5f. An infinite divisor
     * returns the dividend unchanged, so 5f % Float.POSITIVE_INFINITY gives 5.0f.
     */
    private static Object remainder(float value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value % other.intValue();
        } else if (other instanceof Long) {
            return value % other.longValue();
        } else if (other instanceof Float) {
            return value % other.floatValue();
        } else if (other instanceof Double) {
            return value % other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{16352, 180, 136, 137, 147, 192, 148, 153, 144, 133, 192, 143,
                    134, 192, 129, 132, 132, 137, 148, 137, 143, 142, 192, 143, 144, 133, 146, 129, 148, 137, 143,
                    142, 192, 137, 147, 192, 142, 143, 148, 192, 147, 149, 144, 144, 143, 146, 148, 133, 132}));
        }
    }

    /**
     * Always computes in double and keeps the dividend's sign, so -5.5 % 2 gives -1.5.
     */
    private static Object remainder(double value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value % other.intValue();
        } else if (other instanceof Long) {
            return value % other.longValue();
        } else if (other instanceof Float) {
            return value % other.floatValue();
        } else if (other instanceof Double) {
            return value % other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{43280, 68, 120, 121, 99, 48, 100, 105, 96, 117, 48, 127, 118,
                    48, 113, 116, 116, 121, 100, 121, 127, 126, 48, 127, 96, 117, 98, 113, 100, 121, 127, 126, 48,
                    121, 99, 48, 126, 127, 100, 48, 99, 101, 96, 96, 127, 98, 100, 117, 116}));
        }
    }

    /**
     * Short and Byte dividends take the int path, so (byte) 9 % (byte) 4 returns Integer 1.
     */
    public static Object remainder(Number value, Number other) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return remainder(value.intValue(), other);
        } else if (value instanceof Long) {
            return remainder(value.longValue(), other);
        } else if (value instanceof Float) {
            return remainder(value.floatValue(), other);
        } else if (value instanceof Double) {
            return remainder(value.doubleValue(), other);
        } else {
            // A null dividend also ends here, where value.getClass() throws NullPointerException.
            throw new UnsupportedOperationException(value.getClass().getName()
                    + decrypt_string.decrypt(new int[]{27789, 217, 229, 228, 254, 173, 249, 244, 253, 232, 173, 226,
                    235, 173, 236, 233, 233, 228, 249, 228, 226, 227, 173, 226, 253, 232, 255, 236, 249, 228, 226,
                    227, 173, 228, 254, 173, 227, 226, 249, 173, 254, 248, 253, 253, 226, 255, 249, 232, 233}));
        }    }
}
