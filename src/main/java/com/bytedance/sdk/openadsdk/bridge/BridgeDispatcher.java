/*
 * Routes an object to a setup path chosen by the name in its TTC annotation. One name installs the
 * object as the SDK logger when it implements TTILog. Another name, in debug builds only, wraps
 * the object in a new CoreBridge whose TTM-annotated methods become callable by id. That
 * CoreBridge is held in the static CoreBridge.currentBridge, which getBridge hands out and
 * unregister clears, so later callers reach the most recently registered object. safeDispatch is
 * the guarded entry point: any throwable from dispatch is logged instead of propagated.
 */
package com.bytedance.sdk.openadsdk.bridge;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 根据TTC注解的名称分发桥接对象
 */
public class BridgeDispatcher {
    public static void safeDispatch(Object obj) {
        try {
            dispatch(obj);
        } catch (Throwable throwable) {
            String prefix = decrypt_string.decrypt(new int[]{34632, 58, 45, 47, 33, 59, 60, 45, 58, 104, 39, 42, 34, 45, 43, 60, 104, 104});
            String msg = throwable.getMessage();
            String log = new StringBuilder().append(prefix).append(obj).append(decrypt_string.decrypt(new int[]{41477, 37, 99, 100, 108, 105, 96, 97, 37, 99, 106, 119, 63, 37})).append(msg).toString();
            String tag = decrypt_string.decrypt(new int[]{62345, 193, 230, 230, 226, 198, 235, 227, 236, 234, 253});
            LogUtils.print(tag, log);
        }
    }

    private static void dispatch(Object object) {
        if (object == null) {
            return;
        }
        String name = getBridgeName(object);
        if (name.equals(decrypt_string.decrypt(new int[]{39537, 29, 30, 22}))) {
            enableLogging(object);
        } else if (name.equals(decrypt_string.decrypt(new int[]{29240, 86, 93, 76}))) {
            registerBridge(object);
        }
        // This completion log runs for every non-null object, including ones whose name matched
        // neither branch.
        String log = new StringBuilder().append(decrypt_string.decrypt(new int[]{15189, 39, 48, 50, 60, 38, 33, 48, 39, 117, 58, 55, 63, 48, 54, 33, 117, 117})).append(object).append(decrypt_string.decrypt(new int[]{40358, 134, 213, 211, 197, 197, 195, 213, 213, 195, 194, 216, 134})).toString();
        String tag = decrypt_string.decrypt(new int[]{42298, 114, 85, 85, 81, 117, 88, 80, 95, 89, 78});
        LogUtils.print(tag, log);
    }

    private static void enableLogging(Object object) {
        if (object instanceof TTILog) {
            LogAdapter.setLogger((TTILog) object, true);
        }
    }

    private static void registerBridge(Object object) {
        if (!LogUtils.isDebug()) {
            return;
        }
        BridgeInvoker wrapper = new CoreBridge();
        // The bridge is published before its methods and target are filled in, and until setTarget
        // runs, call on it logs and returns null.
        CoreBridge.currentBridge = wrapper;
        Class<?> cls = object.getClass();
        // getDeclaredMethods covers only methods declared on the object's own class, of any
        // visibility, not inherited ones; setAccessible below lets private ones be invoked.
        Method[] declaredMethods = cls.getDeclaredMethods();
        for (Method method : declaredMethods) {
            TTM annotation = (TTM) method.getAnnotation(TTM.class);
            if (annotation != null) {
                method.setAccessible(true);
                wrapper.registerMethod(annotation.value(), method);
            }
        }
        wrapper.setTarget(object);
    }

    /**
     * Reads TTC from the class itself when given a Class, otherwise from the object's class; a
     * null object or a missing annotation yields the decrypted default name.
     */
    private static String getBridgeName(Object object) {
        TTC annotation;
        String defaultName = decrypt_string.decrypt(new int[]{62437});
        if (object == null) {
            return defaultName;
        }
        if (object instanceof Class) {
            annotation = (TTC) ((Class<?>) object).getAnnotation(TTC.class);
        } else {
            annotation = object.getClass().getAnnotation(TTC.class);
        }
        if (annotation == null) {
            return defaultName;
        }
        String bridgeName = annotation.value();
        return bridgeName;
    }


    public static void unregisterObject(Object object) {
        unregister(getBridgeName(object));
    }

    public static void unregister(String name) {
        if (name.equals(decrypt_string.decrypt(new int[]{15900, 114, 121, 104}))) {
            CoreBridge.currentBridge = null;
        }
    }


    /**
     * Returns the shared bridge only for the one name it accepts; any other name gets null even
     * while a bridge is registered.
     */
    public static BridgeInvoker getBridge(String bridge) {
        if (!bridge.equals(decrypt_string.decrypt(new int[]{44679, 233, 226, 243}))) {
            return null;
        }
        return CoreBridge.currentBridge;
    }
}
