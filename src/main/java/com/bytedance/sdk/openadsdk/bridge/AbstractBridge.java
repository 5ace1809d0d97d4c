/*
 * Dispatches integer-keyed calls to reflected methods on a single target object, so callers reach
 * a bridge by numeric id rather than by method name. Methods come from registerMethod and the
 * target from setTarget, and call needs both before it invokes anything.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * WRAPPER公共包装方案
 */
public abstract class AbstractBridge implements BridgeInvoker {
    /**
     * Maps each method id to its Method; registering the same id again replaces the earlier entry.
     */
    private SparseArray<Method> methods = new SparseArray<>();
    private Object target;

    @Override
    public <T> T call(int methodId, Object... args) {
        Method method = methods.get(methodId);
        String prefix = decrypt_string.decrypt(new int[]{6321, 210, 208, 221, 221, 145, 220, 212, 197, 217, 222, 213, 145});
        if (method == null || target == null) {
            String err1 = prefix + methodId + decrypt_string.decrypt(new int[]{21824, 96, 38, 33, 41, 44, 37, 36, 96, 38, 47, 50, 96, 46, 53, 44, 44, 96});
            LogUtils.print(getBridgeName(), err1);
            return null;
        }
        try {
            // A Class target means the registered methods are static, so invoke is given a null
            // receiver.
            if (target instanceof Class) {
                return (T) method.invoke(null, args);
            } else {
                return (T) method.invoke(target, args);
            }
        } catch (Throwable throwable) {
            String err2 = methodId + decrypt_string.decrypt(new int[]{7249, 113, 55, 48, 56, 61, 52, 53, 107, 113}) + throwable.getMessage();
            LogUtils.print(getBridgeName(), prefix + err2);
            return null;
        }
    }

    public abstract String getBridgeName();

    @Override
    public void registerMethod(int methodId, Method method) {
        methods.put(methodId, method);
    }


    @Override
    public void setTarget(Object target) {
        this.target = target;
    }
}
