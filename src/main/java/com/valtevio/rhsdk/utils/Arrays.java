package com.valtevio.rhsdk.utils;

public class Arrays {

    /**
     * True when the array holds a value equal to the given one; false for a null array.
     */
    public static <T> boolean contain(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
