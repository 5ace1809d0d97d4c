package com.vivo.mobilead.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Creates objects and calls methods by name, for classes that may come from the ad plugin.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** A new instance of the named class through its no-argument constructor, or null when it can't be had. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] types, Object[] args) throws Exception {
        Constructor<?> constructor = clazz.getConstructor(types == null ? new Class<?>[0] : types);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = findMethod(target.getClass(), name, types);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args) throws Exception {
        Method method = findMethod(clazz, name, types);
        return method.invoke(null, args == null ? new Object[0] : args);
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?>[] params = types == null ? new Class<?>[0] : types;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return clazz.getMethod(name, params);
    }
}
