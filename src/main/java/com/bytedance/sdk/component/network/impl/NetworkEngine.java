/*
 * Presents one lazily created engine and a process-wide on/off flag, and offers two static
 * factories that wrap a builder in either AdExtraInfo or the transport-backed SdkNetworkCall. The
 * flag is static, so setEnabled on any reference changes it for every caller, and neither factory
 * reads it.
 */
package com.bytedance.sdk.component.network.impl;

import android.util.Log;

import com.bytedance.sdk.component.httpclient.core.TransportClient;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.network.impl.sdk.SdkNetworkCall;
import com.bytedance.sdk.component.network.impl.urlconnection.AdExtraInfo;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkEngine {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile NetworkEngine instance;
    private static AtomicBoolean enabled = new AtomicBoolean(true);

    private NetworkEngine() {
    }


    public static NetworkEngine getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building an engine.
        if (instance == null) {
            synchronized (NetworkEngine.class) {
                if (instance == null) {
                    instance = new NetworkEngine();
                }
            }
        }
        return instance;
    }


    public void setEnabled(boolean enable) {
        Log.i(decrypt_string.decrypt(new int[]{48784,222,245,228,211,252,249,245,254,228,209,244,241,224,228,245,226}),
                decrypt_string.decrypt(new int[]{25464,11,29,12,88,13,11,29,55,19,48,12,12,8,66}) + enable);
        enabled.set(enable);
    }

    public boolean isEnabled() {
        // A null flag counts as enabled, matching the initial value of true.
        return enabled == null ? true : enabled.get();
    }

    public static HttpClient createHttpCall(HttpClient.Builder builder) {
        return new AdExtraInfo(builder);
    }

    public static HttpClient createSdkHttpCall(TransportClient.Builder builder) {
        return new SdkNetworkCall(builder);
    }
}
