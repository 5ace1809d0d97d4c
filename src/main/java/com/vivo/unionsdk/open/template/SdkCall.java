package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A named call with string parameters, handed to the client's doCall; its handler answers through
 * the callback.
 */
public class SdkCall {
    private final String call;
    private final Map<String, String> callParams = new HashMap<>();
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkCall addParam(String key, String value) {
        callParams.put(key, value);
        return this;
    }

    public void call() {
        SdkClientManager.getInstance().getClientProxy().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Map<String, String> getCallParams() {
        return callParams;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
