// Stand-in for the AppMetrica SDK entry (io.appmetrica.analytics is not served as a jar). It is
// never activated here: startup params are never fetched, so a request gets a network error, and
// events are dropped.
package io.appmetrica.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class AppMetrica {
    private AppMetrica() {
    }

    public static void requestStartupParams(Context context, StartupParamsCallback callback, List<String> params) {
        callback.onRequestError(StartupParamsCallback.Reason.NETWORK, null);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }
}
