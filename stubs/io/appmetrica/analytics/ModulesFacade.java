// Stand-in for AppMetrica's modules facade (io.appmetrica.analytics is not served as a jar).
// AppMetrica is not activated here: a reporter keeps the session extras it is given, in memory.
package io.appmetrica.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ModulesFacade {
    static final Map<String, byte[]> sessionExtras = new HashMap<>();

    private ModulesFacade() {
    }

    public static IModuleReporter getModuleReporter(Context context, String apiKey) {
        return ModulesFacade::setSessionExtra;
    }

    public static synchronized void setSessionExtra(String key, byte[] value) {
        sessionExtras.put(key, value);
    }
}
