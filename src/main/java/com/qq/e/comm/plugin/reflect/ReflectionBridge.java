package com.qq.e.comm.plugin.reflect;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicHost;
import com.qq.e.comm.plugin.dysi.IGDTRF;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionBridge {

    private static final Map<String, Class<?>> classCache = new HashMap<String, Class<?>>();
    private static final Map<String, Method> methodCache = new HashMap<String, Method>();

    static void registerHandler(DynamicHost host, Map<Integer, Object> objects) {
        if (host == null || !host.isAvailable() || objects == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{49450, 120, 108}),decrypt_string.decrypt(new int[]{41446, 135, 130, 130, 180, 160, 175, 136, 146, 131, 148, 128, 135, 133, 131, 198, 128, 135, 143, 138, 131, 130, 202, 198, 132, 131, 133, 135, 147, 149, 131, 198, 150, 135, 148, 135, 139, 149, 198, 143, 136, 144, 135, 138, 143, 130}));
            return;
        }

        // Objects handed to the host are referenced by their identity hash code in "objects"
        IGDTRF reflectionHandler = new IGDTRF() {

            @Override
            public void d(int[] indexes) {
                if (indexes == null || indexes.length <= 0) {
                    return;
                }
                try {
                    for (int i : indexes) {
                        objects.remove(i);
                    }
                } catch (Throwable e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{14119, 117, 97}),decrypt_string.decrypt(new int[]{9698, 144, 135, 143, 141, 148, 135, 194, 151, 145, 135, 134, 194, 141, 128, 136, 135, 129, 150, 194, 135, 154, 129, 135, 146, 150, 139, 141, 140, 216, 194}) + e);
                }
            }

            @Override
            public int ci(String clzName, String params, String values, int[] indexes) {
                String paramsSep = decrypt_string.decrypt(new int[]{40386, 238});
                if (TextUtils.isEmpty(clzName)) {
                    return -1;
                }

                if (TextUtils.isEmpty(params) && TextUtils.isEmpty(values) && indexes != null && indexes.length == 0) {
                    try {
                        Class<?> clz = loadClass(clzName);
                        Object obj = clz.newInstance();
                        int ret = System.identityHashCode(obj);
                        objects.put(ret, obj);
                        return ret;
                    } catch (Throwable e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{10441, 155, 143}),decrypt_string.decrypt(new int[]{11736, 191, 189, 172, 155, 183, 182, 171, 172, 170, 173, 187, 172, 183, 170, 248, 189, 160, 187, 189, 168, 172, 177, 183, 182, 226, 248})
                                + e);
                    }
                    return -1;
                }

                if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(values)) {
                    try {
                        Class<?> clz = loadClass(clzName);
                        String[] paramsStrArray = params.split(paramsSep);
                        String[] valuesStrArray = values.split(paramsSep);

                        int paramCount = paramsStrArray.length;
                        if (paramCount <= 0 || paramCount != valuesStrArray.length) {
                            return -1;
                        }

                        Class<?>[] paramClassArray = new Class<?>[paramCount];
                        Object[] paramObjArray = new Object[paramCount];
                        for (int i = 0; i < paramsStrArray.length; i++) {
                            paramClassArray[i] = loadClass(paramsStrArray[i]);

                            if (containsIndex(i, indexes)) { // 需要对象引用
                                int index = Integer.parseInt(valuesStrArray[i]); // 如果值不是整数，则抛异常
                                Object obj = objects.get(index);
                                if (obj != null && obj.getClass().equals(paramClassArray[i])) {
                                    paramObjArray[i] = obj;
                                } else {
                                    return -1; // 对象错误
                                }
                            } else { // 需要转换类型
                                Object obj = convertValue(paramClassArray[i], valuesStrArray[i]);
                                if (obj == null) {
                                    return -1; // 类型转换错误
                                }
                                paramObjArray[i] = obj;
                            }
                        }

                        Constructor<?> constructor = clz.getConstructor(paramClassArray);
                        Object obj = constructor.newInstance(paramObjArray);
                        int ret = System.identityHashCode(obj);
                        objects.put(ret, obj);
                        return ret;
                    } catch (Throwable e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{10441, 155, 143}),decrypt_string.decrypt(new int[]{11736, 191, 189, 172, 155, 183, 182, 171, 172, 170, 173, 187, 172, 183, 170, 248, 189, 160, 187, 189, 168, 172, 177, 183, 182, 226, 248})
                                + e);
                    }
                }

                return -1;
            }

            // true when i is a position inside indexes
            private boolean containsIndex(int i, int[] indexes) {
                boolean ret = false;
                if (indexes != null) {
                    for (int j = 0; j < indexes.length; j++) {
                        if (j == i) {
                            ret = true;
                            break;
                        }
                    }
                }

                return ret;
            }

            @Override
            public int fc(String clzName) {
                if (TextUtils.isEmpty(clzName)) {
                    return -1;
                }
                try {
                    Class<?> clz = loadClass(clzName);
                    return System.identityHashCode(clz);
                } catch (Throwable e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{322, 16, 4}),decrypt_string.decrypt(new int[]{1926, 224, 239, 232, 226, 197, 234, 231, 245, 245, 166, 227, 254, 229, 227, 246, 242, 239, 233, 232, 188, 166}) + e);
                }
                return -1;
            }

            @Override
            public int fm(String clzName, String methodName, String paramTypes) {
                if (!TextUtils.isEmpty(clzName) && !TextUtils.isEmpty(methodName)) {
                    try {
                        String methodKey = clzName + decrypt_string.decrypt(new int[]{63172, 234}) + methodName + decrypt_string.decrypt(new int[]{26442, 98}) + paramTypes + decrypt_string.decrypt(new int[]{9561, 112});
                        Method method = methodCache.get(methodKey);
                        if (method == null) {
                            Class<?> clz = loadClass(clzName);
                            if (TextUtils.isEmpty(paramTypes)) {
                                method = clz.getMethod(methodName);
                            } else {
                                String[] paramTypeArray = paramTypes.split(decrypt_string.decrypt(new int[]{7319, 187}));
                                if (paramTypeArray.length > 0) {
                                    Class<?>[] paramArray = new Class<?>[paramTypeArray.length];
                                    for (int i = 0; i < paramArray.length; i++) { // 类型可能错误，必须主动抛异常
                                        paramArray[i] = loadClass(paramTypeArray[i]);
                                    }
                                    method = clz.getMethod(methodName, paramArray);
                                }
                            }
                        }
                        if (method != null) {
                            int index = System.identityHashCode(method);
                            method.setAccessible(true);
                            methodCache.put(methodKey, method);
                            objects.put(index, method);
                            return index;
                        }
                    } catch (Throwable e) {
                        SdkLogger.log(decrypt_string.decrypt(new int[]{20399, 253, 233}),decrypt_string.decrypt(new int[]{54353, 54, 52, 37, 18, 62, 63, 34, 37, 35, 36, 50, 37, 62, 35, 113, 52, 41, 50, 52, 33, 37, 56, 62, 63, 107, 113}) + e);
                    }
                }
                return -1;
            }

            @Override
            public int gf(int objIndex, String fieldName) {
                if (TextUtils.isEmpty(fieldName)) {
                    return -1;
                }
                try {
                    Object obj = objects.get(objIndex);
                    if (obj != null) {
                        Class<?> clz = null;
                        if (obj.getClass().equals(Class.class)) {
                            clz = (Class<?>) obj;
                        } else {
                            clz = obj.getClass();
                        }
                        Field field = clz.getField(fieldName);
                        field.setAccessible(true);
                        Object value = field.get(obj);
                        int index = System.identityHashCode(value);
                        objects.put(index, value);
                        return index;
                    }
                } catch (Throwable e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{30174, 140, 152}),decrypt_string.decrypt(new int[]{55707, 252, 254, 239, 221, 242, 254, 247, 255, 187, 254, 227, 248, 254, 235, 239, 242, 244, 245, 161, 187}) + e);
                }
                return -1;
            }

            @Override
            public int sf(int objIndex, String fieldName, String valueStr, int offset) {
                if (TextUtils.isEmpty(fieldName)) {
                    return -1;
                }
                try {
                    Object obj = objects.get(objIndex);
                    if (obj != null) {
                        Class<?> clz = null;
                        if (obj.getClass().equals(Class.class)) {
                            clz = (Class<?>) obj;
                        } else {
                            clz = obj.getClass();
                        }
                        Field field = clz.getField(fieldName);
                        field.setAccessible(true);

                        if (null == valueStr) {
                            field.set(obj, null);
                        } else {
                            Object value = null;
                            if (offset > 0) { // 对象索引
                                int index = Integer.parseInt(valueStr); // 如果值不是整数，则抛异常
                                value = objects.get(index);
                            } else {
                                value = convertValue(field.getType(), valueStr);
                            }

                            if (value == null) {
                                return -1; // 类型转换错误
                            }

                            field.set(obj, value);
                        }
                        return 1;
                    }
                } catch (Throwable e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{54075, 105, 125}),decrypt_string.decrypt(new int[]{27251, 0, 22, 7, 53, 26, 22, 31, 23, 83, 22, 11, 16, 22, 3, 7, 26, 28, 29, 73, 83}) + e);
                }
                return -1;
            }

            @Override
            public int iv(int methodIndex, int objIndex, String paramStr, int[] offsets) {
                try {
                    Method method = (Method) objects.get(methodIndex);
                    if (method == null) {
                        return -1;
                    }
                    Object obj = objects.get(objIndex);

                    Object object = null;
                    if (TextUtils.isEmpty(paramStr)) {
                        object = method.invoke(obj);
                        if (null == object) {
                            return 1;
                        }
                    } else {
                        String[] paramStrArray = paramStr.split(decrypt_string.decrypt(new int[]{40520, 100}));
                        Class<?>[] paramClassArray = method.getParameterTypes();
                        if (paramStrArray.length == paramClassArray.length) {
                            Object[] paramObjArray = new Object[paramClassArray.length];
                            for (int i = 0; i < paramClassArray.length; i++) {
                                if (containsIndex(i, offsets)) {
                                    int index = Integer.parseInt(paramStrArray[i]);
                                    Object argument = objects.get(index);
                                    if (argument != null && argument.getClass().equals(paramClassArray[i])) {
                                        paramObjArray[i] = argument;
                                    } else {
                                        return -1; // 对象错误
                                    }
                                } else {
                                    Object convertObj = convertValue(paramClassArray[i], paramStrArray[i]);
                                    if (convertObj == null) {
                                        return -1; // 类型转换错误
                                    }
                                    paramObjArray[i] = convertObj;
                                }
                            }

                            object = method.invoke(obj, paramObjArray);
                            if (null == object) {
                                return 1;
                            }
                        }
                    }

                    if (object != null) {
                        int index = System.identityHashCode(object);
                        objects.put(index, object);
                        return index;
                    }
                } catch (Throwable e) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{51221, 71, 83}),decrypt_string.decrypt(new int[]{52142, 199, 192, 216, 193, 197, 203, 142, 195, 203, 218, 198, 193, 202, 142, 203, 214, 205, 203, 222, 218, 199, 193, 192, 148, 142}) + e);
                }
                return -1;
            }

        };

        host.register(decrypt_string.decrypt(new int[]{27312, 247, 244, 228, 226, 246}), IGDTRF.class, reflectionHandler);
    }

    private static Class<?> loadClass(String clzName) throws Throwable {
        Class<?> clz = classCache.get(clzName);
        if (clz == null)

        {
            clz = Class.forName(clzName);
            classCache.put(clzName, clz);
        }
        return clz;
    }

    private static Object convertValue(Class<?> clz, final String value) {
        if (clz == null || TextUtils.isEmpty(value)) {
            return null;
        }

        Object obj = null;

        if (String.class.equals(clz)) {
            obj = value;
        } else if (boolean.class.equals(clz) || Boolean.class.equals(clz)) {
            obj = Boolean.parseBoolean(value);
        } else if (byte.class.equals(clz) || Byte.class.equals(clz)) {
            obj = Byte.parseByte(value);
        } else if (short.class.equals(clz) || Short.class.equals(clz)) {
            obj = Short.parseShort(value);
        } else if (int.class.equals(clz) || Integer.class.equals(clz)) {
            obj = Integer.parseInt(value);
        } else if (long.class.equals(clz) || Long.class.equals(clz)) {
            obj = Long.parseLong(value);
        } else if (double.class.equals(clz) || Double.class.equals(clz)) {
            obj = Double.parseDouble(value);
        } else if (float.class.equals(clz) || Float.class.equals(clz)) {
            obj = Float.parseFloat(value);
        }

        return obj;
    }

}
