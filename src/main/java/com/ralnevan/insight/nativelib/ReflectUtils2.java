/*
 * Calls a static method by class name and method name through reflection. It picks the first
 * declared method whose name matches and whose four parameter types accept the arguments,
 * searching up the superclass chain. TypedArg lets a caller give the type to match separately from
 * the value. Any failure is logged and produces null.
 */
package com.ralnevan.insight.nativelib;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils2 {

    /**
     * Pairs a value with the type to match, for when the value's runtime class differs from the
     * parameter type, such as a primitive parameter or a null value.
     */
    public static final class TypedArg<T> {

        public Class<? extends T> type;

        public T value;

    }

    /**
     * Maps each wrapper class and each primitive class to its primitive, so Integer.class and
     * int.class both give int.class.
     */
    @SuppressWarnings("unchecked")
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();

    static {
        // Map wrapper and primitive types to their primitive type
        wrapperToPrimitive.put(Boolean.class, boolean.class);
        wrapperToPrimitive.put(Byte.class, byte.class);
        wrapperToPrimitive.put(Character.class, char.class);
        wrapperToPrimitive.put(Short.class, short.class);
        wrapperToPrimitive.put(Integer.class, int.class);
        wrapperToPrimitive.put(Float.class, float.class);
        wrapperToPrimitive.put(Long.class, long.class);
        wrapperToPrimitive.put(Double.class, double.class);
        wrapperToPrimitive.put(boolean.class, boolean.class);
        wrapperToPrimitive.put(byte.class, byte.class);
        wrapperToPrimitive.put(char.class, char.class);
        wrapperToPrimitive.put(short.class, short.class);
        wrapperToPrimitive.put(int.class, int.class);
        wrapperToPrimitive.put(float.class, float.class);
        wrapperToPrimitive.put(long.class, long.class);
        wrapperToPrimitive.put(double.class, double.class);
    }

    /**
     * Exactly four arguments are used. Fewer raise an index exception, which is caught and returns
     * null, and any extra arguments are ignored.
     */
    public static <T> T invokeStatic(String className, String methodName, Object... args) {
        Exception e = null;
        try {
            Class<?> clz = Class.forName(className);
            Class<?>[] params = new Class<?>[4];
            for (int i = 0; i < 4; i++) {
                Object arg = args[i];
                Class<?> paramClass = null;
                if (arg != null) {
                    if (arg instanceof TypedArg) {
                        paramClass = ((TypedArg) arg).type;
                    } else {
                        paramClass = arg.getClass();
                    }
                }
                params[i] = paramClass;
            }
            while (true) {
                Method[] methods = clz.getDeclaredMethods();
                Method method = null;

                for (Method m : methods) {
                    if (m.getName().equals(methodName)) {
                        Class<?>[] p1 = m.getParameterTypes();
                        boolean match = false;
                        // Only four-parameter methods are considered, and the first match in
                        // getDeclaredMethods order wins.
                        if (p1 != null && p1.length == 4) {
                            match = true;
                            for (int i = 0; i < p1.length; i++) {
                                // For example, an int parameter with an Integer argument fails
                                // isAssignableFrom, but both types map to int.class, so the method
                                // still matches.
                                if (!p1[i].isAssignableFrom(params[i])) {
                                    if (!wrapperToPrimitive.containsKey(p1[i])
                                            ||
                                            !wrapperToPrimitive.get(p1[i])
                                                    .equals(wrapperToPrimitive.get(params[i]))) {
                                        match = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (match) {
                            method = m;
                            break;
                        }
                    }
                }
                // When no method matches, the search moves to the superclass; once past Object it
                // throws NoSuchMethodException, which is caught below.
                if (method == null) {
                    if (clz.getSuperclass() != null) {
                        clz = clz.getSuperclass();
                        continue;
                    } else {
                        throw new NoSuchMethodException();
                    }
                }
                // This lets private methods be invoked too.
                method.setAccessible(true);

                Object[] acArgs = new Object[4];
                for (int i = 0; i < 4; i++) {
                    Object arg = args[i];
                    if (arg != null) {
                        if (arg instanceof TypedArg) {
                            arg = ((TypedArg) arg).value;
                        }
                    }
                    acArgs[i] = arg;
                }
                // The null receiver marks the call as static; the cast to T is unchecked, so a
                // wrong T fails at the caller.
                return (T) method.invoke(null, acArgs);

            }

        } catch (Exception ex) {
            e = ex;
        }
        // Because this returns null, callers cannot tell a failure apart from a method that itself
        // returned null.
        Log.w(decrypt_string.decrypt(new int[]{37305, 243, 216, 207, 216, 250, 216, 213, 213, 202}),
                decrypt_string.decrypt(new int[]{3738, 215, 255, 255, 238, 186, 255, 226, 249, 255, 234, 238, 243, 245, 244, 186, 237, 242, 255, 244, 186, 249, 251, 246, 246, 186, 215, 255, 238, 242, 245, 254, 186, 189}) + methodName + decrypt_string.decrypt(new int[]{25982, 89, 94, 23, 16, 94}) + className, e);
        return null;
    }

}
