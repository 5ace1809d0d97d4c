// Stand-in for the legacy AppMetrica identifier request (com.yandex.metrica is not served as a
// jar). AppMetrica is not activated here, so a request gets a network error.
package com.yandex.metrica;

import android.content.Context;

public final class p {
    private p() {
    }

    public static void a(Context context, IIdentifierCallback callback, String... keys) {
        callback.onRequestError(IIdentifierCallback.Reason.NETWORK);
    }
}
