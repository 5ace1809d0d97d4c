package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers that report failures by logging or printing and then returning null or false.
 * setField is the exception: it throws ReflectException instead.
 */
public class ReflectUtil {
    /**
     *
     * Class.forName.
     *
     * @param className
     *            full name of class
     * @return class if found, otherwise null
     */
    public static Class loadClass(String className) {
        // Returns null when the class is not found. Other errors from Class.forName, such as
        // ExceptionInInitializerError, still propagate.
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            SdkLogger.log(e.toString(), new Object[0]);
        }
        return clazz;
    }

    /**
     * invoke Class.newInstance().
     *
     * @param clazz
     *            Class object which want to instantiate
     * @return return new class's instance
     */
    public static Object newInstance(Class clazz) {
        Object instance = null;
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. Anything thrown by the constructor
            // itself propagates to the caller.
            instance = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * simple method invocation.
     *
     * @param obj
     *            which object should do this method.
     * @param method
     *            to be invoked
     * @param isPublicMethod
     *            if method is public
     * @param args
     *            arguments for this method
     * @return return value of invocation
     */
    public static Object invokeMethod(Object obj, Method method, boolean isPublicMethod, Object... args) {
        Object ret = null;
        // A null obj returns null without invoking, so static methods cannot be called through
        // this helper. Failures and void methods also return null, so the result alone cannot tell
        // them apart.
        if (obj != null && method != null) {
            try {
                // When true is passed for a non-public method, no access change is made and the
                // call fails with IllegalAccessException, returning null. After setAccessible, the
                // Method object stays accessible for every later caller that shares it.
                if (isPublicMethod || method.isAccessible()) {
                    ret = method.invoke(obj, args);
                } else {
                    method.setAccessible(true);
                    ret = method.invoke(obj, args);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the invoked method itself are swallowed here.
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Treats the method as public; see the overload with the flag for what that implies.
     */
    public static Object invokeMethod(Object obj, Method method, Object... args) {
        return ReflectUtil.invokeMethod(obj, method, true, args);
    }

    /**
     * get field instance with field name.
     *
     * @param clazz
     *            field belongs to which class
     * @param fieldName
     *            field's name
     * @return return field instance
     */
    public static Field getField(Class clazz, String fieldName) {
        return getField(clazz, fieldName, true);
    }

    /**
     * get field instance with field name.
     *
     * @param clazz
     *            field belongs to which class
     * @param fieldName
     *            field's name
     * @param isPublicField
     *            whether field is public or not
     * @return return field instance
     */
    public static Field getField(Class clazz, String fieldName, boolean isPublicField) {
        Field field = null;
        if (clazz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                // getField finds public fields, including inherited ones. getDeclaredField finds
                // fields of any access level, but only those declared on clazz itself.
                if (isPublicField) {
                    field = clazz.getField(fieldName);
                } else {
                    field = clazz.getDeclaredField(fieldName);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    /**
     * get method instance with method name.
     *
     * @param clazz
     *            method belongs to which class
     * @param methodName
     *            method's name
     * @param isPublicMethod
     *            whether method is public or not
     * @param parameterClasses
     *            parameter types of the method
     * @return method instance
     */
    public static Method getMethod(Class clazz, String methodName, boolean isPublicMethod, Class... parameterClasses) {
        Method method = null;
        if (clazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                // Same split as for fields: public methods including inherited ones, or any method
                // declared directly on clazz.
                if (isPublicMethod) {
                    method = clazz.getMethod(methodName, parameterClasses);
                } else {
                    method = clazz.getDeclaredMethod(methodName, parameterClasses);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    /**
     * get method instance with method name anyway.
     *
     * @param clazz
     *            method belongs to which class
     * @param methodName
     *            method's name
     * @param parameterClasses
     *            parameter types of the method
     * @return method instance
     */
    public static Method getMethod(Class clazz, String methodName, Class... parameterClasses) {
        return getMethod(clazz, methodName, true, parameterClasses);
    }

    /**
     * set field's value of a object
     *
     * @param clazz
     *            field belongs to which class
     * @param fieldName
     *            field's name
     * @param targetObject
     *            whose field's value should be set
     * @param isPublicField
     *            whether the field is public or not
     * @param newValue
     *            new value insert to field
     */
    @SuppressWarnings("rawtypes")
    public static boolean setField(Class clazz, String fieldName, Object targetObject, boolean isPublicField, Object newValue) throws ReflectException {
        // Returns true or throws; it never returns false. The two messages distinguish a failed
        // lookup from a failed assignment.
        Field field = getField(clazz, fieldName, isPublicField);

        if(field == null)
            throw new ReflectException(decrypt_string.decrypt(new int[]{18819, 197, 234, 230, 239, 231, 163, 234, 240, 163, 237, 246, 239, 239}));

        if(!setFieldValue(field, targetObject, isPublicField, newValue))
            throw new ReflectException(decrypt_string.decrypt(new int[]{61379, 144, 166, 183, 227, 165, 170, 166, 175, 167, 227, 165, 162, 170, 175, 166, 167}));
        return true;
    }

    /**
     * set field's value of a object.
     *
     * @param field
     *            field which need to set value
     * @param targetObject
     *            whose field's value should be set
     * @param newValue
     *            new value insert to field
     */
    public static boolean setFieldValue(Field field, Object targetObject, Object newValue) {
        return setFieldValue(field, targetObject, true, newValue);
    }

    /**
     * set field's value of a object.
     *
     * @param field
     *            field which need to set value
     * @param targetObject
     *            whose field's value should be set
     * @param isPublicField
     *            whether the field is public or not
     * @param newValue
     *            new value insert to field
     */
    public static boolean setFieldValue(Field field, Object targetObject, boolean isPublicField, Object newValue) {
        // A null target returns false, so static fields cannot be set here. Access follows the
        // same rule as invokeMethod. An IllegalArgumentException from a value of the wrong type is
        // not caught.
        if (field != null && targetObject != null) {
            try {
                if (isPublicField || field.isAccessible()) {
                    field.set(targetObject, newValue);
                } else {
                    field.setAccessible(true);
                    field.set(targetObject, newValue);
                }
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static class ReflectException extends Exception{
        public ReflectException(String msg){
            super(msg);
        }
    }
}
