/*
 * Computes a < b for numeric operands and returns the result as a boxed Boolean typed as Object.
 * The public method accepts an Object for a: the six boxed numeric types are unwrapped, and a
 * String is parsed as a float first. Unparsable strings and any other type for a throw
 * UnsupportedOperationException naming a's class. b must be one of the six numeric types, or the
 * primitive overload throws.
 */
package com.bytedance.adsdk.extract.path.operator;

import com.common.decrypt_string;

public class NumberLessThan {
    /**
     * 计算 int < Number
     */
    private static Object lessThan(int a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            // The boolean result is autoboxed to Boolean because the return type is Object.
            return a < b.intValue();
        }
        else if (b instanceof Long) {
            return a < b.longValue();
        }
        else if (b instanceof Float) {
            // The int is promoted to float, so very large ints may round before the comparison.
            return a < b.floatValue();
        }
        else if (b instanceof Double) {
            return a < b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{22596,16,44,45,55,100,48,61,52,33,100,43,34,100,37,32,32,45,48,45,43,42,100,43,52,33,54,37,48,45,43,42,100,45,55,100,42,43,48,100,55,49,52,52,43,54,48,33,32}));
        }
    }
    /**
     * 计算 long < Number
     */
    private static Object lessThan(long a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a < b.intValue();
        }
        else if (b instanceof Long) {
            return a < b.longValue();
        }
        else if (b instanceof Float) {
            return a < b.floatValue();
        }
        else if (b instanceof Double) {
            // The long is promoted to double, which is exact only up to 2^53 in magnitude.
            return a < b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{9100,216,228,229,255,172,248,245,252,233,172,227,234,172,237,232,232,229,248,229,227,226,172,227,252,233,254,237,248,229,227,226,172,229,255,172,226,227,248,172,255,249,252,252,227,254,248,233,232}));
        }
    }
    /**
     * 计算 float < Number
     */
    private static Object lessThan(float a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a < b.intValue();
        }
        else if (b instanceof Long) {
            return a < b.longValue();
        }
        else if (b instanceof Float) {
            // If either side is NaN the comparison is false.
            return a < b.floatValue();
        }
        else if (b instanceof Double) {
            return a < b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{54163,199,251,250,224,179,231,234,227,246,179,252,245,179,242,247,247,250,231,250,252,253,179,252,227,246,225,242,231,250,252,253,179,250,224,179,253,252,231,179,224,230,227,227,252,225,231,246,247}));
        }
    }
    /**
     * 计算 double < Number
     */
    private static Object lessThan(double a, Number b){
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a < b.intValue();
        }
        else if (b instanceof Long) {
            return a < b.longValue();
        }
        else if (b instanceof Float) {
            // The float is widened to double; 0.1f < 0.1 is false because the widened float is
            // slightly above 0.1.
            return a < b.floatValue();
        }
        else if (b instanceof Double) {
            return a < b.doubleValue();
        }
        else {
            throw new UnsupportedOperationException(
                    b.getClass().getName() + decrypt_string.decrypt(new int[]{21369,45,17,16,10,89,13,0,9,28,89,22,31,89,24,29,29,16,13,16,22,23,89,22,9,28,11,24,13,16,22,23,89,16,10,89,23,22,13,89,10,12,9,9,22,11,13,28,29}));
        }
    }

    /**
     * 数字大小比较 a < b，字符串会先按float解析
     */
    public static Object lessThan(Object a, Number b){
        // Boxed numbers are matched before strings, so only a String takes the parsing path.
        if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
            return lessThan(((Number)a).intValue(), b);
        }
        else if(a instanceof Long){
            return lessThan(((Number)a).longValue(), b);
        }
        else if (a instanceof Float) {
            return lessThan(((Number)a).floatValue(), b);
        }
        else if (a instanceof Double) {
            return lessThan(((Number)a).doubleValue(), b);
        }
        else if(a instanceof String){
            try {
                // Float.parseFloat trims surrounding whitespace and accepts exponents, so " 1e3 "
                // becomes 1000f. The float precision also applies: "16777217" parses to 16777216f.
                return lessThan(Float.parseFloat((String)a), b);
            }catch(NumberFormatException numberFormatException){
                // The NumberFormatException is replaced rather than chained, so the parse detail
                // is not kept.
                throw new UnsupportedOperationException(
                        a.getClass().getName() + decrypt_string.decrypt(new int[]{54562,118,74,75,81,2,86,91,82,71,2,77,68,2,67,70,70,75,86,75,77,76,2,77,82,71,80,67,86,75,77,76,2,75,81,2,76,77,86,2,81,87,82,82,77,80,86,71,70}));
            }
        }
        else{
            // A null a fails every instanceof test and reaches this branch, where getClass throws
            // NullPointerException.
            throw new UnsupportedOperationException(
                    a.getClass().getName() + decrypt_string.decrypt(new int[]{54562,118,74,75,81,2,86,91,82,71,2,77,68,2,67,70,70,75,86,75,77,76,2,77,82,71,80,67,86,75,77,76,2,75,81,2,76,77,86,2,81,87,82,82,77,80,86,71,70}));
        }
    }
}
