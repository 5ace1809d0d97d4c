/*
 * Computes a - b for two Numbers and returns the boxed result, whose type follows Java's binary
 * numeric promotion. int with int gives Integer, a long without any float or double gives Long, a
 * float without a double gives Float, and any double gives Double. The public method chooses an
 * overload from a's type, and that overload unwraps b. Any other Number subclass throws
 * UnsupportedOperationException naming its class, and a null operand throws NullPointerException.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberSubtraction {
    /**
     * 计算 int - Number
     */
    private static Object subtract(int a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            // int arithmetic wraps on overflow: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE, not
            // a Long. Short and Byte also come out as Integer, so Short 1 - Byte 2 gives Integer
            // -1.
            return a - b.intValue();
        }
        else if (b instanceof Long) {
            // The int is promoted and the result is a Long: Integer 5 - Long 2 gives 3L.
            return a - b.longValue();
        }
        else if (b instanceof Float) {
            // The result is a Float: Integer 3 - Float 0.5f gives 2.5f.
            return a - b.floatValue();
        }
        else if (b instanceof Double) {
            // The result is a Double, since double covers every int exactly.
            return a - b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{54717,233,213,212,206,157,201,196,205,216,157,210,219,157,220,217,217,212,201,212,210,211,157,210,205,216,207,220,201,212,210,211,157,212,206,157,211,210,201,157,206,200,205,205,210,207,201,216,217}));
        }
    }

    /**
     * 计算 long - Number
     */
    private static Object subtract(long a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        }
        else if (b instanceof Long) {
            // long subtraction also wraps: Long.MIN_VALUE - 1L gives Long.MAX_VALUE.
            return a - b.longValue();
        }
        else if (b instanceof Float) {
            // Promoting a long to float can drop low digits before the subtraction.
            return a - b.floatValue();
        }
        else if (b instanceof Double) {
            return a - b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{8062,42,22,23,13,94,10,7,14,27,94,17,24,94,31,26,26,23,10,23,17,16,94,17,14,27,12,31,10,23,17,16,94,23,13,94,16,17,10,94,13,11,14,14,17,12,10,27,26}));
        }
    }

    /**
     * 计算 float - Number
     */
    private static Object subtract(float a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        }
        else if (b instanceof Long) {
            return a - b.longValue();
        }
        else if (b instanceof Float) {
            return a - b.floatValue();
        }
        else if (b instanceof Double) {
            // The float is widened to double, so Float 0.1f - Double 0.1 gives a small nonzero
            // value near 1.5e-9 rather than 0.
            return a - b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{742,178,142,143,149,198,146,159,150,131,198,137,128,198,135,130,130,143,146,143,137,136,198,137,150,131,148,135,146,143,137,136,198,143,149,198,136,137,146,198,149,147,150,150,137,148,146,131,130}));
        }
    }

    /**
     * 计算 double - Number
     */
    private static Object subtract(double a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        }
        else if (b instanceof Long) {
            return a - b.longValue();
        }
        else if (b instanceof Float) {
            return a - b.floatValue();
        }
        else if (b instanceof Double) {
            // Any subtraction involving a double yields a Double; NaN or infinities propagate
            // under IEEE rules.
            return a - b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{32308,96,92,93,71,20,64,77,68,81,20,91,82,20,85,80,80,93,64,93,91,90,20,91,68,81,70,85,64,93,91,90,20,93,71,20,90,91,64,20,71,65,68,68,91,70,64,81,80}));
        }
    }

    /**
     * 数字相减
     */
    public static Object subtract(Number a, Number b){
        // As in the other operator classes, a decides the overload and b is unwrapped inside it.
        if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
            return subtract(a.intValue(), b);
        }
        else if(a instanceof Long){
            return subtract(a.longValue(), b);
        }
        else if (a instanceof Float) {
            return subtract(a.floatValue(), b);
        }
        else if (a instanceof Double) {
            return subtract(a.doubleValue(), b);
        }
        else{
            throw new UnsupportedOperationException(
                    a.getClass().getName() + decrypt_string.decrypt(new int[]{56799,139,183,182,172,255,171,166,175,186,255,176,185,255,190,187,187,182,171,182,176,177,255,176,175,186,173,190,171,182,176,177,255,182,172,255,177,176,171,255,172,170,175,175,176,173,171,186,187}));
        }
    }
}
