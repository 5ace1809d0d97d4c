/*
 * Tests two Number values for equality across Integer, Short, Byte, Long, Float and Double. The
 * public method picks a primitive overload from the type of a, and that overload unwraps b by its
 * own type, so Java's binary numeric promotion sets the width of the comparison. Any other Number
 * subclass on either side throws UnsupportedOperationException naming its class. A null a or b
 * reaches the else branch, where getClass throws NullPointerException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberEquality {

    /**
     * 计算 int = Number
     */
    private static boolean equalTo(int a, Number b){
        // Short and Byte are read with intValue, which is exact for them.
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a == b.intValue();
        }
        else if (b instanceof Long) {
            // The int is promoted to long, so Integer 5 equals Long 5L.
            return a == b.longValue();
        }
        else if (b instanceof Float) {
            // The int is promoted to float, which can round large values: 16777217 compared with
            // 16777216f is true because the int converts to 16777216f.
            return a == b.floatValue();
        }
        else if (b instanceof Double) {
            // A double holds every int exactly, so Integer 1 equals Double 1.0 with no rounding.
            return a == b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{31620,208,236,237,247,164,240,253,244,225,164,235,226,164,229,224,224,237,240,237,235,234,164,235,244,225,246,229,240,237,235,234,164,237,247,164,234,235,240,164,247,241,244,244,235,246,240,225,224}));
        }
    }

    /**
     * 计算 long = Number
     */
    private static boolean equalTo(long a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a == b.intValue();
        }
        else if (b instanceof Long) {
            return a == b.longValue();
        }
        else if (b instanceof Float) {
            // The long is promoted to float and can lose precision well below Long.MAX_VALUE.
            return a == b.floatValue();
        }
        else if (b instanceof Double) {
            // Promoting a long to double is exact only up to 2^53 in magnitude.
            return a == b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{666,206,242,243,233,186,238,227,234,255,186,245,252,186,251,254,254,243,238,243,245,244,186,245,234,255,232,251,238,243,245,244,186,243,233,186,244,245,238,186,233,239,234,234,245,232,238,255,254}));
        }
    }

    /**
     * 计算 float = Number
     */
    private static boolean equalTo(float a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a == b.intValue();
        }
        else if (b instanceof Long) {
            return a == b.longValue();
        }
        else if (b instanceof Float) {
            // As with primitive ==, NaN never equals anything, not even another NaN.
            return a == b.floatValue();
        }
        else if (b instanceof Double) {
            // The float is widened to double, so Float 0.1f does not equal Double 0.1: the float
            // widens to about 0.10000000149.
            return a == b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{14323,167,155,154,128,211,135,138,131,150,211,156,149,211,146,151,151,154,135,154,156,157,211,156,131,150,129,146,135,154,156,157,211,154,128,211,157,156,135,211,128,134,131,131,156,129,135,150,151}));
        }
    }

    /**
     * 计算 double = Number
     */
    private static boolean equalTo(double a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a == b.intValue();
        }
        else if (b instanceof Long) {
            return a == b.longValue();
        }
        else if (b instanceof Float) {
            return a == b.floatValue();
        }
        else if (b instanceof Double) {
            return a == b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{7185,69,121,120,98,49,101,104,97,116,49,126,119,49,112,117,117,120,101,120,126,127,49,126,97,116,99,112,101,120,126,127,49,120,98,49,127,126,101,49,98,100,97,97,126,99,101,116,117}));
        }
    }

    /**
     * 数字相等比较 a == b
     */
    public static boolean equalTo(Number a, Number b){
        // Dispatch is on a first; b is then checked inside the chosen overload.
        if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
            return equalTo(a.intValue(), b);
        }
        else if(a instanceof Long){
            return equalTo(a.longValue(), b);
        }
        else if (a instanceof Float) {
            return equalTo(a.floatValue(), b);
        }
        else if (a instanceof Double) {
            return equalTo(a.doubleValue(), b);
        }
        else{
            throw new UnsupportedOperationException(
                    a.getClass().getName() + decrypt_string.decrypt(new int[]{8416,180,136,137,147,192,148,153,144,133,192,143,134,192,129,132,132,137,148,137,143,142,192,143,144,133,146,129,148,137,143,142,192,137,147,192,142,143,148,192,147,149,144,144,143,146,148,133,132}));
        }
    }
}
