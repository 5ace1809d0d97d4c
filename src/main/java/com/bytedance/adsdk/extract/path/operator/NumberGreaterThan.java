/*
 * Tests whether a left operand is strictly greater than a numeric right operand and returns the
 * answer as a boxed Boolean. The public method accepts Integer, Short, Byte, Long, Float, Double
 * or a String. It unboxes or parses that value into int, long, float or double and passes it to
 * one of four private overloads. Each overload unboxes the right operand and applies > after
 * Java's binary numeric promotion. Any other left operand, including a String that does not parse,
 * ends in UnsupportedOperationException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberGreaterThan {
    /**
     * Short and Byte right operands compare as int, so 5 > (byte) 4 is true.
     */
    private static Object isGreaterThan(int value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value > other.intValue();
        } else if (other instanceof Long) {
            return value > other.longValue();
        } else if (other instanceof Float) {
            // Against a Float or Double, a NaN right operand always yields false, because > is
            // false whenever either side is NaN.
            return value > other.floatValue();
        } else if (other instanceof Double) {
            return value > other.doubleValue();
        } else {
            // A null right operand fails every instanceof test, and other.getClass() then throws
            // NullPointerException.
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{56836, 80, 108, 109, 119, 36, 112, 125, 116, 97, 36, 107, 98,
                    36, 101, 96, 96, 109, 112, 109, 107, 106, 36, 107, 116, 97, 118, 101, 112, 109, 107, 106, 36,
                    109, 119, 36, 106, 107, 112, 36, 119, 113, 116, 116, 107, 118, 112, 97, 96}));
        }
    }

    /**
     * A long compared with a Float is converted to float first, so 16777217L > 16777216f is false,
     * because both sides become 16777216f.
     */
    private static Object isGreaterThan(long value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value > other.intValue();
        } else if (other instanceof Long) {
            return value > other.longValue();
        } else if (other instanceof Float) {
            return value > other.floatValue();
        } else if (other instanceof Double) {
            return value > other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{60379, 143, 179, 178, 168, 251, 175, 162, 171, 190, 251, 180,
                    189, 251, 186, 191, 191, 178, 175, 178, 180, 181, 251, 180, 171, 190, 169, 186, 175, 178, 180,
                    181, 251, 178, 168, 251, 181, 180, 175, 251, 168, 174, 171, 171, 180, 169, 175, 190, 191}));
        }
    }

    /**
     * A float against a Double is widened exactly, so 0.1f > 0.1 is true: 0.1f sits slightly above
     * the double nearest 0.1.
     */
    private static Object isGreaterThan(float value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value > other.intValue();
        } else if (other instanceof Long) {
            return value > other.longValue();
        } else if (other instanceof Float) {
            return value > other.floatValue();
        } else if (other instanceof Double) {
            return value > other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{10810, 110, 82, 83, 73, 26, 78, 67, 74, 95, 26, 85, 92, 26,
                    91, 94, 94, 83, 78, 83, 85, 84, 26, 85, 74, 95, 72, 91, 78, 83, 85, 84, 26, 83, 73, 26, 84, 85,
                    78, 26, 73, 79, 74, 74, 85, 72, 78, 95, 94}));
        }
    }

    /**
     * All comparisons here run in double. A long right operand beyond 2^53 may be rounded before
     * comparing.
     */
    private static Object isGreaterThan(double value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value > other.intValue();
        } else if (other instanceof Long) {
            return value > other.longValue();
        } else if (other instanceof Float) {
            return value > other.floatValue();
        } else if (other instanceof Double) {
            return value > other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{50338, 246, 202, 203, 209, 130, 214, 219, 210, 199, 130, 205,
                    196, 130, 195, 198, 198, 203, 214, 203, 205, 204, 130, 205, 210, 199, 208, 195, 214, 203, 205,
                    204, 130, 203, 209, 130, 204, 205, 214, 130, 209, 215, 210, 210, 205, 208, 214, 199, 198}));
        }
    }

    // Strings are parsed as float before comparing.
    public static Object isGreaterThan(Object value, Number other) {
        // Short and Byte left operands share the int path with Integer.
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return isGreaterThan(((Number) value).intValue(), other);
        } else if (value instanceof Long) {
            return isGreaterThan(((Number) value).longValue(), other);
        } else if (value instanceof Float) {
            return isGreaterThan(((Number) value).floatValue(), other);
        } else if (value instanceof Double) {
            return isGreaterThan(((Number) value).doubleValue(), other);
        } else if (value instanceof String) {
            float valueAsNumber;
            try {
                // Float.parseFloat accepts surrounding whitespace and forms such as "1e3", "NaN"
                // or "Infinity". The parsed value keeps only float precision: "16777217" becomes
                // 16777216f, and "0.1" compared with Double 0.1 yields true.
                valueAsNumber = Float.parseFloat((String) value);
            } catch (NumberFormatException e) {
                // The NumberFormatException is not attached as the cause. The message names
                // java.lang.String, not the text that failed to parse.
                throw new UnsupportedOperationException(value.getClass().getName()
                        + decrypt_string.decrypt(new int[]{33610, 30, 34, 35, 57, 106, 62, 51, 58, 47, 106, 37, 44, 106,
                        43, 46, 46, 35, 62, 35, 37, 36, 106, 37, 58, 47, 56, 43, 62, 35, 37, 36, 106, 35, 57, 106, 36, 37,
                        62, 106, 57, 63, 58, 58, 37, 56, 62, 47, 46}));
            }

            // Routing to the float overload means a parsed String is compared at float precision
            // even when other is a Long or Double.
            return isGreaterThan(valueAsNumber, other);
        } else {
            // Boolean, Character and null values all land here. For null, value.getClass() throws
            // NullPointerException instead.
            throw new UnsupportedOperationException(value.getClass().getName()
                    + decrypt_string.decrypt(new int[]{33610, 30, 34, 35, 57, 106, 62, 51, 58, 47, 106, 37, 44, 106,
                    43, 46, 46, 35, 62, 35, 37, 36, 106, 37, 58, 47, 56, 43, 62, 35, 37, 36, 106, 35, 57, 106, 36, 37,
                    62, 106, 57, 63, 58, 58, 37, 56, 62, 47, 46}));
        }    }
}
