/*
 * Adapts the com.yandex.metrica identifier callback used by i to AdapterIdentifiersCallback. The
 * answer map is searched for one fixed key and the value goes to onSuccess. Errors pass the
 * reason's toString to onError.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import com.common.decrypt_string;
import com.yandex.metrica.IIdentifierCallback;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.Map;

public final class g implements IIdentifierCallback {
    public final AdapterIdentifiersCallback a;

    public g(AdapterIdentifiersCallback adapterIdentifiersCallback) {
        this.a = adapterIdentifiersCallback;
    }

    @Override // com.yandex.metrica.IIdentifierCallback
    public final void onReceive(Map<String, String> map) {
        String str = map.get(decrypt_string.decrypt(new int[]{36213, 12, 20, 27, 17, 16, 13, 42, 24, 26, 69, 69,
                23, 28, 25, 16, 42, 24, 16, 1, 7, 28, 22, 20, 42, 17, 16, 3, 28, 22, 16, 42, 28, 17}));
        // A missing key makes map.get return null; a fixed fallback string is passed instead, so
        // onSuccess still fires.
        this.a.onSuccess(str != null ? str : decrypt_string.decrypt(new int[]{50400}));
    }

    @Override // com.yandex.metrica.IIdentifierCallback
    public final void onRequestError(IIdentifierCallback.Reason reason) {
        this.a.onError(reason.toString());
    }
}
