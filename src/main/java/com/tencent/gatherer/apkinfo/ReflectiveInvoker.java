package com.tencent.gatherer.apkinfo;

import java.lang.reflect.Method;

/**
 * Calls a static method by class and method name.
 */
class ReflectiveInvoker {
    /** args null means no arguments; argument types are taken from the arguments' classes. */
    static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) types[i] = args[i].getClass();
        Method method = cls.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
