package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/**
 * Reads static fields of a class by name.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** The public fields of the named class. */
    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getFields();
    }

    /** The value of a static field of the named class, private ones included. */
    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
