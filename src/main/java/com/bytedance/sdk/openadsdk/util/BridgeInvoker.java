/*
 * Sends events and integer queries to another SDK component through the Bridge that SdkManager
 * returns for id 4. sendEvent uses call code 100 when SdkInfo.versionCode is 5500 or higher, and
 * otherwise calls a static one-String method found by reflection. Each of the three query methods
 * answers one special key locally and sends any other key through queryInt with its own call code:
 * 101, 103 or 102. sendEvent prints the stack trace of any failure, and queryInt logs its failures
 * and returns 0.
 */
package com.bytedance.sdk.openadsdk.util;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 桥接接口
 */
public final class BridgeInvoker {

    private static Map<String, Field> fieldCache = new HashMap<>();

    public static void sendEvent(String event) {
        try {
            // 低版本走反射老逻辑即可
            if (SdkInfo.versionCode < 5500) {
                // Used when versionCode is below 5500, for example 5400; a value of 5500 or more
                // takes the bridge path.
                invokeLegacy(event);
                return;
            }
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (null != bridge) {
                // The event goes in value slot 0, and the null return type means no result is
                // read.
                bridge.call(100, ValueSets.create()
                        .put(0, event)
                        .build(), null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step returns silently on failure: the class is not found, the method is missing, or the
     * invocation throws. Invoking with a null target works only for a static method.
     */
    private static void invokeLegacy(String event) {
        Class clz;
        String clzName = decrypt_string.decrypt(new int[]{41430, 181, 185, 187, 248, 180, 175, 162, 179, 178, 183, 184, 181, 179, 248, 166, 183, 184, 177, 186, 179, 248, 140, 179, 163, 165});
        try {
            clz = Class.forName(clzName);
        } catch (Throwable t) {
            return;
        }

        String methodName = decrypt_string.decrypt(new int[]{52322, 23, 12, 43, 12, 17, 22, 3, 14, 14, 50, 14, 23, 5, 11, 12});
        Method method;
        try {
            method = clz.getDeclaredMethod(methodName, String.class);
        } catch (Throwable t) {
            return;
        }
        try {
            method.invoke(null, event);
        } catch (Throwable t) {
            return;
        }
    }

    public static int queryVersionCode(String key) {
        // Matching the special key returns SdkInfo.versionCode without touching the bridge; any
        // other key is sent with call code 101.
        return decrypt_string.decrypt(new int[]{22788, 103, 107, 105, 42, 102, 125, 112, 97, 96, 42, 116, 101, 106, 99, 104, 97}).equals(key) ? SdkInfo.versionCode : queryInt(key, 101);
    }

    public static int queryFixedCode(String key) {
        // Matching its special key returns the fixed 6466; any other key is sent with call code
        // 103.
        return decrypt_string.decrypt(new int[]{26094, 141, 129, 131, 192, 140, 151, 154, 139, 138, 192, 158, 143, 128, 137, 130, 139}).equals(key) ? 6466 : queryInt(key, 103);
    }

    public static int queryIntValue(String key) {
        // Matching its special key returns SdkInfo.versionCode; any other key is sent with call
        // code 102.
        return decrypt_string.decrypt(new int[]{41030, 37, 41, 43, 104, 36, 63, 50, 35, 34, 104, 54, 39, 40, 33, 42, 35}).equals(key) ? SdkInfo.versionCode : queryInt(key, 102);
    }

    /**
     * Returns 0 when there is no bridge, when the call returns null, or when it throws, so a real
     * 0 cannot be told apart from a failure.
     */
    private static int queryInt(String key, int what) {
        try {
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (null != bridge) {
                Integer result = bridge.call(what, ValueSets.create()
                        .put(0, key)
                        .build(), Integer.class);

                if (null != result) {
                    return result.intValue();
                }
            }
        } catch (Throwable e) {
            LogUtils.error(decrypt_string.decrypt(new int[]{31521, 123, 68, 84, 82, 116, 85, 72, 77}), e);
        }

        return 0;
    }

}
