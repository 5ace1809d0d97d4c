/*
 * Same adapter shape as a, but for the uuid. onReceive forwards result.uuid to onSuccess, and
 * onRequestError forwards reason.value to onError, dropping the result that comes with the error.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import io.appmetrica.analytics.StartupParamsCallback;

public final class b implements StartupParamsCallback {
    public final AdapterIdentifiersCallback a;

    public b(AdapterIdentifiersCallback adapterIdentifiersCallback) {
        this.a = adapterIdentifiersCallback;
    }

    @Override // io.appmetrica.analytics.StartupParamsCallback
    public final void onReceive(Result result) {
        String uuid;
        // With no result or no uuid, a fixed fallback string is sent instead, so the callback
        // still receives onSuccess rather than an error.
        if (result == null || (uuid = result.uuid) == null) {
            uuid = decrypt_string.decrypt(new int[]{7288});
        }
        this.a.onSuccess(uuid);
    }

    @Override // io.appmetrica.analytics.StartupParamsCallback
    public final void onRequestError(Reason reason, Result result) {
        this.a.onError(reason.value);
    }
}
