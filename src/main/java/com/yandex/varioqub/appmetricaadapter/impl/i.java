/*
 * Implements d on the com.yandex.metrica library. Identifier requests go through p.a, each with a
 * g or h adapter and one key name. Events use YandexMetrica.reportEvent with a fixed event name.
 * Session extras always go to the static ModulesFacade, because this class keeps no reporter.
 * Since it holds no state, its methods may be called in any order.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import android.content.Context;

import com.common.decrypt_string;
import com.yandex.metrica.ModulesFacade;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.p;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import java.util.LinkedHashMap;

public final class i implements d {
    @Override
    public final void a(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        p.a(context, new g(adapterIdentifiersCallback),
                decrypt_string.decrypt(new int[]{34697, 240, 232, 231, 237, 236, 241, 214, 228, 230, 185, 185, 235, 224,
                229, 236, 214, 228, 236, 253, 251, 224, 234, 232, 214, 237, 236, 255, 224, 234, 236, 214, 224, 237}));
    }

    /**
     * Does nothing with the context or apiKey, so unlike c no per-key reporter exists and
     * a(byte[]) does not depend on this call.
     */
    @Override
    public final void a(Context context, String apiKey) {
    }

    @Override
    public final void a(LinkedHashMap linkedHashMap) {
        YandexMetrica.reportEvent(decrypt_string.decrypt(new int[]{26274, 193, 205, 207, 140, 219, 195, 204, 198, 199,
                218, 140, 212, 195, 208, 203, 205, 211, 215, 192, 140, 195, 193, 214, 203, 212, 195, 214, 199, 253, 193,
                205, 204, 196, 203, 197}), linkedHashMap);
    }

    @Override
    public final void a(byte[] value) {
        ModulesFacade.setSessionExtra(decrypt_string.decrypt(new int[]{43520, 118, 97, 114, 105, 111, 113, 117, 98}),
                value);
    }

    @Override
    public final void b(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        p.a(context, new h(adapterIdentifiersCallback),
                decrypt_string.decrypt(new int[]{12972, 213, 205, 194, 200, 201, 212, 243, 193, 195, 156, 156, 206, 197,
                192, 201, 243, 193, 201, 216, 222, 197, 207, 205, 243, 217, 217, 197, 200}));
    }
}
