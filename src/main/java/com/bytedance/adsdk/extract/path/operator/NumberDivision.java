/*
 * Divides one boxed number by another, choosing primitive types from both operands' runtime
 * classes so that / follows Java's binary numeric promotion. The public two-Number method unboxes
 * the dividend into int, long, float or double and dispatches to a private overload. That overload
 * unboxes the divisor, divides, and returns the quotient boxed as Integer, Long, Float or Double.
 * Number subclasses outside these seven classes raise UnsupportedOperationException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberDivision {
    /**
     * When both sides are int-like (Integer, Short or Byte), division is integral and truncates
     * toward zero: 7 / 2 gives 3 and -7 / 2 gives -3. A zero int or long divisor throws
     * ArithmeticException from the / operator itself.
     */
    private static Object divide(int value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value / other.intValue();
        } else if (other instanceof Long) {
            return value / other.longValue();
        } else if (other instanceof Float) {
            // A floating divisor makes the quotient floating, so 7 / 2.0f gives 3.5f, and a zero
            // divisor yields Infinity or NaN instead of throwing.
            return value / other.floatValue();
        } else if (other instanceof Double) {
            return value / other.doubleValue();
        } else {
            // A null divisor skips every instanceof test and lands here, where other.getClass()
            // throws NullPointerException.
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{25290, 158, 162, 163, 185, 234, 190, 179, 186, 175, 234, 165,
                    172, 234, 171, 174, 174, 163, 190, 163, 165, 164, 234, 165, 186, 175, 184, 171, 190, 163, 165,
                    164, 234, 163, 185, 234, 164, 165, 190, 234, 185, 191, 186, 186, 165, 184, 190, 175, 174}));
        }
    }

    /**
     * A long dividend with an int-like or Long divisor still truncates, returning a Long: 9L / 4
     * gives 2L.
     */
    private static Object divide(long value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value / other.intValue();
        } else if (other instanceof Long) {
            return value / other.longValue();
        } else if (other instanceof Float) {
            return value / other.floatValue();
        } else if (other instanceof Double) {
            return value / other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{15223, 35, 31, 30, 4, 87, 3, 14, 7, 18, 87, 24, 17, 87, 22,
                    19, 19, 30, 3, 30, 24, 25, 87, 24, 7, 18, 5, 22, 3, 30, 24, 25, 87, 30, 4, 87, 25, 24, 3, 87, 4,
                    2, 7, 7, 24, 5, 3, 18, 19}));
        }
    }

    /**
     * Every path here yields a float or double, so a zero divisor never throws: 1f / 0 gives
     * Infinity and 0f / 0 gives NaN.
     */
    private static Object divide(float value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value / other.intValue();
        } else if (other instanceof Long) {
            return value / other.longValue();
        } else if (other instanceof Float) {
            return value / other.floatValue();
        } else if (other instanceof Double) {
            return value / other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{48479, 11, 55, 54, 44, 127, 43, 38, 47, 58, 127, 48, 57, 127,
                    62, 59, 59, 54, 43, 54, 48, 49, 127, 48, 47, 58, 45, 62, 43, 54, 48, 49, 127, 54, 44, 127, 49,
                    48, 43, 127, 44, 42, 47, 47, 48, 45, 43, 58, 59}));
        }
    }

    /**
     * Always computes in double, so 1.0 / 3 returns a Double near 0.3333 rather than truncating.
     */
    private static Object divide(double value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value / other.intValue();
        } else if (other instanceof Long) {
            return value / other.longValue();
        } else if (other instanceof Float) {
            return value / other.floatValue();
        } else if (other instanceof Double) {
            return value / other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{47226, 46, 18, 19, 9, 90, 14, 3, 10, 31, 90, 21, 28, 90, 27,
                    30, 30, 19, 14, 19, 21, 20, 90, 21, 10, 31, 8, 27, 14, 19, 21, 20, 90, 19, 9, 90, 20, 21, 14,
                    90, 9, 15, 10, 10, 21, 8, 14, 31, 30}));
        }
    }

    /**
     * Short and Byte dividends take the int path, so (short) 9 / (byte) 2 returns Integer 4.
     */
    public static Object divide(Number value, Number other) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return divide(value.intValue(), other);
        } else if (value instanceof Long) {
            return divide(value.longValue(), other);
        } else if (value instanceof Float) {
            return divide(value.floatValue(), other);
        } else if (value instanceof Double) {
            return divide(value.doubleValue(), other);
        } else {
            // A null dividend also ends here, where value.getClass() throws NullPointerException.
            throw new UnsupportedOperationException(value.getClass().getName()
                    + decrypt_string.decrypt(new int[]{33283, 87, 107, 106, 112, 35, 119, 122, 115, 102, 35, 108,
                    101, 35, 98, 103, 103, 106, 119, 106, 108, 109, 35, 108, 115, 102, 113, 98, 119, 106, 108, 109,
                    35, 106, 112, 35, 109, 108, 119, 35, 112, 118, 115, 115, 108, 113, 119, 102, 103}));
        }    }
}
