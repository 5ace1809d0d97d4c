package com.bytedance.sdk.openadsdk.core.util;

import java.lang.reflect.Field;

/** Reads a field by reflection, whatever its visibility. */
public final class ReflectUtils2 {
    private ReflectUtils2() {
    }

    /** The value of field fieldName declared by class className on target (null target: a static field), or def. */
    public static Object getFieldValue(Object target, String className, String fieldName, Object def) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return def;
        }
    }
}
