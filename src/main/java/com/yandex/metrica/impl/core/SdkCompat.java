package com.yandex.metrica.impl.core;

import android.content.Context;
import android.os.Build;

import java.util.function.Function;

/** SDK-level checks and safe access to system services. */
public final class SdkCompat {
    private SdkCompat() {
    }

    public static boolean isAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Applies query to the named system service; null when the service is missing or the query
     * throws (for example without the phone-state permission). purpose and className only label it.
     */
    public static <S, R> R query(Function<S, R> query, Context context, String serviceName, String purpose,
            String className) {
        try {
            @SuppressWarnings("unchecked")
            S service = (S) context.getSystemService(serviceName);
            return service == null ? null : query.apply(service);
        } catch (Throwable e) {
            return null;
        }
    }
}
