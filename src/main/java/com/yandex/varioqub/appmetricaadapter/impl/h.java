/*
 * Counterpart of g for the identifier requested by i.b. It reads one fixed key from the received
 * map and forwards the value to onSuccess, or forwards reason.toString() to onError on failure.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.Map;

public final class h implements IIdentifierCallback {
    public final AdapterIdentifiersCallback a;

    public h(AdapterIdentifiersCallback adapterIdentifiersCallback) {
        this.a = adapterIdentifiersCallback;
    }

    @Override // com.yandex.metrica.IIdentifierCallback
    public final void onReceive(Map<String, String> map) {
        String str = map.get(decrypt_string.decrypt(new int[]{1343, 70, 94, 81, 91, 90, 71, 96, 82, 80, 15, 15,
                93, 86, 83, 90, 96, 82, 90, 75, 77, 86, 92, 94, 96, 74, 74, 86, 91}));
        // When the map lacks the key, a fixed fallback string goes to onSuccess instead of null.
        this.a.onSuccess(str != null ? str : decrypt_string.decrypt(new int[]{48538}));
    }

    @Override // com.yandex.metrica.IIdentifierCallback
    public final void onRequestError(IIdentifierCallback.Reason reason) {
        this.a.onError(reason.toString());
    }
}
