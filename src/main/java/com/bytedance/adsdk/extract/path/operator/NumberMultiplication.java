/*
 * Multiplies two boxed numbers, choosing primitive types from both operands' runtime classes so
 * that * follows Java's binary numeric promotion. The public two-Number method unboxes the left
 * operand into int, long, float or double and hands it to a private overload. That overload
 * unboxes the right operand, multiplies, and returns the product boxed as Integer, Long, Float or
 * Double. Operands of any other Number class raise UnsupportedOperationException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberMultiplication {
    /**
     * With two int-like operands the product is computed in int and wraps silently: 65536 * 65536
     * yields Integer 0.
     */
    private static Object multiply(int value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value * other.intValue();
        } else if (other instanceof Long) {
            // A Long right operand lifts the multiplication to long, so 65536 * 65536L yields
            // 4294967296L.
            return value * other.longValue();
        } else if (other instanceof Float) {
            return value * other.floatValue();
        } else if (other instanceof Double) {
            return value * other.doubleValue();
        } else {
            // A null right operand reaches this branch, and other.getClass() then throws
            // NullPointerException.
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{5205, 1, 61, 60, 38, 117, 33, 44, 37, 48, 117, 58, 51, 117,
                    52, 49, 49, 60, 33, 60, 58, 59, 117, 58, 37, 48, 39, 52, 33, 60, 58, 59, 117, 60, 38, 117, 59,
                    58, 33, 117, 38, 32, 37, 37, 58, 39, 33, 48, 49}));
        }
    }

    /**
     * Long products also wrap on overflow: Long.MAX_VALUE * 2 gives -2L.
     */
    private static Object multiply(long value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value * other.intValue();
        } else if (other instanceof Long) {
            return value * other.longValue();
        } else if (other instanceof Float) {
            return value * other.floatValue();
        } else if (other instanceof Double) {
            return value * other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{39499, 31, 35, 34, 56, 107, 63, 50, 59, 46, 107, 36, 45, 107,
                    42, 47, 47, 34, 63, 34, 36, 37, 107, 36, 59, 46, 57, 42, 63, 34, 36, 37, 107, 34, 56, 107, 37,
                    36, 63, 107, 56, 62, 59, 59, 36, 57, 63, 46, 47}));
        }
    }

    /**
     * A float product saturates rather than wrapping, so 1e20f * 1e20f yields Float Infinity. A
     * Double right operand instead computes in double, giving a finite value near 1e40.
     */
    private static Object multiply(float value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value * other.intValue();
        } else if (other instanceof Long) {
            return value * other.longValue();
        } else if (other instanceof Float) {
            return value * other.floatValue();
        } else if (other instanceof Double) {
            return value * other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{36074, 190, 130, 131, 153, 202, 158, 147, 154, 143, 202, 133,
                    140, 202, 139, 142, 142, 131, 158, 131, 133, 132, 202, 133, 154, 143, 152, 139, 158, 131, 133,
                    132, 202, 131, 153, 202, 132, 133, 158, 202, 153, 159, 154, 154, 133, 152, 158, 143, 142}));
        }
    }

    /**
     * Always computes in double, where NaN propagates, e.g. 0.0 * Infinity gives NaN.
     */
    private static Object multiply(double value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value * other.intValue();
        } else if (other instanceof Long) {
            return value * other.longValue();
        } else if (other instanceof Float) {
            return value * other.floatValue();
        } else if (other instanceof Double) {
            return value * other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{55510, 130, 190, 191, 165, 246, 162, 175, 166, 179, 246, 185,
                    176, 246, 183, 178, 178, 191, 162, 191, 185, 184, 246, 185, 166, 179, 164, 183, 162, 191, 185,
                    184, 246, 191, 165, 246, 184, 185, 162, 246, 165, 163, 166, 166, 185, 164, 162, 179, 178}));
        }
    }

    /**
     * Short and Byte left operands go through the int overload, so (short) 300 * (short) 300
     * returns Integer 90000 instead of overflowing a short.
     */
    public static Object multiply(Number value, Number other) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return multiply(value.intValue(), other);
        } else if (value instanceof Long) {
            return multiply(value.longValue(), other);
        } else if (value instanceof Float) {
            return multiply(value.floatValue(), other);
        } else if (value instanceof Double) {
            return multiply(value.doubleValue(), other);
        } else {
            // A null left operand also lands here, where value.getClass() throws
            // NullPointerException.
            throw new UnsupportedOperationException(value.getClass().getName()
                    + decrypt_string.decrypt(new int[]{4833, 181, 137, 136, 146, 193, 149, 152, 145, 132, 193, 142,
                    135, 193, 128, 133, 133, 136, 149, 136, 142, 143, 193, 142, 145, 132, 147, 128, 149, 136, 142,
                    143, 193, 136, 146, 193, 143, 142, 149, 193, 146, 148, 145, 145, 142, 147, 149, 132, 133}));
        }    }
}
