/*
 * Registry that maps a purpose string to an IdentifierProvider and, on request, runs the matching
 * provider and converts its payload to a Bundle. With bit 1 of the mask set, the supplied map is
 * ignored and a fixed map of three providers is used.
 */
package com.yandex.metrica.identifiers.impl;

import android.content.Context;
import android.os.Bundle;

import com.common.decrypt_string;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IdentifierProviders {

    private final Map providers;

    public IdentifierProviders(Map providers) {
        Intrinsics.checkNotNullParameter(providers, decrypt_string.decrypt(new int[]{47406, 94, 92, 65, 88, 71, 74, 75, 92, 93}));
        this.providers = providers;
    }

    public IdentifierProviders(Map providers, int mask) {
        this((mask & 1) != 0 ? createDefaultProviders() : providers);
    }

    private static Map createDefaultProviders() {
        // A read-only map; getBundle finds a provider only when purpose equals one of these keys
        // exactly.
        return MapsKt.mapOf(
                TuplesKt.to(decrypt_string.decrypt(new int[]{53250, 101, 109, 109, 101, 110, 103}), new GoogleAdIdProvider()),
                TuplesKt.to(decrypt_string.decrypt(new int[]{40859, 243, 238, 250, 236, 254, 242}), new FallbackInfoProvider()),
                TuplesKt.to(decrypt_string.decrypt(new int[]{47702, 47, 55, 56, 50, 51, 46}), new ServiceInfoProvider())
        );
    }

    public final Bundle getBundle(Context context, String purpose) {
        Intrinsics.checkNotNullParameter(context, decrypt_string.decrypt(new int[]{46693, 6, 10, 11, 17, 0, 29, 17}));
        IdentifierProvider provider = (IdentifierProvider) providers.get(purpose);
        if (provider != null) {
            IdentifierPayload payload = provider.fetch(context);
            // Returns null both for an unknown purpose and for a provider that yields no payload,
            // so callers cannot tell these apart.
            return (payload != null) ? payload.toBundle() : null;
        }
        return null;
    }
}
