/*
 * Adapts a startup-params callback to an AdapterIdentifiersCallback for the device id. A received
 * result forwards its deviceId to onSuccess, and a request error forwards the reason's value to
 * onError, ignoring the partial result passed with it.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import io.appmetrica.analytics.StartupParamsCallback;

public final class a implements StartupParamsCallback {
    public final AdapterIdentifiersCallback a;

    public a(AdapterIdentifiersCallback adapterIdentifiersCallback) {
        this.a = adapterIdentifiersCallback;
    }

    @Override // io.appmetrica.analytics.StartupParamsCallback
    public final void onReceive(Result result) {
        String deviceId;
        // A null result or a null deviceId is replaced by a fixed fallback string, so onSuccess is
        // still called when no id arrives.
        if (result == null || (deviceId = result.deviceId) == null) {
            deviceId = decrypt_string.decrypt(new int[]{2595});
        }
        this.a.onSuccess(deviceId);
    }

    @Override // io.appmetrica.analytics.StartupParamsCallback
    public final void onRequestError(Reason reason, Result result) {
        this.a.onError(reason.value);
    }
}
