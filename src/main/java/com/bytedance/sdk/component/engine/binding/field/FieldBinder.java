package com.bytedance.sdk.component.engine.binding.field;

import java.lang.reflect.Field;
import java.util.Map;

/** Sets one field from the value under key; absent keys and values of another type leave it as it is. */
public class FieldBinder {
    public static void bind(Object target, Map<String, Object> values, Field field, String key) {
        if (target == null || values == null || field == null || !values.containsKey(key)) {
            return;
        }
        Object value = values.get(key);
        try {
            Class<?> type = box(field.getType());
            if (value == null) {
                if (!field.getType().isPrimitive()) field.set(target, null);
            } else if (type.isInstance(value)) {
                field.set(target, value);
            } else if (value instanceof Number && Number.class.isAssignableFrom(type)) {
                field.set(target, convert((Number) value, type));
            } else if (type == String.class) {
                field.set(target, String.valueOf(value));
            }
        } catch (Throwable ignored) {
        }
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static Object convert(Number n, Class<?> type) {
        if (type == Integer.class) return n.intValue();
        if (type == Long.class) return n.longValue();
        if (type == Float.class) return n.floatValue();
        if (type == Double.class) return n.doubleValue();
        if (type == Short.class) return n.shortValue();
        if (type == Byte.class) return n.byteValue();
        return n;
    }
}
