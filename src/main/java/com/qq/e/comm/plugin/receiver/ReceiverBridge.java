/*
 * Registers broadcast receivers through a broadcast manager found by reflection, so nothing here
 * depends on that class at compile time. The static block loads a class by name, gets an instance
 * from a static factory that takes the app context, checks that an intent method exists, and keeps
 * the register method. If any step fails, it tries a second class name in the same way.
 * registerReceiver then calls the kept method, and does nothing when neither class could be
 * resolved.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.lang.reflect.Method;

public final class ReceiverBridge {
    private static final String logTag;
    private static Class serviceClass;
    /**
     * Works as the ready flag: registerReceiver calls registerMethod only when this is non-null.
     */
    private static Object serviceInstance;
    private static Method registerMethod;
    private static Class fallbackClass;

    // Resolves the broadcast manager reflectively, trying a second class name if the first one is missing.
    static {
        logTag = "b";
        String registerMethodName = decrypt_string.decrypt(new int[]{13691, 9, 30, 28, 18, 8, 15, 30, 9, 41, 30, 24, 30, 18, 13, 30, 9});
        String intentMethodName = decrypt_string.decrypt(new int[]{27317, 198, 208, 219, 209, 247, 199, 218, 212, 209, 214, 212, 198, 193});
        String factoryMethodName = decrypt_string.decrypt(new int[]{2673, 22, 20, 5, 56, 31, 2, 5, 16, 31, 18, 20});
        String className = decrypt_string.decrypt(new int[]{32134, 231, 232, 226, 244, 233, 239, 226, 168, 245, 243, 246, 246, 233, 244, 242, 168, 240, 178, 168, 229, 233, 232, 242, 227, 232, 242, 168, 202, 233, 229, 231, 234, 196, 244, 233, 231, 226, 229, 231, 245, 242, 203, 231, 232, 231, 225, 227, 244});
        try {
            serviceClass = Class.forName(className);
            serviceInstance = ReceiverBridge.serviceClass.getMethod(factoryMethodName, Context.class).invoke(null, PluginRuntime.getInstance().getAppContext());
            // The result is discarded; getMethod throws if the method is absent, which sends a
            // class without it to the catch.
            ReceiverBridge.serviceClass.getMethod(intentMethodName, Intent.class);
            ReceiverBridge.registerMethod = ReceiverBridge.serviceClass.getMethod(registerMethodName, BroadcastReceiver.class, IntentFilter.class);
        } catch (Throwable firstError) {
            String fallbackClassName = decrypt_string.decrypt(new int[]{60697, 120, 119, 125, 107, 118, 112, 125, 97, 55, 117, 118, 122, 120, 117, 123, 107, 118, 120, 125, 122, 120, 106, 109, 116, 120, 119, 120, 126, 124, 107, 55, 122, 118, 119, 109, 124, 119, 109, 55, 85, 118, 122, 120, 117, 91, 107, 118, 120, 125, 122, 120, 106, 109, 84, 120, 119, 120, 126, 124, 107});
            try {
                ReceiverBridge.fallbackClass = Class.forName(fallbackClassName);
                ReceiverBridge.serviceInstance = ReceiverBridge.fallbackClass.getMethod(factoryMethodName, Context.class).invoke(null, PluginRuntime.getInstance().getAppContext());
                ReceiverBridge.fallbackClass.getMethod(intentMethodName, Intent.class);
                ReceiverBridge.registerMethod = ReceiverBridge.fallbackClass.getMethod(registerMethodName, BroadcastReceiver.class, IntentFilter.class);
            } catch (Throwable e2) {
                // Clearing serviceInstance turns registerReceiver into a no-op; the error from the
                // first class is logged, not the second.
                ReceiverBridge.fallbackClass = null;
                ReceiverBridge.serviceInstance = null;
                ReceiverBridge.registerMethod = null;
                SdkLogger.log(ReceiverBridge.logTag, firstError.getMessage(), firstError);
            }
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Object instance = ReceiverBridge.serviceInstance;
        if (instance != null) {
            try {
                // Errors from the call, including ones thrown by the registration itself, are
                // logged and not rethrown.
                ReceiverBridge.registerMethod.invoke(instance, receiver, filter);
            } catch (Throwable error) {
                SdkLogger.log(ReceiverBridge.logTag, error.getMessage(), error);
            }
        }
    }
}
