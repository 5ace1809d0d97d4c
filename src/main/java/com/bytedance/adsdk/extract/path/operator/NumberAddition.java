/*
 * Adds two boxed numbers, choosing primitive types from the runtime classes of both operands so
 * that + follows Java's binary numeric promotion. The public two-Number method unboxes the left
 * operand into int, long, float or double and passes it to the matching private overload. That
 * overload unboxes the right operand and adds the two, and the sum comes back boxed as Integer,
 * Long, Float or Double. Operands of any other Number class, such as BigDecimal or AtomicInteger,
 * end in UnsupportedOperationException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberAddition {
    /**
     * Short and Byte right operands are widened to int just like Integer, so int plus Short yields
     * an Integer. Int addition wraps on overflow: Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE.
     */
    private static Object add(int value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value + other.intValue();
        } else if (other instanceof Long) {
            // A Long right operand promotes the sum to long, so 2147483647 + 1L gives 2147483648L
            // with no wrap.
            return value + other.longValue();
        } else if (other instanceof Float) {
            return value + other.floatValue();
        } else if (other instanceof Double) {
            return value + other.doubleValue();
        } else {
            // A null other fails every instanceof test and reaches this branch, where
            // other.getClass() throws NullPointerException before this exception is built.
            // Otherwise the message begins with the rejected operand's class name.
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{14380, 120, 68, 69, 95, 12, 88, 85, 92, 73, 12, 67, 74, 12,
                    77, 72, 72, 69, 88, 69, 67, 66, 12, 67, 92, 73, 94, 77, 88, 69, 67, 66, 12, 69, 95, 12, 66, 67,
                    88, 12, 95, 89, 92, 92, 67, 94, 88, 73, 72}));
        }
    }

    /**
     * Adding a Float converts the long to float first, so 16777217L + 0f yields 16777216.0f,
     * losing the low bit.
     */
    private static Object add(long value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value + other.intValue();
        } else if (other instanceof Long) {
            return value + other.longValue();
        } else if (other instanceof Float) {
            return value + other.floatValue();
        } else if (other instanceof Double) {
            return value + other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{28217, 109, 81, 80, 74, 25, 77, 64, 73, 92, 25, 86, 95, 25,
                    88, 93, 93, 80, 77, 80, 86, 87, 25, 86, 73, 92, 75, 88, 77, 80, 86, 87, 25, 80, 74, 25, 87, 86,
                    77, 25, 74, 76, 73, 73, 86, 75, 77, 92, 93}));
        }
    }

    /**
     * Float plus an int-like or Long operand stays float, while a Double operand widens the float
     * and returns a Double.
     */
    private static Object add(float value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value + other.intValue();
        } else if (other instanceof Long) {
            return value + other.longValue();
        } else if (other instanceof Float) {
            return value + other.floatValue();
        } else if (other instanceof Double) {
            return value + other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{12408, 44, 16, 17, 11, 88, 12, 1, 8, 29, 88, 23, 30, 88, 25,
                    28, 28, 17, 12, 17, 23, 22, 88, 23, 8, 29, 10, 25, 12, 17, 23, 22, 88, 17, 11, 88, 22, 23, 12,
                    88, 11, 13, 8, 8, 23, 10, 12, 29, 28}));
        }
    }

    /**
     * Every branch here computes in double, so the result is always a Double whatever the right
     * operand's class.
     */
    private static Object add(double value, Number other) {
        if (other instanceof Integer || other instanceof Short || other instanceof Byte) {
            return value + other.intValue();
        } else if (other instanceof Long) {
            return value + other.longValue();
        } else if (other instanceof Float) {
            return value + other.floatValue();
        } else if (other instanceof Double) {
            return value + other.doubleValue();
        } else {
            throw new UnsupportedOperationException(other.getClass().getName()
                    + decrypt_string.decrypt(new int[]{60979, 103, 91, 90, 64, 19, 71, 74, 67, 86, 19, 92, 85, 19,
                    82, 87, 87, 90, 71, 90, 92, 93, 19, 92, 67, 86, 65, 82, 71, 90, 92, 93, 19, 90, 64, 19, 93, 92,
                    71, 19, 64, 70, 67, 67, 92, 65, 71, 86, 87}));
        }
    }

    /**
     * Short and Byte left operands go through the int overload, so (short) 30000 + (short) 30000
     * returns Integer 60000 rather than overflowing a short.
     */
    public static Object add(Number value, Number other) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return add(value.intValue(), other);
        } else if (value instanceof Long) {
            return add(value.longValue(), other);
        } else if (value instanceof Float) {
            return add(value.floatValue(), other);
        } else if (value instanceof Double) {
            return add(value.doubleValue(), other);
        } else {
            // A null value also reaches this branch, and value.getClass() then throws
            // NullPointerException.
            throw new UnsupportedOperationException(value.getClass().getName()
                    + decrypt_string.decrypt(new int[]{60505, 13, 49, 48, 42, 121, 45, 32, 41, 60, 121, 54, 63, 121,
                    56, 61, 61, 48, 45, 48, 54, 55, 121, 54, 41, 60, 43, 56, 45, 48, 54, 55, 121, 48, 42, 121, 55,
                    54, 45, 121, 42, 44, 41, 41, 54, 43, 45, 60, 61}));
        }    }
}
