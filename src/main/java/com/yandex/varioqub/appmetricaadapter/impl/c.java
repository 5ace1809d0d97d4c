/*
 * Backs the d interface with the io.appmetrica analytics library. The two identifier requests each
 * ask AppMetrica for a single startup parameter and hand the answer to the a or b adapter. Events
 * go to AppMetrica.reportEvent under one fixed name. The module reporter stored by a(Context,
 * String) is the only state, and it decides where session extras are written, so that call must
 * come first for extras to go through the reporter.
 */
package com.yandex.varioqub.appmetricaadapter.impl;

import android.content.Context;

import com.common.decrypt_string;
import com.yandex.varioqub.analyticadapter.AdapterIdentifiersCallback;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.IModuleReporter;
import io.appmetrica.analytics.ModulesFacade;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

public final class c implements d {
    /**
     * Null until a(Context, String) runs; read by a(byte[]).
     */
    public IModuleReporter a;

    @Override
    public final void a(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        AppMetrica.requestStartupParams(context, new a(adapterIdentifiersCallback),
                CollectionsKt.listOf(decrypt_string.decrypt(new int[]{46622, 127, 110, 110, 115, 123, 106, 108, 119,
                125, 127, 65, 122, 123, 104, 119, 125, 123, 65, 119, 122})));
    }

    @Override
    public final void a(Context context, String apiKey) {
        // Each call replaces the previous reporter with the one for this apiKey.
        this.a = ModulesFacade.getModuleReporter(context, apiKey);
    }

    @Override
    public final void a(LinkedHashMap linkedHashMap) {
        AppMetrica.reportEvent(decrypt_string.decrypt(new int[]{17382, 133, 137, 139, 200, 159, 135, 136, 130, 131, 158,
                200, 144, 135, 148, 143, 137, 151, 147, 132, 200, 135, 133, 146, 143, 144, 135, 146, 131, 185, 133, 137,
                136, 128, 143, 129}), linkedHashMap);
    }

    // Uses the module reporter when one was created, otherwise the global facade
    @Override
    public final void a(byte[] value) {
        IModuleReporter iModuleReporter = this.a;
        // Both branches use this same key, so only the destination differs.
        String key = decrypt_string.decrypt(new int[]{16305, 199, 208, 195, 216, 222, 192, 196, 211});
        if (iModuleReporter != null) {
            iModuleReporter.setSessionExtra(key, value);
        } else {
            ModulesFacade.setSessionExtra(key, value);
        }
    }

    @Override
    public final void b(Context context, AdapterIdentifiersCallback adapterIdentifiersCallback) {
        AppMetrica.requestStartupParams(context, new b(adapterIdentifiersCallback),
                CollectionsKt.listOf(decrypt_string.decrypt(new int[]{31049, 40, 57, 57, 36, 44, 61, 59, 32, 42, 40, 22,
                60, 60, 32, 45})));
    }
}
