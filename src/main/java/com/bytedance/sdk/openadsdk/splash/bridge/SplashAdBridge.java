/*
 * Receives typed calls through the Bridge interface and turns load and render results into calls
 * on a splash listener. The Bridge payloads in the incoming ValueSet are wrapped in success or
 * fail info objects. When a listener is present, every call then reaches handleOther and returns
 * null.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashFailInfo;
import com.bytedance.sdk.openadsdk.splash.bridge.model.SplashSuccessInfo;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class SplashAdBridge implements Bridge {
    private final TTAdNative.CSJSplashAdListener listener;
    private ValueSet valueSet;

    public SplashAdBridge(TTAdNative.CSJSplashAdListener listener) {
        this.listener = listener;
        this.valueSet = ValueSets.DEFAULT;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
        // With no listener, the call returns before handleOther runs.
        if (listener == null) return null;
        switch (type) {
            case 114102: {
                Bridge object = valueSet.objectValue(0, Bridge.class);
                SplashSuccessInfo splashSuccessInfo = new SplashSuccessInfo(object);
                // The info object is built before the null check. A null payload skips both
                // callbacks but still reaches handleOther.
                if (object == null) {
                    break;
                }
                try {
                    // The int at index 1 of the payload's values picks the callback. A value of
                    // 5700 or more calls onSplashLoadSuccess, while 5699 takes the reflective
                    // path.
                    if (object.values().intValue(1) >= 5700) {
                        listener.onSplashLoadSuccess(splashSuccessInfo);
                    } else {
                        // older callers: invoke the no-argument callback by reflection
                        String methodName = decrypt_string.decrypt(new int[]{27927, 120, 121, 68, 103, 123, 118, 100, 127, 91, 120, 118, 115, 68, 98, 116, 116, 114, 100, 100});
                        // getDeclaredMethod finds only methods declared on the listener's own
                        // class, not inherited ones. A missing method throws, and the catch prints
                        // it.
                        Method m2 = listener.getClass().getDeclaredMethod(methodName);
                        if (m2 != null) {
                            m2.invoke(listener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 114103: {
                Bridge object = valueSet.objectValue(0, Bridge.class);
                SplashFailInfo splashFailInfo = new SplashFailInfo(object);
                // These branches pass the wrapper even when the payload is null, and exceptions
                // thrown by the listener here are not caught.
                listener.onSplashLoadFail(splashFailInfo);
                break;
            }
            case 114104:
                Bridge object = valueSet.objectValue(0, Bridge.class);
                SplashSuccessInfo splashSuccessInfo = new SplashSuccessInfo(object);
                listener.onSplashRenderSuccess(splashSuccessInfo);
                break;
            case 114105:
                Bridge object1 = valueSet.objectValue(0, Bridge.class);
                SplashSuccessInfo splashSuccessInfo1 = new SplashSuccessInfo(object1);
                // A render failure carries two payloads: index 0 for the success info and index 1
                // for the failure info.
                Bridge object2 = valueSet.objectValue(1, Bridge.class);
                SplashFailInfo splashFailInfo1 = new SplashFailInfo(object2);
                listener.onSplashRenderFail(splashSuccessInfo1, splashFailInfo1);
                break;
        }
        handleOther(type, valueSet, cls);
        return null;
    }

    /**
     * Runs after the switch for every type, including types it has no case for. It is empty here.
     */
    protected void handleOther(int type, ValueSet valueSet, Class cls) {

    }
}
